/*
 * Holds a start date and an end date, and can attach itself to a chart data point as that point's
 * extra value, so the point carries the date range it stands for.
 */
package jalralio.sutil.fx.util;

import java.time.LocalDate;

import javafx.scene.chart.XYChart;

public class DrillData {
    private LocalDate fechaInicial, fechaFinal;
        
    public static void installData(XYChart.Data<?,?> dataChart, DrillData data){
        // A null data point is skipped without error; otherwise any earlier extra value on the
        // point is replaced.
        if (dataChart!=null){
            dataChart.setExtraValue(data);
        }
    }
    
    public DrillData(LocalDate fechaInicial, LocalDate fechaFinal) {
        this.fechaInicial=fechaInicial;
        this.fechaFinal=fechaFinal;
    }
    
    public LocalDate getFechaFinal(){
    	return fechaFinal;
    }

    public LocalDate getFechaInicial(){
    	return fechaInicial;
    }

    
    @Override
    public String toString() {
        return "DrillData{" +
                "inicio=" + fechaInicial +
                ", fin=" + fechaFinal +
                '}';
    }
}
