/*
 * A panel whose background is an icon, or, without one, its background colour painted at an
 * adjustable alpha. The icon is drawn once into a BufferedImage the size of the panel, centred and
 * shrunk when too large, and that copy is reused. paintComponent rebuilds it only when the panel's
 * size differs from the cached size. setBackgroundImage and resetCached force a rebuild by setting
 * the cached size to -1. The icon must be an ImageIcon, because its Image is taken by a cast.
 */
package jalralio.sutil.com;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Permite utilizar una imagen como fondo de "JPanel"
 *
 */
public class JPanelB extends JPanel {

    private Image image;
    private BufferedImage scaledImage;
    /**
     * -1 never equals a real width or height, so it marks the cached image as stale.
     */
    private int cachedHeight = -1;
    private int cachedWidth  = -1;
    private Icon icon;
    private float alpha = 1;
    
    public void resetCached() {
        cachedHeight = -1;
        cachedWidth  = -1;
    }
    
    public float getAlpha() {
        return alpha;
    }

    /**
     * Clamped to 0..1 because AlphaComposite.getInstance throws IllegalArgumentException for
     * values outside that range.
     */
    public void setAlpha(float alpha) {
        if (alpha > 1) {
            this.alpha = 1;
        } else if (alpha < 0) {
            this.alpha = 0;
        } else {
            this.alpha = alpha;
        }
    }
    
    public void setBackgroundImage(Icon ico)  {
        
        icon = ico;
        if (icon != null) {
            // The cast means any Icon that is not an ImageIcon throws ClassCastException here.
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
    
    private AlphaComposite makeComposite(float alpha) {
        int type = AlphaComposite.SRC_OVER;
        return(AlphaComposite.getInstance(type, alpha));
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        if(image == null) {
            // A copy of the graphics, so the composite set here does not reach the border and
            // the children painted after this.
            Graphics2D g2 = (Graphics2D) g.create();
            // An opaque panel fills its background colour at the chosen alpha; otherwise the fill
            // uses alpha 0, which leaves the pixels underneath unchanged.
            if(isOpaque()) {
                g2.setComposite(makeComposite(alpha));
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            } else {
                //transparente
                g2.setComposite(makeComposite(0.0f));
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            g2.dispose();
        } else {
            // Rebuilding only on a size change keeps the bicubic scaling out of ordinary repaints.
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
            int w = icon.getIconWidth();
            int h = icon.getIconHeight();
            // Both icon sides are compared with the panel width only, and an icon that is too
            // large is scaled so its longer side equals that width.
            int prop = getWidth();
            
            if(w > prop || h > prop) {
                //bigger, reduce
                if(w > h) {
                    // Wide icon: 400x300 in a 200x150 panel gives ww = 200, hh = 300 * 200 / 400 =
                    // 150, drawn at x = 0, y = 0.
                    scaledImage = new BufferedImage(cachedWidth, cachedHeight, BufferedImage.TYPE_INT_ARGB);
                    int ww = prop;
                    int hh = h * prop / w;
                    int x = (getWidth() -ww)/2;
                    int y = (getHeight() -hh)/2;
                    Graphics2D g2 = scaledImage.createGraphics();
                    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                    g2.drawImage(image, x , y, ww, hh, this);
                    g2.dispose();
                } else {
                    scaledImage = new BufferedImage(cachedWidth, cachedHeight, BufferedImage.TYPE_INT_ARGB);
                    int hh = prop;
                    int ww = w * prop / h;
                    int x = (getWidth() -ww)/2;
                    int y = (getHeight() -hh)/2;
                    Graphics2D g2 = scaledImage.createGraphics();
                    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                    g2.drawImage(image, x , y, ww, hh, this);                    
                    g2.dispose();
                }
            } else {
                // An icon that fits is drawn at its own size and centred; 50x40 in a 200x150 panel
                // lands at x = 75, y = 55.
                scaledImage = new BufferedImage(cachedWidth, cachedHeight, BufferedImage.TYPE_INT_ARGB);
                int x = (getWidth() -w)/2;
                int y = (getHeight() -h)/2;
                Graphics2D g2 = scaledImage.createGraphics();
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g2.drawImage(image, x , y, w, h, this);                
                g2.dispose();
            }

        } else {
            // A panel with zero width or height gets a 1x1 image so drawImage still has a target;
            // the zero size is cached, so no rebuild happens until the panel grows.
            scaledImage = new BufferedImage(1,1, BufferedImage.TYPE_INT_RGB);
        }
    }
}
