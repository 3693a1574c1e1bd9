/*
 * Table renderer that lets the default renderer set colors, font and text first, then replaces the
 * text with the value as an icon when the value is one.
 */
package jalralio.sutil.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an Icon value as the cell's icon, with no text. Other values keep what super shows.
 */
public class JalralioIconCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean isSelected, boolean hasFocus, int row, int column) {
        // super configures this same label and sets its text from o. Its return value is ignored
        // because it is this.
        super.getTableCellRendererComponent(jtable, o, isSelected, hasFocus, row, column);
        if (o instanceof Icon) {
            setIcon((Icon) o);
            setText("");
        } else {
            // One renderer instance paints every cell, so an icon left over from an earlier Icon
            // cell has to be cleared here.
            setIcon(null);
        }
        return this;
    }
}
