package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;

class HoverLabelTest {

    Stage stage;
    BarChart<String, Number> chart;
    CategoryAxis x;
    NumberAxis y;
    final List<HoverLabel> valores = new ArrayList<>();
    final List<HoverLabel> abajo = new ArrayList<>();

    @BeforeEach
    void mostrar() throws Exception {
        stage = Ui.fx(() -> {
            x = new CategoryAxis();
            y = new NumberAxis(0, 200, 50);
            chart = new BarChart<>(x, y);
            chart.setAnimated(false);
            XYChart.Series<String, Number> serie = new XYChart.Series<>();
            String[] meses = {"Ene", "Feb", "Mar"};
            for (int i = 0; i < 3; i++) {
                XYChart.Data<String, Number> d = new XYChart.Data<>(meses[i], 45 * (i + 1));
                serie.getData().add(d);
                valores.add(new HoverLabel(d, y, x, "$" + 45 * (i + 1), true, new DecimalFormat("#,##0.00")));
                abajo.add(new HoverLabel(d, y, x, meses[i] + " 2025"));
            }
            chart.getData().add(serie);
            Stage s = Ui.mostrar(chart, 600, 400);
            return s;
        });
        Ui.fx(() -> {
            chart.applyCss();
            chart.layout();
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.fx(stage::close);
    }

    static double centroX(Node n) {
        Bounds b = n.localToScene(n.getBoundsInLocal());
        return (b.getMinX() + b.getMaxX()) / 2;
    }

    @Test
    void textosSobreLasBarrasYBajoLasCategorias() throws Exception {
        for (int i = 0; i < 3; i++) {
            HoverLabel valor = valores.get(i), fondo = abajo.get(i);
            Node barra = valor.getParent().getNode();
            Text texto = valor.getDataText();
            Text categoria = Ui.fx(() -> (Text) chart.lookupAll("Text").stream()
                    .filter(n -> ((Text) n).getText().endsWith(" 2025") && n.getScene() != null)
                    .filter(n -> ((Text) n).getText().startsWith(valor.getCategoria())).findFirst().orElse(null));
            assertNotNull(texto.getScene());
            assertEquals("$" + 45 * (i + 1), texto.getText());
            assertEquals(Ui.fx(() -> centroX(barra)), Ui.fx(() -> centroX(texto)), 3.0);
            assertTrue(Ui.fx(() -> texto.localToScene(texto.getBoundsInLocal()).getMaxY() <= barra.localToScene(barra.getBoundsInLocal()).getMinY() + 1));
            assertNotNull(categoria, "bottom text of " + valor.getCategoria());
            assertEquals(x.getLayoutY() + x.getTickLength() + 12, categoria.getLayoutY(), 0.5);
            assertEquals(Ui.fx(() -> centroX(barra)), Ui.fx(() -> centroX(categoria)), 8.0);
            Ui.fx(() -> fondo.destroy());
            assertNull(categoria.getParent());
        }
    }

    @Test
    void barraDeCotizacionConPorcentaje() throws Exception {
        HoverLabel valor = valores.get(0);
        Ui.fx(() -> {
            valor.setCotizacion(60);
            valor.update();
        });
        assertTrue(valor.getExtraBar().isVisible());
        double alto = Ui.fx(() -> y.getZeroPosition() - y.getDisplayPosition(60));
        assertEquals(alto, valor.getExtraBar().getHeight(), 1.0);
        HoverLabel.PercentContainer porcentaje = (HoverLabel.PercentContainer) valor.getExtraBar().getChildren().get(0);
        assertEquals("75 %", porcentaje.textoPorcentaje.getText());
        assertTrue(!porcentaje.textoPorcentaje.isVisible());
        Ui.fx(() -> porcentaje.setAlwaysVisible(true));
        assertTrue(porcentaje.textoPorcentaje.isVisible());
        assertEquals("60.00", valor.getTextCotizacion().getText());

        Text texto = valor.getDataText();
        Ui.fx(() -> valor.destroy());
        assertNull(texto.getParent());
        assertTrue(valor.isDestroyed());
    }
}
