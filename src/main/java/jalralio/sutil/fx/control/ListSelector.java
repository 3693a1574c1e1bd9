/*
 * A styled ListView of ListData rows that also keeps the backing list passed to setData and can
 * mirror the row count in a tab title. Rows call removeFromData and updateTitle when deleted, so
 * setData must be called before any row is removed. Lookups by ID read only the visible items.
 */
package jalralio.sutil.fx.control;

import java.util.ArrayList;
import java.util.stream.Collectors;

import javafx.scene.control.ListView;
import javafx.scene.control.Tab;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.paint.Color;

public class ListSelector extends ListView<ListData> {
  
  ArrayList<ListData> data;
  private Tab tab;
  private String titulo;

  public ListSelector(){
    
    setStyle("-fx-background-radius: 4px;");
    
    DropShadow dropshadow = new DropShadow(BlurType.THREE_PASS_BOX, Color.web("#E4E4E4"), 5, 0, 0, 0);
    
    setEffect(dropshadow);
    
  } // en constructor
  
  /**
   * The title becomes, for example, "Items (3)". Nothing changes unless a tab and a non-empty
   * title are set.
   */
  public void updateTitle(){
    if(tab != null && titulo != null && !titulo.isEmpty())
      tab.setText(titulo + " (" + getItems().size() + ")");
  } // en updateTitle
  
  public void setTab(Tab tab){
    this.tab = tab;
  } // en setTab
  
  public void setTitulo(String titulo){
    this.titulo = titulo;
  } // en setTitulo
  
  /**
   * The same list object is kept, not copied, so later removals change the caller's list too.
   */
  public void setData(ArrayList<ListData> data){
    this.data = data;
    getItems().clear();
    data.stream().forEach((i) -> {
      getItems().add(i);
    });
  } // en setData
  
  public void removeFromData(ListData data){
    
    if(getItems().isEmpty())
      this.data.clear();
    
    // Removes only the first entry with a matching ID, then breaks, so the loop doesn't keep
    // iterating over the list it just changed.
    if(this.data.stream().anyMatch((item) -> (item.getID() == data.getID()))){
      for(ListData listData : this.data ){
        if(listData.getID() == data.getID()){
          this.data.remove(listData);
          break;
        }
      }
    }
    
  } // en removeFromData
  
  /**
   * Returns the IDs of the visible rows, in display order.
   */
  public ArrayList<Integer> toList(){
    return getItems().stream().map(i -> i.getID()).collect(Collectors.toCollection(ArrayList::new));
  }
  
  public boolean containsKey(int key){
    return getItems().stream().anyMatch((item) -> (item.getID() == key));
  }

}
