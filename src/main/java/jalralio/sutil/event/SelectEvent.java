package jalralio.sutil.event;

import java.util.EventObject;

import jalralio.sutil.com.JSearchTextField;

/**
 * Event carrying the item selected in a JSearchTextField, which is also its source. The selection
 * can be replaced after creation.
 */
public class SelectEvent<T> extends EventObject {

    private T selected;

    /**
     * Creates a new instance of SelectEvent
     * 
     * @param source
     * @param sel
     */
    public SelectEvent(JSearchTextField<T> source, T sel) {
        super(source);
        selected = sel;
    }

    public T getSelected() {
        return selected;
    }

    public void setSelected(T selected) {
        this.selected = selected;
    }

}
