/*
 * Supplies both the insets and the drawing of a resize frame, plus a hit test that maps a mouse
 * position to a cursor type. The insets reserve dist pixels on every side, the same band that
 * getCursor treats as edges. So the drawn handles and the active resize zones coincide. Nothing is
 * painted unless the component is a Resizable reporting isSelected.
 */
package jalralio.sutil.resize;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.border.Border;

/**
 * Border of a Resizable: a zone dist pixels wide whose edges and corners resize the component,
 * drawn as a frame with handles while the component is selected.
 */
public class ResizableBorder implements Border {

    private final int dist;

    public ResizableBorder(int dist) {
        this.dist = dist;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(dist, dist, dist, dist);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        if (c instanceof Resizable && ((Resizable) c).isSelected()) {
            g.setColor(Color.BLACK);
            // The frame runs along the middle of the dist band. For example, dist 8 on a 100×60
            // component gives a rectangle at (4,4) of 92×52.
            g.drawRect(x + dist / 2, y + dist / 2, w - dist, h - dist);
            // Handles on the corners and the middle of each edge.
            int[] xs = {x, x + (w - dist) / 2, x + w - dist};
            int[] ys = {y, y + (h - dist) / 2, y + h - dist};
            for (int hx : xs) {
                for (int hy : ys) {
                    // Skips only the centre pair, leaving eight dist-sized handles. For w 100 and
                    // dist 8 the x positions are 0, 46 and 92, so the last square ends at the
                    // right edge.
                    if (hx != xs[1] || hy != ys[1]) {
                        g.fillRect(hx, hy, dist, dist);
                    }
                }
            }
        }
    }

    /**
     * The Cursor type for the pointer's place: a resize type on the edges and corners within dist,
     * MOVE_CURSOR elsewhere.
     */
    public int getCursor(MouseEvent me) {
        Component c = me.getComponent();
        // North and south are tested before west and east, so corners win over edges. With dist 8,
        // the point (3,3) is north and west and returns NW_RESIZE_CURSOR; (50,3) returns
        // N_RESIZE_CURSOR.
        boolean norte = me.getY() < dist;
        boolean sur = me.getY() >= c.getHeight() - dist;
        boolean oeste = me.getX() < dist;
        boolean este = me.getX() >= c.getWidth() - dist;
        if (norte) {
            return oeste ? Cursor.NW_RESIZE_CURSOR : este ? Cursor.NE_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR;
        }
        if (sur) {
            return oeste ? Cursor.SW_RESIZE_CURSOR : este ? Cursor.SE_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR;
        }
        if (oeste) {
            return Cursor.W_RESIZE_CURSOR;
        }
        return este ? Cursor.E_RESIZE_CURSOR : Cursor.MOVE_CURSOR;
    }
}
