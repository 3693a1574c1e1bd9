package jalralio.sutil.fx.util;

import com.sun.javafx.PlatformUtil;
import com.sun.prism.GraphicsPipeline;

import java.io.File;

public class FXPlatformUtil {

    private FXPlatformUtil() {
    }

    /**
     * Método para identificar si existe soporte para javaFX, debe ser diferente
     * en cada Sistema Operativo
     *
     * @return True para indicar que hay soporte para JavaFX, False si no se
     * encuentra soporte en el Sistema Operativo actual
     */
    public static boolean isFXSupported() {
        try {
            // Marker files in the working directory override detection: panic.fx forces false and
            // force.fx forces true.
            boolean panicExists = new File("panic.fx").exists(), forceExists = new File("force.fx").exists();
            
            if (panicExists!=forceExists) {
                if (panicExists) {
                    return false;
                } else if (forceExists) {
                    return true;
                }
            } else if (panicExists && forceExists) {
                // When both files exist, neither wins and normal detection runs.
                System.out.println("Solo se puede elegir entre panic.fx o force.fx, no los dos al mismo tiempo.");
            }            

            if (PlatformUtil.isWindows()) {
                if (PlatformUtil.isWin7OrLater()) {
                    return true;
                }
                // This is reached only on Windows versions older than 7.
                if (PlatformUtil.isWinVistaOrLater()) {
                    return true;
                } else if ((System.getProperty("os.name")).equals("Windows XP")) {
                    // If os.patch is not set, this throws, and the catch returns false.
                    if (System.getProperty("os.patch").equals("Service Pack 3")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Any other Windows version older than Vista that is not XP counts as
                    // supported.
                    return true;
                }
            } else if (PlatformUtil.isLinux()) {
                System.out.println("Version minima de Ubuntu: 10.4");
                System.out.println("Pudiera ser necesario: gtk2 2.18+");
                return true;
            } else if (PlatformUtil.isMac()) {
                // A version string that is not a plain number makes valueOf throw, which returns
                // false through the catch.
                double vers = Double.valueOf(System.getProperty("os.version"));
                return vers >= 10.7;
            } else return !PlatformUtil.isSolaris();

        } catch (Exception ex) {
            // Any exception during detection is treated as unsupported.
            System.out.println("JavaFX No soportado ");
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Método para comprobar si JavaFX ha terminado de configurarse.
     *
     * @return True si JavaFX puede utilizarse, False si aún no hay un
     * pipeline gráfico disponible.
     */
    public static boolean isReadyForFX() {
        // Null until the JavaFX toolkit has chosen a rendering pipeline.
        return GraphicsPipeline.getPipeline() != null;
    }
}
