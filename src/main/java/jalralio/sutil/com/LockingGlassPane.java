/*
 * Blocks a window's input by becoming the target of its mouse events and holding the keyboard
 * focus. The mouse listeners do nothing; their presence alone makes the pane receive the events.
 * The key listener consumes every key event. The pane only takes the focus when it is shown
 * through setVisible(true), so it should be made visible that way. Painting fills the whole pane
 * with col, so a color with alpha tints the window and an opaque one hides it.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

/**
 * Glass pane that, while visible, paints col over the window and locks it: every mouse event over
 * the window and every key event reach this pane and go no further.
 */
public class LockingGlassPane extends JComponent {

    private final Color col;

    public LockingGlassPane(Color col) {
        this.col = col;
        // Not opaque, so Swing paints what lies beneath before this pane and a translucent col
        // lets the window show through.
        setOpaque(false);
        // A component with mouse listeners is the target of the mouse events over it, so nothing
        // under the pane receives them.
        MouseInputAdapter bloqueo = new MouseInputAdapter() {
        };
        addMouseListener(bloqueo);
        addMouseMotionListener(bloqueo);
        addMouseWheelListener(bloqueo);
        // The pane keeps the focus while shown; its consumed keys never reach the window's key
        // bindings.
        setFocusTraversalKeysEnabled(false);
        // All three key event kinds are consumed so no shortcut acts. Because traversal keys are
        // disabled, Tab also arrives here instead of moving the focus out of the pane.
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e) {
                e.consume();
            }

            @Override
            public void keyTyped(KeyEvent e) {
                e.consume();
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // requestFocusInWindow can only succeed once the pane is showing, which is why it runs
            // after super.setVisible.
            requestFocusInWindow();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        // No insets are subtracted, so the whole area of the pane is covered.
        g.setColor(col);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
