/*
 * Checks the painted look of a flat scroll bar UI, the hover and selected states of a toggle
 * button, and a tooltip painter, by rendering them into images and reading single pixels. The
 * scroll pane and button are first shown in a packed frame so they have real sizes. Each render
 * and state change runs on the EDT through Ui.edt.
 */
package jalralio.sutil.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;

import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.painter.TooltipPainter;

class AparienciaTest {

    @Test
    void barraPlanaYBotonDeAlternar() throws Exception {
        // A hundred rows overflow the 200 px pane, so the vertical bar shows a thumb that starts
        // at the top.
        String[] filas = new String[100];
        java.util.Arrays.fill(filas, "fila");
        JScrollPane scroll = new JScrollPane(new JList<>(filas));
        MyToggleButton toggle = new MyToggleButton("Ventas", new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)));
        JFrame frame = Ui.edt(() -> {
            scroll.getVerticalScrollBar().setUI(new MyScrollBarUI());
            scroll.setPreferredSize(new Dimension(150, 200));
            toggle.setPreferredSize(new Dimension(120, 100));
            JFrame f = new JFrame();
            JPanel p = new JPanel();
            p.add(scroll);
            p.add(toggle);
            f.add(p);
            f.pack();
            f.setVisible(true);
            return f;
        });
        try {
            JScrollBar barra = scroll.getVerticalScrollBar();
            BufferedImage img = Ui.edt(() -> Ui.pintar(barra));
            // thumb at the top in light gray, track below it in white
            Rectangle flecha = Ui.edt(() -> barra.getComponent(0).getBounds());
            int x = barra.getWidth() / 2;
            assertEquals(Color.LIGHT_GRAY.getRGB(), img.getRGB(x, flecha.height + 3));
            assertEquals(Color.WHITE.getRGB(), img.getRGB(x, barra.getHeight() - flecha.height - 3));

            // Before any mouse event, the corner pixel is not the hover gray (234,234,234). A
            // synthetic MOUSE_ENTERED dispatched to the button then switches it to that gray.
            assertNotEquals(new Color(234, 234, 234).getRGB(), (int) Ui.edt(() -> Ui.pintar(toggle).getRGB(2, 2)));
            Ui.edt(() -> toggle.dispatchEvent(new MouseEvent(toggle, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
            assertEquals(new Color(234, 234, 234).getRGB(), (int) Ui.edt(() -> Ui.pintar(toggle).getRGB(2, 2)));
            // While still hovered, selecting the button turns the corner white, so the selected
            // look takes precedence over the hover look.
            Ui.edt(() -> toggle.setSelected(true));
            assertEquals(Color.WHITE.getRGB(), (int) Ui.edt(() -> Ui.pintar(toggle).getRGB(2, 2)));
            // a button with no icon paints its selected look too
            MyToggleButton sinIcono = Ui.edt(() -> new MyToggleButton());
            Ui.edt(() -> {
                sinIcono.setSize(60, 30);
                sinIcono.setSelected(true);
            });
            assertEquals(Color.WHITE.getRGB(), (int) Ui.edt(() -> Ui.pintar(sinIcono).getRGB(2, 2)));
        } finally {
            Ui.edt(frame::dispose);
        }
        BufferedImage tip = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = tip.createGraphics();
        // Called directly with a plain tooltip and a 20×10 area, with no window involved. The
        // bottom-right pixel (19,9) must come out blue.
        new TooltipPainter().paint(g, new JToolTip(), 20, 10);
        assertEquals(Color.BLUE.getRGB(), tip.getRGB(19, 9));
    }
}
