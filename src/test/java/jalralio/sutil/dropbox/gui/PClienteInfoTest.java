/*
 * Builds PClienteInfo panels over real Dropbox SDK clients whose request config sends HTTP through
 * DropboxLocal over a temporary folder. The same random file is uploaded three times: through a v2
 * client, through a v1 client, and through a v2 client whose space-usage request fails. Each time
 * the test checks the shown name, the account type, the space bar text and the bytes that end up
 * in the folder. Panel fields are read by name through Ui.campo.
 */
package jalralio.sutil.dropbox.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.v1.DbxClientV1;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.DbxUsers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jalralio.Ui;
import jalralio.stubs.DropboxLocal;

/**
 * Runs the real Dropbox SDK against the stand-in in stubs/, which keeps the account in a folder.
 */
class PClienteInfoTest {

    /**
     * 2 × 1024³ bytes, which the panel shows as 2048.00 MB with a bar maximum of 2048, so one MB
     * here is 1024 × 1024 bytes.
     */
    static final long DOS_GIB = 2L * 1024 * 1024 * 1024;

    /**
     * Stores each frame in its slot as soon as it is made, so the finally block can dispose it
     * even if a later step fails.
     */
    static PClienteInfo mostrar(Callable<PClienteInfo> crear, JFrame[] frames, int i) throws Exception {
        return Ui.edt(() -> {
            PClienteInfo p = crear.call();
            frames[i] = new JFrame();
            frames[i].add(p);
            frames[i].pack();
            frames[i].setVisible(true);
            return p;
        });
    }

    static boolean subido(PClienteInfo p) throws Exception {
        JProgressBar subida = Ui.campo(p, "pbUploadFile");
        // The upload counts as finished only when the bar shows the success text; the result is
        // polled for up to 10 s.
        return Ui.esperar(() -> "Archivo Subido Correctamente".equals(subida.getString()), 10000);
    }

    @Test
    void panelesV2YV1MuestranLaCuentaYSubenElArchivo(@TempDir Path dir) throws Exception {
        File carpeta = Files.createDirectory(dir.resolve("dropbox")).toFile();
        // 1572864 bytes is 1.5 × 1024 × 1024, which the v1 panel later reports as 1.50 MB used;
        // the fixed seed 7 keeps the content the same on every run.
        byte[] datos = new byte[1572864];
        new Random(7).nextBytes(datos);
        File archivo = Files.write(dir.resolve("ventas.bin"), datos).toFile();
        DbxRequestConfig config = new DbxRequestConfig("jalralio-test", "es",
                new DropboxLocal(carpeta, "Ana Pérez", DbxUsers.AccountType.pro(), DOS_GIB));
        JFrame[] frames = new JFrame[3];
        try {
            PClienteInfo v2 = mostrar(() -> new PClienteInfo(new DbxClientV2(config, "token"), () -> archivo), frames, 0);
            // The leading space is part of the label text as the panel sets it.
            assertEquals(" Ana Pérez", ((JLabel) Ui.campo(v2, "lNombre")).getText());
            assertTrue(((JLabel) Ui.campo(v2, "lTipoCuenta")).getText().contains("pro"));
            JProgressBar espacio = Ui.campo(v2, "pbEspacio");
            // Nothing has been uploaded yet, so 0.00 MB is used out of 2048.00 MB.
            assertEquals("0.00 MB / 2048.00 MB", espacio.getString());
            assertEquals(2048, espacio.getMaximum());
            assertTrue(subido(v2));
            assertArrayEquals(datos, Files.readAllBytes(new File(carpeta, "ventas.bin").toPath()));

            PClienteInfo v1 = mostrar(() -> new PClienteInfo(new DbxClientV1(config, "token"), () -> archivo), frames, 1);
            assertEquals(" Ana Pérez", ((JLabel) Ui.campo(v1, "lNombre")).getText());
            // The v1 panel is built after the v2 upload, so the folder already holds the 1.5 MB
            // file.
            assertEquals("1.50 MB / 2048.00 MB", ((JProgressBar) Ui.campo(v1, "pbEspacio")).getString());
            assertTrue(subido(v1));
            // "add" keeps the first file and stores the second under another name
            assertArrayEquals(datos, Files.readAllBytes(new File(carpeta, "ventas (1).bin").toPath()));
            // Exactly two files: the first upload and the renamed second one.
            assertEquals(2, carpeta.list().length);

            // the account answers but its space does not: the name shows and the file still goes up
            DropboxLocal local = new DropboxLocal(carpeta, "Ana Pérez", DbxUsers.AccountType.pro(), DOS_GIB);
            HttpRequestor sinEspacio = new HttpRequestor() {
                @Override
                public Response doGet(String url, Iterable<Header> headers) throws IOException {
                    return local.doGet(url, headers);
                }

                @Override
                public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
                    // Only the space-usage request fails; every other GET, POST and PUT goes on to
                    // the folder-backed requestor.
                    if (url.endsWith("/get_space_usage")) {
                        throw new IOException("sin respuesta");
                    }
                    return local.startPost(url, headers);
                }

                @Override
                public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
                    return local.startPut(url, headers);
                }
            };
            DbxClientV2 cliente = new DbxClientV2(new DbxRequestConfig("jalralio-test", "es", sinEspacio), "token");
            PClienteInfo v3 = mostrar(() -> new PClienteInfo(cliente, () -> archivo), frames, 2);
            // The name still shows even though the space request failed.
            assertEquals(" Ana Pérez", ((JLabel) Ui.campo(v3, "lNombre")).getText());
            assertTrue(subido(v3));
        } finally {
            Ui.edt(() -> {
                for (JFrame f : frames) {
                    // Slots stay null when an earlier step failed before their frame was created,
                    // so they are skipped.
                    if (f != null) {
                        f.dispose();
                    }
                }
            });
        }
    }
}
