package jalralio.sutil.fx.util;

import javafx.scene.control.MenuBar;

public class MacMenuBuilder {

    /**
     * Read once per instance, when it is created.
     */
    String OS = System.getProperty("os.name");

    /**
     * Activa la opción para mover el menú de la aplicación a la parte superior del Sistema Operativo. Devolviendo
     * verdadero si sucede correctamente.
     * @param menu
     * @return True si la opción se establecio, false si el Sistema Operativo actual no lo soporta o no es Macintosh
     */
    public boolean setMacOsMenu(MenuBar menu) {
        // Only macOS can move the menu into the system menu bar.
        if (OS != null && OS.startsWith("Mac")) {
            menu.useSystemMenuBarProperty().set(true);
            // Returns the value the property holds after setting it, rather than assuming true.
            return menu.useSystemMenuBarProperty().get();
        }
        return false;
    }

    /**
     * Identifica si el Sistema Operativo actual es Macintosh
     * @return True si el Sistema Operativo actual es Macintosh, False si no
     */
    public boolean isMac() {
        return OS != null && OS.startsWith("Mac");
    }

}
