/*
 * Checks ToolbarScroll and ToolbarScroll2 by filling each with ten 40 px buttons inside a box
 * shorter than the buttons need. Each control is then stepped forward to the far end and back to
 * the start, checking the visible offset and which arrow buttons are enabled after every step.
 * Every step is expected to move 30 px, with the last forward step cut short at the end. It also
 * checks that a box wide enough hides both arrows, and that holding the forward arrow moves the
 * viewport only on the event thread.
 */
package jalralio.sutil.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

/**
 * Both scrollers are stepped through the public move methods their arrow buttons call.
 */
class ToolbarScrollTest {

    /** Ten 40 px buttons in the control, shown at the given size. */
    static JFrame mostrar(JComponent control, int ancho, int alto) throws Exception {
        return Ui.edt(() -> {
            for (int i = 0; i < 10; i++) {
                JButton b = new JButton("" + i);
                b.setPreferredSize(new Dimension(40, 40));
                control.add(b);
            }
            JFrame f = new JFrame();
            JPanel p = new JPanel(null);
            // The null-layout panel keeps the control at exactly these bounds; the frame is 50 px
            // larger in each direction to leave room for its decorations.
            control.setBounds(0, 0, ancho, alto);
            p.add(control);
            f.setContentPane(p);
            f.setSize(ancho + 50, alto + 50);
            f.setVisible(true);
            return f;
        });
    }

    /** b2 (back) and b1 (forward), as the control lays them out. */
    static JButton[] flechas(JComponent control) {
        // The arrow panel is found as the first JPanel with exactly two children; child 0 is back
        // and child 1 is forward.
        JPanel botones = Ui.buscar(control, JPanel.class).stream().filter(p -> p.getComponentCount() == 2).findFirst().orElseThrow();
        return new JButton[]{(JButton) botones.getComponent(0), (JButton) botones.getComponent(1)};
    }

    /** Steps forward to the far end and back to 0, checking the arrows after every step. */
    static void recorrer(JComponent control, JToolBar barra, boolean vertical, Ui.Paso adelante, Ui.Paso atras) throws Exception {
        // A horizontal control gets a 200x50 box and a vertical one a 60x200 box, so in both cases
        // only part of the toolbar is visible.
        JFrame frame = mostrar(control, vertical ? 60 : 200, vertical ? 200 : 50);
        try {
            JButton[] f = flechas(control);
            // At the start both arrows are shown, back is disabled at offset 0, and forward is
            // enabled.
            assertTrue(Ui.esperar(() -> f[0].isVisible() && f[1].isVisible() && !f[0].isEnabled() && f[1].isEnabled(), 3000));
            // total is the toolbar's preferred length along the scroll axis and vista the visible
            // length, so the offset can run from 0 to total - vista.
            int total = vertical ? barra.getPreferredSize().height : barra.getPreferredSize().width;
            int vista = vertical ? barra.getVisibleRect().height : barra.getVisibleRect().width;
            // A range that is not a multiple of 30 forces a short final step; for example, with a
            // range of 250 the offsets go 30, 60, …, 240 and then min(270, 250) = 250.
            assertTrue((total - vista) % 30 != 0, "the last step is a clamped one");
            int pasos = 0;
            int pos;
            do {
                int antes = Ui.edt(() -> vertical ? barra.getVisibleRect().y : barra.getVisibleRect().x);
                Ui.edt(adelante);
                pos = Ui.edt(() -> vertical ? barra.getVisibleRect().y : barra.getVisibleRect().x);
                assertEquals(Math.min(antes + 30, total - vista), pos);
                assertTrue(f[0].isEnabled());
                // Forward must be enabled exactly while part of the toolbar is still hidden beyond
                // the view.
                assertEquals(pos + vista < total, f[1].isEnabled(), "forward arrow at " + pos);
            } while (pos + vista < total && ++pasos < 50);
            do {
                Ui.edt(atras);
                pos = Ui.edt(() -> vertical ? barra.getVisibleRect().y : barra.getVisibleRect().x);
                assertTrue(f[1].isEnabled());
                // Back must be enabled exactly while the offset is above 0.
                assertEquals(pos > 0, f[0].isEnabled(), "back arrow at " + pos);
            } while (pos > 0 && ++pasos < 100);
        } finally {
            Ui.edt(frame::dispose);
        }
    }

    @Test
    void toolbarScrollLlegaAAmbosExtremos() throws Exception {
        ToolbarScroll h = new ToolbarScroll();
        recorrer(h, h.jToolBar, false, h::moveRigth, h::moveLeft);
        ToolbarScroll v = new ToolbarScroll();
        Ui.edt(() -> v.setOrientacion(ToolbarScroll.VERTICAL));
        recorrer(v, v.jToolBar, true, v::moveDown, v::moveUp);

        ToolbarScroll ancho = new ToolbarScroll();
        JFrame frame = mostrar(ancho, 600, 50);
        try {
            JButton[] f = flechas(ancho);
            // The 600 px box has room for all ten buttons, so neither arrow is shown.
            assertTrue(Ui.esperar(() -> !f[0].isVisible() && !f[1].isVisible(), 3000));
        } finally {
            Ui.edt(frame::dispose);
        }

        // holding the forward arrow steps the toolbar on the event thread
        ToolbarScroll sostenido = new ToolbarScroll();
        JFrame ventana = mostrar(sostenido, 200, 50);
        try {
            JButton adelante = flechas(sostenido)[1];
            JViewport vista = Ui.buscar(sostenido, JViewport.class).get(0);
            List<Boolean> enEventos = new CopyOnWriteArrayList<>();
            Ui.edt(() -> {
                // Records, for every viewport change, whether it ran on the event dispatch thread.
                vista.addChangeListener(e -> enEventos.add(SwingUtilities.isEventDispatchThread()));
                // Only a press is sent, with no release, so the arrow acts as if held down; the
                // movement has to come from the control repeating its step while the button stays
                // pressed.
                adelante.dispatchEvent(new MouseEvent(adelante, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            });
            // Waits until the viewport has moved at least once before the button is released.
            assertTrue(Ui.esperar(() -> vista.getViewPosition().x > 0, 3000));
            Ui.edt(() -> adelante.dispatchEvent(new MouseEvent(adelante, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
            // Every recorded change must have run on the event thread; the list is printed if this
            // fails.
            assertTrue(enEventos.stream().allMatch(b -> b), enEventos.toString());
        } finally {
            Ui.edt(ventana::dispose);
        }
    }

    @Test
    void toolbarScroll2LlegaAAmbosExtremos() throws Exception {
        ToolbarScroll2 h = new ToolbarScroll2();
        recorrer(h, h.jToolBar, false, h::moveRigth, h::moveLeft);
        ToolbarScroll2 v = new ToolbarScroll2();
        Ui.edt(() -> v.setOrientacion(ToolbarScroll2.VERTICAL));
        recorrer(v, v.jToolBar, true, v::moveDown, v::moveUp);
    }
}
