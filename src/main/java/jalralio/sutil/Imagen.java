/*
 * Converts images into PNG byte arrays, either stretched to an exact width and height, fitted so
 * the longer side is at most a given limit, or re-encoded as they are. It can also compute the
 * fitted size alone, load PNG bytes into a background panel, or scale a BufferedImage in memory.
 * Every scaled copy is drawn into a TYPE_INT_ARGB image, so transparency is kept in the PNG
 * output. All fitting shares one rule: when the image is larger than the limit, the longer side
 * becomes the limit and the other side shrinks in proportion, using integer division.
 */
package jalralio.sutil;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jalralio.sutil.com.JPanelB;
import jalralio.sutil.com.JPanelBAnt;

public class Imagen {

    /**
     * Stretches the image to exactly width by height with no regard to aspect ratio. If ImageIO
     * has no reader for the data, read returns null and nothing is drawn, so the result is a blank
     * image of that size.
     */
    public static byte[] imageToArray(InputStream isImg,int width, int height) throws IOException {
        BufferedImage img = ImageIO.read(isImg);
        BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        ret.getGraphics().drawImage(img, 0, 0, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        ImageIO.write(ret, "png", baos);
        baos.flush();
        byte[] b = baos.toByteArray();
        baos.close();
        return b;
    }
    /**
     * Computes only the fitted size, with no pixels drawn: for example, 800x600 with prop 200
     * becomes 200x150, and 300x500 becomes 120x200. A square image takes the else branch, so
     * 500x500 becomes 200x200, and an image already within the limit keeps its size.
     */
    public static Rectangle imageToRectangle(InputStream isImg,int prop) throws IOException {
        BufferedImage img= ImageIO.read(isImg);
        int w=img.getWidth();
        int h=img.getHeight();
        if (w > prop || h > prop) {
            if (w > h) {
                h = (h * prop) / w;
                w = prop;
            }else{
                w=(w*prop)/h;
                h=prop;
            }
        }
        return new Rectangle(w, h);
    }
    /**
     * The icon is first painted into an ARGB image of its own size, then fitted to prop in the
     * same way as imageToRectangle. An icon that has not finished loading can report -1 for its
     * width and height, and the BufferedImage constructor rejects that.
     */
    public static byte[] imageIconToArray(ImageIcon imgIco,int prop) throws IOException {
        BufferedImage img= new BufferedImage(imgIco.getIconWidth(), imgIco.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        img.getGraphics().drawImage(imgIco.getImage(), 0, 0, imgIco.getIconWidth(), imgIco.getIconHeight(), null);
        int w=img.getWidth();
        int h=img.getHeight();
        BufferedImage ret=null;
        ByteArrayOutputStream baos=null;
        if (w <= prop && h <= prop) {
            ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, w, h, null);
            baos = new ByteArrayOutputStream(1000);
            ImageIO.write(ret, "png", baos);
            baos.flush();
        }else {
            if (w > h) {
                ret = new BufferedImage(prop, (h * prop) / w, BufferedImage.TYPE_INT_ARGB);
                ret.getGraphics().drawImage(img, 0, 0, prop, (h * prop) / w, null);
                baos = new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            }else{
                ret=new BufferedImage((w*prop)/h, prop, BufferedImage.TYPE_INT_ARGB);
                ret.getGraphics().drawImage(img, 0, 0, (w*prop)/h, prop, null);
                baos=new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            }
        }
        byte[] b=baos.toByteArray();
        baos.close();
        return b;
    }

    /**
     * Fits the image to prop and encodes it as PNG. An unreadable format makes ImageIO.read return
     * null, and getWidth then throws NullPointerException.
     */
    public static byte[] imageToArray(InputStream isImg,int prop) throws IOException {
        BufferedImage img = ImageIO.read(isImg);
        int w = img.getWidth();
        int h = img.getHeight();
        BufferedImage ret = null;
        ByteArrayOutputStream baos = null;
        if (w <= prop && h <= prop) {
            ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, w, h, null);
            baos = new ByteArrayOutputStream(1000);
            ImageIO.write(ret, "png", baos);
            baos.flush();
        } else {
            // Integer division can round the shorter side down to 0; for example, 1000x1 with prop
            // 100 gives a height of 0, and the BufferedImage constructor then throws
            // IllegalArgumentException.
            if (w > h) {
                ret = new BufferedImage(prop, (h * prop) / w, BufferedImage.TYPE_INT_ARGB);
                ret.getGraphics().drawImage(img, 0, 0, prop, (h * prop) / w, null);
                baos = new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            } else {
                ret = new BufferedImage((w * prop) / h, prop, BufferedImage.TYPE_INT_ARGB);
                ret.getGraphics().drawImage(img, 0, 0, (w * prop) / h, prop, null);
                baos = new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            }
        }
        byte[] b = baos.toByteArray();
        baos.close();
        return b;
    }

    /**
     * Does the same as the stream version, but reads the image from a file.
     */
    public static byte[] imageToArray(File fImg,int width, int height) throws IOException {
        BufferedImage img = ImageIO.read(fImg);
        BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        ret.getGraphics().drawImage(img, 0, 0, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        ImageIO.write(ret, "png", baos);
        baos.flush();
        byte[] b = baos.toByteArray();
        baos.close();
        return b;
    }

    /**
     * Fits the image in the same way as the stream version, but the downscaled branches set
     * bicubic interpolation, so shrunken output is smoother than from the other overloads. Images
     * already within prop are copied without that setting.
     */
    public static byte[] imageToArray(File fImg,int prop) throws IOException {
        BufferedImage img= ImageIO.read(fImg);
        int w=img.getWidth();
        int h=img.getHeight();
        BufferedImage ret=null;
        ByteArrayOutputStream baos=null;
        if (w <= prop && h <= prop) {
            ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, w, h, null);
            baos = new ByteArrayOutputStream(1000);
            ImageIO.write(ret, "png", baos);
            baos.flush();
        }else {
            if (w > h) {
                ret = new BufferedImage(prop, (h * prop) / w, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = ret.createGraphics();
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g2.drawImage(img, 0, 0, prop, (h * prop) / w, null);
                baos = new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            }else{
                ret=new BufferedImage((w*prop)/h, prop, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g2 = ret.createGraphics();
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g2.drawImage(img, 0, 0, (w*prop)/h, prop, null);
                baos=new ByteArrayOutputStream(1000);
                ImageIO.write(ret, "png", baos);
                baos.flush();
            }
        }
        byte[] b=baos.toByteArray();
        baos.close();
        return b;
    }

    /**
     * Re-encodes the image as PNG at its own size. ImageIO.write keeps the image's own pixel type
     * here, since nothing is redrawn into ARGB.
     */
    public static byte[] imageToArray(File fImg) throws IOException {
        BufferedImage img = ImageIO.read(fImg);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
        ImageIO.write(img, "png", baos);
        baos.flush();
        byte[] b = baos.toByteArray();
        baos.close();
        return b;
    }

    /**
     * The cache is reset and the image cleared before the new image is set, so the panel does not
     * keep showing a cached image. Null bytes just clear the panel. The parent must be a
     * JComponent, because updateUI is called on it to refresh the layout.
     */
    public static void loadByteImageToPanel(byte[] imagen, JPanelB pImagen) {
        if (imagen != null) {
            ImageIcon img = new ImageIcon(imagen);
            pImagen.resetCached();
            pImagen.setBackgroundImage(null);
            pImagen.resetCached();
            pImagen.setBackgroundImage(img);
            ((JComponent) pImagen.getParent()).updateUI();
        } else {
            pImagen.resetCached();
            pImagen.setBackgroundImage(null);
            ((JComponent) pImagen.getParent()).updateUI();
        }
    }

    /**
     * Does the same as the JPanelB version, for the other panel type.
     */
    public static void loadByteImageToPanel(byte[] imagen, JPanelBAnt pImagen) {
        if (imagen != null) {
            ImageIcon img = new ImageIcon(imagen);
            pImagen.resetCached();
            pImagen.setBackgroundImage(null);
            pImagen.resetCached();
            pImagen.setBackgroundImage(img);
            ((JComponent) pImagen.getParent()).updateUI();
        } else {
            pImagen.resetCached();
            pImagen.setBackgroundImage(null);
            ((JComponent) pImagen.getParent()).updateUI();
        }
    }

    /**
     * Applies the fitting rule of imageToArray but returns the ARGB image itself, so nothing is
     * encoded. The result is always a new image, even when no scaling is needed.
     */
    public static BufferedImage scaleImage(BufferedImage img, int prop) {
        int w = img.getWidth();
        int h = img.getHeight();
        BufferedImage ret = null;
        if (w <= prop && h <= prop) {
            ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, w, h, null);
        } else if (w > h) {
            ret = new BufferedImage(prop, (h * prop) / w, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, prop, (h * prop) / w, null);
        } else {
            ret = new BufferedImage((w * prop) / h, prop, BufferedImage.TYPE_INT_ARGB);
            ret.getGraphics().drawImage(img, 0, 0, (w * prop) / h, prop, null);
        }
        return ret;
    }
}
