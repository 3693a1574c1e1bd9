/*
 * One row of a ListSelector: a name label and a delete button carrying a classpath icon, laid out
 * with fixed anchors. Pressing the button removes the row from the selector's visible items and
 * backing list and refreshes the tab title. It then signals the outcome by toggling one of two
 * boolean properties.
 */
package jalralio.sutil.fx.control;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.Font;

public class ListData extends AnchorPane{

  int id;
  String nombre;
  
  public ListData(int id, String nombre, ListSelector dad, SimpleBooleanProperty property, SimpleBooleanProperty cleanProperty) {

    this.id = id;
    this.nombre = nombre;
    
    ImageView viewIcono = new ImageView(new Image(
      this.getClass().getResourceAsStream("/jalralio/sutil/resources/remove16.png")
    ));
    
    Button botonDelete = new Button("");
    botonDelete.setGraphic(viewIcono);
    
    Label labelNombre = new Label(nombre);
    labelNombre.setFont(new Font(16));
    
    super.getChildren().add(labelNombre);
    super.getChildren().add(botonDelete);
    
    setStyle("-fx-background-radius: 4px");
    
    AnchorPane.setTopAnchor(labelNombre, 0.0);
    AnchorPane.setBottomAnchor(labelNombre, 0.0);
    AnchorPane.setRightAnchor(labelNombre, 100.0);
    AnchorPane.setLeftAnchor(labelNombre, 10.0);
    AnchorPane.setTopAnchor(botonDelete, 5.0);
    AnchorPane.setBottomAnchor(botonDelete, 5.0);
    AnchorPane.setRightAnchor(botonDelete, 10.0);
    
    labelNombre.setAlignment(Pos.CENTER_LEFT);
    
    //--------------------------------------------------------------------------
    
    botonDelete.setOnAction(event -> {
      
      // Items are removed before removeFromData, because that method clears the backing list once
      // the visible items are empty.
      dad.getItems().remove(this);
      dad.removeFromData(this);
      dad.updateTitle();
      
      // Each property is inverted, not set, so its value changes on every click. This lets change
      // listeners fire for each removal: property when rows remain and cleanProperty when the list
      // is now empty.
      if(!dad.getItems().isEmpty()){
        property.set(!property.get());
      } else {
        cleanProperty.set(!cleanProperty.get());
      }
      
      event.consume();
    });
    
  } // en Constructor

  public int getID() {
    return id;
  }

  public String getNombre() {
    return nombre;
  }
  
} // en clase
