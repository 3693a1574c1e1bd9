/*
 * Contract for a table row: whether it is a total row, its Clase kind, and its BigDecimal total.
 */
package jalralio.sutil.fx.interfaces;

import java.math.BigDecimal;

import jalralio.sutil.fx.util.Enumerators;

public interface TableViewData {

    public boolean isModelTotal();

    public Enumerators.Clase getClase();

    public BigDecimal getTotalValue();
}
