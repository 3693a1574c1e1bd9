/*
 * Focus handlers for text fields: gaining focus selects all of the text and losing it clears the
 * selection; the event source must be a JTextField.
 */
package jalralio.sutil;

import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class Focus {

    public static void gainFocus(FocusEvent evt) {
        JTextField txt;
        txt = (JTextField) evt.getSource();
        txt.selectAll();
    }

    public static void looseFocus(FocusEvent evt) {
        JTextField txt;
        txt = (JTextField) evt.getSource();
        txt.select(0, 0);
    }
}
