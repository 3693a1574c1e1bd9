/*
 * Tests image scaling and encoding helpers with solid red PNGs generated in memory, then checks
 * how two panel classes paint a byte image as their background. Scaling fits an image into a
 * square box of the given side, keeps its aspect ratio and does not enlarge a smaller image. The
 * two-size overload stretches to an exact size. The panel test renders components off screen with
 * Ui.pintar and samples single pixels.
 */
package jalralio.sutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jalralio.Ui;
import jalralio.sutil.com.JPanelB;
import jalralio.sutil.com.JPanelBAnt;

class ImagenTest {

    /**
     * Pure red throughout, so any pixel read back from a scaled copy must also be red.
     */
    static byte[] png(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static BufferedImage leer(byte[] b) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(b));
    }

    @Test
    void escalaACajaYCodificaPng(@TempDir Path dir) throws Exception {
        // 400×200 into a 100 box: the longer side becomes 100 and the other side scales by the
        // same factor of 1/4, giving 100×50.
        BufferedImage ancha = leer(Imagen.imageToArray(new ByteArrayInputStream(png(400, 200)), 100));
        assertEquals(100, ancha.getWidth());
        assertEquals(50, ancha.getHeight());
        BufferedImage alta = leer(Imagen.imageToArray(new ByteArrayInputStream(png(200, 400)), 100));
        assertEquals(50, alta.getWidth());
        assertEquals(100, alta.getHeight());
        // 50×30 already fits in 100, so it comes back at its own size and the color survives the
        // round trip.
        BufferedImage chica = leer(Imagen.imageToArray(new ByteArrayInputStream(png(50, 30)), 100));
        assertEquals(50, chica.getWidth());
        assertEquals(30, chica.getHeight());
        assertEquals(Color.RED.getRGB(), chica.getRGB(10, 10));
        // The two-size overload ignores the aspect ratio: 50×30 becomes exactly 64×16.
        BufferedImage estirada = leer(Imagen.imageToArray(new ByteArrayInputStream(png(50, 30)), 64, 16));
        assertEquals(64, estirada.getWidth());
        assertEquals(16, estirada.getHeight());
        // Only the fitted size is computed: 800×600 in a 200 box scales by 1/4 to 200×150,
        // returned as a Rectangle at the origin.
        assertEquals(new Rectangle(200, 150), Imagen.imageToRectangle(new ByteArrayInputStream(png(800, 600)), 200));

        File f = dir.resolve("foto.png").toFile();
        java.nio.file.Files.write(f.toPath(), png(300, 600));
        // The same box rule applies when reading from a File: 300×600 into 150 gives 75×150.
        BufferedImage deArchivo = leer(Imagen.imageToArray(f, 150));
        assertEquals(75, deArchivo.getWidth());
        assertEquals(150, deArchivo.getHeight());
        // The same rule on an already decoded image: the 600 px height becomes 60, so the width
        // becomes 30.
        BufferedImage escalada = Imagen.scaleImage(ImageIO.read(f), 60);
        assertEquals(30, escalada.getWidth());
    }

    @Test
    void muestraBytesComoFondoDePanel() throws Exception {
        byte[] imagen = png(40, 40);
        JPanelB b = new JPanelB();
        JPanelBAnt ant = new JPanelBAnt();
        JFrame frame = Ui.edt(() -> {
            JFrame f = new JFrame();
            JPanel contenedor = new JPanel(null);
            b.setBounds(0, 0, 100, 100);
            ant.setBounds(100, 0, 100, 100);
            contenedor.add(b);
            contenedor.add(ant);
            f.setContentPane(contenedor);
            f.setSize(220, 140);
            f.setVisible(true);
            Imagen.loadByteImageToPanel(imagen, b);
            Imagen.loadByteImageToPanel(imagen, ant);
            return f;
        });
        try {
            BufferedImage[] vistas = Ui.edt(() -> new BufferedImage[]{Ui.pintar(b), Ui.pintar(ant)});
            assertNotNull(b.getBackgroundImage());
            // JPanelB centres the 40 px image; JPanelBAnt stretches it over the panel.
            assertEquals(Color.RED.getRGB(), vistas[0].getRGB(50, 50));
            // A 40 px image centred in 100 px spans 30 to 70, so (5,5) lies outside it and stays
            // at alpha 0 in the ARGB snapshot.
            assertEquals(0, vistas[0].getRGB(5, 5) >>> 24);
            assertEquals(Color.RED.getRGB(), vistas[1].getRGB(5, 5));
            // A null byte array clears the background image, as the next assertion checks.
            Ui.edt(() -> Imagen.loadByteImageToPanel(null, ant));
            assertNull(ant.getBackgroundImage());

            // a see-through panel with no image still shows its children
            JPanelB vacio = new JPanelB();
            JPanel hijo = new JPanel();
            Ui.edt(() -> {
                vacio.setOpaque(false);
                vacio.setLayout(null);
                hijo.setBackground(Color.RED);
                hijo.setBounds(0, 0, 20, 20);
                vacio.add(hijo);
                vacio.setSize(40, 40);
            });
            // The cast unboxes the Integer returned by Ui.edt, so assertEquals compares two ints.
            assertEquals(Color.RED.getRGB(), (int) Ui.edt(() -> Ui.pintar(vacio).getRGB(10, 10)));
        } finally {
            Ui.edt(frame::dispose);
        }
    }
}
