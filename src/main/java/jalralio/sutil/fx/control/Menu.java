/*
 * Builds a 350-pixel-wide side panel of chart options: a title whose context menu switches the
 * parent to a dark base color, six option check boxes, and a color section that is built the first
 * time it is opened. The color section holds eight color pickers and a reset button. Each picker
 * writes its color as hex into one of the static CHART_COLOR fields of JavaFXCssUtil, then
 * rebuilds the stylesheet and reapplies it to the Parent given to the constructor, which every
 * handler shares. animacionEntrada and animacionSalida slide the panel in and out horizontally
 * when the Animaciones box is ticked, and animacionSalida also detaches the panel from its Pane
 * parent.
 */
package jalralio.sutil.fx.control;

import java.net.MalformedURLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Separator;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.util.Duration;

import jalralio.sutil.fx.css.JavaFXCssUtil;

public class Menu extends VBox {

    /**
     * Pickers for chart colors 1 to 8 in order; all stay null until checkBoxExtras is first
     * ticked, so their getters return null before that.
     */
    private ColorPicker picker0;
    private ColorPicker picker1;
    private ColorPicker picker2;
    private ColorPicker picker3;
    private ColorPicker picker4;
    private ColorPicker picker5;
    private ColorPicker picker6;
    private ColorPicker picker7;
    /**
     * Package-visible so code in this package can read them without getters; in this class only
     * checkBoxExtras has a listener, and checkBoxAnimaciones decides whether the slide animations
     * run.
     */
    CheckBox checkBoxExtras;
    CheckBox checkBoxLabels;
    CheckBox checkBoxAnimaciones;
    CheckBox checkBoxValores;
    CheckBox checkBoxTotales;
    CheckBox checkBoxIgnorarColumnas;
    /**
     * Holds the picker rows and the reset button; null means the color section was never opened,
     * and the selection listener uses that to build it just once.
     */
    private VBox vboxPickers;
    private HBox hboxPickers;
    private HBox hboxPickers2;
    private Button botonReiniciarColores;
    private Label labelMenu = new Label("Menu");
    private ContextMenu contextMenu = new ContextMenu();
    private MenuItem menu = new MenuItem("Modo obscuro");
    public boolean animacion = true;
    /**
     * Created on first use by animacionEntrada and animacionSalida and reused on later calls.
     */
    private Timeline timelineUp;
    private Timeline timelineDown;

    /**
     * parent is captured by the dark-mode item and by every color handler, so all later style
     * changes go to that same node.
     */
    public Menu(Parent parent) {
        this.setPrefWidth(350);
        this.setMinWidth(350);
        this.checkBoxExtras = new CheckBox("Cambiar Colores");
        this.checkBoxLabels = new CheckBox("Mostrar etiquetas con valores");
        this.checkBoxAnimaciones = new CheckBox("Animaciones");
        this.checkBoxValores = new CheckBox("Mostrar valores con mouse");
        this.checkBoxTotales = new CheckBox("Calcular totales");
        this.checkBoxIgnorarColumnas = new CheckBox("Mostrar columnas sin contenido");
        this.botonReiniciarColores = new Button("Restablecer colores");
        this.botonReiniciarColores.setFont(new Font(11));
        this.checkBoxAnimaciones.setFont(new Font(15));
        this.checkBoxExtras.setFont(new Font(15));
        this.checkBoxLabels.setFont(new Font(15));
        this.checkBoxValores.setFont(new Font(15));
        this.checkBoxTotales.setFont(new Font(15));
        this.checkBoxIgnorarColumnas.setFont(new Font(15));
        // Calcular totales starts ticked; Mostrar etiquetas is ticked below, and the other boxes
        // start unticked.
        this.checkBoxTotales.setSelected(true);
        labelMenu.setAlignment(Pos.CENTER);
        labelMenu.setFont(new Font(25));
        labelMenu.setPrefWidth(350);
        labelMenu.setContextMenu(contextMenu);
        contextMenu.getItems().add(menu);
        // setStyle replaces the parent's whole inline style string, so any other inline rules on
        // it are dropped when dark mode is chosen.
        menu.setOnAction(event -> {
            parent.setStyle("-fx-base: #4D4D4D");
        });
        // Children are added in display order: title, separator, then the check boxes; the color
        // section is appended after them when opened.
        super.getChildren().add(labelMenu);
        Separator separador = new Separator(Orientation.HORIZONTAL);
        separador.setPadding(new Insets(0,20,10,20));
        super.getChildren().add(separador);
        super.getChildren().add(checkBoxAnimaciones);
        super.getChildren().add(checkBoxExtras);
        super.getChildren().add(checkBoxLabels);
        super.getChildren().add(checkBoxValores);
        super.getChildren().add(checkBoxTotales);
        super.getChildren().add(checkBoxIgnorarColumnas);
        this.checkBoxLabels.setSelected(true);
        this.setPadding(new Insets(0, 15, 0, 0));
        this.setSpacing(10);
        //Listener para reestablecer los colores a Default
        botonReiniciarColores.setOnAction(event -> {
            System.out.println("Reiniciando colores por Default..");
            this.picker0.setValue(Color.web("#0072B7"));
            this.picker1.setValue(Color.web("#00B1A1"));
            this.picker2.setValue(Color.web("#A7D728"));
            this.picker3.setValue(Color.web("#666666"));
            this.picker4.setValue(Color.web("#FDDC6E"));
            this.picker5.setValue(Color.web("#F67548"));
            this.picker6.setValue(Color.web("#EE2545"));
            this.picker7.setValue(Color.web("#4D4D4D"));
            // The static fields are what each picker handler updates before calling buildCSS, so
            // they are reset in the same way as the pickers.
            JavaFXCssUtil.CHART_COLOR_1 = "#0072B7";
            JavaFXCssUtil.CHART_COLOR_2 = "#00B1A1";
            JavaFXCssUtil.CHART_COLOR_3 = "#A7D728";
            JavaFXCssUtil.CHART_COLOR_4 = "#666666";
            JavaFXCssUtil.CHART_COLOR_5 = "#FDDC6E";
            JavaFXCssUtil.CHART_COLOR_6 = "#F67548";
            JavaFXCssUtil.CHART_COLOR_7 = "#EE2545";
            JavaFXCssUtil.CHART_COLOR_8 = "#4D4D4D";
            JavaFXCssUtil.buildCSS();
            // A MalformedURLException from loadCSS is only logged; the static colors have already
            // been changed by then.
            try {
                JavaFXCssUtil.loadCSS(parent);
            } catch (MalformedURLException ex) {
                Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        botonReiniciarColores.setStyle("-fx-background-color: #4d4d4d; -fx-border-color: black;");
        // -fx-base sets the base tone from which the child controls' colors are derived, and the
        // inner shadow gives the panel a recessed look.
        setStyle("-fx-base: #4d4d4d; "
                + "-fx-background-color: #2d2d2d;  "
                + "-fx-effect: innershadow(three-pass-box, rgba( 0, 0, 0, 0.5 ), 10, 0, 5, 5 );");
        // This replaces the padding set earlier, so the panel ends up with 10 pixels on every
        // side.
        this.setPadding(new Insets(10, 10, 10, 10));
        //Listener que muestra u oculta los selectores de color de las gráficas
        this.checkBoxExtras.selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldState, Boolean newState) -> {
            if (newState) {
                if (this.vboxPickers == null) {
                    // readCSS runs first so the CHART_COLOR fields hold the current colors before
                    // the pickers copy them as initial values; Color.web throws on a string it
                    // cannot parse.
                    JavaFXCssUtil.readCSS();
                    this.vboxPickers = new VBox();
                    this.hboxPickers = new HBox();
                    this.hboxPickers2 = new HBox();
                    this.picker0 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_1));
                    this.picker1 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_2));
                    this.picker2 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_3));
                    this.picker3 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_4));
                    this.picker4 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_5));
                    this.picker5 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_6));
                    this.picker6 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_7));
                    this.picker7 = new ColorPicker(Color.web(JavaFXCssUtil.CHART_COLOR_8));
                    // Hides the color label so each picker shows only a 20 by 20 swatch on the
                    // panel's dark background.
                    this.picker0.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker1.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker2.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker3.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker4.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker5.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker6.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    this.picker7.setStyle("-fx-color-label-visible: false; -fx-background-color: #4d4d4d; -fx-border-color: black; -fx-border-radius: 4px; -fx-background-insets: 0 0 -1 0, 0, 1, 2;  -fx-background-radius: 5, 5, 4, 3; -fx-color-rect-height: 20px; -fx-color-rect-width: 20px;");
                    // Each handler converts its picker's color to hex, stores it in the matching
                    // field (picker0 to CHART_COLOR_1 and so on up to picker7 to CHART_COLOR_8),
                    // rebuilds the stylesheet and reapplies it to parent; a URL error is only
                    // logged.
                    this.picker0.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_1 = JavaFXCssUtil.colorToHex(this.picker0.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker1.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_2 = JavaFXCssUtil.colorToHex(this.picker1.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker2.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_3 = JavaFXCssUtil.colorToHex(this.picker2.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker3.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_4 = JavaFXCssUtil.colorToHex(this.picker3.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker4.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_5 = JavaFXCssUtil.colorToHex(this.picker4.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker5.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_6 = JavaFXCssUtil.colorToHex(this.picker5.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker6.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_7 = JavaFXCssUtil.colorToHex(this.picker6.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    this.picker7.setOnAction(event -> {
                        JavaFXCssUtil.CHART_COLOR_8 = JavaFXCssUtil.colorToHex(this.picker7.getValue());
                        JavaFXCssUtil.buildCSS();
                        try {
                            JavaFXCssUtil.loadCSS(parent);
                        } catch (MalformedURLException ex) {
                            Logger.getLogger(Menu.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    });
                    // Spacing is set to 2 here and again to 5 below; the later value, 5, is the
                    // one that applies.
                    this.hboxPickers.setSpacing(2);
                    this.hboxPickers2.setSpacing(2);
                    // Pickers 0 to 3 form the top row and pickers 4 to 7 the bottom row.
                    this.hboxPickers.getChildren().add(picker0);
                    this.hboxPickers.getChildren().add(picker1);
                    this.hboxPickers.getChildren().add(picker2);
                    this.hboxPickers.getChildren().add(picker3);
                    this.hboxPickers2.getChildren().add(picker4);
                    this.hboxPickers2.getChildren().add(picker5);
                    this.hboxPickers2.getChildren().add(picker6);
                    this.hboxPickers2.getChildren().add(picker7);
                    this.hboxPickers.setAlignment(Pos.CENTER);
                    this.hboxPickers2.setAlignment(Pos.CENTER);
                    this.hboxPickers.setSpacing(5);
                    this.hboxPickers2.setSpacing(5);
                    Label labelColores = new Label("Colores por serie");
                    labelColores.setFont(new Font(15));
                    labelColores.setPadding(new Insets(0, 0, 10, 0));
                    this.vboxPickers.getChildren().add(labelColores);
                    this.vboxPickers.getChildren().add(this.hboxPickers);
                    this.vboxPickers.getChildren().add(this.hboxPickers2);
                    this.vboxPickers.setSpacing(5);
                    this.vboxPickers.setAlignment(Pos.CENTER);
                    // The margin is set before the button is added to vboxPickers; VBox keeps it
                    // in the child's own properties, so the order does not matter.
                    VBox.setMargin(this.botonReiniciarColores, new Insets(10, 0, 0, 0));
                }
                // Adding vboxPickers last places the color section at the bottom of the panel.
                getChildren().add(this.vboxPickers);
                // The button stays inside vboxPickers between ticks, and adding a node already in
                // the same child list throws, so the contains check keeps it from being added
                // twice.
                if (!this.vboxPickers.getChildren().contains(this.botonReiniciarColores)) {
                    this.vboxPickers.getChildren().add(this.botonReiniciarColores);
                }
            } else if (this.vboxPickers != null) {
                // The reset button sits inside vboxPickers rather than directly in this panel, so
                // removing vboxPickers alone takes it off screen.
                getChildren().remove(this.vboxPickers);
                getChildren().remove(this.botonReiniciarColores);
            }
        });
        // These calls only restate the defaults: checkBoxExtras and checkBoxAnimaciones start
        // unticked and checkBoxLabels is already ticked, so no value changes and the listener does
        // not run. The slide animations stay off until the user ticks Animaciones.
        this.checkBoxExtras.selectedProperty().set(false);
        this.checkBoxLabels.selectedProperty().set(true);
        this.checkBoxAnimaciones.selectedProperty().set(false);
    }

    /**
     * Lays out one AnchorPane row with the label pinned 10 pixels from the left and the node
     * pinned 10 pixels from the right, both inset 5 pixels top and bottom.
     */
    private AnchorPane anchor(Label label, Node node) {
        AnchorPane anchor = new AnchorPane();
        anchor.getChildren().add(label);
        anchor.getChildren().add(node);
        AnchorPane.setLeftAnchor(label, 10.0);
        AnchorPane.setTopAnchor(label, 5.0);
        AnchorPane.setBottomAnchor(label, 5.0);

        AnchorPane.setRightAnchor(node, 10.0);
        AnchorPane.setTopAnchor(node, 5.0);
        AnchorPane.setBottomAnchor(node, 5.0);
        return anchor;
    }

    public CheckBox getCheckBoxTotales() {
        return checkBoxTotales;
    }

    public CheckBox getCheckBoxAnimaciones() {
        return checkBoxAnimaciones;
    }

    public CheckBox getCheckBoxLabels() {
        return checkBoxLabels;
    }

    public CheckBox getCheckBoxValores() {
        return checkBoxValores;
    }

    /**
     * Returns null until checkBoxExtras has been ticked once; the same holds for the other picker
     * and picker-box getters.
     */
    public ColorPicker getPicker0() {
        return picker0;
    }

    public ColorPicker getPicker1() {
        return picker1;
    }

    public ColorPicker getPicker2() {
        return picker2;
    }

    public ColorPicker getPicker3() {
        return picker3;
    }

    public ColorPicker getPicker4() {
        return picker4;
    }

    public ColorPicker getPicker5() {
        return picker5;
    }

    public ColorPicker getPicker6() {
        return picker6;
    }

    public ColorPicker getPicker7() {
        return picker7;
    }

    public CheckBox getCheckBoxExtras() {
        return checkBoxExtras;
    }

    public VBox getVboxPickers() {
        return vboxPickers;
    }

    public HBox getHboxPickers() {
        return hboxPickers;
    }

    public HBox getHboxPickers2() {
        return hboxPickers2;
    }

    public Button getBotonReiniciarColores() {
        return botonReiniciarColores;
    }

    public CheckBox getCheckBoxIgnorarColumnas() {
        return checkBoxIgnorarColumnas;
    }

    /**
     * Moves the panel 350 pixels to the right, its own preferred width, before the first slide-in,
     * then builds a 270 ms timeline on translateX with key values 350 and 0. With a cycle count of
     * 1, autoReverse has no effect, because reversal only happens on alternate cycles.
     */
    private void createAnimacionEntrada() {
        timelineUp = new Timeline();
        this.setTranslateX(350);
        timelineUp.setCycleCount(1);
        timelineUp.setAutoReverse(true);
        final KeyValue kvUp1 = new KeyValue(this.translateXProperty(), 350);
        final KeyValue kvUp2 = new KeyValue(this.translateXProperty(), 0);
        final KeyFrame kfUp = new KeyFrame(Duration.millis(270), kvUp1, kvUp2);
        timelineUp.getKeyFrames().add(kfUp);
    }

    /**
     * Builds the mirror timeline with key values 0 and 350 on translateX; when it ends, the panel
     * removes itself from its parent, which must be a Pane.
     */
    private void createAnimacionSalida() {
        timelineDown = new Timeline();
        timelineDown.setCycleCount(1);
        timelineDown.setAutoReverse(true);
        final KeyValue kvDown1 = new KeyValue(this.translateXProperty(), 0);
        final KeyValue kvDown2 = new KeyValue(this.translateXProperty(), 350);
        final KeyFrame kfDown = new KeyFrame(Duration.millis(270), kvDown1, kvDown2);
        timelineDown.getKeyFrames().add(kfDown);
        timelineDown.setOnFinished(event -> {
            ((Pane) this.getParent()).getChildren().remove(this);
        });
    }

    /**
     * Plays the slide-in only when Animaciones is ticked, and never attaches the panel to a parent
     * itself. A finished timeline is stopped, so a later play starts it from the beginning again.
     */
    public void animacionEntrada() {
        if (this.checkBoxAnimaciones.isSelected()) {
            if (timelineUp == null) {
                createAnimacionEntrada();
            }
            if (timelineUp.getStatus() != Animation.Status.RUNNING) {
                timelineUp.play();
            }
        }
    }

    /**
     * With Animaciones ticked, the panel slides out and is removed when the timeline finishes;
     * otherwise it is removed at once. Both paths cast getParent to Pane, so the panel must be a
     * child of a Pane; with no parent, the call throws a NullPointerException.
     */
    public void animacionSalida() {
        if (this.checkBoxAnimaciones.isSelected()) {
            if (timelineDown == null) {
                createAnimacionSalida();
            }
            if (timelineDown.getStatus() != Animation.Status.RUNNING) {
                timelineDown.play();
            }
        } else {
            ((Pane) this.getParent()).getChildren().remove(this);
        }
    }

}
