/*
 * A public subclass of ListenerSupport that adds no behaviour.
 */
package app.gun;

public class ListenerHub extends ListenerSupport {

    public ListenerHub(Class type) {
        super(type);
    }
}
