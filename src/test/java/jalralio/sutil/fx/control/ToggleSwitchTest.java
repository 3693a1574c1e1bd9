/*
 * Checks that a ToggleSwitch flips its state on a click and on a direct property set, sliding its
 * knob with an animation and recolouring its background. The knob ends at translateX 25 when on
 * and 0 when off. The background is white when off and some other colour when on. Each check waits
 * for both the end position and a stopped animation, so a half-run slide does not pass.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.animation.Animation;
import javafx.event.Event;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class ToggleSwitchTest {

    /**
     * Reads the switch's package-visible animation; STOPPED means the slide has finished.
     */
    static boolean animacionTerminada(ToggleSwitch sw) {
        return sw.animation.getStatus() == Animation.Status.STOPPED;
    }

    @Test
    void clicDeslizaYColorea() throws Exception {
        ToggleSwitch sw = Ui.fx(() -> new ToggleSwitch());
        Stage stage = Ui.fx(() -> {
            Stage s = Ui.mostrar(new StackPane(sw), 200, 100);
            return s;
        });
        // The background Rectangle is child 0 and the knob Circle child 1; the casts fail if that
        // order changes.
        Rectangle fondo = (Rectangle) sw.getChildrenUnmodifiable().get(0);
        Circle perilla = (Circle) sw.getChildrenUnmodifiable().get(1);
        // A synthetic primary click with click count 1; copyFor retargets it so source and target
        // are the switch itself.
        MouseEvent clic = new MouseEvent(MouseEvent.MOUSE_CLICKED, 10, 10, 10, 10, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, true, null);
        try {
            Ui.fx(() -> Event.fireEvent(sw, clic.copyFor(sw, sw)));
            assertTrue(sw.switchedOnProperty().get());
            assertTrue(Ui.esperar(() -> perilla.getTranslateX() == 25 && animacionTerminada(sw), 3000));
            Color encendido = (Color) Ui.fx(fondo::getFill);
            // Only "not white" is required for the on colour; the exact colour is kept to compare
            // with the third step.
            assertNotEquals(Color.WHITE, encendido);

            Ui.fx(() -> Event.fireEvent(sw, clic.copyFor(sw, sw)));
            assertFalse(sw.switchedOnProperty().get());
            assertTrue(Ui.esperar(() -> perilla.getTranslateX() == 0 && animacionTerminada(sw), 3000));
            assertEquals(Color.WHITE, Ui.fx(fondo::getFill));

            // Setting the property directly, with no click, must give the same slide and the same
            // on colour as a click.
            Ui.fx(() -> sw.switchedOnProperty().set(true));
            assertTrue(Ui.esperar(() -> perilla.getTranslateX() == 25 && animacionTerminada(sw), 3000));
            assertEquals(encendido, Ui.fx(fondo::getFill));
        } finally {
            Ui.fx(stage::close);
        }
    }
}
