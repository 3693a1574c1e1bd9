/*
 * Demo program that places the library's widgets together in one frame. The Swing parts and the
 * frame are built on the EDT inside invokeLater. The chart scene is built inside Platform.runLater
 * because JavaFX nodes belong on the FX thread. Constructing the JFXPanel first starts the JavaFX
 * toolkit, which is why runLater can be called right after it.
 */
package jalralio.example;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.VBox;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jalralio.sutil.com.JSearchTextField;
import jalralio.sutil.com.ToolbarScroll2;
import jalralio.sutil.fx.control.ChartDatePicker;

/**
 * The library as a caller uses it: a search field over a few names and a scrolling toolbar in a
 * Swing window, and below them a JavaFX bar chart with the date-range picker above it.
 */
public class Ejemplo {

    public static void main(String[] args) {
        List<String> nombres = Arrays.asList("Ana", "Juan", "Luis", "Mariana", "Pedro", "Sofía");
        SwingUtilities.invokeLater(() -> {
            JSearchTextField<String> buscar = new JSearchTextField<>();
            // The function gets the typed text and returns the matching names through a
            // case-insensitive substring test. For example, typing an yields Ana, Juan and
            // Mariana.
            buscar.setFindSuggestions(texto -> nombres.stream()
                    .filter(n -> n.toLowerCase().contains(texto.toLowerCase())).collect(Collectors.toList()));
            buscar.addSearchEventListener(e -> System.out.println("Elegido: " + e.getSelected()));

            ToolbarScroll2 barra = new ToolbarScroll2();
            for (String b : new String[]{"Ventas", "Compras", "Clientes", "Inventario", "Reportes", "Ajustes"}) {
                barra.add(new JButton(b));
            }

            JFXPanel grafica = new JFXPanel();
            Platform.runLater(() -> {
                BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), new NumberAxis());
                XYChart.Series<String, Number> serie = new XYChart.Series<>();
                serie.setName("Ventas");
                serie.getData().add(new XYChart.Data<>("Ene", 120));
                serie.getData().add(new XYChart.Data<>("Feb", 90));
                serie.getData().add(new XYChart.Data<>("Mar", 150));
                chart.getData().add(serie);
                // The picker sits above the chart in a VBox. setScene is called from the same
                // runLater block, so it also runs on the FX thread.
                grafica.setScene(new Scene(new VBox(new ChartDatePicker(), chart), 600, 450));
            });

            JPanel arriba = new JPanel(new BorderLayout());
            arriba.add(buscar, BorderLayout.NORTH);
            arriba.add(barra, BorderLayout.SOUTH);
            JFrame frame = new JFrame("jalralio");
            // Closing the frame calls System.exit, which also ends the JavaFX thread the JFXPanel
            // started.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(arriba, BorderLayout.NORTH);
            frame.add(grafica, BorderLayout.CENTER);
            frame.setSize(400, 600);
            frame.setVisible(true);
        });
    }
}
