/*
 * Checks TabEnumerator's three constructors. With a value, a date range and a title, the tab shows
 * the title and holds the value and dates; with only a title, both dates are today; with only a
 * value, the dates stay null.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.util.Enumerators.Tipo;

class TabEnumeratorTest {

    @Test
    void pestanaConValorYRangoDeFechas() throws Exception {
        TabEnumerator<Tipo> tab = Ui.fx(() -> new TabEnumerator<>(Tipo.CLIENTE, LocalDate.of(2025, 1, 1), LocalDate.of(2025, 1, 31), "Clientes"));
        assertEquals("Clientes", tab.getText());
        assertEquals(Tipo.CLIENTE, tab.getEnumerator());
        assertEquals(LocalDate.of(2025, 1, 31), tab.getFechaFinal());
        TabEnumerator<Object> hoy = Ui.fx(() -> new TabEnumerator<>("Hoy"));
        assertEquals(LocalDate.now(), hoy.getFechaInicial());
        assertEquals(LocalDate.now(), hoy.getFechaFinal());
        TabEnumerator<Tipo> sinFechas = Ui.fx(() -> new TabEnumerator<>(Tipo.GENERAL));
        assertNull(sinFechas.getFechaInicial());
    }
}
