/*
 * A scroll bar look that paints the thumb and track as flat filled rectangles in settable colours,
 * light gray and white when none is given, and uses image buttons for the arrows. The arrow icons
 * are loaded from classpath resources and chosen by the orientation BasicScrollBarUI passes in.
 * Colour setters only store the value, and the next paint uses it.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class MyScrollBarUI extends BasicScrollBarUI implements LayoutManager {

    private boolean useCachedValue = false;
    private int scrollBarValue;
    private Color thumbColor;
    private Color trackColor;

    
    public MyScrollBarUI() {
    }

    public MyScrollBarUI(Color thumbColor, Color trackColor){
      super();
      this.thumbColor = thumbColor;
      this.trackColor = trackColor;
    }
    @Override
        protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
            // The no-argument constructor leaves both colours null, so the light gray default
            // applies.
            if (thumbColor == null){
                g.setColor(Color.LIGHT_GRAY);
            } else {
                g.setColor(thumbColor);
            }
            g.fillRect((int) thumbBounds.getX(), (int) thumbBounds.getY(),(int)  thumbBounds.getWidth(), (int)thumbBounds.getHeight());
            // Puts the hand cursor on the whole scroll bar each time the thumb is painted.
            c.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
    
    /**
     * Returns the colour just stored; no repaint is requested.
     */
    public Color setThumbColor(Color c){
      return thumbColor = c;
    }
    public Color setTrackColor(Color c){
      return trackColor = c;
    }
    private int getValue(JScrollBar sb) {
      return useCachedValue ? scrollBarValue : sb.getValue();
    }
    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
        if (trackColor == null)
           g.setColor(Color.WHITE);
        else
           g.setColor(trackColor);
        
                          g.fillRect((int) trackBounds.getX(), (int) trackBounds.getY(),(int)  trackBounds.getWidth(), (int)trackBounds.getHeight());

        this.preferredLayoutSize(c) ;                 
        // trackHighlight is set by BasicScrollBarUI while the track is pressed above or below the
        // thumb, and the matching highlight is drawn over the flat track.
        if (trackHighlight == DECREASE_HIGHLIGHT){
        paintDecreaseHighlight(g);
        }else if (trackHighlight == INCREASE_HIGHLIGHT){
        paintIncreaseHighlight(g);
        }
    }
    @Override
    public Dimension preferredLayoutSize(Container scrollbarContainer) {
    // Uses the preferred size of the scroll bar UI for the layout.
    return getPreferredSize((JComponent) scrollbarContainer);
    }
    @Override
    protected JButton createDecreaseButton(int orientation) {
        JButton button = new JButton();
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        button.setSize(16, 16);
        // NORTH, a vertical bar's top button, gets the up icon; any other orientation, such as
        // WEST on a horizontal bar, gets the left icon.
        if (orientation == BasicArrowButton.NORTH) {
            button.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/up.gif")));
        } else {
            button.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/left.gif")));
        }
        button.setBorder(BorderFactory.createLineBorder(Color.WHITE, 1));
        return button;
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        JButton button = new JButton();
        button.setCursor(new Cursor(Cursor.HAND_CURSOR));
        button.setSize(16, 16);
        // SOUTH, a vertical bar's bottom button, gets the down icon; any other orientation gets
        // the right-pointing icon, loaded under the resource name exactly as written.
        if (orientation == BasicArrowButton.SOUTH) {
            button.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/down.gif")));
        } else {
            button.setIcon(new ImageIcon(getClass().getResource("/jalralio/sutil/resources/rigth.gif")));
        }
        button.setBorder(BorderFactory.createLineBorder(Color.WHITE, 1));
        return button;
    }
   
}
