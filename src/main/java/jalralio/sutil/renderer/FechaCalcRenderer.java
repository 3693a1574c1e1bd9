/*
 * Shows Long cell values as text built by one of three FechaCalc formatting methods, chosen by the
 * mode passed at construction. The no-argument constructor uses HOR_MIN_SEG, and cells that are
 * not Long keep the default renderer's output.
 */
package jalralio.sutil.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import jalralio.sutil.FechaCalc;

/**
 * Muestra como duración un valor Long de la celda.
 * ejemplo: 
 *          tBusquedas.getColumnModel().getColumn(tBusquedas.getColumnModel().getColumnIndex( "<nombre_columna>" ) ).setCellRenderer(new FechaCalcRenderer(FechaCalcRenderer.HOR_MIN));
 * 
 */
public class FechaCalcRenderer extends DefaultTableCellRenderer{
    
    /**
     * Mode codes for the constructor; each selects one FechaCalc method in
     * getTableCellRendererComponent.
     */
    public final static int HOR_MIN_SEG= 1;
    public final static int HOR_MIN= 2;
    public final static int HOR= 3;
    
    /**
     * Fixed at construction, with no setter, so changing the format needs a new renderer.
     */
    private int tipo;

    public FechaCalcRenderer() {
        tipo= HOR_MIN_SEG;
    }

    public FechaCalcRenderer(int tipo) {
        this.tipo= tipo;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object o, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(jtable, o, isSelected, hasFocus, row, column);
        if( o instanceof Long ){
            setHorizontalAlignment(JTextField.RIGHT);
            // A code outside the three constants matches no case and leaves the default text set
            // by super, while still right-aligning the cell.
            switch( tipo ){
                case HOR_MIN_SEG:
                    setText( FechaCalc.formartoHorMinSeg( (Long)o ) );
                    break;
                case HOR_MIN:
                    setText( FechaCalc.formartoHorMin( (Long)o ) );
                    break;    
                case HOR:
                    setText( FechaCalc.formartoHor( (Long)o ) );
                    break;
            }
        }
        return this;
    }

}
