/*
 * Checks the QR image module by module. ZXing's own encoder builds the reference matrix for the
 * same text and error-correction level. The pixel at the centre of each module's cell must be
 * black for a set module and white otherwise.
 */
package jalralio.sutil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import org.junit.jupiter.api.Test;

class QRCodeCBBTest {

    @Test
    void modulosOscurosDondeLaMatrizLosTiene() throws Exception {
        BufferedImage img = QRCodeCBB.encode("https://ejemplo.mx/venta/42", ErrorCorrectionLevel.M, 250);
        assertEquals(250, img.getWidth());
        assertEquals(250, img.getHeight());
        QRCode qr = new QRCode();
        Encoder.encode("https://ejemplo.mx/venta/42", ErrorCorrectionLevel.M, qr);
        ByteMatrix m = qr.getMatrix();
        // The 250 px side divided by the module count gives each cell's size, and sampling at
        // (index + 0.5) times that stays away from cell borders. This expects the modules to fill
        // the whole image with no margin.
        double lado = 250.0 / m.getWidth();
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // The alpha byte is masked off, so only the RGB color is compared.
                int rgb = img.getRGB((int) ((x + 0.5) * lado), (int) ((y + 0.5) * lado)) & 0xFFFFFF;
                assertEquals(m.get(x, y) == 1 ? 0x000000 : 0xFFFFFF, rgb, x + "," + y);
            }
        }
    }
}
