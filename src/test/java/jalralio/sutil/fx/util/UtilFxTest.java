/*
 * Exercises several UI helpers together. It covers chart-type tooltips and the order of the Modo
 * values in Enumerators, and FXPlatformUtil's JavaFX support flags, which marker files in the
 * working directory turn off or force on. It also covers MacMenuBuilder on a host that is not a
 * Mac, and ToolsFX's temporary-file, anchor and area-fill helpers. Last come the two comparators
 * that order labels and strings by the number they show.
 */
package jalralio.sutil.fx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.AnchorPane;
import javafx.scene.shape.Path;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.util.Enumerators.Grafica;
import jalralio.sutil.fx.util.Enumerators.Modo;

class UtilFxTest {

    @Test
    void tooltipPorTipoDeGraficaYOrdenDeModos() throws Exception {
        // The tooltip follows the current selection, so each case selects first and then sets the
        // tooltip.
        ChoiceBox<Grafica> choice = Ui.fx(() -> new ChoiceBox<>(FXCollections.observableArrayList(Grafica.values())));
        Ui.fx(() -> {
            choice.getSelectionModel().select(Grafica.BARCHART);
            Enumerators.setToolTipChoiceChart(choice);
        });
        String barras = choice.getTooltip().getText();
        assertTrue(barras.startsWith("La gráfica de barras"));
        Ui.fx(() -> {
            choice.getSelectionModel().select(Grafica.SCATTERCHART);
            Enumerators.setToolTipChoiceChart(choice);
        });
        // Scatter and bubble charts share the line-chart text.
        assertTrue(choice.getTooltip().getText().startsWith("Las gráficas de lineas"));
        Ui.fx(() -> {
            choice.getSelectionModel().select(Grafica.BURBUJAS);
            Enumerators.setToolTipChoiceChart(choice);
        });
        assertTrue(choice.getTooltip().getText().startsWith("Las gráficas de lineas"));

        // Each Modo constant has a larger value than the one declared before it, so declaration
        // order is the ascending order.
        for (int i = 1; i < Modo.values().length; i++) {
            Modo menor = Modo.values()[i - 1], mayor = Modo.values()[i];
            assertTrue(Enumerators.getModoValue(menor) < Enumerators.getModoValue(mayor));
            assertTrue(Enumerators.modoComparator(menor, mayor), menor + " < " + mayor);
            assertFalse(Enumerators.modoComparator(mayor, menor));
        }
        // modoComparator is a strict "less than": a value against itself gives false.
        assertFalse(Enumerators.modoComparator(Modo.MESES, Modo.MESES));
        // toString of the Split constants gives their display names, not the constant names.
        assertEquals("Junto Separado", Enumerators.Split.JUNTO + " " + Enumerators.Split.SEPARADO);
    }

    @Test
    void plataformaMenuMacArchivoTemporalYAnclas() throws Exception {
        // JavaFX is started first, since isReadyForFX is expected true right after.
        Ui.iniciarFx();
        assertTrue(FXPlatformUtil.isReadyForFX());
        assertTrue(FXPlatformUtil.isFXSupported());
        // The marker files live in the working directory. panic.fx turns support off, and force.fx
        // turns it back on even while panic.fx exists. Both are deleted in finally so no later
        // test sees them.
        File panico = new File("panic.fx"), forzar = new File("force.fx");
        try {
            assertTrue(panico.createNewFile());
            assertFalse(FXPlatformUtil.isFXSupported());
            assertTrue(forzar.createNewFile());
            assertTrue(FXPlatformUtil.isFXSupported());
        } finally {
            panico.delete();
            forzar.delete();
        }

        MacMenuBuilder mac = new MacMenuBuilder();
        MenuBar barra = Ui.fx(() -> new MenuBar());
        // Expects a host that is not a Mac: setMacOsMenu answers false and leaves the system menu
        // bar off.
        assertFalse(mac.isMac());
        assertFalse(mac.setMacOsMenu(barra));
        assertFalse(barra.isUseSystemMenuBar());

        File tmp = ToolsFX.getTemporaryFile("JalralioPrueba", "excepcion.test");
        // The path is the subfolder and name under java.io.tmpdir; the folder is made, but the
        // file itself is not created.
        assertEquals(new File(System.getProperty("java.io.tmpdir"), "JalralioPrueba/excepcion.test"), tmp);
        assertTrue(tmp.getParentFile().isDirectory());
        assertFalse(tmp.exists());

        Label nodo = Ui.fx(() -> new Label());
        // Top 5 and right 10 are set, and each -1 leaves its anchor unset, which AnchorPane
        // reports as null.
        ToolsFX.setAnchors(nodo, 5, -1, 10, -1);
        assertEquals(5.0, AnchorPane.getTopAnchor(nodo));
        assertNull(AnchorPane.getBottomAnchor(nodo));
        assertEquals(10.0, AnchorPane.getRightAnchor(nodo));
        // The one-value form also sets the left anchor, to 3.
        ToolsFX.setAnchors(nodo, 3);
        assertEquals(3.0, AnchorPane.getLeftAnchor(nodo));

        XYChart.Series<String, Number> serie = new XYChart.Series<>();
        Stage stage = Ui.fx(() -> {
            serie.getData().add(new XYChart.Data<>("Ene", 4));
            AreaChart<String, Number> area = new AreaChart<>(new CategoryAxis(), new NumberAxis());
            area.getData().add(serie);
            Stage s = Ui.mostrar(area, 300, 200);
            return s;
        });
        try {
            Path relleno = Ui.fx(() -> ToolsFX.getPathFillChart(serie));
            // The Path returned is the series' area fill, known by the chart-series-area-fill
            // style class.
            assertTrue(relleno.getStyleClass().contains("chart-series-area-fill"));
        } finally {
            Ui.fx(stage::close);
        }
    }

    @Test
    void ordenaPorElNumeroQueMuestran() throws Exception {
        // a total goes after the numbers, and text that is no number before them
        List<String> textos = new ArrayList<>(Arrays.asList("Total", "1,500.00", "$ 20", "", "3.5"));
        List<Label> etiquetas = Ui.fx(() -> textos.stream().map(Label::new).collect(Collectors.toList()));
        etiquetas.sort(new LabelComparator());
        assertEquals(Arrays.asList("", "3.5", "$ 20", "1,500.00", "Total"), etiquetas.stream().map(Label::getText).collect(Collectors.toList()));

        List<String> numeros = new ArrayList<>(Arrays.asList("Total", "10", "abc", "", "2.5", "-3"));
        numeros.sort(new NumberStringComparator());
        // Strings without a number go first, "" before "abc", then numbers by value including the
        // negative -3, and "Total" last.
        assertEquals(Arrays.asList("", "abc", "-3", "2.5", "10", "Total"), numeros);
    }
}
