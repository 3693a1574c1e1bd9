/*
 * An on/off switch drawn as a rounded track with a circular knob that slides and changes colour
 * when switchedOn changes. Clicks invert the property, and the constructor's listener animates any
 * change, so setting it from code animates the same way.
 */
package jalralio.sutil.fx.control;

import javafx.animation.FillTransition;
import javafx.animation.ParallelTransition;
import javafx.animation.TranslateTransition;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Parent;
import javafx.scene.effect.DropShadow;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

public class ToggleSwitch extends Parent {

    public BooleanProperty switchedOn = new SimpleBooleanProperty(false);
    public TranslateTransition translateAnimation = new TranslateTransition(Duration.seconds(0.25));
    public FillTransition fillAnimation = new FillTransition(Duration.seconds(0.25));
    /**
     * Runs the slide and the fill together, each lasting 0.25 seconds.
     */
    public ParallelTransition animation = new ParallelTransition(translateAnimation, fillAnimation);
    public DropShadow shadow = new DropShadow();

    public BooleanProperty switchedOnProperty() {
        return switchedOn;
    }

    public ToggleSwitch() {
        Rectangle background = new Rectangle(50, 25);
        background.setArcWidth(25);
        background.setArcHeight(25);
        background.setFill(Color.WHITE);
        background.setStroke(Color.LIGHTGRAY);

        // Radius 11.5 centred at 12.5 keeps the knob one pixel inside the 25-high track.
        Circle trigger = new Circle(11.5);
        trigger.setCenterX(12.5f);
        trigger.setCenterY(12.5f);
        trigger.setFill(Color.WHITE);
        trigger.setStroke(Color.LIGHTGRAY);

        shadow.setRadius(2);
        shadow.setHeight(5);
        shadow.setWidth(5);
        shadow.setColor(Color.color(.2, .2, .2, .23));
        trigger.setEffect(shadow);

        translateAnimation.setNode(trigger);
        fillAnimation.setShape(background);

        getChildren().addAll(background, trigger);

        // Every change of the property, by a click or by a caller, slides the knob to its end and
        // fills the track.
        switchedOn.addListener((obs, oldState, newState) -> {
            // Moving by 25 puts the knob's centre at 37.5, which is 12.5 from the track's right
            // end at 50; the fill runs from the old state's colour to the new one.
            translateAnimation.setToX(newState ? 25 : 0);
            fillAnimation.setFromValue(newState ? Color.WHITE : Color.LIGHTGREEN);
            fillAnimation.setToValue(newState ? Color.LIGHTGREEN : Color.WHITE);
            animation.play();
        });

        setOnMouseClicked(event -> {
            switchedOn.set(!switchedOn.get());
        });
    }
}
