/*
 * Binds the Escape key on a dialog so that it hides the dialog, optionally after a yes/no question
 * and optionally disposing it, and returns focus to the parent window whenever the dialog is
 * hidden. The two shorter overloads forward to the full one, defaulting to dispose and no
 * question.
 */
package jalralio.sutil;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class Dialogo {

    public static void addEscapeListener(final JDialog dialog) {
        addEscapeListener(dialog, true, false);
    }

    public static void addEscapeListener(final JDialog dialog, final boolean dispose) {
        addEscapeListener(dialog, dispose, false);
    }

    /**
     * The key action is registered on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works
     * whichever component inside the dialog has focus; any answer but Yes leaves the dialog open.
     */
    public static void addEscapeListener(final JDialog dialog, final boolean dispose, final boolean showConfirm) {
        ActionListener escListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (showConfirm) {
                    if (JOptionPane.showConfirmDialog(dialog.getParent(), "Realmente desea cerrar este cuadro diálogo?", "Pregunta", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                dialog.setVisible(false);
                if (dispose) {
                    dialog.dispose();
                }
            }
        };

        dialog.getRootPane().registerKeyboardAction(escListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        // The focus hand-back runs on every hide, whether it comes from Escape or from any other
        // setVisible(false).
        dialog.addComponentListener(new java.awt.event.ComponentListener() {

            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
            }

            @Override
            public void componentMoved(java.awt.event.ComponentEvent evt) {
            }

            @Override
            public void componentShown(java.awt.event.ComponentEvent e) {
            }

            @Override
            public void componentHidden(java.awt.event.ComponentEvent e) {
                // devuelve el foco a la ventana padre
                Window w = (Window) e.getComponent().getParent();
                w.toFront();
                w.requestFocusInWindow();
            }
        });
    }
}
