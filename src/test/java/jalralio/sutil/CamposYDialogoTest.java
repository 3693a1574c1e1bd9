/*
 * Tests small focus, input-limit and dialog helpers by building Swing components and feeding
 * events to them directly. The first test drives FocusEvent and KeyEvent objects into static
 * handlers and checks a custom focus order. The second opens real windows on the EDT and triggers
 * the Escape binding that the dialog helper installs. In one case the dialog closes; in the other
 * a confirmation question is answered No and the dialog stays.
 */
package jalralio.sutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class CamposYDialogoTest {

    @Test
    void seleccionLimiteYOrdenDeFoco() {
        JTextField campo = new JTextField("12345", 5);
        // The handlers receive only the event, so they reach the field through its source. Gaining
        // focus selects all the text, and losing focus clears the selection.
        Focus.gainFocus(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
        assertEquals("12345", campo.getSelectedText());
        Focus.looseFocus(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
        assertEquals(null, campo.getSelectedText());

        // A 5-column field already holding 5 characters consumes the next typed key. After the
        // text is cut to 4 characters, the same kind of key passes through.
        KeyEvent lleno = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '6');
        Limite.limitar(lleno);
        assertTrue(lleno.isConsumed());
        campo.setText("1234");
        KeyEvent cabe = new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '5');
        Limite.limitar(cabe);
        assertFalse(cabe.isConsumed());

        Component a = new JTextField(), b = new JButton(), c = new JTextField();
        // The policy follows the list order and wraps around. After c comes a, after b comes c
        // again, and before c comes b; the first and last components are the list's ends.
        MyFocusTraversalPolicy politica = new MyFocusTraversalPolicy(Arrays.asList(c, a, b));
        assertSame(a, politica.getComponentAfter(null, c));
        assertSame(c, politica.getComponentAfter(null, b));
        assertSame(b, politica.getComponentBefore(null, c));
        assertSame(c, politica.getFirstComponent(null));
        assertSame(b, politica.getLastComponent(null));
    }

    static ActionListener escape(JDialog d) {
        // Looks up the action bound to Escape in the root pane's input maps, so the test can
        // invoke it without a real key press.
        return d.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
    }

    @Test
    void escapeCierraElDialogoSalvoQueSeNiegue() throws Exception {
        JFrame frame = Ui.edt(() -> {
            JFrame f = new JFrame();
            f.setVisible(true);
            return f;
        });
        try {
            JDialog d = Ui.edt(() -> {
                JDialog x = new JDialog(frame);
                Dialogo.addEscapeListener(x);
                x.setVisible(true);
                return x;
            });
            // With the one-argument form, the Escape action both hides and disposes the dialog, as
            // the two assertions check.
            Ui.edt(() -> escape(d).actionPerformed(new ActionEvent(d, 0, "")));
            assertFalse(d.isVisible());
            assertFalse(d.isDisplayable());

            JDialog conPregunta = Ui.edt(() -> {
                JDialog x = new JDialog(frame);
                Dialogo.addEscapeListener(x, true, true);
                x.setVisible(true);
                return x;
            });
            // invokeLater rather than Ui.edt, because the action opens a modal question and does
            // not return until it is answered. Waiting for it here would block the test.
            SwingUtilities.invokeLater(() -> escape(conPregunta).actionPerformed(new ActionEvent(conPregunta, 0, "")));
            assertTrue(Ui.esperar(() -> !Ui.buscarEnVentanas(JOptionPane.class).isEmpty(), 5000));
            // Setting the option pane's value answers the question as if No were chosen, which
            // closes its dialog.
            Ui.edt(() -> Ui.buscarEnVentanas(JOptionPane.class).get(0).setValue(JOptionPane.NO_OPTION));
            // lets the Escape action return from its question
            Ui.edt(() -> {
            });
            assertTrue(conPregunta.isVisible());
            Ui.edt(conPregunta::dispose);
        } finally {
            // Disposing the owner frame in finally keeps a failed test from leaving windows open
            // for later tests.
            Ui.edt(frame::dispose);
        }
    }
}
