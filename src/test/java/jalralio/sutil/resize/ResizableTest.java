/*
 * Checks that a Resizable wrapping a label, placed at 50,50 with size 120×40 in a panel without a
 * layout, reacts to the mouse by zone. Drags on a corner or edge resize it, a drag in the middle
 * moves it, and a size under 10 px is refused. Arrow keys move it one pixel, and setting the
 * alignment passes it on to the label. Property changes are recorded by name in propiedades, so
 * the tests can see which bounds were announced.
 */
package jalralio.sutil.resize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;

class ResizableTest {

    /**
     * JUnit makes a new instance for each test, so these fields start fresh every time.
     */
    JFrame frame;
    Resizable r;
    JLabel label = new JLabel("Total");
    Set<String> propiedades = new HashSet<>();

    @BeforeEach
    void ventana() throws Exception {
        frame = Ui.edt(() -> {
            JPanel panel = new JPanel(null);
            r = new Resizable(label);
            r.setBounds(50, 50, 120, 40);
            panel.add(r);
            JFrame f = new JFrame();
            f.setContentPane(panel);
            f.setSize(400, 300);
            f.setVisible(true);
            // The component is selected before any test runs, and the listener is added last, so
            // setting up records no property.
            r.setSelected(true);
            r.addPropertyChangeListener(e -> propiedades.add(e.getPropertyName()));
            return f;
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.edt(frame::dispose);
    }

    /** Press at (x, y) of the component, drag by (dx, dy), release. */
    void arrastrar(int x, int y, int dx, int dy) throws Exception {
        // Press, one drag and release are dispatched straight to the component, with coordinates
        // in its own space.
        Ui.edt(() -> {
            r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x + dx, y + dy, 0, false));
            r.dispatchEvent(new MouseEvent(r, MouseEvent.MOUSE_RELEASED, 0, 0, x + dx, y + dy, 1, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    void esquinaBordeYCentroRedimensionanYMueven() throws Exception {
        // (118, 38) lies in the south-east corner of the 120×40 box: +30, +20 gives 150×60 with
        // the origin unchanged.
        arrastrar(118, 38, 30, 20);
        assertEquals(new Rectangle(50, 50, 150, 60), r.getBounds());
        assertTrue(propiedades.containsAll(Set.of("x", "y", "width", "height")));
        // (60, 30) is the middle, so the whole box moves by 10, 5 to 60, 55 and keeps its size.
        arrastrar(60, 30, 10, 5);
        assertEquals(new Rectangle(60, 55, 150, 60), r.getBounds());
        // north-west corner: the origin follows the pointer
        arrastrar(2, 2, 20, 10);
        // From 60, 55: the origin moves to 80, 65, and the size shrinks to 150 - 20 by 60 - 10.
        assertEquals(new Rectangle(80, 65, 130, 50), r.getBounds());
        // an east drag below the 10 px minimum is not taken; one to exactly 10 is
        arrastrar(128, 25, -125, 0);
        assertEquals(130, r.getWidth());
        arrastrar(128, 25, -120, 0);
        assertEquals(10, r.getWidth());
        // A drag of -60 would leave a height of -10, under the minimum, so it stays 50.
        arrastrar(5, 48, 0, -60);
        assertEquals(50, r.getHeight());
    }

    @Test
    void cursoresPorZona() {
        ResizableBorder borde = (ResizableBorder) r.getBorder();
        // Each row is x, y and the expected cursor for the 120×40 box: corners and edges resize,
        // and the middle gives the move cursor.
        int[][] casos = {{2, 2, Cursor.NW_RESIZE_CURSOR}, {60, 2, Cursor.N_RESIZE_CURSOR}, {118, 2, Cursor.NE_RESIZE_CURSOR},
            {2, 20, Cursor.W_RESIZE_CURSOR}, {60, 20, Cursor.MOVE_CURSOR}, {118, 20, Cursor.E_RESIZE_CURSOR},
            {2, 38, Cursor.SW_RESIZE_CURSOR}, {60, 38, Cursor.S_RESIZE_CURSOR}, {118, 38, Cursor.SE_RESIZE_CURSOR}};
        for (int[] c : casos) {
            assertEquals(c[2], borde.getCursor(new MouseEvent(r, MouseEvent.MOUSE_MOVED, 0, 0, c[0], c[1], 0, false)), c[0] + "," + c[1]);
        }
        // Each side has a 6 px inset, which is the band the edge zones use.
        assertEquals(6, borde.getBorderInsets(r).left);
    }

    @Test
    void flechasMuevenUnPixelYAlineacion() throws Exception {
        Ui.edt(() -> {
            r.dispatchEvent(new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            r.dispatchEvent(new KeyEvent(r, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        });
        // Right moves x by +1 and up moves y by -1; the size is unchanged.
        assertEquals(new Rectangle(51, 49, 120, 40), r.getBounds());
        assertTrue(propiedades.contains("x"));
        // The method name is used as it stands. DERECHA sets the wrapped label to right alignment
        // and fires PROP_ALIENACION.
        Ui.edt(() -> r.setAlienacion(Alineacion.DERECHA));
        assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
        assertTrue(propiedades.contains(Resizable.PROP_ALIENACION));
    }
}
