/*
 * Lays out a five-bar chart of monthly amounts and checks where HoverLabel places its texts. Each
 * bar gets a value label above it and a category text under it; the tests then cover a quotation
 * bar with a percentage, the collision test between labels, and dragged offsets that survive a
 * resize. mostrar builds two HoverLabels per point, kept in valores and abajo at the same index as
 * MESES and MONTOS, and gives Feb's point a DrillDown whose original x value becomes an extra
 * bottom text. It lays the chart out before any test measures it. Positions are compared in scene
 * coordinates with a pixel tolerance.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.chart.DrillDown;

class HoverLabelTest {

    Stage stage;
    BarChart<String, Number> chart;
    CategoryAxis x;
    NumberAxis y;
    /**
     * Value labels, one per month, each showing "$" plus the amount and using a two-decimal format
     * for the quotation.
     */
    final List<HoverLabel> valores = new ArrayList<>();
    /**
     * Category labels, each showing the month followed by " 2025".
     */
    final List<HoverLabel> abajo = new ArrayList<>();
    static final String[] MESES = {"Ene", "Feb", "Mar", "Abr", "May"};
    /**
     * Ene and Mar both hold 120, so their value texts are both "$120".
     */
    static final int[] MONTOS = {120, 80, 120, 60, 90};

    @BeforeEach
    void mostrar() throws Exception {
        stage = Ui.fx(() -> {
            x = new CategoryAxis();
            // A fixed 0 to 200 axis with a step of 50, so the pixel position of an amount does not
            // depend on auto-ranging.
            y = new NumberAxis(0, 200, 50);
            chart = new BarChart<>(x, y);
            // With animation off, bars sit at their final size when measured.
            chart.setAnimated(false);
            XYChart.Series<String, Number> serie = new XYChart.Series<>();
            for (int i = 0; i < MESES.length; i++) {
                XYChart.Data<String, Number> d = new XYChart.Data<>(MESES[i], MONTOS[i]);
                serie.getData().add(d);
                valores.add(new HoverLabel(d, y, x, "$" + MONTOS[i], true, new DecimalFormat("#,##0.00")));
                abajo.add(new HoverLabel(d, y, x, MESES[i] + " 2025"));
            }
            // Feb's value label also carries a bottom text
            DrillDown drill = new DrillDown(null, null, false);
            drill.setOriginalXvalue("Mes de febrero");
            serie.getData().get(1).setExtraValue(drill);
            // This must follow setExtraValue, since the text it adds is the drill-down's original
            // x value.
            valores.get(1).injectBottomText();
            chart.getData().add(serie);
            Stage s = Ui.mostrar(chart, 600, 400);
            return s;
        });
        // A second Ui.fx call applies CSS and layout once the stage is up, so bars and axes have
        // real bounds.
        Ui.fx(() -> {
            chart.applyCss();
            chart.layout();
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.fx(stage::close);
    }

    /**
     * Horizontal centre of a node in scene coordinates, used to line texts up with bars.
     */
    static double centroX(Node n) {
        Bounds b = n.localToScene(n.getBoundsInLocal());
        return (b.getMinX() + b.getMaxX()) / 2;
    }

    @Test
    void textosSobreLasBarrasYBajoLasCategorias() throws Exception {
        for (int i = 0; i < MESES.length; i++) {
            HoverLabel valor = valores.get(i), fondo = abajo.get(i);
            Node barra = valor.getParent().getNode();
            Text texto = valor.getDataText();
            // The category text is found among the chart's Text nodes by its " 2025" ending and
            // its month prefix. Texts already taken out of the scene are skipped.
            Text categoria = Ui.fx(() -> (Text) chart.lookupAll("Text").stream()
                    .filter(n -> ((Text) n).getText().endsWith(" 2025") && n.getScene() != null)
                    .filter(n -> ((Text) n).getText().startsWith(valor.getCategoria())).findFirst().orElse(null));
            assertNotNull(texto.getScene());
            assertEquals("$" + MONTOS[i], texto.getText());
            // The value text is centred over its bar within 3 px, and its bottom is at most 1 px
            // below the bar's top.
            assertEquals(Ui.fx(() -> centroX(barra)), Ui.fx(() -> centroX(texto)), 3.0);
            assertTrue(Ui.fx(() -> texto.localToScene(texto.getBoundsInLocal()).getMaxY() <= barra.localToScene(barra.getBoundsInLocal()).getMinY() + 1));
            assertNotNull(categoria, "bottom text of " + valor.getCategoria());
            // The bottom text's y is the axis position plus the tick length plus 12, within 0.5.
            assertEquals(x.getLayoutY() + x.getTickLength() + 12, categoria.getLayoutY(), 0.5);
            assertEquals(Ui.fx(() -> centroX(barra)), Ui.fx(() -> centroX(categoria)), 8.0);
            // destroy takes the category text out of its parent.
            Ui.fx(() -> fondo.destroy());
            assertNull(categoria.getParent());
        }
    }

    @Test
    void barraDeCotizacionConPorcentaje() throws Exception {
        HoverLabel valor = valores.get(3);
        Ui.fx(() -> {
            // Abr holds 60, so a quotation of 80 gives 60 / 80 = "75 %".
            valor.setCotizacion(80);
            valor.update();
        });
        assertTrue(valor.getExtraBar().isVisible());
        // The extra bar's height is the pixel distance from zero to 80 on the value axis, within 1
        // px.
        double alto = Ui.fx(() -> y.getZeroPosition() - y.getDisplayPosition(80));
        assertEquals(alto, valor.getExtraBar().getHeight(), 1.0);
        HoverLabel.PercentContainer porcentaje = (HoverLabel.PercentContainer) valor.getExtraBar().getChildren().get(0);
        assertEquals("75 %", porcentaje.textoPorcentaje.getText());
        // The percentage text starts hidden and shows once setAlwaysVisible(true) is called.
        assertTrue(!porcentaje.textoPorcentaje.isVisible());
        Ui.fx(() -> porcentaje.setAlwaysVisible(true));
        assertTrue(porcentaje.textoPorcentaje.isVisible());
        assertEquals("80.00", valor.getTextCotizacion().getText());

        Text texto = valor.getDataText();
        Ui.fx(() -> valor.destroy());
        assertNull(texto.getParent());
        // destroy takes the value text out of the scene graph and marks the label destroyed.
        assertTrue(valor.isDestroyed());
    }

    /**
     * Builds a primary-button mouse event at the same scene and screen point, with the primary
     * button reported as held down.
     */
    static MouseEvent raton(EventType<MouseEvent> tipo, double x, double y) {
        return new MouseEvent(tipo, x, y, x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    /** The text's centre and top, less its bar's centre and top, in the scene. */
    static double[] desplazamiento(HoverLabel h) throws Exception {
        return Ui.fx(() -> {
            Node barra = h.getParent().getNode();
            Bounds t = h.getDataText().localToScene(h.getDataText().getBoundsInLocal());
            return new double[]{centroX(h.getDataText()) - centroX(barra), t.getMinY() - barra.localToScene(barra.getBoundsInLocal()).getMinY()};
        });
    }

    @Test
    void colisionYArrastreQueSeConservaAlRedimensionar() throws Exception {
        HoverLabel ene = valores.get(0), feb = valores.get(1), mar = valores.get(2), abr = valores.get(3);
        // Mar's "$120" moved to 15 px right of Ene's: the two texts overlap on screen
        Ui.fx(() -> mar.setFixedX((float) (ene.getX() - mar.getX() + 15)));
        // May, the fifth label, lies two bars away from Ene and does not collide with it.
        assertTrue(Ui.fx(() -> ene.collide(mar)));
        assertFalse(Ui.fx(() -> ene.collide(valores.get(4))));

        // Feb has a bottom text, Abr a quotation; each label is dragged by (+20, -8) and dropped
        Ui.fx(() -> {
            abr.setCotizacion(80);
            abr.update();
        });
        List<HoverLabel> arrastradas = List.of(feb, abr);
        double[][] esperado = new double[2][];
        for (int i = 0; i < 2; i++) {
            HoverLabel h = arrastradas.get(i);
            // Offsets are measured before dragging, so the expectation is relative to where the
            // text sat.
            double[] antes = desplazamiento(h);
            Ui.fx(() -> {
                Bounds b = h.getDataText().localToScene(h.getDataText().getBoundsInLocal());
                // The press lands 2 px inside the text's top-left corner so that it hits the text.
                double px = b.getMinX() + 2, py = b.getMinY() + 2;
                Event.fireEvent(h.getDataText(), raton(MouseEvent.MOUSE_PRESSED, px, py));
                Event.fireEvent(h.getDataText(), raton(MouseEvent.MOUSE_DRAGGED, px + 20, py - 8));
                Event.fireEvent(h.getDataText(), raton(MouseEvent.MOUSE_RELEASED, px + 20, py - 8));
            });
            // After the drop, the text is expected 20 px further right and 8 px higher relative to
            // its bar.
            esperado[i] = new double[]{antes[0] + 20, antes[1] - 8};
        }
        // Widening the stage moves and resizes the bars; each dragged text must keep its offset
        // from its bar within 1 px.
        Ui.fx(() -> stage.setWidth(760));
        // The test waits until the chart reports the new width, then lays it out again before
        // measuring.
        assertTrue(Ui.esperar(() -> chart.getWidth() == 760, 3000));
        Ui.fx(() -> chart.layout());
        for (int i = 0; i < 2; i++) {
            double[] ahora = desplazamiento(arrastradas.get(i));
            assertEquals(esperado[i][0], ahora[0], 1.0, arrastradas.get(i).getCategoria());
            assertEquals(esperado[i][1], ahora[1], 1.0, arrastradas.get(i).getCategoria());
        }
        Text febrero = Ui.fx(() -> (Text) chart.lookupAll("Text").stream().filter(n -> "Mes de febrero".equals(((Text) n).getText())).findFirst().orElseThrow());
        // After the resize, Feb's drill-down text stays centred under its bar within 8 px, and
        // Abr's quotation text within 3 px.
        assertEquals(Ui.fx(() -> centroX(feb.getParent().getNode())), Ui.fx(() -> centroX(febrero)), 8.0);
        assertEquals(Ui.fx(() -> centroX(abr.getParent().getNode())), Ui.fx(() -> centroX(abr.getTextCotizacion())), 3.0);
    }
}
