package jalralio.sutil;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class Limite {

    /**
     * Meant for a key listener. Once the text length reaches or passes getColumns(), the key
     * event is consumed, so getColumns() acts as the maximum length.
     */
    public static void limitar(KeyEvent evt) {
        JTextField tf = (JTextField) evt.getSource();
        if (tf.getText().length() >= tf.getColumns()) {
            evt.consume();
        }
    }
}
