/*
 * Paints a tooltip's background as a solid blue rectangle that covers the whole width and height
 * the painter is given.
 */
package jalralio.sutil.painter;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JToolTip;
import javax.swing.Painter;

public class TooltipPainter implements Painter<JToolTip>{
    private final Color col= Color.BLUE;
    
    @Override
    public void paint(Graphics2D g, JToolTip object, int width, int height) {
        g.setColor(col);
        g.fillRect ( 0 , 0 , width, height);
    }
    
}
