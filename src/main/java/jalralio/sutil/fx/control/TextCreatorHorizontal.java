/*
 * Marks a target value on one bar of a chart with a horizontal value axis, using a dashed vertical
 * line and a text label. agregarInformacion stores the target and axis, fixes the axis range, and
 * adds the item to the series. When the chart creates the bar node, listeners put both shapes into
 * the bar's parent and move them on each bounds change. posicionar repeats that placement on
 * demand, and destroy removes the shapes.
 */
package jalralio.sutil.fx.control;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Text;

/**
 * Clase para agregar meta y texto a los graficos de barra con eje X horizontal
 */
public class TextCreatorHorizontal {

    private Text dataText = new Text();
    private Line line = new Line();
    private double meta;
    private NumberAxis axis;
    private Node node;
    private Group parentGroup;

    public void agregarInformacion(final XYChart.Data<Number, String> data, String info, double meta,
            XYChart.Series<Number, String> serie, NumberAxis axis) {
        this.meta = meta;
        this.axis = axis;
        // Registered before the item is added to the series, so the node the chart creates for it
        // is caught.
        data.nodeProperty().addListener((ObservableValue<? extends Node> observable, Node oldValue, Node newValue) -> {
            if (newValue != null) {
                displayLabelForData(data);
            }
        });
        line.setStroke(Color.web("#333333"));
        line.getStrokeDashArray().addAll(15d, 15d, 15d, 15d);
        line.setStrokeWidth(7);

        dataText.setText(info);
        dataText.setStyle("-fx-font-size: 17pt");

        serie.getData().add(data);

        // The range is fixed to end 20% above the target: meta 100 gives an upper bound of 120 and
        // a tick unit of 24.
        axis.setAutoRanging(false);
        axis.setUpperBound(Math.round(meta * 1.2));
        axis.setTickUnit(Math.round(axis.getUpperBound() * 0.2));
    }

    private void displayLabelForData(final XYChart.Data<Number, String> data) {
        node = data.getNode();
        node.parentProperty().addListener((ObservableValue<? extends Parent> observable, Parent oldParent, Parent newParent) -> {
            // The bar's new parent must be a Group, or this cast fails. When the bar leaves the
            // chart its parent is null, and parentGroup keeps the old group for destroy.
            if (newParent != null) {
                parentGroup = (Group) newParent;
                parentGroup.getChildren().add(line);
                parentGroup.getChildren().add(dataText);
            }
        });
        node.boundsInParentProperty().addListener((ObservableValue<? extends Bounds> ov, Bounds oldBounds, Bounds bounds2) -> {
            // The label starts past the bar's end: minX 0, width 200 and a text width of 40 give x
            // = 0 + 200 + 20 - 30 = 190, and y is the bar's vertical middle.
            dataText.setLayoutX(Math.round(bounds2.getMinX() + bounds2.getWidth() + dataText.prefWidth(-1) / 2 - 30));
            dataText.setLayoutY(Math.round(bounds2.getMinY() + bounds2.getHeight() / 2));

            line.setStartX(axis.getDisplayPosition(meta));
            line.setEndX(line.getStartX());
            line.setStartY(bounds2.getMinY());
            line.setEndY(bounds2.getMaxY());
        });
    }

    /**
     * Requires node to be set, which happens only once the chart has created the bar.
     */
    public void posicionar() {
        dataText.setLayoutX(Math.round(node.boundsInParentProperty().getValue().getMinX() + node.boundsInParentProperty().getValue().getWidth() + dataText.prefWidth(-1) / 2 - 30));
        dataText.setLayoutY(Math.round(node.boundsInParentProperty().getValue().getMinY() + node.boundsInParentProperty().getValue().getHeight() / 2));

        line.setStartX(axis.getDisplayPosition(meta));
        line.setEndX(line.getStartX());
        line.setStartY(node.boundsInParentProperty().getValue().getMinY());
        line.setEndY(node.boundsInParentProperty().getValue().getMaxY());
    }

    public void setText(String texto) {
        dataText.setText(texto);
    }

    /**
     * Only stores the value; the line moves on the next bounds change or posicionar call.
     */
    public void setMeta(double meta) {
        this.meta = meta;
    }

    public void destroy() {
        if (parentGroup != null) {
            parentGroup.getChildren().remove(dataText);
            parentGroup.getChildren().remove(line);
        }
    }
}
