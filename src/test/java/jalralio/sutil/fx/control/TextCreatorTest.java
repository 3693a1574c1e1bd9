/*
 * Checks that the horizontal and vertical text creators hang a dashed goal line and a caption on
 * one bar of a BarChart, and scale the number axis around the goal. Each test builds a single-bar
 * chart with animation off, lays it out, then reads the goal Line and caption Text from the bar's
 * own parent. It then checks their positions against the axis display position of the goal and the
 * bar's bounds. The horizontal test also moves the goal. Both tests end by removing the data and
 * requiring that no listener threw while it was taken away.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class TextCreatorTest {

    /**
     * Returns the i-th child (counting from 0) among only the children of the given type, skipping
     * all others. When there are fewer, orElseThrow throws NoSuchElementException, so a missing
     * line or text fails the test rather than giving null.
     */
    static <T extends Node> T hijo(Parent p, Class<T> tipo, int i) {
        return p.getChildrenUnmodifiable().stream().filter(tipo::isInstance).map(tipo::cast).skip(i).findFirst().orElseThrow();
    }

    /** Takes the bar's data out of its series, and gives back what a listener threw meanwhile. */
    static Throwable quitar(XYChart.Series<?, ?> serie) throws Exception {
        // JavaFX hands an exception thrown by a list listener to the current thread's uncaught
        // exception handler rather than to the caller. So the handler is swapped to catch it into
        // error, and put back in finally so later code sees the old one. A null result means
        // nothing threw.
        return Ui.fx(() -> {
            Thread hilo = Thread.currentThread();
            Thread.UncaughtExceptionHandler previo = hilo.getUncaughtExceptionHandler();
            AtomicReference<Throwable> error = new AtomicReference<>();
            hilo.setUncaughtExceptionHandler((t, e) -> error.set(e));
            try {
                serie.getData().remove(0);
            } finally {
                hilo.setUncaughtExceptionHandler(previo);
            }
            return error.get();
        });
    }

    @Test
    void metaYTextoEnBarrasHorizontales() throws Exception {
        NumberAxis eje = Ui.fx(() -> new NumberAxis());
        // The value 80 is paired with a goal of 100 at the agregarInformacion call, and the
        // caption text is given as is.
        XYChart.Data<Number, String> dato = new XYChart.Data<>(80, "Ventas");
        TextCreatorHorizontal creador = new TextCreatorHorizontal();
        XYChart.Series<Number, String> serie = new XYChart.Series<>();
        Stage stage = Ui.fx(() -> {
            BarChart<Number, String> chart = new BarChart<>(eje, new CategoryAxis());
            // With animation off, the bar sits at its final place once layout runs, so bounds read
            // below are not mid-transition.
            chart.setAnimated(false);
            // The creator is attached to the series before the series is added to the chart.
            creador.agregarInformacion(dato, "80 de 100", 100, serie, eje);
            chart.getData().add(serie);
            Stage s = Ui.mostrar(chart, 500, 300);
            // applyCss and layout make the chart size and place the bar now, before its bounds are
            // read.
            chart.applyCss();
            chart.layout();
            return s;
        });
        try {
            // For goal 100 the axis ends at 120 (1.2 × 100) with ticks of 24 (120 / 5).
            assertEquals(120, eje.getUpperBound());
            assertEquals(24, eje.getTickUnit());
            Node barra = dato.getNode();
            Line meta = hijo(barra.getParent(), Line.class, 0);
            Text texto = hijo(barra.getParent(), Text.class, 0);
            assertEquals("80 de 100", texto.getText());
            // Four dashes of 15 make the goal line dashed.
            assertEquals(List.of(15d, 15d, 15d, 15d), meta.getStrokeDashArray());
            Bounds b = barra.getBoundsInParent();
            // In horizontal bars the goal line is vertical: x is where 100 falls on the axis, and
            // it spans exactly the bar's thickness. A tolerance of 0.5 allows for pixel rounding.
            assertEquals(Ui.fx(() -> eje.getDisplayPosition(100)), meta.getStartX(), 0.5);
            assertEquals(b.getMinY(), meta.getStartY(), 0.5);
            assertEquals(b.getMaxY(), meta.getEndY(), 0.5);
            // The caption starts no more than 30 px left of the bar's end, so it sits at or just
            // inside its tip.
            assertTrue(texto.getLayoutX() > b.getMaxX() - 30);
            // a new goal moves the line across the same bar, and the text stays where the listener put it
            double textoX = texto.getLayoutX(), textoY = texto.getLayoutY();
            Ui.fx(() -> {
                // setMeta alone is not relied on; posicionar is called to replace the line.
                creador.setMeta(60);
                creador.posicionar();
            });
            assertEquals(Ui.fx(() -> eje.getDisplayPosition(60)), meta.getStartX(), 0.5);
            assertEquals(b.getMinY(), meta.getStartY(), 0.5);
            assertEquals(b.getMaxY(), meta.getEndY(), 0.5);
            assertEquals(textoX, texto.getLayoutX());
            assertEquals(textoY, texto.getLayoutY());
            assertNull(quitar(serie));
        } finally {
            Ui.fx(stage::close);
        }
    }

    @Test
    void metaYTextoEnBarrasVerticales() throws Exception {
        NumberAxis eje = Ui.fx(() -> new NumberAxis());
        XYChart.Data<String, Number> dato = new XYChart.Data<>("Ventas", 80);
        TextCreatorVertical creador = new TextCreatorVertical();
        XYChart.Series<String, Number> serie = new XYChart.Series<>();
        Stage stage = Ui.fx(() -> {
            BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), eje);
            chart.setAnimated(false);
            // The DecimalFormat here shapes the goal caption, giving "100.00" for 100.
            creador.agregarInformacion(new DecimalFormat("#,##0.00"), dato, "80 de 100", 100, serie, eje);
            chart.getData().add(serie);
            Stage s = Ui.mostrar(chart, 300, 500);
            chart.applyCss();
            chart.layout();
            return s;
        });
        try {
            Node barra = dato.getNode();
            Line meta = hijo(barra.getParent(), Line.class, 0);
            Text texto = hijo(barra.getParent(), Text.class, 0);
            Text metaTexto = hijo(barra.getParent(), Text.class, 1);
            Bounds b = barra.getBoundsInParent();
            // In vertical bars the goal line is horizontal: y is the axis position of 100,
            // spanning the bar's width.
            assertEquals(Ui.fx(() -> eje.getDisplayPosition(100)), meta.getStartY(), 0.5);
            assertEquals(b.getMinX(), meta.getStartX(), 0.5);
            assertEquals(b.getMaxX(), meta.getEndX(), 0.5);
            assertEquals("80 de 100", texto.getText());
            // A smaller y is higher on screen, so the caption sits above the bar's top.
            assertTrue(texto.getLayoutY() < b.getMinY());
            assertEquals("100.00", metaTexto.getText());
            // The goal caption sits 14 px above the goal line.
            assertEquals(meta.getStartY() - 14, metaTexto.getLayoutY(), 0.5);
            // Turning the goal caption off empties its text; the Text node itself stays in the
            // parent.
            Ui.fx(() -> creador.setMostrarMeta(false));
            assertEquals("", metaTexto.getText());
            assertNull(quitar(serie));
        } finally {
            Ui.fx(stage::close);
        }
    }
}
