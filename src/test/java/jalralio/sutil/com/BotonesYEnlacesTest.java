/*
 * Drives JNotificationButton, PLink and PLinkN with synthetic events, all built, painted and
 * dispatched on the event thread through Ui.edt. The badge test reads one painted pixel before and
 * after a count is set. The link test shows both link controls in one frame, clicks each one, and
 * types three characters into the JNotificationButton inside PLinkN, then checks the shared action
 * counter and the list of letters passed on.
 */
package jalralio.sutil.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class BotonesYEnlacesTest {

    @Test
    void insigniaDeNotificaciones() throws Exception {
        JNotificationButton b = new JNotificationButton();
        // The size is set before painting so that the rendered image covers the badge area at the
        // pixel that is checked.
        Ui.edt(() -> b.setSize(60, 40));
        // left part of the badge circle (x 39..55, y 5..21)
        assertNotEquals(Color.RED.getRGB(), (int) Ui.edt(() -> Ui.pintar(b).getRGB(42, 13)));
        b.setNotifications(3);
        assertEquals(Color.RED.getRGB(), (int) Ui.edt(() -> Ui.pintar(b).getRGB(42, 13)));
    }

    /**
     * Builds one MOUSE_CLICKED at (5,5) with click count 1 for the given button; dispatching it
     * directly means no real pointer or window focus is needed.
     */
    static MouseEvent clic(JComponent c, int boton) {
        return new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, boton);
    }

    @Test
    void enlacesDisparanSuAccionYPasanLetras() throws Exception {
        PLink link = new PLink();
        PLinkN linkN = new PLinkN();
        AtomicInteger acciones = new AtomicInteger();
        List<String> letras = new ArrayList<>();
        JFrame frame = Ui.edt(() -> {
            link.setTitulo("Ventas");
            link.setText("Nota");
            link.addActionListener(e -> acciones.incrementAndGet());
            // Adds 10 instead of 1 so the shared counter shows which control fired: 1 after the
            // PLink click, 11 after the PLinkN click.
            linkN.addActionListener(e -> acciones.addAndGet(10));
            linkN.setKeyTypedListener(letras::add);
            JFrame f = new JFrame();
            JPanel p = new JPanel();
            p.add(link);
            p.add(linkN);
            f.add(p);
            f.pack();
            f.setVisible(true);
            return f;
        });
        try {
            Ui.edt(() -> link.dispatchEvent(clic(link, MouseEvent.BUTTON1)));
            assertEquals(1, acciones.get());
            assertEquals("Ventas", link.getTitulo());
            Ui.edt(() -> linkN.dispatchEvent(clic(linkN, MouseEvent.BUTTON1)));
            assertEquals(11, acciones.get());
            // the popup button never fires the action
            Ui.edt(() -> linkN.dispatchEvent(clic(linkN, MouseEvent.BUTTON3)));
            assertEquals(11, acciones.get());
            // The keys go to the JNotificationButton inside PLinkN, not to PLinkN itself, and the
            // key listener set on PLinkN still receives them.
            JNotificationButton boton = Ui.buscar(linkN, JNotificationButton.class).get(0);
            Ui.edt(() -> {
                for (char c : new char[]{'a', '7', ' '}) {
                    boton.dispatchEvent(new KeyEvent(boton, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                }
            });
            // Per this assertion, letters and digits arrive as one-character strings, while the
            // space arrives as an empty string.
            assertEquals(List.of("a", "7", ""), letras);
        } finally {
            // Disposed in finally so a failed assertion does not leave a shown frame behind for
            // later tests.
            Ui.edt(frame::dispose);
        }
    }
}
