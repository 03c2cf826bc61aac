/*
 * A ListenerSupport for one type that makes its listeners public through getListeners.
 */
package app.gun;

public class ComponentGroup extends ListenerSupport {

    public ComponentGroup(Class type) {
        super(type);
    }

    public final Iterable getListeners() {
        return listeners();
    }
}
