/*
 * Contract for a view that exposes a table of rows, a chart with text categories and numeric
 * values, the chart's observable list of series, and its DataKind records.
 */
package jalralio.sutil.fx.interfaces;

import java.util.ArrayList;

import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.scene.chart.XYChart;
import javafx.scene.control.TableView;

public interface FXInterface {

    public TableView<TableViewData> getTable();

    public XYChart<String, Number> getChart();

    public ObservableValue<? extends ObservableList<XYChart.Series<String, Number>>> getChartValue();

    public ArrayList<DataKind> getDataKind();

}
