package jalralio.sutil.fx.css;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;

class JavaFXCssUtilTest {

    final File hoja = new File(JavaFXCssUtil.CSS);

    @AfterEach
    void paletaPorDefecto() {
        JavaFXCssUtil.CHART_COLOR_2 = "#00B1A1";
        hoja.delete();
    }

    @Test
    void construyeLeeYCargaLaHoja() throws Exception {
        hoja.delete();
        Pane raiz = Ui.fx(() -> new Pane());
        Ui.fx(() -> JavaFXCssUtil.loadCss(raiz));
        assertEquals(hoja.toURI().toURL().toExternalForm(), raiz.getStylesheets().get(0));
        String texto = Files.readString(hoja.toPath());
        assertTrue(texto.startsWith("/*\nVERSION=" + JavaFXCssUtil.STYLE_VERSION + "\nDEFAULT_COLOR_1=#0072B7\nDEFAULT_COLOR_2=#00B1A1\n"), texto);
        assertTrue(texto.contains(".default-color1.chart-bar { -fx-bar-fill: #00B1A1;"));

        Files.writeString(hoja.toPath(), texto.replace("DEFAULT_COLOR_2=#00B1A1", "DEFAULT_COLOR_2=#123456"));
        JavaFXCssUtil.readCSS();
        assertEquals("#123456", JavaFXCssUtil.CHART_COLOR_2);
        assertEquals("#123456", JavaFXCssUtil.getColorFromIndex(1));
        assertTrue(Files.readString(hoja.toPath()).contains("DEFAULT_COLOR_2=#123456"));
        assertTrue(!Files.readString(hoja.toPath()).contains("-fx-bar-fill: #123456"), "same VERSION: no rebuild");

        Files.writeString(hoja.toPath(), Files.readString(hoja.toPath()).replace("VERSION=" + JavaFXCssUtil.STYLE_VERSION, "VERSION=1.0"));
        JavaFXCssUtil.readCSS();
        String reconstruida = Files.readString(hoja.toPath());
        assertTrue(reconstruida.contains("VERSION=" + JavaFXCssUtil.STYLE_VERSION));
        assertTrue(reconstruida.contains(".default-color1.chart-bar { -fx-bar-fill: #123456;"));
        assertEquals("#12345633", JavaFXCssUtil.CHART_COLOR_2_TRANS_20);
    }

    @Test
    void ayudantesDeColor() {
        assertEquals("#ff0000ff", JavaFXCssUtil.colorToHex(Color.RED));
        assertEquals("#00000033", JavaFXCssUtil.colorToHex(Color.TRANSPARENT));
        assertEquals("#0072B733", JavaFXCssUtil.opacity(20, "#0072B7"));
        assertEquals("#0072B7b2", JavaFXCssUtil.opacity(0.7, "#0072B7"));
        assertEquals("#a7d728ff", JavaFXCssUtil.deriveTo(1, Color.web("#A7D728")));
        assertEquals(JavaFXCssUtil.deriveTo(1, "#A7D728"), JavaFXCssUtil.deriveTo(1, Color.web("#A7D728")));
        assertEquals(JavaFXCssUtil.CHART_COLOR_8, JavaFXCssUtil.getColorFromIndex(7));
        assertEquals(JavaFXCssUtil.CHART_COLOR_1, JavaFXCssUtil.getColorFromIndex(9));
    }
}
