/*
 * Extends a JavaFX Tab to carry a value of any type T plus a start and end date held in observable
 * properties. The constructors differ in which of the value, the dates and the tab text they set.
 * The date getters and setters read and write through those properties.
 */
package jalralio.sutil.fx.control;

import java.time.LocalDate;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Tab;

public class TabEnumerator<T> extends Tab {

    private T enumerator;
    /**
     * Created in every constructor, so the date getters never meet a null property, though the
     * date inside it may be null.
     */
    private SimpleObjectProperty<LocalDate> fechaInicialProperty;
    private SimpleObjectProperty<LocalDate> fechaFinalProperty;

    public TabEnumerator(T enumerator, LocalDate fechaInicial, LocalDate fechaFinal) {
        super();
        this.fechaInicialProperty = new SimpleObjectProperty<>();
        this.fechaFinalProperty = new SimpleObjectProperty<>();
        this.enumerator = enumerator;
        this.fechaInicialProperty.setValue(fechaInicial);
        this.fechaFinalProperty.setValue(fechaFinal);
    }

    /**
     * Leaves both dates null and sets no tab text.
     */
    public TabEnumerator(T enumerator) {
        super();
        this.fechaInicialProperty = new SimpleObjectProperty<>();
        this.fechaFinalProperty = new SimpleObjectProperty<>();
        this.enumerator = enumerator;
    }

    /**
     * Leaves enumerator null and starts both dates at today's date. Only this constructor adds
     * listeners; they print the new date when a setter changes it, but not when an equal date is
     * set again, because change listeners compare values with equals.
     */
    public TabEnumerator(String texto) {
        super(texto);
        this.fechaInicialProperty = new SimpleObjectProperty<>();
        this.fechaFinalProperty = new SimpleObjectProperty<>();
        this.fechaInicialProperty.setValue(LocalDate.now());
        this.fechaFinalProperty.setValue(LocalDate.now());
        this.fechaInicialProperty.addListener((ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) -> {
            System.out.println("Fecha Inicial: " + this.fechaInicialProperty.getValue());
        });
        this.fechaFinalProperty.addListener((ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) -> {
            System.out.println("Fecha Final: " + this.fechaFinalProperty.getValue());
        });
    }

    /**
     * Sets the value, both dates and the tab text together.
     */
    public TabEnumerator(T enumerator, LocalDate fechaInicial, LocalDate fechaFinal, String string) {
        super(string);
        this.enumerator = enumerator;
        this.fechaInicialProperty = new SimpleObjectProperty<>();
        this.fechaFinalProperty = new SimpleObjectProperty<>();
        this.fechaInicialProperty.setValue(fechaInicial);
        this.fechaFinalProperty.setValue(fechaFinal);
    }

    /* Getters and Setters */
    public T getEnumerator() {
        return enumerator;
    }

    public void setEnumerator(T enumerator) {
        this.enumerator = enumerator;
    }

    public LocalDate getFechaInicial() {
        return this.fechaInicialProperty.getValue();
    }

    public void setFechaInicial(LocalDate fechaInicial) {
        this.fechaInicialProperty.setValue(fechaInicial);
    }

    public LocalDate getFechaFinal() {
        return this.fechaFinalProperty.getValue();
    }

    public void setFechaFinal(LocalDate fechaFinal) {
        this.fechaFinalProperty.setValue(fechaFinal);
    }

}
