/*
 * Shows Date cell values through a SimpleDateFormat whose pattern is picked by the mode passed at
 * construction: date only, time only or both. Any other cell value keeps the default renderer's
 * text.
 */
package jalralio.sutil.renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class JalralioCellRenderer extends DefaultTableCellRenderer {

    public static final int FECHA = 1;
    public static final int HORA = 2;
    public static final int FECHA_HORA = 3;

    /**
     * Starts with the date-only pattern, which is what the no-argument constructor keeps.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    public JalralioCellRenderer() {
    }

    /**
     * Codes other than the three constants fall to the date-only pattern; the time patterns use a
     * 12-hour clock with an AM/PM marker.
     */
    public JalralioCellRenderer(int fecha) {
        switch(fecha) {
            case  FECHA:
                sdf.applyPattern( "dd/MM/yyyy" );
                break;
            case  HORA:
                sdf.applyPattern( "h:mm:ss a" );
                break;
            case  FECHA_HORA:
                sdf.applyPattern( "dd/MM/yyyy h:mm:ss a" );
                break;
            default:
                sdf.applyPattern( "dd/MM/yyyy" );
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jtable, o, isSelected, hasFocus, row, column);
        // Dates keep the default left alignment; other values, null included, show whatever text
        // super set.
        if (o instanceof Date) {
            setText(sdf.format( (Date) o) );
        }
        return this;
    }
}
