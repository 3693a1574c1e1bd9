/*
 * Holds two amounts, vendido and cotizado, together with an optional DrillDown as one value
 * object. Both amounts can be changed later through setters, but the DrillDown can only be given
 * at construction, since it has no setter.
 */
package jalralio.sutil.fx.chart;

public class CandleStickExtraValues {
    private double vendido;
    private double cotizado;
    private DrillDown drillDown;

    /**
     * Leaves drillDown null, so getDrillDown returns null for objects built with this constructor,
     * and toString never shows it in any case.
     */
    public CandleStickExtraValues(double vendido, double cotizado) {
        this.vendido = vendido;
        this.cotizado = cotizado;
    }

    public CandleStickExtraValues(double vendido, double cotizado, DrillDown drillDown) {
        this.vendido = vendido;
        this.cotizado = cotizado;
        this.drillDown = drillDown;
    }

    public DrillDown getDrillDown() {
        return drillDown;
    }

    public double getVendido() {
        return vendido;
    }

    public void setVendido(double vendido) {
        this.vendido = vendido;
    }

    public double getCotizado() {
        return cotizado;
    }

    public void setCotizado(double cotizado) {
        this.cotizado = cotizado;
    }

    @Override
    public String toString() {
        return "CandleStickExtraValues{" + "vendido=" + vendido + ", cotizado=" + cotizado + '}';
    }
}
