/*
 * Tests ChartEngine's helpers on real JavaFX charts shown on their own stages, running every chart
 * call on the FX thread through Ui.fx. A bar chart with two series over three months is used to
 * test totals under the category axis, the hover popover text, series colouring and image export;
 * its first series carries DrillDown ranges. A pie chart is used to test the percentage labels.
 * getModo is checked against spans of increasing length to see which drill mode it picks.
 */
package jalralio.sutil.fx.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javafx.event.Event;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jalralio.Ui;
import jalralio.sutil.fx.PopOver;
import jalralio.sutil.fx.util.Enumerators.Modo;

class ChartEngineTest {

    /**
     * The "#,##0.00" pattern gives two decimals, matching totals such as 150.00.
     */
    static final DecimalFormat FORMATO = new DecimalFormat("#,##0.00");

    /** A bar chart of two series over Ene, Feb, Mar, shown on its own stage. */
    static BarChart<String, Number> barras(Stage[] stage) throws Exception {
        return Ui.fx(() -> {
            BarChart<String, Number> chart = new BarChart<>(new CategoryAxis(), new NumberAxis());
            // Animation is off so values and bar nodes are final as soon as layout runs.
            chart.setAnimated(false);
            XYChart.Series<String, Number> a = new XYChart.Series<>(), b = new XYChart.Series<>();
            String[] meses = {"Ene", "Feb", "Mar"};
            for (int i = 0; i < 3; i++) {
                // The first series holds 100, 200 and 300 and the second holds 50 in each month,
                // so the monthly totals are 150, 250 and 350.
                XYChart.Data<String, Number> d = new XYChart.Data<>(meses[i], 100 * (i + 1));
                DrillDown drill = new DrillDown(LocalDate.of(2025, i + 1, 1), LocalDate.of(2025, i + 1, 28), false);
                // Only the second month carries a cotización, 300, which the popover test reads
                // later.
                drill.setCotizacion(i == 1 ? 300 : 0);
                d.setExtraValue(drill);
                a.getData().add(d);
                b.getData().add(new XYChart.Data<>(meses[i], 50));
            }
            chart.getData().addAll(Arrays.asList(a, b));
            stage[0] = Ui.mostrar(chart, 500, 400);
            // CSS and layout are forced so that bar nodes and tick marks exist before the tests
            // read them.
            chart.applyCss();
            chart.layout();
            return chart;
        });
    }

    static List<String> etiquetas(CategoryAxis eje) {
        return eje.getTickMarks().stream().map(t -> t.getLabel()).collect(Collectors.toList());
    }

    @Test
    void totalesBajoElEjeYSuRetiro() throws Exception {
        Stage[] stage = new Stage[1];
        BarChart<String, Number> chart = barras(stage);
        CategoryAxis eje = (CategoryAxis) chart.getXAxis();
        try {
            Ui.fx(() -> ChartEngine.buildTotalOnXAxis(chart, eje, FORMATO));
            // Each label is the name, a newline and the total; when the total is wider than the
            // three-letter name, as "150.00" is, the name is padded with two spaces on each side.
            assertEquals(Arrays.asList("  Ene  \n150.00", "  Feb  \n250.00", "  Mar  \n350.00"), Ui.fx(() -> etiquetas(eje)));
            Ui.fx(() -> ChartEngine.removeTotalOnAxis(eje));
            // Removing the totals brings back the plain category names.
            assertEquals(Arrays.asList("Ene", "Feb", "Mar"), Ui.fx(() -> etiquetas(eje)));
            // a name as wide as its total is kept as it is
            Ui.fx(() -> ChartEngine.buildTotalOnXAxis(chart, eje, new DecimalFormat("0")));
            assertEquals("Ene\n150", Ui.fx(() -> etiquetas(eje).get(0)));
        } finally {
            Ui.fx(stage[0]::close);
        }
    }

    @Test
    void modoDeDrillPorMesesEntreFechas() throws Exception {
        // Each case pairs a start and an end date with the mode getModo must pick. By whole months
        // between them, the cases show: under one month gives days, one month gives weeks, three
        // to five months give months, six or seven give two-month groups, nine or ten give
        // quarters, eleven or twelve give half-years, and about two years or more give years. Some
        // spans cross a year end.
        Object[][] casos = {
            {"2025-03-02", "2025-03-30", Modo.DIAS}, {"2025-03-01", "2025-04-01", Modo.SEMANAS},
            {"2025-01-10", "2025-04-10", Modo.MESES}, {"2025-01-01", "2025-06-01", Modo.MESES},
            {"2025-01-01", "2025-08-01", Modo.BIMESTRES}, {"2025-01-01", "2025-11-01", Modo.TRIMESTRES},
            {"2025-01-01", "2025-12-31", Modo.SEMESTRES},
            {"2024-11-15", "2025-01-15", Modo.MESES}, {"2024-10-01", "2025-01-01", Modo.MESES},
            {"2024-09-01", "2025-03-01", Modo.BIMESTRES}, {"2024-06-01", "2025-03-01", Modo.TRIMESTRES},
            {"2024-03-01", "2025-02-01", Modo.SEMESTRES}, {"2024-01-01", "2025-12-01", Modo.ANIOS},
            {"2022-06-01", "2025-06-01", Modo.ANIOS}};
        for (Object[] c : casos) {
            assertEquals(c[2], ChartEngine.getModo(LocalDate.parse((String) c[0]), LocalDate.parse((String) c[1])), c[0] + " - " + c[1]);
        }
        ChoiceBox<Modo> choice = Ui.fx(() -> new ChoiceBox<>(javafx.collections.FXCollections.observableArrayList(Modo.values())));
        // A two-month span gives MESES, and limitarChoiceBox leaves that mode as the choice value.
        Ui.fx(() -> ChartEngine.limitarChoiceBox(choice, ChartEngine.getModo(LocalDate.of(2024, 11, 1), LocalDate.of(2025, 1, 1))));
        assertEquals(Modo.MESES, choice.getValue());
    }

    static MouseEvent entrar() {
        // A bare MOUSE_ENTERED at (5,5) fired straight at a node, so no real pointer movement is
        // needed.
        return new MouseEvent(MouseEvent.MOUSE_ENTERED, 5, 5, 5, 5, null, 0,
                false, false, false, false, false, false, false, false, false, false, null);
    }

    @Test
    void popoverAlPasarSobreUnaBarra(@TempDir Path dir) throws Exception {
        Stage[] stage = new Stage[1];
        BarChart<String, Number> chart = barras(stage);
        try {
            PopOver pop = Ui.fx(() -> new PopOver());
            Label label = Ui.fx(() -> new Label());
            Ui.fx(() -> ChartEngine.addShowPopOver(chart, FORMATO, pop, label));
            XYChart.Data<String, Number> ene = chart.getData().get(0).getData().get(0);
            // read at once: the popover hides itself when the window loses the focus, and the
            // real pointer may enter another bar in between
            Ui.fx(() -> {
                Event.fireEvent(ene.getNode(), entrar());
                assertTrue(pop.isShowing() && pop.getOwnerNode() == ene.getNode());
                assertSame(label, pop.getContentNode());
                assertEquals("Ene", pop.getTitle());
                // The text is the DrillDown start and end dates written out in Spanish, each on
                // its own line, followed by the bar's value formatted with FORMATO.
                assertEquals("Miércoles 1 de Enero del 2025\nMartes 28 de Enero del 2025\n100.00", label.getText());
            });
            XYChart.Data<String, Number> feb = chart.getData().get(0).getData().get(1);
            Ui.fx(() -> {
                Event.fireEvent(feb.getNode(), entrar());
                // February's DrillDown has a cotización, so the text ends with a blank line, the
                // sales value 200.00 and the cotización 300.00.
                assertTrue(label.getText().endsWith("\n\nVentas: 200.00\nCotizaciónes: 300.00"), label.getText());
                assertEquals("Feb", pop.getTitle());
            });
            Ui.fx(() -> ChartEngine.removeShowPopOver(chart));
            // Removing the popover clears the mouse-entered handler on the bars.
            assertNull(ene.getNode().getOnMouseEntered());
            Ui.fx(() -> pop.hide());

            Ui.fx(() -> new ChartEngine().colorearSerie(chart.getData().get(1), label, Color.RED));
            // Color.RED appears in the node's style in its web form, #ff0000ff.
            assertTrue(chart.getData().get(1).getData().get(0).getNode().getStyle().contains("#ff0000ff"));
            assertNotNull(label.getGraphic());

            File destino = dir.resolve("grafica").toFile();
            Ui.fx(() -> ChartEngine.guardarNodoComoImagen(chart, destino));
            // guardarNodoComoImagen appends ".png" to the given path, and the image is as wide as
            // the 500 px stage.
            assertEquals(500, ImageIO.read(new File(destino.getPath() + ".png")).getWidth());
            // getInputStream gives readable image data whose height matches the 400 px stage.
            assertEquals(400, ImageIO.read(Ui.fx(() -> ChartEngine.getInputStream(chart))).getHeight());
        } finally {
            Ui.fx(stage[0]::close);
        }
    }

    @Test
    void porcentajesDelPastel() throws Exception {
        Stage stage = Ui.fx(() -> {
            PieChart pie = new PieChart(javafx.collections.FXCollections.observableArrayList(
                    new PieChart.Data("Norte", 30), new PieChart.Data("Sur", 90)));
            pie.setAnimated(false);
            Stage s = Ui.mostrar(pie, 400, 400);
            pie.applyCss();
            pie.layout();
            ChartEngine.buildPorcentajes(pie);
            return s;
        });
        try {
            // Collects every Text node in the scene so the slice labels can be found wherever they
            // sit.
            List<String> textos = Ui.fx(() -> stage.getScene().getRoot().lookupAll("Text").stream()
                    .map(n -> ((Text) n).getText()).collect(Collectors.toList()));
            assertTrue(textos.contains("Norte 25%"), textos.toString());
            assertTrue(textos.contains("Sur 75%"), textos.toString());
        } finally {
            Ui.fx(stage::close);
        }
    }
}
