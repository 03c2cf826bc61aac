package app.gun;

public final class SegmentDispatcher extends Dispatcher implements EventHandler {

    private final Gun gun;

    public SegmentDispatcher(Gun gun) {
        super(SegmentListener.class);
        this.gun = gun;
    }

    /**
     * Passes the same gun to every listener each tick. A throwing listener stops the rest.
     */
    @Override
    public final void onTick() {
        for (SegmentListener listener : (Iterable<SegmentListener>) listeners()) {
            listener.onSegment(gun);
        }
    }
}
