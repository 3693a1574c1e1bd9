/*
 * Integration tests of the MySQL backup helper against a live server. Before any test, the
 * settings are read from the environment, and the mysql client in the dump directory recreates a
 * two-row cliente table, so each run starts from known data. The tests check the zip files
 * respaldarMySQL writes for both URL shapes, and that a failed dump returns false and leaves
 * nothing behind. One test checks that a mysqldump without its execute bit still runs, and another
 * how getUrlData splits an address-style URL.
 */
package jalralio.mysql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the MariaDB that .ci/run starts; the connection comes from the JALRALIO_DB_*
 * environment variables.
 */
class RespMySQLTest {

    /**
     * Filled once by crearTabla and shared by every test. dump names a directory that holds the
     * mysql and mysqldump programs.
     */
    static String host, port, db, user, pass, dump;

    static String ajuste(String nombre) {
        String v = System.getenv("JALRALIO_DB_" + nombre);
        // A missing variable fails the setup with a message naming it, instead of letting a null
        // reach the command line.
        assertNotNull(v, "JALRALIO_DB_" + nombre + " is not set (see README)");
        return v;
    }

    @BeforeAll
    static void crearTabla() throws Exception {
        host = ajuste("HOST");
        port = ajuste("PORT");
        db = ajuste("NAME");
        user = ajuste("USER");
        pass = ajuste("PASS");
        dump = ajuste("DUMP");
        // --password= keeps the value in the same argument as the option, and the whole drop,
        // create and insert script runs in one -e call.
        Process p = new ProcessBuilder(dump + File.separator + "mysql", "-h", host, "-P", port, "-u", user,
                "--password=" + pass, db, "-e",
                "DROP TABLE IF EXISTS cliente; CREATE TABLE cliente (id INT PRIMARY KEY, nombre VARCHAR(40));"
                + " INSERT INTO cliente VALUES (1, 'Ana'), (2, 'Luis');")
                .redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a full pipe cannot stall the child.
        // With stderr merged in, the output becomes the failure message.
        String salida = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, p.waitFor(), salida);
    }

    static String zipDe(File zip) throws Exception {
        try (ZipFile z = new ZipFile(zip)) {
            // A backup zip must hold exactly one entry, named like the zip with .sql in place of
            // .zip.
            assertEquals(1, z.size());
            ZipEntry e = z.entries().nextElement();
            assertEquals(zip.getName().replace(".zip", ".sql"), e.getName());
            return new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void respaldaConAmbasFormasDeUrl(@TempDir Path salida) throws Exception {
        String plana = "jdbc:mysql://" + host + ":" + port + "/" + db;
        // An empty name argument makes the file name start with the database name; the version
        // follows _v, as the pattern below checks.
        assertTrue(RespMySQL.respaldarMySQL(dump, salida.toString(), "", plana, user, pass, "1.0"));
        String direccion = "jdbc:mysql://address=(protocol=tcp)(host=" + host + ")(port=" + port + ")/" + db;
        // The address=(...) form must yield the same host, port and database. The directory otra
        // does not exist yet, so this call has to create it.
        assertTrue(RespMySQL.respaldarMySQL(dump, salida.resolve("otra").toString(), "respaldo", direccion, user, pass, "2"));

        File[] zips = salida.toFile().listFiles((d, n) -> n.endsWith(".zip"));
        assertEquals(1, zips.length);
        assertTrue(zips[0].getName().matches(db + "_v1\\.0_\\d{8}_\\d{4}\\.zip"), zips[0].getName());
        File[] otros = salida.resolve("otra").toFile().listFiles();
        assertEquals(1, otros.length, "the .sql file is removed");
        assertTrue(otros[0].getName().matches("respaldo_v2_\\d{8}_\\d{4}\\.zip"), otros[0].getName());
        for (File zip : new File[]{zips[0], otros[0]}) {
            String sql = zipDe(zip);
            assertTrue(sql.contains("CREATE TABLE `cliente`"), sql);
            assertTrue(sql.contains("(1,'Ana')") && sql.contains("(2,'Luis')"), sql);
        }
        // The intermediate .sql dump is gone from the top directory as well, so only zips remain
        // in both places.
        assertFalse(Files.list(salida).anyMatch(f -> f.toString().endsWith(".sql")));
    }

    @Test
    void unVolcadoFallidoDaFalsoYElVolcadorSinPermisoSeEjecuta(@TempDir Path salida) throws Exception {
        String plana = "jdbc:mysql://" + host + ":" + port + "/" + db;
        // A wrong password makes the dump fail. The call must then return false and leave neither
        // a zip nor the empty dump behind.
        assertFalse(RespMySQL.respaldarMySQL(dump, salida.toString(), "", plana, user, pass + "-mala", "1"));
        assertEquals(0, salida.toFile().list().length, "neither a zip nor the empty dump");

        // a bundled mysqldump that lost its execute bit
        Path bin = Files.createDirectory(salida.resolve("bin"));
        File volcador = Files.copy(Path.of(dump, "mysqldump"), bin.resolve("mysqldump")).toFile();
        // The copied mysqldump is made non-executable for every user, and the assertion below
        // requires the backup to succeed anyway.
        volcador.setExecutable(false, false);
        assertTrue(RespMySQL.respaldarMySQL(bin.toString(), salida.resolve("otra").toString(), "", plana, user, pass, "1"));
    }

    @Test
    void separaLaUrlDeDireccion() {
        assertArrayEquals(new String[]{"db.local", "3307", "ventas"},
                RespMySQL.getUrlData("jdbc:mysql://address=(protocol=tcp)(host=db.local)(port=3307)/ventas"));
    }
}
