/*
 * Exercises JSearchTextField through synthetic key events on a shown frame. The finder returns
 * every name in NOMBRES that contains the typed text, ignoring case, and the icon provider gives
 * each name one cached image, so the tests can compare icons by identity. The tests look up the
 * popup and its suggestion JTable across all open windows, move through the rows with released
 * arrow keys, and check the SelectEvents that reach the listener.
 */
package jalralio.sutil.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.event.SelectEvent;

class JSearchTextFieldTest {

    static final List<String> NOMBRES = Arrays.asList("Ana", "Juan", "Luis", "Mariana", "Pedro");
    /**
     * computeIfAbsent returns the same ImageIcon instance for a name every time, which lets the
     * icon test use assertSame.
     */
    final Map<String, ImageIcon> iconos = new HashMap<>();
    /**
     * Collects every SelectEvent in arrival order; the tests look only at the last one.
     */
    final List<SelectEvent<String>> eventos = new ArrayList<>();
    JFrame frame;
    JSearchTextField<String> campo;

    @BeforeEach
    void ventana() throws Exception {
        frame = Ui.edt(() -> {
            campo = new JSearchTextField<>();
            campo.setFindSuggestions(t -> NOMBRES.stream().filter(n -> n.toLowerCase().contains(t.toLowerCase())).collect(Collectors.toList()));
            campo.setIconFieldSuggestion(n -> iconos.computeIfAbsent(n, k -> new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB))));
            campo.addSearchEventListener(eventos::add);
            JFrame f = new JFrame();
            f.add(campo, java.awt.BorderLayout.NORTH);
            f.setBounds(100, 100, 300, 200);
            f.setVisible(true);
            return f;
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.edt(frame::dispose);
    }

    void teclear(String texto) throws Exception {
        Ui.edt(() -> {
            for (char c : texto.toCharArray()) {
                // KEY_TYPED events put characters into the field one at a time, as a user would,
                // so each character changes the text and runs the search again.
                campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    void soltar(int tecla) throws Exception {
        // Arrows and Enter are sent only as releases with no character, so these tests depend on
        // the field acting on KEY_RELEASED for those keys.
        Ui.edt(() -> campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, 0, 0, tecla, KeyEvent.CHAR_UNDEFINED)));
    }

    boolean popupVisible() throws Exception {
        // Searches every window, because the popup may be shown in its own window rather than
        // inside the frame.
        return Ui.edt(() -> Ui.buscarEnVentanas(JPopupMenu.class).stream().anyMatch(JPopupMenu::isShowing));
    }

    JTable sugerencias() {
        // The first JTable in any window is taken as the suggestions table, since the frame itself
        // holds no table.
        return Ui.buscarEnVentanas(JTable.class).get(0);
    }

    @Test
    void tecleaBajaYEnterSelecciona() throws Exception {
        teclear("an");
        assertTrue(popupVisible());
        JTable tabla = Ui.edt(this::sugerencias);
        // "an" matches Ana, Juan and Mariana, kept in NOMBRES order; column 1 holds the name and
        // column 0 the icon.
        assertEquals(Arrays.asList("Ana", "Juan", "Mariana"), Ui.edt(() -> Arrays.asList(tabla.getValueAt(0, 1), tabla.getValueAt(1, 1), tabla.getValueAt(2, 1))));
        assertEquals(3, tabla.getRowCount());
        // Two presses of down land on the second row, Juan, so the first press selects the first
        // row rather than skipping past it.
        soltar(KeyEvent.VK_DOWN);
        soltar(KeyEvent.VK_DOWN);
        soltar(KeyEvent.VK_ENTER);
        assertEquals("Juan", campo.getText());
        assertEquals("Juan", eventos.get(eventos.size() - 1).getSelected());
        assertSame(campo, eventos.get(eventos.size() - 1).getSource());
        assertTrue(!popupVisible());
    }

    @Test
    void columnaDeIconosMuestraElIconoDelProveedor() throws Exception {
        teclear("lu");
        JLabel celda = Ui.edt(() -> {
            JTable t = sugerencias();
            return (JLabel) t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0);
        });
        assertSame(iconos.get("Luis"), celda.getIcon());
        // The icon column shows only the icon, with empty text.
        assertEquals("", celda.getText());
    }

    @Test
    void escapeYTextoSinCoincidenciasCierranElPopup() throws Exception {
        teclear("pe");
        assertTrue(popupVisible());
        // Unlike the navigation keys, Escape is sent as KEY_PRESSED.
        Ui.edt(() -> campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(!popupVisible());
        // The text is now "pex", which matches no name, so the popup stays closed.
        teclear("x");
        assertTrue(!popupVisible());
        // each change of text announces that nothing is chosen
        assertNull(eventos.get(eventos.size() - 1).getSelected());
        Ui.edt(() -> ((JTextField) campo).setText(""));
        assertTrue(!popupVisible());
        // a finder that gives no list at all keeps the popup closed too
        campo.setFindSuggestions(t -> null);
        teclear("z");
        assertTrue(!popupVisible());
    }
}
