/*
 * Holds a sale id with two boolean flags. Equality and hashing use only venId, so in a hash set or
 * map two instances with the same id but different flags count as one entry.
 */
package jalralio.sutil;

public class RevisarRetencion {
    private long venId;
    private boolean ventaRet;
    private boolean detalleRet;

    public RevisarRetencion(long venId, boolean ventaRet, boolean detalleRet) {
        this.venId = venId;
        this.ventaRet = ventaRet;
        this.detalleRet = detalleRet;
    }

    public long getVenId() {
        return venId;
    }
    public void setVenId(long venId) {
        this.venId = venId;
    }
    public boolean isVentaRet() {
        return ventaRet;
    }
    public void setVentaRet(boolean ventaRet) {
        this.ventaRet = ventaRet;
    }
    public boolean isDetalleRet() {
        return detalleRet;
    }
    public void setDetalleRet(boolean detalleRet) {
        this.detalleRet = detalleRet;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RevisarRetencion))
            return false;
        // Changing venId with setVenId while the object is stored in a hash-based collection
        // changes its hash, and lookups for it then fail.
        if (venId == ((RevisarRetencion)obj).getVenId())
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Folds the 64-bit id into an int by XORing its high and low halves.
        hash = 97 * hash + (int) (this.venId ^ (this.venId >>> 32));
        return hash;
    }
}
