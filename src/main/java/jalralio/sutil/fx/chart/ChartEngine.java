package jalralio.sutil.fx.chart;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.chart.Axis;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import javax.imageio.ImageIO;

import jalralio.sutil.fx.PopOver;
import jalralio.sutil.fx.css.JavaFXCssUtil;
import jalralio.sutil.fx.util.Enumerators.Modo;

public class ChartEngine {

    private int currentSerieIndex = 0;
    private Label currentLabel;

    /**
     * Resets every tick label to its category value, which undoes the totals that
     * buildTotalOnXAxis writes under the labels.
     */
    public static void removeTotalOnAxis(CategoryAxis axis) {
        axis.getTickMarks().stream().forEach((tick) -> {
            tick.setLabel(tick.getValue());
        });

    }

    /**
     * Adds up the Y values of every series for each X category. The matching tick gets the name
     * padded by rellenar with the formatted total on a second line.
     */
    public static void buildTotalOnXAxis(XYChart<String, Number> chart, CategoryAxis axis, DecimalFormat formatter) {

        if (axis.getLabel() == null || axis.getLabel().isEmpty()) {
            //El label que aparece sobre las marcas en el eje
            axis.setLabel("   ");
        }

        axis.getChildrenUnmodifiable().forEach(x -> {
            if (x.getStyleClass().contains("axis-label")) {
                Label label = (Label) x;
                label.setPadding(new Insets(10.0, 0.0, -5.0, 0.0));
                System.out.println("Asignado el padding");
            }
        });

        ObservableList<Axis.TickMark<String>> marks = axis.getTickMarks();
        // A category that appears in several series keeps one entry per series. For example, 100
        // in one series and 50 in another give a total of 150.
        HashMap<String, ArrayList<Double>> categorias = new HashMap<>();

        //obtenemos todas las categorias
        chart.getData().stream().forEach(serie -> {

            serie.getData().stream().forEach(data -> {
                categorias.putIfAbsent(data.getXValue(), new ArrayList<>());
                categorias.get(data.getXValue()).add(data.getYValue().doubleValue());
            });

        });

        HashMap<String, Axis.TickMark<String>> ticks = new HashMap<>();

        // Each tick is indexed by both its label and its value, so a category is still found after
        // its label has changed. When keys repeat, the first tick is kept.
        marks.stream().forEach(tick -> {
            ticks.putIfAbsent(tick.getLabel(), tick);
            ticks.putIfAbsent(tick.getValue(), tick);

        });

        categorias.keySet().stream().forEach((String key) -> {
            double total = categorias.get(key).stream().mapToDouble(d -> d).sum();
            if (ticks.containsKey(key)) {
                String formated = formatter.format(total);
                ticks.get(key).setLabel(rellenar(key, formated) + "\n" + formated);
            } else {
                System.err.println("ChartEngine: No se encontro Key: " + key);
            }
        });

    }

    // Calcula el relleno con espacios: el nombre centrado al ancho del total
    private static String rellenar(String x, String y) {

        // Worked example: "Ene" (3 chars) with "1,234.50" (8 chars) gives diferencia 5. Integer
        // division gives 2, and the loop runs 3 times, so fin is "   Ene   " (9 chars). The while
        // loop then does not run. A name already as wide as the total is returned as it is.
        int diferencia = y.length() - x.length();
        String fin = x;

        if (diferencia > 0) {
            double ndx = diferencia / 2;

            int spaces = (int) Math.round(ndx);
            String add = "";

            for (int i = 0; i <= spaces; i++) {
                add += " ";
            }

            fin = add + x + add;

            if (fin.length() < y.length()) {
                while (fin.length() < y.length()) {
                    fin = " " + fin + " ";
                }
            }
        }
        return fin;
    }

    /**
     * A null file does nothing and gives false. ".png" is appended to a path that does not end in
     * it, so "grafica" becomes "grafica.png". Write errors are printed and give false.
     */
    public static boolean guardarNodoComoImagen(Node nodo, File archivo) {
        if (archivo != null) {
            WritableImage image = nodo.snapshot(new SnapshotParameters(), null);

            try {
                return ImageIO.write(SwingFXUtils.fromFXImage(image, null), "png", archivo.getName().toLowerCase().endsWith(".png")
                        ? archivo : new File(archivo.getAbsolutePath() + ".png"));
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Matches by identity and selects the first equal item. If nothing matches, the current
     * selection is left unchanged.
     */
    public static void limitarChoiceBox(ChoiceBox<Modo> choice, Modo modo) {

        for (int i = 0; i < choice.getItems().size(); i++) {
            if (choice.getItems().get(i) == modo) {
                choice.getSelectionModel().select(i);
                break;
            }
        }
    }

    /**
     * Only years and month numbers are compared; days are ignored. Within one year, a difference
     * of 3 or a negative difference reaches the default and gives MESES.
     */
    public static Modo getModo(LocalDate inicio, LocalDate fin) {
        if (inicio.getYear() == fin.getYear()) {
            //Hay 12 meses, son 11 pero hay que agregar 1 mas
            int diferencia = fin.getMonthValue() - inicio.getMonthValue();
            switch (diferencia) {

                case 0: {
                    //Mismo mes
                    return Modo.DIAS;
                }
                case 1: {
                    //Primer nivel de Drill
                    return Modo.SEMANAS;
                }
                case 2:
                case 4:
                case 5: {
                    //Segundo nivel de Drill
                    return Modo.MESES;
                }
                case 6:
                case 7:
                case 8: {
                    //Tercer nivel de Drill
                    return Modo.BIMESTRES;
                }
                case 9:
                case 10: {
                    //Cuarto nivel de Drill
                    return Modo.TRIMESTRES;
                }
                case 11:
                case 12: {
                    //Ultimo y quinto nivel de Drill
                    return Modo.SEMESTRES;
                }
                default: {
                    //by default es MESES
                    return Modo.MESES;
                }
            }

        } else {
            //solo puede ser ANIOS y los demas
            if (fin.getYear() - 1 == inicio.getYear()) {
                //Entonces son los meses de diferencia
                int diferencia = (12 - inicio.getMonthValue()) + fin.getMonthValue();
                // Worked example: October to March of the next year gives (12-10)+3 = 5, so
                // BIMESTRES. November to January gives 2, so MESES. A value above 12 leaves the
                // switch and returns ANIOS, as do years two or more apart.
                switch (diferencia) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        return Modo.MESES;
                    }
                    case 4:
                    case 5:
                    case 6: {
                        return Modo.BIMESTRES;
                    }
                    case 7:
                    case 8:
                    case 9: {
                        return Modo.TRIMESTRES;
                    }
                    case 10:
                    case 11:
                    case 12: {
                        return Modo.SEMESTRES;
                    }
                }

            }
            //si no cumple con arriba es ano
        }

        return Modo.ANIOS;
    }

    public static void addExtras(XYChart<String, Number> chart, DecimalFormat formatter, PopOver pop, Label label) {

    }

    /**
     * Nodes that are still null when this runs get no handler, so call it after the chart has
     * created its nodes. A non-null extra value that is not a DrillDown throws ClassCastException
     * on hover.
     */
    public static void addShowPopOver(XYChart<String, Number> chart, DecimalFormat formatter, PopOver pop, Label label) {

        chart.getData().stream().forEach(serie -> {

            /* Suponemos que todos son DrillDown */
            serie.getData().forEach(data -> {
                if (data.getNode() != null) {
                    data.getNode().setOnMouseEntered((event) -> {

                        if (data.getExtraValue() != null) {
                            DrillDown drill = (DrillDown) data.getExtraValue();
                            // With a positive cotizacion, sales and quotes are shown on separate
                            // lines under the date text.
                            if (drill.getCotizacion() > 0) {
                                label.setText(drill.toString() + "\n\nVentas: " + formatter.format(data.getYValue().doubleValue()) + "\nCotizaci\u00f3nes: " + formatter.format(drill.getCotizacion()));
                            } else {
                                label.setText(drill.toString() + "\n" + formatter.format(data.getYValue().doubleValue()));
                            }

                        } else {
                            // Reached only when the extra value is null, so the label shows just
                            // the formatted Y value.
                            DrillDown drill = (DrillDown) data.getExtraValue();
                            if (drill != null && drill.getCotizacion() > 0) {
                                label.setText("Ventas: " + formatter.format(data.getYValue().doubleValue()) + "\n Cotizaci\u00f3n: " + formatter.format(drill.getCotizacion()));
                            } else {
                                label.setText(formatter.format(data.getYValue().doubleValue()));
                            }

                        }
                        pop.setDetachedTitle(data.getXValue());
                        // The same label and popover are shared by every point, and each hover
                        // overwrites the label text.
                        pop.setContentNode(label);
                        pop.show(data.getNode());

                    });
                }

            });
        });

    }

    /**
     * Clears every mouse-entered handler on the point nodes, whoever set it.
     */
    public static void removeShowPopOver(XYChart<String, Number> chart) {

        chart.getData().stream().forEach(serie -> {

            serie.getData().forEach(data -> {
                if (data.getNode() != null) {
                    data.getNode().setOnMouseEntered(null);
                }

            });
        });

    }

    /**
     * Returns the PNG bytes of a snapshot, or null after an IOException. If the image cannot be
     * converted, the stream is empty rather than null.
     */
    public static ByteArrayInputStream getInputStream(Node node) {
        ByteArrayInputStream inputStream = null;
        try {
            WritableImage image = node.snapshot(new SnapshotParameters(), null);
            BufferedImage buffer = SwingFXUtils.fromFXImage(image, null);
            if (buffer == null) {
                System.out.println("ERROR Buffer de grafica es null, Consulte con su administrador");
            }
            // Devuelve el buffer interno sin copiarlo
            ByteArrayOutputStream output = new ByteArrayOutputStream() {
                @Override
                public synchronized byte[] toByteArray() {
                    return this.buf;
                }
            };
            if (buffer != null) {
                ImageIO.write(buffer, "png", output);
            }

            inputStream = new ByteArrayInputStream(output.toByteArray(), 0, output.size());

        } catch (IOException e) {
            inputStream = null;
            e.printStackTrace();
        }
        return inputStream;

    }

    /**
     * Appends each slice's share of the total to the text node carrying its name. For example, 30
     * out of 120 gives "Name 25%", with at most two decimals. The chart must already be laid out
     * so that ".chart-content" is found. A second call changes nothing, because the texts no
     * longer equal the names.
     */
    public static void buildPorcentajes(final PieChart pieChart) {
        Region chartContent = (Region) pieChart.lookup(".chart-content");
        DecimalFormat format = new DecimalFormat("##0.##");
        double total = pieChart.getData().stream().mapToDouble(i -> i.getPieValue()).sum();

        ArrayList<Text> textos = chartContent.lookupAll("Text").stream().map(i -> (Text) i).collect(Collectors.toCollection(ArrayList::new));

        for (Text text : textos) {
            for (PieChart.Data data : pieChart.getData()) {
                if (data.getName().equals(text.getText())) {
                    double porcentaje = data.getPieValue() / total * 100;
                    //agregando porcentaje a la label
                    text.setText(text.getText() + " " + format.format(porcentaje) + "%");
                }
            }
        }

    }

    /**
     * Either argument may be null. Points whose node does not exist yet keep their current style.
     */
    public void colorearSerie(XYChart.Series<String, Number> serie, Label label, Color color) {

        //Pintando el label 
        if (label != null) {
            Rectangle rec = new Rectangle(16, 16, color);
            rec.setArcHeight(8);
            rec.setArcWidth(8);

            label.setGraphic(rec);
        }

        if (serie != null) {

            for (int i = 0; i < serie.getData().size(); i++) {

                if (serie.getData().get(i).getNode() != null) {
                    serie.getData().get(i).getNode().setStyle("-fx-background-color: " + JavaFXCssUtil.colorToHex(color) + "; -fx-background-radius: 10px;");
                }
            }
        }
    }

    public int getCurrentSerieIndex() {
        return currentSerieIndex;
    }

    public Label getCurrentLabel() {
        return currentLabel;
    }

    /**
     * Same as guardarNodoComoImagen.
     */
    public boolean guardarComoImagen(Node node, File archivo) {
        return guardarNodoComoImagen(node, archivo);
    }
}
