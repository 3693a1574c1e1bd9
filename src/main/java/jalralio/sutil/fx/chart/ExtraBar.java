/*
 * A Group holding one Region bar that takes the candlestick style classes and a 50 by 50 size.
 * When asked to, it shows the formatted cotizado amount as a tooltip on that bar.
 */
package jalralio.sutil.fx.chart;

import java.text.DecimalFormat;

import javafx.scene.Group;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;

public class ExtraBar extends Group {

    private Line highLowLine = new Line();
    private Region bar = new Region();
    private Tooltip tooltip;

    /**
     * With tool false, tooltip stays null and formatter is not used, so it may then be null.
     */
    public ExtraBar(double cotizado, boolean tool, DecimalFormat formatter) {

        setAutoSizeChildren(false);
        super.getChildren().add(bar);

        if (tool) {
            tooltip = new Tooltip(formatter.format(cotizado));
            Tooltip.install(bar, tooltip);
        }
        highLowLine.setStrokeWidth(4);
        highLowLine.setStroke(Color.web("#4D4D4D"));
        // setAll replaces any style classes the bar already had with these two.
        bar.getStyleClass().setAll("candlestick-bar", "candlestick-candle");

        setStyle("-fx-background-color:red; ");
        bar.setMinSize(50, 50);
        // The group does not size its children, so the bar takes its own size, 50×50, here.
        bar.autosize();

    }

    
}
