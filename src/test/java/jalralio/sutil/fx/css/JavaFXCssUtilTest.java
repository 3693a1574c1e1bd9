/*
 * Checks that JavaFXCssUtil writes its chart stylesheet to a file, reads the colours back from the
 * file's header comment, and rebuilds the body only when the header's VERSION differs from
 * STYLE_VERSION. The header holds VERSION and DEFAULT_COLOR_n lines. readCSS copies them into the
 * static CHART_COLOR fields, so the tests change shared static state and the file in the working
 * directory. Every test is followed by a reset of the palette and deletion of the sheet.
 */
package jalralio.sutil.fx.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javafx.collections.FXCollections;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Paint;

import com.sun.javafx.util.Utils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.control.Menu;

class JavaFXCssUtilTest {

    /**
     * A relative path resolves against the working directory, so the sheet is written wherever the
     * tests run.
     */
    final File hoja = new File(JavaFXCssUtil.CSS);

    @AfterEach
    void paletaPorDefecto() {
        // readCSS writes these statics and they outlive the test, so they go back to the default
        // palette. The file is removed so the next test starts without a sheet.
        JavaFXCssUtil.CHART_COLOR_2 = "#00B1A1";
        JavaFXCssUtil.CHART_COLOR_8 = "#4D4D4D";
        hoja.delete();
    }

    @Test
    void construyeLeeYCargaLaHoja() throws Exception {
        // With no file, loadCss has to build the sheet before adding it.
        hoja.delete();
        Pane raiz = Ui.fx(() -> new Pane());
        Ui.fx(() -> JavaFXCssUtil.loadCss(raiz));
        // loadCss adds the file's URL as the root's first stylesheet.
        assertEquals(hoja.toURI().toURL().toExternalForm(), raiz.getStylesheets().get(0));
        String texto = Files.readString(hoja.toPath());
        assertTrue(texto.startsWith("/*\nVERSION=" + JavaFXCssUtil.STYLE_VERSION + "\nDEFAULT_COLOR_1=#0072B7\nDEFAULT_COLOR_2=#00B1A1\n"), texto);
        assertTrue(texto.contains(".default-color1.chart-bar { -fx-bar-fill: #00B1A1;"));

        // Only the header line changes, so the sheet body still paints bars in #00B1A1.
        Files.writeString(hoja.toPath(), texto.replace("DEFAULT_COLOR_2=#00B1A1", "DEFAULT_COLOR_2=#123456"));
        JavaFXCssUtil.readCSS();
        assertEquals("#123456", JavaFXCssUtil.CHART_COLOR_2);
        assertEquals("#123456", JavaFXCssUtil.getColorFromIndex(1));
        assertTrue(Files.readString(hoja.toPath()).contains("DEFAULT_COLOR_2=#123456"));
        // With the VERSION unchanged, readCSS only takes the header colours; the body keeps the
        // old colour.
        assertTrue(!Files.readString(hoja.toPath()).contains("-fx-bar-fill: #123456"), "same VERSION: no rebuild");

        // An old VERSION makes readCSS rebuild the body from the header colours and write the
        // current VERSION.
        Files.writeString(hoja.toPath(), Files.readString(hoja.toPath()).replace("VERSION=" + JavaFXCssUtil.STYLE_VERSION, "VERSION=1.0"));
        JavaFXCssUtil.readCSS();
        String reconstruida = Files.readString(hoja.toPath());
        assertTrue(reconstruida.contains("VERSION=" + JavaFXCssUtil.STYLE_VERSION));
        assertTrue(reconstruida.contains(".default-color1.chart-bar { -fx-bar-fill: #123456;"));
        // The 20 % transparent variant appends alpha 33: 20 % of 255 is 51, which is hex 33.
        assertEquals("#12345633", JavaFXCssUtil.CHART_COLOR_2_TRANS_20);
    }

    @Test
    void colorVacioEnLaCabeceraYSimbolosDeAreaDelOctavoColor() throws Exception {
        JavaFXCssUtil.buildCSS();
        String texto = Files.readString(hoja.toPath());
        // Three edits at once: an old VERSION to force a rebuild, an empty colour 3, and a new
        // colour 8.
        Files.writeString(hoja.toPath(), texto.replace("VERSION=" + JavaFXCssUtil.STYLE_VERSION, "VERSION=1.0")
                .replaceFirst("DEFAULT_COLOR_3=.*", "DEFAULT_COLOR_3=").replace("DEFAULT_COLOR_8=#4D4D4D", "DEFAULT_COLOR_8=#AA2200"));
        String color3 = JavaFXCssUtil.CHART_COLOR_3;
        // System.out is captured to see the message for the empty colour, and restored in finally
        // even if readCSS throws.
        PrintStream salida = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        System.setOut(new PrintStream(impreso, true));
        try {
            JavaFXCssUtil.readCSS();
        } finally {
            System.setOut(salida);
        }
        assertTrue(impreso.toString().contains("EmptyColor: DEFAULT_COLOR_3"));
        // An empty header entry is reported and leaves the colour it names as it was, while the
        // other entries are still read.
        assertEquals(color3, JavaFXCssUtil.CHART_COLOR_3);
        assertEquals("#AA2200", JavaFXCssUtil.CHART_COLOR_8);
        assertTrue(Files.readString(hoja.toPath()).contains("VERSION=" + JavaFXCssUtil.STYLE_VERSION), "old VERSION: rebuilt");

        // the Menu's colour section builds over a sheet with an empty colour
        Files.writeString(hoja.toPath(), texto.replaceFirst("DEFAULT_COLOR_3=.*", "DEFAULT_COLOR_3="));
        Menu menu = Ui.fx(() -> new Menu(new HBox()));
        // Firing the extras check box must add the colour pickers box, even though the sheet on
        // disk has an empty colour.
        Ui.fx(() -> menu.getCheckBoxExtras().fire());
        assertTrue(menu.getChildren().contains(menu.getVboxPickers()));

        // the 8th series of an area chart draws its symbols in CHART_COLOR_8
        JavaFXCssUtil.buildCSS();
        Paint relleno = Ui.fx(() -> {
            AreaChart<String, Number> chart = new AreaChart<>(new CategoryAxis(), new NumberAxis());
            for (int i = 0; i < 8; i++) {
                chart.getData().add(new XYChart.Series<>(FXCollections.observableArrayList(new XYChart.Data<>("Ene", i))));
            }
            Pane raiz = new Pane(chart);
            // applyCss only applies styles to nodes in a Scene, so the chart's root is put into
            // one.
            new Scene(raiz);
            JavaFXCssUtil.loadCss(raiz);
            raiz.applyCss();
            // The symbol of the 8th series' first point is a Region, and its first background fill
            // is read.
            return ((Region) chart.getData().get(7).getData().get(0).getNode()).getBackground().getFills().get(0).getFill();
        });
        // The symbol gradient's first stop is CHART_COLOR_8 darkened by 30 %, as CSS derive(color,
        // -30%) does.
        assertEquals(Utils.deriveColor(Color.web(JavaFXCssUtil.CHART_COLOR_8), -0.3), ((LinearGradient) relleno).getStops().get(0).getColor());
    }

    @Test
    void ayudantesDeColor() {
        assertEquals("#ff0000ff", JavaFXCssUtil.colorToHex(Color.RED));
        assertEquals("#00000033", JavaFXCssUtil.colorToHex(Color.TRANSPARENT));
        assertEquals("#0072B733", JavaFXCssUtil.opacity(20, "#0072B7"));
        // 0.7 × 255 is 178.5, giving alpha b2, which is 178; a whole number such as 20 is read as
        // a percent.
        assertEquals("#0072B7b2", JavaFXCssUtil.opacity(0.7, "#0072B7"));
        assertEquals("#a7d728ff", JavaFXCssUtil.deriveTo(100, Color.web("#A7D728")));
        // 20 percent is alpha 33, and a red below 16 keeps its leading zero
        assertEquals("#0072b733", JavaFXCssUtil.deriveTo(20, "#0072B7"));
        assertEquals(JavaFXCssUtil.deriveTo(20, "#0072B7"), JavaFXCssUtil.deriveTo(20, Color.web("#0072B7")));
        // Indexes start at 0, so 7 is the eighth colour; index 9 comes back to CHART_COLOR_1.
        assertEquals(JavaFXCssUtil.CHART_COLOR_8, JavaFXCssUtil.getColorFromIndex(7));
        assertEquals(JavaFXCssUtil.CHART_COLOR_1, JavaFXCssUtil.getColorFromIndex(9));
    }
}
