package app.gun;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every registered part that is an instance of the given type, in registration order. The
 * injector hands each part to every support, see {@link InjectorBindings}.
 */
public class ListenerSupport {

    private final Class type;
    private final List listeners = new ArrayList();

    public ListenerSupport(Class type) {
        this.type = type;
    }

    /**
     * Keeps the part if it is of this support's type.
     */
    final void accept(Object part) {
        if (type.isInstance(part)) {
            listeners.add(part);
        }
    }

    public final Iterable listeners() {
        return listeners;
    }
}
