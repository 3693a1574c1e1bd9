/*
 * Marks a target value on one bar of a chart with a vertical value axis: a dashed horizontal line
 * across the bar at the target height, a label above the bar, and the formatted target shown just
 * above the line. agregarInformacion stores the target, formatter and axis, fixes the axis range
 * and adds the item to the series. When the chart creates the bar node, listeners add the three
 * shapes to its parent and reposition them on each bounds change. posicionar repeats that
 * placement on demand, and setMeta and setMostrarMeta refresh the target label's text.
 */
package jalralio.sutil.fx.control;

import java.text.DecimalFormat;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Clase para agregar meta y texto a los graficos de barra con eje X vertical
 */
public class TextCreatorVertical {

    private final Text dataText = new Text();
    private final Text metaText = new Text();
    private final Line line = new Line();
    private NumberAxis axis;
    private double meta;
    /**
     * When false, the target label is emptied rather than removed, so it stays in the group.
     */
    private boolean mostrarMeta = true;
    private Node node;
    private DecimalFormat formatter;

    public void agregarInformacion(DecimalFormat formatter, final XYChart.Data<String, Number> data, String info, double meta,
            XYChart.Series<String, Number> serie, NumberAxis axis) {
        this.meta = meta;
        this.axis = axis;

        // The bar label's text is set only when a node appears, so info replaces any text given
        // earlier through setText.
        data.nodeProperty().addListener((ObservableValue<? extends Node> observable, Node oldValue, Node newValue) -> {
            if (newValue != null) {
                dataText.setText(info);
                displayLabelForData(data);
            }
        });

        // setMeta and setMostrarMeta format with this, so they must run after agregarInformacion.
        this.formatter = formatter;

        axis.setAutoRanging(false);
        // For meta 7, the upper bound is round(8.4) = 8 and the tick unit is round(1.6) = 2.
        axis.setUpperBound(Math.round(meta * 1.2));
        axis.setTickUnit(Math.round(axis.getUpperBound() * 0.2));

        line.setStroke(Color.web("#333333"));
        line.setStrokeWidth(7);
        line.getStrokeDashArray().addAll(15d, 15d, 15d, 15d);
        dataText.setFont(new Font(17));
        metaText.setFont(new Font(17));

        serie.getData().add(data);
        metaText.setText(formatter.format(meta));
    }

    private void displayLabelForData(final XYChart.Data<String, Number> data) {
        node = data.getNode();
        node.parentProperty().addListener((ObservableValue<? extends Parent> observable, Parent oldParent, Parent newParent) -> {
            // Needs the bar's new parent to be a Group, or the cast fails. When the bar leaves the
            // chart its parent is null, and nothing is added.
            Group parentGroup = (Group) newParent;
            if (parentGroup != null) {
                parentGroup.getChildren().add(line);
                parentGroup.getChildren().add(dataText);
                parentGroup.getChildren().add(metaText);
            }
        });
        node.boundsInParentProperty().addListener((ObservableValue<? extends Bounds> ov, Bounds oldBounds, Bounds bounds2) -> {
            // The bar label is centred over the bar and raised by half its height: minX 100, width
            // 60 and a text width of 30 give x = 100 + 30 - 15 = 115.
            dataText.setLayoutX(Math.round(bounds2.getMinX() + bounds2.getWidth() / 2 - dataText.prefWidth(-1) / 2));
            dataText.setLayoutY(Math.round(bounds2.getMinY() - dataText.prefHeight(-1) * 0.5));

            line.setStartX(bounds2.getMinX());
            line.setEndX(bounds2.getMaxX());
            // The line spans the bar's width at the target's pixel height; the target label is
            // centred like the bar label and sits 14 pixels above the line.
            line.setStartY(axis.getDisplayPosition(meta));
            line.setEndY(line.getStartY());
            metaText.setLayoutX(Math.round(bounds2.getMinX() + bounds2.getWidth() / 2 - metaText.prefWidth(-1) / 2));
            metaText.setLayoutY(line.getStartY() - 14);
        });
    }

    /**
     * Needs node to be set, which happens only once the chart has created the bar; call it after
     * setMeta to move the line to the new target.
     */
    public void posicionar() {
        dataText.setLayoutX(Math.round(node.boundsInParentProperty().getValue().getMinX()
                + node.boundsInParentProperty().getValue().getWidth() / 2
                - dataText.prefWidth(-1) / 2));
        dataText.setLayoutY(Math.round(node.boundsInParentProperty().getValue().getMinY()
                - dataText.prefHeight(-1) * 0.5));
        line.setStartX(node.boundsInParentProperty().getValue().getMinX());
        line.setEndX(node.boundsInParentProperty().getValue().getMaxX());
        line.setStartY(axis.getDisplayPosition(meta));
        line.setEndY(line.getStartY());
        metaText.setLayoutX(Math.round(node.boundsInParentProperty().getValue().getMinX()
                + node.boundsInParentProperty().getValue().getWidth() / 2
                - metaText.prefWidth(-1) / 2));
        metaText.setLayoutY(line.getStartY() - 14);
    }

    public void setText(String texto) {
        dataText.setText(texto);
    }

    public void setMeta(double meta) {
        this.meta = meta;
        if (mostrarMeta) {
            metaText.setText(formatter.format(meta));
        } else {
            metaText.setText("");
        }
    }

    public void setMostrarMeta(boolean mostrarMeta) {
        this.mostrarMeta = mostrarMeta;
        if (mostrarMeta) {
            metaText.setText(formatter.format(meta));
        } else {
            metaText.setText("");
        }
    }
}
