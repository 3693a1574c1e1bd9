/*
 * Turns text into a square QR code image, black modules on white, with side size pixels. ZXing's
 * Encoder builds the module matrix at the requested error-correction level, each module is painted
 * as one pixel, and the small image is then stretched to size by size.
 */
package jalralio.sutil;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class QRCodeCBB {
    public static BufferedImage encode(String txt,ErrorCorrectionLevel ecl,int size) throws WriterException {
        BufferedImage resImg = null;
        QRCode qrcode = new QRCode();
        Encoder.encode(txt, ecl, qrcode);
        ByteMatrix matrix = qrcode.getMatrix();
        int imgWidth = matrix.getWidth();
        BufferedImage image = new BufferedImage(imgWidth, imgWidth, BufferedImage.TYPE_INT_RGB);
        image.createGraphics();
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, imgWidth, imgWidth);
        graphics.setColor(Color.BLACK);
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgWidth; y++) {
                // A value of 1 marks a dark module, and every other cell stays white from the
                // fill.
                if (matrix.get(x, y) == 1)
                    graphics.fillRect(x, y, 1, 1);
            }
        }
        // For example, a 25-module matrix with size 250 is scaled by 10 on each axis; a size that
        // is not a multiple of the matrix width gives modules of uneven width.
        resImg = createScaledImage(image, size, size);
        return resImg;
    }

    private static BufferedImage createScaledImage(BufferedImage image ,int w, int h){
        BufferedImage scaledImage=null;
        // A width or height that is zero or negative gives a 1x1 image whose single pixel is still
        // at its initial zero value, which is black.
        if (w > 0 && h > 0) {
            scaledImage= new BufferedImage(w, h,  BufferedImage.TYPE_INT_RGB);
            scaledImage.createGraphics().drawImage(image,
                    AffineTransform.getScaleInstance((float) w / image.getWidth(), (float) h / image.getHeight()),
                    null);
        } else{
            scaledImage= new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        }
        return scaledImage;
    }
}
