/*
 * Formats BigDecimal table cells as right-aligned text with grouping separators and a fixed number
 * of fraction digits. The digit count is set at construction or later through setDecimales, which
 * rebuilds the single shared DecimalFormat.
 */
package jalralio.sutil.renderer;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

public final class DecimalCellRenderer extends DefaultTableCellRenderer {

    /**
     * One formatter is shared by every cell this renderer paints, so a setDecimales call changes
     * all later cells.
     */
    private DecimalFormat df = new DecimalFormat();

    public DecimalCellRenderer() {
        setDecimales(2);
    }

    public DecimalCellRenderer(int dec) {
        setDecimales(dec);
    }

    /**
     * Two fraction digits are the minimum and one zero is added per extra digit: dec 4 gives
     * "#,##0.0000", while 0, 1 or a negative value keep "#,##0.00".
     */
    public void setDecimales(int dec) {
        String pat = "#,##0.00";
        while (dec > 2) {
            pat += "0";
            dec--;
        }
        df.applyPattern(pat);
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jtable, o, isSelected, hasFocus, row, column);
        // Any other value, including null, keeps the text and alignment the default renderer just
        // set.
        if (o instanceof BigDecimal) {
            setHorizontalAlignment(JTextField.RIGHT);
            setText(df.format((BigDecimal) o));
        }
        return this;
    }
}
