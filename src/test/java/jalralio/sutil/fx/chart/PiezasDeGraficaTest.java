/*
 * Exercises the small chart pieces: DrillDown's Spanish date text and its money total, DrillData
 * attached to a chart point as its extra value, and CandleStickExtraValues. It also shows
 * TooltipContent and ExtraBar in a real scene. That test builds both nodes inside Ui.fx and reads
 * them back from the stage's root HBox by child index, so those indexes are part of what it
 * checks.
 */
package jalralio.sutil.fx.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.DecimalFormat;
import java.time.LocalDate;

import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.util.DrillData;

class PiezasDeGraficaTest {

    static final DecimalFormat FORMATO = new DecimalFormat("#,##0.00");

    @Test
    void textoDeDrillYDatosEnElPunto() {
        // Equal start and end with the flag off give one long date; the second DrillDown, with the
        // flag on, joins both dates with a newline.
        DrillDown dia = new DrillDown(LocalDate.of(2025, 3, 1), LocalDate.of(2025, 3, 1), false);
        assertEquals("Sábado 1 de Marzo del 2025", dia.toString());
        DrillDown rango = new DrillDown(LocalDate.of(2024, 12, 30), LocalDate.of(2025, 1, 5), true);
        assertEquals("Lunes 30 de Diciembre del 2024\nDomingo 5 de Enero del 2025", rango.toString());
        // The total is money plus quotation: 800 + 200 = 1000.
        rango.setMoney(800);
        rango.setCotizacion(200);
        assertEquals(1000, rango.getTotal());

        XYChart.Data<String, Number> punto = new XYChart.Data<>("Ene", 10);
        DrillData datos = new DrillData(LocalDate.of(2025, 1, 1), LocalDate.of(2025, 1, 31));
        DrillData.installData(punto, datos);
        assertSame(datos, punto.getExtraValue());
        // A null point must be accepted without throwing.
        DrillData.installData(null, datos);

        CandleStickExtraValues velas = new CandleStickExtraValues(45, 60, rango);
        assertSame(rango, velas.getDrillDown());
        assertEquals("CandleStickExtraValues{vendido=45.0, cotizado=60.0}", velas.toString());
        // The two-argument constructor leaves the drill-down null.
        assertNull(new CandleStickExtraValues(1, 2).getDrillDown());
    }

    @Test
    void cuadriculaDelTooltipYBarraExtraEnEscena() throws Exception {
        Stage stage = Ui.fx(() -> {
            // The second argument is the quoted amount, so 1234.5 lands in the first row and 45 in
            // the second.
            TooltipContent contenido = new TooltipContent(45, 1234.5, FORMATO);
            ExtraBar barra = new ExtraBar(1234.5, true, FORMATO);
            Stage s = Ui.mostrar(new HBox(contenido, barra), 300, 200);
            return s;
        });
        try {
            HBox raiz = (HBox) stage.getScene().getRoot();
            TooltipContent contenido = (TooltipContent) raiz.getChildren().get(0);
            // row 0 is COTIZADO and row 1 VENDIDO, whatever the argument order
            Label cotizado = (Label) contenido.getChildren().get(1);
            assertEquals(0, (int) GridPane.getRowIndex(cotizado));
            assertEquals("1,234.50", cotizado.getText());
            // Child 3 is the VENDIDO value label, just as child 1 holds the COTIZADO value.
            assertEquals("45.00", ((Label) contenido.getChildren().get(3)).getText());
            // update takes the same argument order, so 70 replaces the quoted value in the same
            // label object.
            Ui.fx(() -> contenido.update(50, 70, FORMATO));
            assertEquals("70.00", cotizado.getText());

            ExtraBar barra = (ExtraBar) raiz.getChildren().get(1);
            javafx.scene.layout.Region bar = (javafx.scene.layout.Region) barra.getChildren().get(0);
            // The bar is fixed at 50 by 50, both as its minimum size and as its laid-out size.
            assertEquals(50, bar.minWidth(-1));
            assertEquals(50, bar.minHeight(-1));
            assertEquals(50, bar.getWidth());
            assertEquals(50, bar.getHeight());
            assertTrue(bar.getStyleClass().contains("candlestick-bar"));
            // The tooltip is read back from the bar's properties under this key and shows the same
            // formatted value as the grid.
            Tooltip tip = (Tooltip) bar.getProperties().get("javafx.scene.control.Tooltip");
            assertEquals("1,234.50", tip.getText());
        } finally {
            Ui.fx(stage::close);
        }
    }
}
