/*
 * Edits a table cell's date by showing the date as label text and popping up a month calendar just
 * below the label. Choosing a date in the calendar hides the popup, and any hiding or cancelling
 * of the popup stops editing. The table then reads the calendar's selected date as the cell value.
 * Editing starts on a single click. Dates display as day/month/year unless the pattern constructor
 * replaces that pattern.
 */
package jalralio.sutil.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jdesktop.swingx.JXMonthView;

public class DatePickerEditor extends DefaultCellEditor {

    private JXMonthView mv = new JXMonthView();
    private JPopupMenu pm = new JPopupMenu();
    private JLabel editorComponent;
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    public DatePickerEditor(String pattern) {
        this();

        // Runs after the default constructor, so this pattern replaces the default one for
        // display.
        sdf.applyPattern(pattern);
    }

    public DatePickerEditor() {
        // The superclass gets a text field, but the table is given the label returned from
        // getTableCellEditorComponent.
        super(new JTextField());
        setClickCountToStart(1);

        this.editorComponent = new JLabel();
        this.editorComponent.setBackground(Color.white);
        this.editorComponent.setFocusable(false);
        this.editorComponent.setHorizontalTextPosition(JLabel.RIGHT);

        this.pm.add(mv);
        this.mv.setTraversable(true);
        this.mv.setFocusable(false);
        // A calendar action only hides the popup; the popup listener below then ends the edit.
        this.mv.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pm.setVisible(false);
            }
        });

        this.pm.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                // Hiding and cancelling both stop editing rather than cancel it, so the calendar's
                // current selection is always committed.
                fireEditingStopped();
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                fireEditingStopped();
            }

        });
    }

    @Override
    public Object getCellEditorValue() {
        // The value comes from the calendar, not the label, so the format pattern affects only
        // what is shown.
        return mv.getSelectionDate();
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, int row, int column) {
        // The popup is shown later because the label has just been handed to the table and may not
        // yet have its size or screen position.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                mv.setSelectionDate((Date) value);

                pm.show(editorComponent, 0, editorComponent.getSize().height);
            }
        });

        // value must be a Date or null, which shows no text; other types fail the cast.
        this.editorComponent.setText(value == null ? "" : sdf.format((Date) value));
        return this.editorComponent;
    }
}
