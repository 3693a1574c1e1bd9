/*
 * Floats text labels over a bar chart's data point and keeps them placed as the chart lays out.
 * The data point's node-property listener calls displayLabelForData, which hooks the node's parent
 * and bounds. When the node joins a Group, the created texts (and, in line mode, a shaded bar) are
 * added to surrounding groups. Every bounds change caches the bounds and runs computeLocation,
 * which combines the bar's position, the axes and the stored user offsets. Mouse and scroll
 * handlers let the user drag, rotate and resize the data text. destroy removes the nodes and
 * listeners, after which methods that read dataText throw.
 */
package jalralio.sutil.fx.control;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart.Data;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.InnerShadow;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

import jalralio.sutil.fx.PopOver;
import jalralio.sutil.fx.chart.DrillDown;
import jalralio.sutil.fx.chart.TooltipContent;

/**
 * Two setups share this class: the four-argument constructor places only a category text under the
 * axis, and the six-argument one builds the draggable data text plus, when line is true, a bar and
 * a value text.
 */
public class HoverLabel {

    /**
     * Null in the bottom-text-only setup, so computeLocation skips the data-text block there.
     */
    private Text dataText;
    private Node node;
    /**
     * Set by the parent listener to the node's new parent, cast to Group; cleared to null when the
     * node leaves its parent.
     */
    private Group parentGroup;
    private ChangeListener<Node> listener;
    private ChangeListener<Parent> parentListener;
    private ChangeListener<Bounds> boundsListener;

    /**
     * User offsets added to the base position; the release handler sets them to layout minus
     * computed position, so a drag survives later recomputes.
     */
    private double fixedY = 0;
    private double fixedX = 0;

    /**
     * Base position before offsets and clamping; the drag handler only accepts moves within 50 px
     * horizontally and 35 px vertically of these.
     */
    private double Y;
    private double X;
    /**
     * Fraction of the text's preferred height that Y is raised above the bar top; 0.5 lifts it by
     * half the height.
     */
    private double offset = 0.5;
    private double mouseX;
    private double mouseY;

    private String categoria = "--";
    private double value;

    /**
     * Scene-space distance from the pointer to the text's layout position, captured on press and
     * re-added on each drag event.
     */
    private final Delta dragDelta = new Delta();

    private Data<String, Number> parent;
    private NumberAxis numberAxis;
    private CategoryAxis categoryAxis;

    private boolean destroyed = false;

    /**
     * Shared by setFixedX and setFixedY, so only the first of them after resetComputedFix takes
     * effect.
     */
    private boolean computedFix = false;

    /**
     * Layout position actually applied after clamping; the release handler subtracts it to derive
     * fixedX and fixedY.
     */
    private double computedX;
    private double computedY;

    private EventHandler<MouseEvent> dataTextMousePressed;
    private EventHandler<MouseEvent> dataTextMouseReleased;
    private EventHandler<MouseEvent> dataTextMouseDragged;
    private EventHandler<MouseEvent> dataTextMouseEntered;
    private EventHandler<ScrollEvent> dataTextMouseScroll;

    /**
     * Last Region child of the node group's parent, picked by the parent listener; its layoutX
     * serves as the horizontal origin when present.
     */
    private Region region;
    /**
     * Last non-null bounds from the bounds listener; null until the first layout, in which case
     * update and setFixedX/Y do nothing.
     */
    private Bounds bounds;
    private StackPane extraBar;
    private Text textCotizacion;
    /**
     * -1 means unset; computeLocation shows the bar and value text only while this is above zero.
     */
    private double cotizacion = -1;
    private boolean line;

    /**
     * Formats the value text and the tooltip; null in the four-argument constructor, so
     * setCotizacion needs the other one.
     */
    private DecimalFormat formatter;

    private double computedTitleHeight = -1;

    /**
     * Builds a label that only places bottomText. dataText stays null, so computeLocation skips
     * the data-text block and the parent listener adds only bottomText.
     */
    public HoverLabel(final Data<String, Number> data, NumberAxis axis, CategoryAxis categoryAxis, String XValue) {
        parent = data;
        this.numberAxis = axis;
        this.categoryAxis = categoryAxis;

        // A null Y value makes doubleValue throw here.
        value = data.getYValue().doubleValue();

        bottomText = new Text(XValue);
        bottomLabel = true;

        // A ChangeListener fires only on a change, so if the data already has its node when this
        // runs, nothing is placed until the node is replaced.
        listener = (ov, oldNode, newNode) -> {
            if (newNode != null) {
                displayLabelForData(data);
            }
        };

        data.nodeProperty().addListener(listener);

        bottomText.setFill(Color.web("#585858"));
        bottomText.setFont(categoryAxis.getTickLabelFont());
        // Adds 15 px top padding to each Label currently among the axis's children; labels created
        // later do not get it.
        categoryAxis.getChildrenUnmodifiable().stream().
                filter(n -> n instanceof Label).
                forEach(n -> ((Region) n).setPadding(new Insets(15, 0, 0, 0)));

    }

    /**
     * Builds the interactive label; info becomes the data text whenever the data gets a non-null
     * node, and line adds the bar and value text used by setCotizacion.
     */
    public HoverLabel(final Data<String, Number> data, NumberAxis axis, CategoryAxis categoryAxis, String info, boolean line, DecimalFormat formatter) {
        parent = data;
        this.line = line;
        dataText = new Text();

        this.formatter = formatter;

        // In this setup the category is the data's X value; the other constructor leaves the "--"
        // default.
        categoria = data.getXValue();
        value = data.getYValue().doubleValue();

        numberAxis = axis;
        this.categoryAxis = categoryAxis;

        if (line) {
            extraBar = new StackPane();
            textCotizacion = new Text();
            // The bar is hidden in displayLabelForData and shown only once computeLocation sees a
            // positive cotizacion.
            extraBar.setStyle("-fx-background-color: #666666");
            InnerShadow inner = new InnerShadow(BlurType.ONE_PASS_BOX, Color.web("#333333"), 10, 0d, 0d, 0d);
            extraBar.setEffect(inner);
            textCotizacion.setFont(new Font(11));
        }

        listener = (ov, oldNode, newNode) -> {
            if (newNode != null) {
                dataText.setText(info);
                displayLabelForData(data);
            }
        };

        dataText.setFont(new Font(11));

        data.nodeProperty().addListener(listener);

        // Shift grows the font by 1 up to 31, then wraps to 11 (size 31 fails the check and
        // resets); Ctrl shrinks down to 7, then resets to 11; a plain scroll rotates by deltaY.
        dataTextMouseScroll = (ScrollEvent event) -> {
            if (event.isShiftDown()) {
                if (dataText.getFont().getSize() < 31) {
                    dataText.setFont(new Font(dataText.getFont().getSize() + 1));
                } else {
                    dataText.setFont(new Font(11));
                }
            } else if (event.isControlDown()) {
                if (dataText.getFont().getSize() > 7) {
                    dataText.setFont(new Font(dataText.getFont().getSize() - 1));
                } else {
                    dataText.setFont(new Font(11));
                }
            } else {
                dataText.setRotate(dataText.getRotate() + event.getDeltaY());
                // Rotation wraps: at 170 with deltaY 40 the rotate becomes 210, which exceeds 180
                // and becomes -179.
                if (dataText.getRotate() < -180) {
                    dataText.setRotate(180);
                }
                if (dataText.getRotate() > 180) {
                    dataText.setRotate(-179);
                }
            }
        };

        // Middle button resets font (with Shift) or rotation; Shift with another button clears the
        // user offsets and snaps the text back; otherwise the drag anchor is recorded.
        dataTextMousePressed = (mouseEvent) -> {
            if (mouseEvent.getButton() == MouseButton.MIDDLE) {
                if (mouseEvent.isShiftDown()) {
                    dataText.setFont(new Font(11));
                } else {
                    dataText.setRotate(0);
                }
            } else if (mouseEvent.isShiftDown()) {
                fixedX = 0;
                fixedY = 0;
                update();
            } else {
                dragDelta.x = dataText.getLayoutX() - mouseEvent.getSceneX();
                dragDelta.y = dataText.getLayoutY() - mouseEvent.getSceneY();
            }
        };

        // Runs after every press, including the reset cases, storing the offset from the computed
        // spot: computedX 100 and layoutX 130 give fixedX 30.
        dataTextMouseReleased = (mouseEvent) -> {
            dataText.setCursor(Cursor.HAND);
            fixedX = dataText.getLayoutX() - computedX;
            fixedY = dataText.getLayoutY() - computedY;
        };

        // Proposed position is pointer plus anchor; it is applied only if it passes every check
        // below, otherwise the text stays put with no partial clamping.
        dataTextMouseDragged = (mouseEvent) -> {
            mouseX = mouseEvent.getSceneX() + dragDelta.x;
            mouseY = mouseEvent.getSceneY() + dragDelta.y;
            // The 50/35 px window is around X and Y, the base position without fixedX/fixedY, so a
            // text already shifted may have little room to move further.
            if ((mouseX < (X + 50) && mouseX > (X - 50)) && (mouseX > 0 && mouseX < categoryAxis.getWidth())
                    && (mouseY < (Y + 35) && mouseY > (Y - 35)) && (mouseY > 0 && mouseY < numberAxis.getHeight())
                    && mouseX > (numberAxis.getWidth() + 10)
                    && mouseY > (10 + dataText.prefHeight(-1))) {

                dataText.setLayoutX(mouseX);
                dataText.setLayoutY(mouseY);
            }
        };

        dataTextMouseEntered = (mouseEvent) -> {
            dataText.setCursor(Cursor.HAND);
        };

        dataText.setOnMousePressed(dataTextMousePressed);
        dataText.setOnMouseReleased(dataTextMouseReleased);
        dataText.setOnMouseDragged(dataTextMouseDragged);
        dataText.setOnMouseEntered(dataTextMouseEntered);
        dataText.setOnScroll(dataTextMouseScroll);

        dataText.setStyle("-fx-border-color: black");

    }

    /**
     * Requires the data's extra value to be a DrillDown with a non-null original X value. It only
     * creates the text; the parent listener is what adds bottomText to the scene, so it must run
     * before the node joins its group for the text to show.
     */
    public void injectBottomText() {
        if (((DrillDown) parent.getExtraValue()).getOriginalXvalue() != null) {
            bottomText = new Text();
            bottomText.setText(((DrillDown) parent.getExtraValue()).getOriginalXvalue());
            bottomText.setFill(Color.web("#585858"));
            bottomText.setFont(categoryAxis.getTickLabelFont());
            categoryAxis.getChildrenUnmodifiable().stream().
                    filter(n -> n instanceof Label).
                    forEach(n -> ((Region) n).setPadding(new Insets(15, 0, 0, 0)));
            bottomLabel = true;
        } else {
            System.out.println("Error al Injectar la etiqueta de bottom, DrillDown OriginalXValue == null");
        }

    }

    /**
     * Called for each new non-null node; each call registers another parent and bounds listener
     * and overwrites the fields that destroy later removes.
     */
    private void displayLabelForData(final Data<String, Number> data) {

        try {
            node = data.getNode();
            // The casts assume a layout of node inside a Group, inside a Group, inside a Pane; a
            // different parent type throws ClassCastException in the listener.
            parentListener = (ov1, oldParent, p) -> {
                parentGroup = (Group) p;
                if (parentGroup != null) {
                    if (parentGroup.getParent() != null) {
                        if (dataText != null) {
                            ((Group) parentGroup.getParent()).getChildren().add(dataText);
                        }

                        if (bottomLabel) {
                            ((Pane) parentGroup.getParent().getParent()).getChildren().add(bottomText);
                        }
                        if (line) {
                            // Index 0 puts the bar first among the node group's children, so it
                            // paints behind the bars drawn after it.
                            parentGroup.getChildren().add(0, extraBar);
                            ((Group) parentGroup.getParent()).getChildren().add(textCotizacion);
                        }

                        ((Group) parentGroup.getParent()).getChildren().stream().filter(n -> (n instanceof Region)).forEach(n -> {
                            region = (Region) n;
                        });
                    }
                }

            };

            if (line) {
                extraBar.setVisible(false);
            }
            // Also fires only on a change, so a node that already has its parent before this call
            // is not placed by it.
            node.parentProperty().addListener(parentListener);
            boundsListener = (ov2, oldBounds, b) -> {
                if (b != null) {
                    bounds = b;
                    computeLocation(b);
                }
            };
            node.boundsInParentProperty().addListener(boundsListener);

        } catch (NullPointerException ex) {
            Logger.getLogger(HoverLabel.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }

    }

    /**
     * Also keeps the value text hidden later, since computeLocation re-shows it only while
     * dataText is visible.
     */
    public void setOnlyLine() {
        dataText.setVisible(false);
        if (textCotizacion != null) {
            textCotizacion.setVisible(false);
        }
    }

    public void addExtraBarPopOver(PopOver popOver) {
    }

    public void removeExtraBarPopOver() {
    }

    /**
     * Places the data text, the bottom text and, in line mode, the bar and value text from one
     * bounds snapshot. Example: minX 40, width 20, text width 30, region at 60 gives X = round(40
     * + 10 - 15) + 60 = 95; minY 200, text height 14, offset 0.5 gives Y = 193 and computedY = 193
     * + 14 + fixedY.
     */
    private void computeLocation(Bounds bounds) {

        if (bounds == null) {
            return;
        }
        if (dataText != null) {
            if (region != null) {
                // With no region found, the origin is the number axis width plus its tick length.
                X = Math.round(bounds.getMinX() + bounds.getWidth() / 2
                        - dataText.prefWidth(-1) / 2) + region.getLayoutX();
            } else {
                X = Math.round(bounds.getMinX() + bounds.getWidth() / 2
                        - dataText.prefWidth(-1) / 2) + numberAxis.getWidth() + numberAxis.getTickLength();

            }
            Y = Math.round(bounds.getMinY() - dataText.prefHeight(-1) * offset);

            computedX = X + fixedX;
            computedY = Y + dataText.prefHeight(-1) + fixedY;

            // Top clamp: keeps computedY at least one text height below the number axis's layoutY.
            if ((computedY - dataText.prefHeight(-1)) < numberAxis.getLayoutY()) {
                computedY = numberAxis.getLayoutY() + dataText.prefHeight(-1);
            }

            // Left clamp compares X with the text's height: height 14 turns computedX 20 into 29.
            if (computedX < 10 + dataText.prefHeight(-1)) {
                computedX = 15 + dataText.prefHeight(-1);
            }

            // Right clamp triggers only past width plus text width, then snaps to width minus text
            // width: width 500, text 30 moves 540 to 470 but leaves 520.
            if (computedX > categoryAxis.getWidth() + dataText.prefWidth(-1)) {
                computedX = categoryAxis.getWidth() - dataText.prefWidth(-1);
            }

            if (computedY > numberAxis.getHeight() + dataText.prefHeight(-1)) {
                computedY = numberAxis.getHeight() - dataText.prefHeight(-1);
            }

            dataText.setLayoutX(computedX);
            dataText.setLayoutY(computedY);

        }

        if (bottomLabel && bottomText != null) {
            // Centred under the category's display position, shifted right by the number axis
            // width plus 10. computedX keeps the data text's place, which the release handler reads.
            bottomText.setLayoutX(categoryAxis.getDisplayPosition(parent.getXValue()) - Math.round(bottomText.prefWidth(-1) / 2) + numberAxis.getWidth() + 10);
            // Vertical spot is the category axis's layoutY plus its tick length plus 12, the same
            // for every category.
            bottomText.setLayoutY(categoryAxis.getLayoutY() + categoryAxis.getTickLength() + 12);
        }

        if (line && cotizacion > 0) {
            if (extraBar != null) {
                if (!extraBar.isVisible()) {
                    extraBar.setVisible(true);
                }

                // When the lower bound is above zero the zero line is off the axis, so the bar
                // starts at the lower bound; a lower bound of 100 bases the bar at 100.
                double zeroPos;
                if (numberAxis.getLowerBound() > 0) {
                    zeroPos = numberAxis.getDisplayPosition(numberAxis.getLowerBound());
                } else {
                    zeroPos = numberAxis.getZeroPosition();
                }

                double valPos = numberAxis.getDisplayPosition(cotizacion);

                // Min and max order the two pixel positions whichever side of the base cotizacion
                // lies; on a vertical NumberAxis pixel values grow downward, so bottom holds the
                // upper edge on screen. Value at 80 and base at 300 give y 80, height 220.
                double bottom = Math.min(valPos, zeroPos);
                double top = Math.max(valPos, zeroPos);
                // X comes from the node's layoutX and width from the cached bounds, so the bar
                // matches the data bar's width.
                extraBar.resizeRelocate(
                        parent.getNode().getLayoutX(),
                        bottom,
                        bounds.getWidth(),
                        top - bottom
                );
            }

            if (textCotizacion != null) {
                // Shown only while the data text is visible, so setOnlyLine keeps this hidden.
                if (!textCotizacion.isVisible() && dataText.isVisible()) {
                    textCotizacion.setVisible(true);
                }

                // Centred over the bar in a local value, so X and computedX stay the data text's;
                // the data text's dragged offset does not move this text.
                double cotizacionX;
                if (region != null) {
                    cotizacionX = Math.round(bounds.getMinX() + bounds.getWidth() / 2
                            - textCotizacion.prefWidth(-1) / 2) + region.getLayoutX();
                } else {
                    cotizacionX = Math.round(bounds.getMinX() + bounds.getWidth() / 2
                            - textCotizacion.prefWidth(-1) / 2) + numberAxis.getWidth() + numberAxis.getTickLength();

                }

                // Same left and right clamps as the data text, using this text's own height and
                // width.
                if (cotizacionX < 10 + textCotizacion.prefHeight(-1)) {
                    cotizacionX = 15 + textCotizacion.prefHeight(-1);
                }

                if (cotizacionX > categoryAxis.getWidth() + textCotizacion.prefWidth(-1)) {
                    cotizacionX = categoryAxis.getWidth() - textCotizacion.prefWidth(-1);
                }

                textCotizacion.setLayoutX(cotizacionX);
                // Aligned with the bar's top edge.
                textCotizacion.setLayoutY(extraBar.getLayoutY());

            }

        } else {
            // Out of line mode or with no positive cotizacion, both stay hidden; their fields are
            // null outside line mode.
            if (extraBar != null) {
                extraBar.setVisible(false);
            }
            if (textCotizacion != null) {
                textCotizacion.setVisible(false);
            }
        }

    }

    /**
     * True once a bottom text exists; the parent listener adds it and computeLocation places it.
     */
    private boolean bottomLabel = false;
    private Text bottomText;

    /**
     * Applies only when computedFix is false and then sets it, so calling setFixedY and then
     * setFixedX without resetComputedFix between them drops the X offset. The recompute does
     * nothing until bounds are cached.
     */
    public void setFixedY(float fixedY) {

        if (!computedFix) {
            this.fixedY = fixedY;
            computeLocation(bounds);
            computedFix = true;
        }

    }

    public void setFixedX(float fixedX) {
        if (!computedFix) {
            this.fixedX = fixedX;
            computeLocation(bounds);
            computedFix = true;
        }
    }

    /**
     * Needs the line-mode constructor: textCotizacion and formatter are null otherwise and this
     * throws. It does not reposition; the bar appears on the next computeLocation.
     */
    public void setCotizacion(double cotizacion) {
        textCotizacion.setText(formatter.format(cotizacion));
        this.cotizacion = cotizacion;
        if (line && extraBar != null) {
            // The percent box is added once, so later calls update the text and stored value but
            // leave the first call's percentage.
            if (extraBar.getChildren().isEmpty()) {
                extraBar.getChildren().add(new PercentContainer(parent.getYValue().doubleValue(), cotizacion));
            }
        }
    }

    public void resetComputedFix() {
        computedFix = false;
    }

    /**
     * Sets the Y offset without the computedFix check and without recomputing; it takes effect on
     * the next computeLocation.
     */
    public void setPreFixedY(float fixedY) {
        this.fixedY = fixedY;
    }

    /**
     * Re-places everything from the cached bounds; does nothing before the first bounds arrive.
     */
    public void update() {
        computeLocation(bounds);
    }

    public boolean collide(HoverLabel a) {

        // Compares the two data texts' local bounds mapped to scene coordinates.
        return dataText.localToScene(dataText.getBoundsInLocal()).intersects(a.getDataText().localToScene(a.getDataText().getBoundsInLocal()));

    }

    /**
     * Tests four overlap cases in order and returns the first match, using layout X/Y plus XL (X
     * plus width) and YL (Y minus height). Example: this X 100, XL 160, Y 200, YL 186 and A at X
     * 120, Y 190 match the first case and give YL.
     */
    public Colision collision(HoverLabel A) {

        // Comprobando Y
        if (A.getY() >= this.getYL() && A.getY() <= this.getY()) {
            //Comprobando X (N tiene que estar Adentro para que se haya estrellado)
            if (A.getX() <= this.getXL() && A.getX() >= this.getX()) {
                System.out.println("Colision en el primer caso");
                return Colision.YL;
            }
        }

        // A's upper edge lies inside this label's vertical span and A's left edge inside its
        // horizontal span.
        if (A.getYL() >= this.getYL() && A.getYL() <= this.getY()) {
            //Comprobando X (N tiene que estar Adentro para que se haya estrellado)
            if (A.getX() <= this.getXL() && A.getX() >= this.getX()) {
                System.out.println("Colision en el segundo caso");
                return Colision.XL;
            }
        }
        // Strict bounds: A's right edge and upper edge lie strictly inside this label.
        if (A.getXL() > this.getX() && A.getXL() < this.getXL()) {
            if (A.getYL() > this.getYL() && A.getYL() < this.getY()) {
                return Colision.X;
            }

        }
        // A spans across this label's upper edge and across its left edge.
        if (A.getYL() < this.getYL() && A.getY() > this.getYL()) {
            //Comprobando X (N tiene que estar Adentro para que se haya estrellado)
            if (A.getXL() > this.getX() && A.getX() < this.getX()) {
                return Colision.Y;
            }
        }

        // No case matched.
        return Colision.NATIN;
    }

    /**
     * @return the parent
     */
    public Data<String, Number> getParent() {
        return parent;
    }

    /**
     * @return the categoria
     */
    public String getCategoria() {
        return categoria;
    }

    /**
     * @return the Y
     */
    public double getY() {
        // Reads the text's current layout Y, not the Y field; throws after destroy.
        return dataText.getLayoutY();
    }

    /**
     * @return the bounds of the label in scene coordinates
     */
    public Bounds getBounds() {
        // Scene coordinates, so labels under different parents can be compared.
        return dataText.localToScene(dataText.getBoundsInLocal());
    }

    /**
     * Removes the created nodes from their parents and detaches the node, parent and bounds
     * listeners before nulling references. Removal needs those references, so that order matters.
     * Afterwards dataText is null, and getX, getY, getXL, getYL, collide and toString throw, so
     * check isDestroyed first. Exceptions are logged, and then destroyed stays false.
     */
    public void destroy() {
        try {
            if (dataText != null) {
                dataText.setText("");
                if (dataText.getParent() != null) {
                    ((Group) dataText.getParent()).getChildren().remove(dataText);
                }
            }
            if (textCotizacion != null) {
                textCotizacion.setText("");
            }
            if (extraBar != null) {
                // Clears the percent box before the bar is detached.
                if (!extraBar.getChildren().isEmpty()) {
                    extraBar.getChildren().clear();
                }
                if (extraBar.getParent() != null) {
                    ((Group) extraBar.getParent()).getChildren().remove(extraBar);
                }
            }
            if (textCotizacion != null && textCotizacion.getParent() != null) {
                ((Group) textCotizacion.getParent()).getChildren().remove(textCotizacion);
            }

            if (node != null && parentListener != null) {
                node.parentProperty().removeListener(parentListener);
            }
            if (node != null && boundsListener != null) {
                node.boundsInParentProperty().removeListener(boundsListener);
            }
            // Detaching this stops a later node replacement from rebuilding the label.
            parent.nodeProperty().removeListener(listener);
            if (bottomText != null) {
                bottomText.setVisible(false);
                bottomText.setText("");
                if (bottomText.getParent() != null) {
                    ((Pane) bottomText.getParent()).getChildren().remove(bottomText);
                }
            }

            dataTextMouseDragged = null;
            dataTextMouseEntered = null;
            dataTextMousePressed = null;
            dataTextMouseReleased = null;
            dataTextMouseScroll = null;

            boundsListener = null;
            parentListener = null;

            dataText = null;
            bottomText = null;
            textCotizacion = null;

            if (extraBar != null) {
                extraBar.setVisible(false);
                extraBar = null;
            }

            destroyed = true;
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName())
                    .log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @return the fixedY
     */
    public double getFixedY() {
        return fixedY;
    }

    /**
     * @return the dataText
     */
    public Text getTextLabel() {
        return dataText;
    }

    /**
     * @return the destroyed
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * @return the dataText
     */
    public Text getDataText() {
        return dataText;
    }

    /**
     * @return the node
     */
    public Node getNode() {
        return node;
    }

    /**
     * @param node the node to set
     */
    public void setNode(Node node) {
        this.node = node;
    }

    /**
     * @return the parentGroup
     */
    public Group getParentGroup() {
        return parentGroup;
    }

    /**
     * @param parentGroup the parentGroup to set
     */
    public void setParentGroup(Group parentGroup) {
        this.parentGroup = parentGroup;
    }

    /**
     * @return the listener
     */
    public ChangeListener<Node> getListener() {
        return listener;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(ChangeListener<Node> listener) {
        this.listener = listener;
    }

    /**
     * @return the parentListener
     */
    public ChangeListener<Parent> getParentListener() {
        return parentListener;
    }

    /**
     * @param parentListener the parentListener to set
     */
    public void setParentListener(ChangeListener<Parent> parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * @return the boundsListener
     */
    public ChangeListener<Bounds> getBoundsListener() {
        return boundsListener;
    }

    /**
     * @param boundsListener the boundsListener to set
     */
    public void setBoundsListener(ChangeListener<Bounds> boundsListener) {
        this.boundsListener = boundsListener;
    }

    /**
     * @return the fixedX
     */
    public double getFixedX() {
        return fixedX;
    }

    /**
     * @param Y the Y to set
     */
    public void setY(double Y) {
        this.Y = Y;
    }

    /**
     * @return the X
     */
    public double getX() {
        // Reads the text's current layout X, not the X field; throws after destroy.
        return dataText.getLayoutX();
    }

    /**
     * @param X the X to set
     */
    public void setX(double X) {
        // Overwritten by the next computeLocation; until then it moves the drag window.
        this.X = X;
    }

    /**
     * @return the offset
     */
    public double getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(double offset) {
        // Used on the next computeLocation; 1.0 lifts the text a full height above the bar top.
        this.offset = offset;
    }

    /**
     * @param categoria the categoria to set
     */
    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(Data<String, Number> parent) {
        this.parent = parent;
    }

    /**
     * @return the numberAxis
     */
    public NumberAxis getNumberAxis() {
        return numberAxis;
    }

    /**
     * @param numberAxis the numberAxis to set
     */
    public void setNumberAxis(NumberAxis numberAxis) {
        this.numberAxis = numberAxis;
    }

    /**
     * @return the categoryAxis
     */
    public CategoryAxis getCategoryAxis() {
        return categoryAxis;
    }

    /**
     * @param categoryAxis the categoryAxis to set
     */
    public void setCategoryAxis(CategoryAxis categoryAxis) {
        this.categoryAxis = categoryAxis;
    }

    /**
     * @param destroyed the destroyed to set
     */
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    /**
     * @return the computedX
     */
    public double getComputedX() {
        return computedX;
    }

    /**
     * @param computedX the computedX to set
     */
    public void setComputedX(double computedX) {
        this.computedX = computedX;
    }

    /**
     * @return the computedY
     */
    public double getComputedY() {
        return computedY;
    }

    /**
     * @param computedY the computedY to set
     */
    public void setComputedY(double computedY) {
        this.computedY = computedY;
    }

    /**
     * @return the mouseX
     */
    public double getMouseX() {
        return mouseX;
    }

    /**
     * @param mouseX the mouseX to set
     */
    public void setMouseX(double mouseX) {
        this.mouseX = mouseX;
    }

    /**
     * @return the mouseY
     */
    public double getMouseY() {
        return mouseY;
    }

    /**
     * @param mouseY the mouseY to set
     */
    public void setMouseY(double mouseY) {
        this.mouseY = mouseY;
    }

    /**
     * @return the computedFix
     */
    public boolean isComputedFix() {
        return computedFix;
    }

    /**
     * @param computedFix the computedFix to set
     */
    public void setComputedFix(boolean computedFix) {
        this.computedFix = computedFix;
    }

    /**
     * @return the dataTextMousePressed
     */
    public EventHandler<MouseEvent> getDataTextMousePressed() {
        return dataTextMousePressed;
    }

    /**
     * @param dataTextMousePressed the dataTextMousePressed to set
     */
    public void setDataTextMousePressed(EventHandler<MouseEvent> dataTextMousePressed) {
        this.dataTextMousePressed = dataTextMousePressed;
    }

    /**
     * @return the dataTextMouseReleased
     */
    public EventHandler<MouseEvent> getDataTextMouseReleased() {
        return dataTextMouseReleased;
    }

    /**
     * @param dataTextMouseReleased the dataTextMouseReleased to set
     */
    public void setDataTextMouseReleased(EventHandler<MouseEvent> dataTextMouseReleased) {
        this.dataTextMouseReleased = dataTextMouseReleased;
    }

    /**
     * @return the dataTextMouseDragged
     */
    public EventHandler<MouseEvent> getDataTextMouseDragged() {
        return dataTextMouseDragged;
    }

    /**
     * @param dataTextMouseDragged the dataTextMouseDragged to set
     */
    public void setDataTextMouseDragged(EventHandler<MouseEvent> dataTextMouseDragged) {
        this.dataTextMouseDragged = dataTextMouseDragged;
    }

    /**
     * @return the dataTextMouseEntered
     */
    public EventHandler<MouseEvent> getDataTextMouseEntered() {
        return dataTextMouseEntered;
    }

    /**
     * @param dataTextMouseEntered the dataTextMouseEntered to set
     */
    public void setDataTextMouseEntered(EventHandler<MouseEvent> dataTextMouseEntered) {
        this.dataTextMouseEntered = dataTextMouseEntered;
    }

    /**
     * @return the dataTextMouseScroll
     */
    public EventHandler<ScrollEvent> getDataTextMouseScroll() {
        return dataTextMouseScroll;
    }

    /**
     * @param dataTextMouseScroll the dataTextMouseScroll to set
     */
    public void setDataTextMouseScroll(EventHandler<ScrollEvent> dataTextMouseScroll) {
        this.dataTextMouseScroll = dataTextMouseScroll;
    }

    /**
     * @return the region
     */
    public Region getRegion() {
        return region;
    }

    /**
     * @param region the region to set
     */
    public void setRegion(Region region) {
        this.region = region;
    }

    /**
     * @return the extraBar
     */
    public StackPane getExtraBar() {
        return extraBar;
    }

    /**
     * @param extraBar the extraBar to set
     */
    public void setExtraBar(StackPane extraBar) {
        this.extraBar = extraBar;
    }

    /**
     * @return the textCotizacion
     */
    public Text getTextCotizacion() {
        return textCotizacion;
    }

    /**
     * @param textCotizacion the textCotizacion to set
     */
    public void setTextCotizacion(Text textCotizacion) {
        this.textCotizacion = textCotizacion;
    }

    /**
     * @return the line
     */
    public boolean isLine() {
        return line;
    }

    /**
     * @param line the line to set
     */
    public void setLine(boolean line) {
        this.line = line;
    }

    /**
     * @return the formatter
     */
    public DecimalFormat getFormatter() {
        return formatter;
    }

    /**
     * @param formatter the formatter to set
     */
    public void setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    /**
     * @return the computedTitleHeight
     */
    public double getComputedTitleHeight() {
        return computedTitleHeight;
    }

    /**
     * @param computedTitleHeight the computedTitleHeight to set
     */
    public void setComputedTitleHeight(double computedTitleHeight) {
        this.computedTitleHeight = computedTitleHeight;
    }

    public double getXL() {
        // Right edge: layout X plus preferred width.
        return dataText.getLayoutX() + dataText.prefWidth(-1);
    }

    public double getYL() {
        // Layout Y minus preferred height; collision treats it as the text's upper edge.
        return dataText.getLayoutY() - dataText.prefHeight(-1);
    }

    @Override
    public String toString() {
        // Uses the dataText-backed getters, so it throws after destroy.
        return "HoverLabel{" + " X: " + getX() + " XL: " + getXL() + " Y: " + getY() + " YL: " + getYL() + "Text: " + dataText.getText() + '}';
    }

    /**
     * Result of collision; NATIN means no case matched.
     */
    public enum Colision {

        X, Y, XL, YL, NATIN;
    }

    TooltipContent popContent;

    /**
     * Placed in the line-mode bar; shows the data value as a percentage of cotizacion, hidden
     * until hovered or alwaysShowing is set.
     */
    public class PercentContainer extends VBox {

        Text textoVentas = new Text("Ventas");
        Text textoPorcentaje = new Text("");
        SimpleBooleanProperty alwaysShowing = new SimpleBooleanProperty(false);

        public PercentContainer(double ventas, double cotizacion) {
            super.getChildren().add(textoVentas);
            super.getChildren().add(textoPorcentaje);
            // 50 against 200 gives "25 %"; 1 against 3 gives 33.333, formatted "33.33 %".
            double percent = ventas / cotizacion * 100;
            textoPorcentaje.setText(new DecimalFormat("#0.##").format(percent) + " %");
            textoVentas.setFont(new Font(13));
            textoPorcentaje.setFont(new Font(12));
            this.setSpacing(5);
            this.setAlignment(Pos.CENTER);

            alwaysShowing.addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
                if (newValue) {
                    textoVentas.setVisible(true);
                    textoPorcentaje.setVisible(true);
                } else {
                    textoVentas.setVisible(false);
                    textoPorcentaje.setVisible(false);
                }
            });
            // The property listener fires only on change, so the hidden start state is set
            // directly.
            textoVentas.setVisible(false);
            textoPorcentaje.setVisible(false);

            textoVentas.setFill(Color.WHITE);
            textoPorcentaje.setFill(Color.WHITE);
            // Hover toggles the texts only while alwaysShowing is false, so a forced-visible box
            // is not hidden on exit.
            this.setOnMouseEntered((MouseEvent event) -> {
                if (!alwaysShowing.get()) {
                    textoVentas.setVisible(true);
                    textoPorcentaje.setVisible(true);
                }
            });
            this.setOnMouseExited((MouseEvent event) -> {
                if (!alwaysShowing.get()) {
                    textoVentas.setVisible(false);
                    textoPorcentaje.setVisible(false);
                }
            });

            Tooltip toolTip = new Tooltip();
            // Being an inner class, the box reads the enclosing label's formatter at construction
            // time.
            toolTip.setGraphic(new TooltipContent(ventas, cotizacion, HoverLabel.this.formatter));
            Tooltip.install(this, toolTip);
        }

        public void setAlwaysVisible(boolean value) {
            alwaysShowing.set(value);
        }

    }

    /**
     * Holds the press-time drag anchor, in scene coordinates.
     */
    class Delta {

        double x, y;
    }

}
