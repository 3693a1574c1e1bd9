/*
 * A panel that stretches an icon across its whole area, ignoring the aspect ratio, or fills its
 * background colour when no icon is set. The stretched copy is cached and rebuilt only when the
 * panel's size differs from the cached size; setBackgroundImage and resetCached force a rebuild.
 * The icon must be an ImageIcon, because of the cast in setBackgroundImage.
 */
package jalralio.sutil.com;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Permite utilizar una imagen como fondo de un JPanel
 *
 */
public class JPanelBAnt extends JPanel {

    private  Image image;
    private BufferedImage scaledImage;
    private int cachedHeight = -1;
    private int cachedWidth  = -1;
    private Icon icon;
    
    public void resetCached() {
        cachedHeight = -1;
        cachedWidth  = -1;
    }
    
    public void setBackgroundImage(Icon ico)  {
        
        icon = ico;
        if (icon != null) {
            image = ((ImageIcon) icon).getImage();
        } else {
            image = null;
        }  
        resetCached(); 
        repaint();
    }        

    public Icon getBackgroundImage() {
        return icon;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        if(image == null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        } else {
            // -1 from resetCached never matches a real size, so a new image or an explicit reset
            // forces this rebuild.
            if ((cachedHeight != getHeight()) || (cachedWidth != getWidth())) {
              createScaledImage();
            }
        g.drawImage(scaledImage, 0, 0, this);        
    }
    }
    
    private void createScaledImage() {
        cachedWidth = getWidth();
        cachedHeight = getHeight();
        
        if(cachedWidth > 0 && cachedHeight > 0) {
            // TYPE_INT_RGB has no alpha and starts black, so transparent parts of the image show
            // as black.
            scaledImage = new BufferedImage(cachedWidth, cachedHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = scaledImage.createGraphics();
            // Separate x and y scale factors; a 400x200 image in a 200x200 panel is scaled by 0.5
            // and 1.0.
            g2.drawImage(image, 
                AffineTransform.getScaleInstance(((float) cachedWidth / image.getWidth(this)),
                ((float)cachedHeight / image.getHeight(this))) , null);
            g2.dispose();
        } else {
            // A zero-sized panel gets a 1x1 placeholder; its size is cached, so no rebuild happens
            // until it is resized.
            scaledImage = new BufferedImage(1,1, BufferedImage.TYPE_INT_RGB);
        }
    }
}
