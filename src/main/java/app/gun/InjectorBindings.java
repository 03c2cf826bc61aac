package app.gun;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered parts and the listener supports that receive them, both in registration order.
 */
public final class InjectorBindings {

    private final List parts = new ArrayList();
    private final List<ListenerSupport> supports = new ArrayList<>();

    final void bind(ListenerSupport support) {
        supports.add(support);
        for (Object part : parts) {
            support.accept(part);
        }
    }

    final void add(Object part) {
        parts.add(part);
        for (ListenerSupport support : supports) {
            support.accept(part);
        }
    }
}
