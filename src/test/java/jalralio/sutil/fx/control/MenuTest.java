/*
 * Tests the side-panel Menu over a bar chart: a colour picker that rewrites the stylesheet file
 * JavaFXCssUtil.CSS and reapplies it, dark mode from the title's context menu, and the slide-in
 * and slide-out animations. The file is deleted before each test so that every run starts from the
 * default colours. The single bar's node is kept so the colour the stylesheet gives it can be
 * read.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.LinearGradient;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.css.JavaFXCssUtil;

class MenuTest {

    HBox raiz;
    Menu menu;
    Stage stage;
    Node barra;

    @BeforeEach
    void mostrar() throws Exception {
        new File(JavaFXCssUtil.CSS).delete();
        stage = Ui.fx(() -> {
            BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), new NumberAxis());
            chart.setAnimated(false);
            chart.getData().add(new XYChart.Series<>(FXCollections.observableArrayList(new XYChart.Data<>("Ene", 10))));
            raiz = new HBox(chart);
            // The menu is given the root it styles and is then added to that same root, from which
            // animacionSalida later removes it.
            menu = new Menu(raiz);
            raiz.getChildren().add(menu);
            barra = chart.getData().get(0).getData().get(0).getNode();
            Stage s = Ui.mostrar(raiz, 900, 500);
            return s;
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.fx(stage::close);
    }

    /** The first colour of the bar's background, once the stylesheet applies. */
    Color colorDeBarra() throws Exception {
        return Ui.fx(() -> {
            raiz.applyCss();
            // The bar's fill is a linear gradient, and the first stop's colour is the one the
            // picker controls.
            return ((LinearGradient) ((javafx.scene.layout.Region) barra).getBackground().getFills().get(0).getFill()).getStops().get(0).getColor();
        });
    }

    @Test
    void colorDelSelectorReescribeYRecargaLaHoja() throws Exception {
        // Checking Extras adds the box of colour pickers, and the first picker starts at #0072B7.
        Ui.fx(() -> menu.getCheckBoxExtras().fire());
        assertTrue(menu.getChildren().contains(menu.getVboxPickers()));
        assertEquals(Color.web("#0072B7"), menu.getPicker0().getValue());

        // as the picker's palette does when a colour is chosen
        Ui.fx(() -> {
            menu.getPicker0().setValue(Color.RED);
            menu.getPicker0().fireEvent(new ActionEvent());
        });
        String hoja = Files.readString(new File(JavaFXCssUtil.CSS).toPath());
        // A chosen colour is written with its alpha, as #ff0000ff, while reset writes the default
        // exactly as #0072B7.
        assertTrue(hoja.contains("DEFAULT_COLOR_1=#ff0000ff"), hoja.substring(0, 200));
        // The root's first stylesheet is the file's URL, so the bar takes the new colour after
        // applyCss.
        assertEquals(new File(JavaFXCssUtil.CSS).toURI().toURL().toExternalForm(), raiz.getStylesheets().get(0));
        Color rojo = colorDeBarra();
        assertTrue(rojo.getRed() > 0.5 && rojo.getGreen() < 0.2 && rojo.getBlue() < 0.2, rojo.toString());

        // Reset puts the picker, the file and the bar back to the blue default.
        Ui.fx(() -> menu.getBotonReiniciarColores().fire());
        assertEquals(Color.web("#0072B7"), menu.getPicker0().getValue());
        assertTrue(Files.readString(new File(JavaFXCssUtil.CSS).toPath()).contains("DEFAULT_COLOR_1=#0072B7\n"));
        assertTrue(colorDeBarra().getBlue() > 0.5);

        Ui.fx(() -> menu.getCheckBoxExtras().fire());
        assertFalse(menu.getChildren().contains(menu.getVboxPickers()));
    }

    @Test
    void modoObscuroYSalidaDelPanel() throws Exception {
        Label titulo = (Label) menu.getChildren().get(0);
        ContextMenu contexto = titulo.getContextMenu();
        // The first context-menu item sets -fx-base on the root to a dark grey.
        Ui.fx(() -> contexto.getItems().get(0).fire());
        assertEquals("-fx-base: #4D4D4D", raiz.getStyle());

        // This turns the animations on, and the second firing below turns them off again.
        Ui.fx(() -> menu.getCheckBoxAnimaciones().fire());
        // With animations on, entering starts the menu 350 px to the right and slides it to 0.
        assertEquals(350, (double) Ui.fx(() -> {
            menu.animacionEntrada();
            return menu.getTranslateX();
        }));
        assertTrue(Ui.esperar(() -> menu.getTranslateX() == 0, 3000));
        // Leaving keeps the menu in the root until the slide ends, then removes it with translateX
        // back near 350.
        assertTrue(Ui.fx(() -> {
            menu.animacionSalida();
            return raiz.getChildren().contains(menu);
        }));
        assertTrue(Ui.esperar(() -> !raiz.getChildren().contains(menu), 3000));
        assertEquals(350, menu.getTranslateX(), 1);

        // With animations off, leaving removes the menu at once.
        Ui.fx(() -> {
            raiz.getChildren().add(menu);
            menu.getCheckBoxAnimaciones().fire();
            menu.animacionSalida();
        });
        assertFalse(raiz.getChildren().contains(menu));
    }
}
