/*
 * Checks the elapsed-time texts built from a millisecond count, and the table renderer that shows
 * those texts for Long cells.
 */
package jalralio.sutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import jalralio.sutil.renderer.FechaCalcRenderer;

class FechaCalcTest {

    @Test
    void textosDeTiempoTranscurridoYEnTabla() {
        long t = 3723000; // 1 h 2 min 3 s
        assertEquals("Hace 1 hora 2 min 3 seg ", FechaCalc.formartoHorMinSeg(t));
        assertEquals("Hace 1 hora 2 min ", FechaCalc.formartoHorMin(t));
        assertEquals("Hace 1 hora ", FechaCalc.formartoHor(t));
        // 90,000,000 ms is exactly 25 hours, so the zero minutes and seconds are left out of the
        // text.
        assertEquals("Hace 25 horas ", FechaCalc.formartoHorMinSeg(90000000));
        // 59 minutes is under one hour, so the hours-only format keeps nothing but the prefix.
        assertEquals("Hace ", FechaCalc.formartoHor(59 * 60000));

        JTable tabla = new JTable(new Object[][]{{7200000L, 5}}, new Object[]{"t", "n"});
        FechaCalcRenderer r = new FechaCalcRenderer(FechaCalcRenderer.HOR_MIN);
        // With HOR_MIN, the renderer turns 7,200,000 ms, two whole hours, into the hours part
        // alone.
        assertEquals("Hace 2 horas ", ((JLabel) r.getTableCellRendererComponent(tabla, 7200000L, false, false, 0, 0)).getText());
        // only Long cells are formatted
        assertEquals("5", ((JLabel) r.getTableCellRendererComponent(tabla, 5, false, false, 0, 1)).getText());
    }
}
