/*
 * Checks the Swing table helpers: DecimalCellRenderer's number text and alignment, and
 * JalralioCellRenderer's date, time and date-time styles. It also checks that DatePickerEditor
 * edits a date in a JTable through a popup JXMonthView, whose committed selection ends the edit
 * and is written back into the cell.
 */
package jalralio.sutil.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXMonthView;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.editor.DatePickerEditor;

class CeldasTest {

    /**
     * Renders the value for row 0, column 0 of a fresh table, not selected and without focus, and
     * returns the JLabel's text.
     */
    static String texto(javax.swing.table.TableCellRenderer r, Object valor) {
        return ((JLabel) r.getTableCellRendererComponent(new JTable(), valor, false, false, 0, 0)).getText();
    }

    @Test
    void decimalesYFechas() throws Exception {
        // A count of 4 gives four decimals with thousands commas: 1234.5 shows as 1,234.5000,
        // right-aligned.
        DecimalCellRenderer d = new DecimalCellRenderer(4);
        assertEquals("1,234.5000", texto(d, new BigDecimal("1234.5")));
        assertEquals(SwingConstants.RIGHT, d.getHorizontalAlignment());
        // A count of 0 does not mean no decimals: 3.1 still shows with two, as 3.10.
        assertEquals("3.10", texto(new DecimalCellRenderer(0), new BigDecimal("3.1")));
        // A value that is not a number is shown as its own text.
        assertEquals("texto", texto(new DecimalCellRenderer(), "texto"));

        Date fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("05/03/2024 15:05:09");
        assertEquals("05/03/2024", texto(new JalralioCellRenderer(), fecha));
        // Some JDK locale data puts a narrow no-break space before PM, so it is turned into a
        // plain space before comparing.
        assertEquals("3:05:09 PM", texto(new JalralioCellRenderer(JalralioCellRenderer.HORA), fecha).replace('\u202f', ' '));
        assertEquals("05/03/2024 3:05:09 PM", texto(new JalralioCellRenderer(JalralioCellRenderer.FECHA_HORA), fecha).replace('\u202f', ' '));
        // An unknown style such as 99 falls back to the date alone.
        assertEquals("05/03/2024", texto(new JalralioCellRenderer(99), fecha));
    }

    @Test
    void editaUnaFechaConElMesEmergente() throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date inicial = sdf.parse("10/01/2025");
        Date nueva = sdf.parse("21/01/2025");
        // Row 0 starts with a date and row 1 with null, which the last step edits.
        JTable tabla = new JTable(new Object[][]{{inicial}, {null}}, new Object[]{"Fecha"});
        JFrame frame = Ui.edt(() -> {
            tabla.getColumnModel().getColumn(0).setCellEditor(new DatePickerEditor("dd/MM/yyyy"));
            JFrame f = new JFrame();
            f.add(new JScrollPane(tabla));
            f.setSize(300, 400);
            f.setVisible(true);
            tabla.editCellAt(0, 0);
            return f;
        });
        try {
            assertEquals("10/01/2025", ((JLabel) tabla.getEditorComponent()).getText());
            // The month view is found by searching open windows, since the popup is a separate
            // window.
            assertTrue(Ui.esperar(() -> !Ui.buscarEnVentanas(JXMonthView.class).isEmpty(), 5000));
            JXMonthView mes = Ui.buscarEnVentanas(JXMonthView.class).get(0);
            Ui.edt(() -> {
                // Selecting alone is not enough: commitSelection is what hands the date to the
                // editor.
                mes.setSelectionDate(nueva);
                mes.commitSelection();
            });
            // lets the popup's hiding stop the edit
            Ui.edt(() -> {
            });
            assertFalse(tabla.isEditing());
            // After the edit stops, the table holds the chosen Date itself, not its text.
            assertEquals(nueva, tabla.getValueAt(0, 0));
            // a cell with no date yet opens empty
            Ui.edt(() -> tabla.editCellAt(1, 0));
            assertEquals("", ((JLabel) tabla.getEditorComponent()).getText());
        } finally {
            Ui.edt(frame::dispose);
        }
    }
}
