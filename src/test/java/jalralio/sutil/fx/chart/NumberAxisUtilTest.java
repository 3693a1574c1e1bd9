/*
 * Checks that NumberAxisUtil.autoRange picks a range for a real, laid-out chart axis. The range's
 * ends must fall on whole tick units, its tick count must fit the axis length, and its scale must
 * map the rounded span onto that length. The helper rango runs these shared checks and returns the
 * range, so each test adds only its own expectations on the values.
 */
package jalralio.sutil.fx.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class NumberAxisUtilTest {

    /** The axis of a laid-out 400 x 400 bar chart: the value axis (left) or, horizontal, the bottom one. */
    static NumberAxisUtil.Range rango(boolean vertical, double min, double max) throws Exception {
        return Ui.fx(() -> {
            NumberAxis eje = new NumberAxis();
            BarChart<?, ?> chart = vertical ? new BarChart<>(new CategoryAxis(), eje) : new BarChart<>(eje, new CategoryAxis());
            Stage s = Ui.mostrar(chart, 400, 400);
            chart.applyCss();
            chart.layout();
            // Layout must run first, since the axis has no size before it; the length is the
            // height for a vertical value axis and the width for a horizontal one.
            double largo = vertical ? eje.getHeight() : eje.getWidth();
            assertTrue(largo > 300, "axis length " + largo);
            NumberAxisUtil.Range r = NumberAxisUtil.autoRange(min, max, eje);
            // Each tick is allowed twice the label font size, so, for example, a 350 px axis with
            // a 12 px font accepts at most 14 ticks.
            double etiqueta = eje.getTickLabelFont().getSize() * 2;
            int marcas = (int) Math.round((r.getMexRounded() - r.getMinRounded()) / r.getTickUnitRounded());
            assertTrue(marcas >= 4 && marcas <= largo / etiqueta, marcas + " ticks along " + largo);
            // IEEEremainder is zero, within 1e-9, only when the end is a whole multiple of the
            // unit, as 1000 is for a unit of 200.
            assertEquals(0, Math.IEEEremainder(r.getMinRounded(), r.getTickUnitRounded()), 1e-9);
            assertEquals(0, Math.IEEEremainder(r.getMexRounded(), r.getTickUnitRounded()), 1e-9);
            // The scale is pixels per value unit: a 360 px axis over 0..1000 gives 0.36. Only its
            // size is compared, because the sign depends on direction.
            assertEquals(largo / (r.getMexRounded() - r.getMinRounded()), Math.abs(r.getNewScale()), 1e-9);
            s.close();
            return r;
        });
    }

    @Test
    void rangoAlineadoALasMarcasEnAmbosLados() throws Exception {
        NumberAxisUtil.Range v = rango(true, 0, 950);
        assertEquals(0, v.getMinRounded());
        assertTrue(v.getMexRounded() >= 950 && v.getMexRounded() <= 1100, v.toString());
        // Vertical values grow upward while screen y grows downward, hence the negative scale.
        assertTrue(v.getNewScale() < 0);
        assertTrue(v.getFormatter().equals("#,##0") || v.getFormatter().equals("0"), v.getFormatter());
        NumberAxisUtil.Range h = rango(false, 0, 950);
        assertTrue(h.getNewScale() > 0);
        // A minimum of 200 is still rounded down to zero.
        assertEquals(0, rango(true, 200, 950).getMinRounded());
    }
}
