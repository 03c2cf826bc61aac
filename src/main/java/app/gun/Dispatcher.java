/*
 * A plain ListenerSupport for the given listener type that adds no members.
 */
package app.gun;

public class Dispatcher extends ListenerSupport {

    public Dispatcher(Class type) {
        super(type);
    }
}
