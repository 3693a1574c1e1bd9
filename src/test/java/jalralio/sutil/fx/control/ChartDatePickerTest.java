/*
 * Drives ChartDatePicker as a user would: through its popover buttons, its check boxes, and text
 * typed into its date field and applied with Enter or Tab. Each test gets a fresh picker on its
 * own stage, and cerrar hides the popover before closing that stage. Typed text is checked both
 * for the dates it sets and for what the field shows afterwards; a rejected entry leaves the
 * previous range in the field. Expected relative dates are computed from hoy, taken when the test
 * object is built.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jalralio.Ui;
import jalralio.sutil.fx.util.Enumerators.Modo;

class ChartDatePickerTest {

    ChartDatePicker picker;
    Stage stage;
    final LocalDate hoy = LocalDate.now();

    @BeforeEach
    void mostrar() throws Exception {
        stage = Ui.fx(() -> {
            picker = new ChartDatePicker();
            Stage s = Ui.mostrar(new StackPane(picker), 400, 200);
            return s;
        });
    }

    @AfterEach
    void cerrar() throws Exception {
        Ui.fx(() -> {
            // The popover is hidden before the stage closes, since a test may have left it
            // showing.
            picker.popOver.hide();
            stage.close();
        });
    }

    /** Types the text into the focused field and presses the key, as the user applies it. */
    String escribir(String texto, KeyCode tecla) throws Exception {
        return Ui.fx(() -> {
            // Focus is requested first so that a Tab press has a focused field to move away from.
            picker.textFieldFecha.requestFocus();
            picker.textFieldFecha.setText(texto);
            Event.fireEvent(picker.textFieldFecha, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", tecla, false, false, false, false));
            // the release goes where the focus is by then
            Event.fireEvent(picker.getScene().getFocusOwner(), new KeyEvent(KeyEvent.KEY_RELEASED, "", "", tecla, false, false, false, false));
            // The field's text after the key shows whether the entry was kept or replaced by the
            // previous range.
            return picker.textFieldFecha.getText();
        });
    }

    /**
     * Applies with Enter, the usual key.
     */
    String escribir(String texto) throws Exception {
        return escribir(texto, KeyCode.ENTER);
    }

    @Test
    void popoverConCalendariosYBotones() throws Exception {
        assertTrue(Ui.fx(() -> {
            // Firing the calendar button opens the popover; isShowing is read within the same
            // Ui.fx call.
            picker.botonCalendario.fire();
            return picker.popOver.isShowing();
        }));
        assertEquals("Selección de Fechas", picker.popOver.getTitle());
        assertTrue(picker.popOver.isHeaderAlwaysVisible());
        // both check boxes are in the popover, side by side
        Node checks = picker.checkBoxRango.getParent();
        assertSame(checks, picker.checkBoxCalcular.getParent());
        // The check-box row sits two levels below the popover's content node.
        assertSame(picker.popOver.getContentNode(), checks.getParent().getParent());

        Ui.fx(() -> picker.botonEsteMes.fire());
        assertEquals(hoy.withDayOfMonth(1), picker.getFechaInicial());
        assertEquals(hoy.withDayOfMonth(hoy.lengthOfMonth()), picker.getFechaFinal());
        Ui.fx(() -> picker.botonUltimos7Dias.fire());
        // The last 7 days run from today minus 7 to today, so on the 10th of a month the start is
        // the 3rd.
        assertEquals(hoy.minusDays(7), picker.getFechaInicial());
        assertEquals(hoy, picker.getFechaFinal());

        SimpleBooleanProperty generar = new SimpleBooleanProperty(false);
        // Aceptar sets the property handed to setGenerar to true and closes the popover. The
        // closing is polled with a limit of 3000 because it need not finish at once.
        picker.setGenerar(generar);
        Ui.fx(() -> picker.botonAceptar.fire());
        assertTrue(generar.get());
        assertTrue(Ui.esperar(() -> !picker.popOver.isShowing(), 3000));
    }

    @Test
    void rangosEscritosYComandos() throws Exception {
        // Ranges are typed day first, as dd/MM/yyyy, joined by " - ".
        assertEquals("01/03/2025 - 15/03/2025", escribir("01/03/2025 - 15/03/2025"));
        assertEquals(LocalDate.of(2025, 3, 1), picker.getFechaInicial());
        // The end date is also pushed into the end date picker.
        assertEquals(LocalDate.of(2025, 3, 15), picker.getPickerFin().getValue());
        // a reversed range and an unknown word put the current range back
        assertEquals("01/03/2025 - 15/03/2025", escribir("15/03/2025 - 01/03/2025"));
        // so does a day that its month does not have
        assertEquals("01/03/2025 - 15/03/2025", escribir("31/04/2025 - 05/05/2025"));
        assertEquals("01/03/2025 - 15/03/2025", escribir("xyz"));
        assertEquals(LocalDate.of(2025, 3, 15), picker.getFechaFinal());

        // "hace 2 meses" gives today minus two months up to today, "ayer" gives yesterday alone,
        // and a count may be written as a word, as in "tres".
        escribir("hace 2 meses");
        assertEquals(hoy.minusMonths(2), picker.getFechaInicial());
        assertEquals(hoy, picker.getFechaFinal());
        escribir("ayer");
        assertEquals(hoy.minusDays(1), picker.getFechaInicial());
        assertEquals(hoy.minusDays(1), picker.getFechaFinal());
        escribir("hace tres dias");
        assertEquals(hoy.minusDays(3), picker.getFechaInicial());
    }

    @Test
    void calcularRangoLimitaElModoYLaPestanaRecibeLasFechas() throws Exception {
        // with no mode box, checking and unchecking only toggles the box
        Ui.fx(() -> {
            picker.checkBoxCalcular.fire();
            picker.checkBoxCalcular.fire();
        });
        ChoiceBox<Modo> modos = Ui.fx(() -> new ChoiceBox<>(FXCollections.observableArrayList(Modo.values())));
        // Once a mode box is set, a checked Calcular box chooses the mode from the range length:
        // 01/03 to 01/04/2025 spans 31 days and selects SEMANAS, while 01/03 to 20/03 spans 19
        // days and selects DIAS.
        picker.setChoiceSelector(modos);
        Ui.fx(() -> picker.checkBoxCalcular.fire());
        escribir("01/03/2025 - 01/04/2025");
        assertEquals(Modo.SEMANAS, modos.getValue());
        escribir("01/03/2025 - 20/03/2025");
        assertEquals(Modo.DIAS, modos.getValue());
        // Unchecking puts the box back to AUTOMATICO, and checking again recomputes DIAS from the
        // range still applied.
        Ui.fx(() -> picker.checkBoxCalcular.fire());
        assertEquals(Modo.AUTOMATICO, modos.getValue());
        Ui.fx(() -> picker.checkBoxCalcular.fire());
        assertEquals(Modo.DIAS, modos.getValue());

        TabEnumerator<String> tab = new TabEnumerator<>("ventas", LocalDate.of(2024, 5, 2), LocalDate.of(2024, 6, 9));
        // setDates copies the tab's range into the field and keeps the tab, so ranges applied
        // later are written back into it, as the checks on tab below show.
        Ui.fx(() -> picker.setDates(tab));
        assertEquals("02/05/2024 - 09/06/2024", picker.textFieldFecha.getText());
        // Tab applies the range as Enter does, and moves the focus on
        assertEquals("06/06/2022 - 07/07/2022", escribir("06/06/2022 - 07/07/2022", KeyCode.TAB));
        assertFalse(picker.textFieldFecha.isFocused());
        assertEquals(LocalDate.of(2022, 6, 6), picker.getFechaInicial());
        assertEquals(LocalDate.of(2022, 7, 7), tab.getFechaFinal());
        // Month 13 is not a date, so the field returns to the last range and the tab keeps its
        // start of 06/06/2022.
        assertEquals("06/06/2022 - 07/07/2022", escribir("06/06/2022 - 07/13/2022", KeyCode.TAB));
        assertEquals(LocalDate.of(2022, 6, 6), tab.getFechaInicial());
    }
}
