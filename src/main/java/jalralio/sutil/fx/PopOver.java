/*
 * Thin subclass of the ControlsFX popover that adds wrapper methods forwarding to inherited
 * setters and to show.
 */
package jalralio.sutil.fx;

import javafx.scene.Node;

/**
 * ControlsFX's popover with the names this library calls.
 */
public class PopOver extends org.controlsfx.control.PopOver {

    /**
     * The title shows once the popover is detached.
     */
    public void setDetachedTitle(String title) {
        setTitle(title);
    }

    /**
     * The title shows as the popover's header.
     */
    public void setTitulo(String titulo) {
        setTitle(titulo);
        // In ControlsFX the header, and with it the title, otherwise shows only once the popover
        // is detached.
        setHeaderAlwaysVisible(true);
    }

    public void showme(Node owner) {
        show(owner);
    }
}
