package jalralio.sutil.fx.util;

import java.io.File;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.AnchorPane;
import javafx.scene.shape.Path;

public class ToolsFX {

    private static volatile String tempFolder = System.getProperty("java.io.tmpdir");

    public static Path getPathFillChart(XYChart.Series<String, Number> serie) {
        // Expects the series node to be a Group whose first child is a Path. Any other node makes
        // this throw.
        return (Path) ((Group) serie.getNode()).getChildren().get(0);
    }
    
    /**
     * Devuelve el archivo temporal por defecto, al formato <code>{subfolder}/{name}</code><br>
     * Por ejemplo, <code>JalralioPos/excepcion.test</code><br>
     * Si el directorio no existe sera creado en base a <code>tempFolder</code>,
     * que se obtiene con <code>System.getProperty("java.io.tmpdir");</code><br>
     * @param subfolder
     * @param name
     * @return El archivo dentro de la carpeta temporal
     */
    public static File getTemporaryFile(String subfolder, String name) {

        String folder = tempFolder;
        // A null or empty subfolder puts the file directly in the temp folder.
        if (subfolder != null && !subfolder.isEmpty()) {//Crea el nombre de la carpeta
            // Adds a separator only if tmpdir lacks one, so "/tmp" plus "JalralioPos" gives
            // "/tmp/JalralioPos".
            if (!tempFolder.endsWith(File.separator)) {
                folder += File.separator;
            }
            folder += subfolder;
        }
        File dir = new File(folder);
        if (!dir.exists()) {//Crea la carpeta si no existe
            dir.mkdirs();
        }

        // Only the folder is created here; the file itself is not.
        File tmp = new File(folder, name);//Crea el archivo temporal
        return tmp;
    }
    
    /**
	 * Establece las anclas de un nodo; los valores negativos se ignoran.
	 * 
	 * @param node
	 * @param top
	 * @param bottom
	 * @param right
	 * @param left
	 */
    public static void setAnchors(Node node, double top, double bottom, double right, double left){
    	// A negative value leaves that anchor unchanged, so passing -1 skips that side.
    	if(top>=0)AnchorPane.setTopAnchor(node, top);
    	if(bottom>=0)AnchorPane.setBottomAnchor(node, bottom);
    	if(right>=0)AnchorPane.setRightAnchor(node, right);
    	if(left>=0)AnchorPane.setLeftAnchor(node, left);
    }
    
    /**
   	 * Establece la misma ancla para los 4 bordes de un nodo.
   	 * 
   	 * @param node
   	 * @param universal
   	 */
    public static void setAnchors(Node node, double universal){
    	// There is no negative check here, unlike the four-value overload.
    	AnchorPane.setTopAnchor(node, universal);
    	AnchorPane.setBottomAnchor(node, universal);
    	AnchorPane.setRightAnchor(node, universal);
    	AnchorPane.setLeftAnchor(node, universal);
    }
}
