/*
 * A fixed tab order over a copy of the given component list, so later changes to the caller's list
 * do not affect it. Forward and backward moves wrap around at the ends, and the container argument
 * is ignored. An empty list makes every method throw.
 */
package jalralio.sutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;
import java.util.List;

public class MyFocusTraversalPolicy extends FocusTraversalPolicy {

    private List<Component> lComp = new ArrayList<>();

    public MyFocusTraversalPolicy(List<Component> lComp) {
        this.lComp.addAll(lComp);
    }

    @Override
    public Component getComponentAfter(Container aContainer, Component aComponent) {
        // A component not in the list gives indexOf -1, so the next component is the first one.
        // With 3 components, the last one at index 2 gives (2+1)%3 = 0, which wraps to the start.
        int i = (lComp.indexOf(aComponent) + 1) % lComp.size();
        return lComp.get(i);
    }

    @Override
    public Component getComponentBefore(Container aContainer, Component aComponent) {
        // A component that is first gives -1, and a component not in the list gives -2; both
        // become the last index.
        int i = lComp.indexOf(aComponent) - 1;

        if (i < 0) {
            i = lComp.size() - 1;
        }
        return lComp.get(i);
    }

    @Override
    public Component getFirstComponent(Container aContainer) {
        return lComp.get(0);
    }

    @Override
    public Component getLastComponent(Container aContainer) {
        return lComp.get(lComp.size() - 1);
    }

    @Override
    public Component getDefaultComponent(Container aContainer) {
        return lComp.get(0);
    }
}
