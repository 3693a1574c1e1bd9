/*
 * Contract for records that carry a date and a monetary amount.
 */
package jalralio.sutil.fx.interfaces;

import java.math.BigDecimal;
import java.time.LocalDate;

public interface DataKind {

    public LocalDate getDate();

    public BigDecimal getMoney();

}
