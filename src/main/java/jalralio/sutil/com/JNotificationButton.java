/*
 * A button that draws a red circle holding the notification count in its top-right corner whenever
 * the count is above zero. setNotifications stores the count and repaints, and paintComponent
 * draws the normal button first so the badge sits on top of it.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;

public class JNotificationButton extends JButton {

    private int notifications = 0;
    private int circleSize = 16; //tamaño del circulo donde se pinta el numero de Notifications
    private Font fontNot = new Font("Monospaced", Font.BOLD, 10); //por defecto
    
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if(notifications>0) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.RED);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // Circle sits 5 pixels in from the right and top edges; a 100-pixel-wide button with
            // the 16-pixel circle gives x = 79.
            int x = getWidth() - 5 - circleSize;
            int y = 5;
            g2.drawOval(x, y, circleSize, circleSize);
            g2.fillOval(x, y, circleSize, circleSize);
            
            String text = notifications+"";
            
            g2.setFont(fontNot);
            FontMetrics fm = g2.getFontMetrics();
            Rectangle2D r = fm.getStringBounds(text, g2);
            
            // Centres the text across the circle; a 6-pixel-wide digit gives xt = x + 5, and the
            // baseline sits one pixel below the text's bound height.
            int xt = (circleSize - (int) r.getWidth())/2 + x;
            int yt = y + (int) r.getHeight() + 1;
            
            g2.setColor(Color.WHITE);
            g2.drawString(text, xt, yt);
            
        }
    }

    public int getNotifications() {
        return notifications;
    }

    /**
     * No range check; zero or a negative count hides the badge on the next paint.
     */
    public void setNotifications(int notifications) {
        this.notifications = notifications;
        repaint();
    }
    
}
