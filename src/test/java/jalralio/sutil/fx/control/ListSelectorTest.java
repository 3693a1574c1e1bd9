/*
 * Checks that deleting rows in ListSelector removes them from the list handed to setData and
 * updates the count in the tab title. It also checks that deletions set the flags passed to each
 * ListData: cambio on any deletion and limpio once no rows are left.
 */
package jalralio.sutil.fx.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import jalralio.Ui;

class ListSelectorTest {

    @Test
    void borrarQuitaLaFilaYCuentaEnLaPestana() throws Exception {
        SimpleBooleanProperty cambio = new SimpleBooleanProperty(false), limpio = new SimpleBooleanProperty(false);
        ListSelector lista = Ui.fx(() -> new ListSelector());
        Tab tab = Ui.fx(() -> new Tab());
        ArrayList<ListData> datos = Ui.fx(() -> new ArrayList<>(Arrays.asList(
                new ListData(1, "Norte", lista, cambio, limpio), new ListData(2, "Sur", lista, cambio, limpio),
                new ListData(3, "Centro", lista, cambio, limpio))));
        Stage stage = Ui.fx(() -> {
            lista.setTab(tab);
            lista.setTitulo("Zonas");
            lista.setData(datos);
            Stage s = Ui.mostrar(lista, 300, 300);
            return s;
        });
        try {
            // Child 1 of a row is its delete button; this removes Sur, key 2.
            Ui.fx(() -> ((Button) datos.get(1).getChildren().get(1)).fire());
            // toList gives the remaining keys in display order.
            assertEquals(Arrays.asList(1, 3), lista.toList());
            assertEquals(2, datos.size());
            assertEquals("Zonas (2)", tab.getText());
            assertTrue(cambio.get());
            assertFalse(lista.containsKey(2));
            // Each deletion makes the next row first, so firing index 0 twice removes Norte and
            // then Centro.
            Ui.fx(() -> ((Button) lista.getItems().get(0).getChildren().get(1)).fire());
            Ui.fx(() -> ((Button) lista.getItems().get(0).getChildren().get(1)).fire());
            assertEquals("Zonas (0)", tab.getText());
            assertTrue(datos.isEmpty());
            assertTrue(limpio.get());
        } finally {
            Ui.fx(stage::close);
        }
    }
}
