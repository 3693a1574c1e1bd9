/*
 * Describes a date range from inicio to fin, with two amounts, money and cotizacion, whose sum
 * getTotal returns, plus a special flag and an originalXvalue and originalIndex pair. toString
 * turns the range into Spanish text with day and month names. ChartEngine.addShowPopOver casts a
 * data point's extra value to DrillDown. It puts toString in the hover label and uses
 * getCotizacion to decide whether the sales and quote amounts are shown apart. After
 * deserialization the tooltip is null, so callers must set it again.
 */
package jalralio.sutil.fx.chart;

import java.io.Serializable;
import java.time.LocalDate;

import javafx.scene.control.Tooltip;

public class DrillDown implements Serializable {
    
    /**
     * Both inicio and fin are read without a null check in toString, so they must be non-null
     * before toString is called. Nothing checks that inicio comes before fin.
     */
    private LocalDate inicio;
    private LocalDate fin;
    private boolean special;
    // A Tooltip is no Serializable, so it is left out of the serialized form.
    private transient Tooltip tooltip;
    /**
     * Defaults to 0.0. In ChartEngine's hover text, only a value above zero adds the separate
     * Cotización line.
     */
    private double cotizacion;
    private double money;
    /**
     * Stays null and 0 until set. This class only stores these two values and hands them back
     * through the getters.
     */
    private String originalXvalue;
    private int originalIndex;
    
    /**
     * money, cotizacion and originalIndex start at zero, while originalXvalue and tooltip start at
     * null.
     */
    public DrillDown(LocalDate inicio, LocalDate fin, boolean special) {
        this.inicio = inicio;
        this.fin = fin;
        this.special = special;
    }
    
    public String getOriginalXvalue() {
        return originalXvalue;
    }
    
    public void setOriginalXvalue(String originalXvalue) {
        this.originalXvalue = originalXvalue;
    }
    
    public int getOriginalIndex() {
        return originalIndex;
    }
    
    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }
    
    /**
     * Money 1500 with cotizacion 250 gives 1750; with neither set, the total is 0.0.
     */
    public double getTotal() {
        return money + cotizacion;
    }
    
    public double getMoney() {
        return money;
    }
    
    public void setMoney(double money) {
        this.money = money;
    }
    
    public double getCotizacion() {
        return cotizacion;
    }
    
    public void setCotizacion(double cotizacion) {
        this.cotizacion = cotizacion;
    }
    
    public boolean isSpecial() {
        return special;
    }
    
    public Tooltip getTooltip() {
        return tooltip;
    }
    
    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
    
    public void setSpecial(boolean special) {
        this.special = special;
    }
    
    public LocalDate getInicio() {
        return inicio;
    }
    
    public void setInicio(LocalDate inicio) {
        this.inicio = inicio;
    }
    
    public LocalDate getFin() {
        return fin;
    }
    
    public void setFin(LocalDate fin) {
        this.fin = fin;
    }
    
    @Override
    public String toString() {
        String dia;
        // All seven DayOfWeek values are listed, so the default branch is never reached; it only
        // keeps dia assigned on every path, which Java requires before dia is used.
        switch (inicio.getDayOfWeek()) {
            case SUNDAY:
                dia = "Domingo";
                break;
            case MONDAY:
                dia = "Lunes";
                break;
            case TUESDAY:
                dia = "Martes";
                break;
            case WEDNESDAY:
                dia = "Mi\u00e9rcoles";
                break;
            case THURSDAY:
                dia = "Jueves";
                break;
            case FRIDAY:
                dia = "Viernes";
                break;
            case SATURDAY:
                dia = "S\u00e1bado";
                break;
            default:
                dia = "";
                break;
        }
        String dia2;
        switch (fin.getDayOfWeek()) {
            case SUNDAY:
                dia2 = "Domingo";
                break;
            case MONDAY:
                dia2 = "Lunes";
                break;
            case TUESDAY:
                dia2 = "Martes";
                break;
            case WEDNESDAY:
                dia2 = "Mi\u00e9rcoles";
                break;
            case THURSDAY:
                dia2 = "Jueves";
                break;
            case FRIDAY:
                dia2 = "Viernes";
                break;
            case SATURDAY:
                dia2 = "S\u00e1bado";
                break;
            default:
                dia2 = "";
                break;
        }
        String mes;
        // Month names follow the same pattern as the day names above, giving text such as "Lunes 5
        // de Marzo del " followed by the year.
        switch (inicio.getMonth()) {
            case JANUARY:
                mes = "Enero";
                break;
            case FEBRUARY:
                mes = "Febrero";
                break;
            case MARCH:
                mes = "Marzo";
                break;
            case APRIL:
                mes = "Abril";
                break;
            case MAY:
                mes = "Mayo";
                break;
            case JUNE:
                mes = "Junio";
                break;
            case JULY:
                mes = "Julio";
                break;
            case AUGUST:
                mes = "Agosto";
                break;
            case SEPTEMBER:
                mes = "Septiembre";
                break;
            case OCTOBER:
                mes = "Octubre";
                break;
            case NOVEMBER:
                mes = "Noviembre";
                break;
            case DECEMBER:
                mes = "Diciembre";
                break;
            default:
                mes = "";
                break;
        }
        String mes2;
        switch (fin.getMonth()) {
            case JANUARY:
                mes2 = "Enero";
                break;
            case FEBRUARY:
                mes2 = "Febrero";
                break;
            case MARCH:
                mes2 = "Marzo";
                break;
            case APRIL:
                mes2 = "Abril";
                break;
            case MAY:
                mes2 = "Mayo";
                break;
            case JUNE:
                mes2 = "Junio";
                break;
            case JULY:
                mes2 = "Julio";
                break;
            case AUGUST:
                mes2 = "Agosto";
                break;
            case SEPTEMBER:
                mes2 = "Septiembre";
                break;
            case OCTOBER:
                mes2 = "Octubre";
                break;
            case NOVEMBER:
                mes2 = "Noviembre";
                break;
            case DECEMBER:
                mes2 = "Diciembre";
                break;
            default:
                mes2 = "";
                break;
        }
        
        // Equal dates give a single line. Otherwise the start and end are each written in the same
        // format and joined by a newline, start first. A range inside one day with different
        // LocalDate values cannot occur, since LocalDate holds no time.
        if (inicio.equals(fin)) {
            return dia + " " + inicio.getDayOfMonth() + " de " + mes + " del " + inicio.getYear();
        } else {
            return dia + " " + inicio.getDayOfMonth() + " de " + mes + " del " + inicio.getYear() + "\n"
                    + dia2 + " " + fin.getDayOfMonth() + " de " + mes2 + " del " + fin.getYear();
        }
        
    }
}
