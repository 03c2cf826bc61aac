package app.gun;

public final class SegmentDispatcher extends Dispatcher implements EventHandler {

    private final Gun segment;

    public SegmentDispatcher(Gun segment) {
        super(SegmentListener.class);
        this.segment = segment;
    }

    /**
     * Passes the same segment to every listener each tick. A throwing listener stops the rest.
     */
    @Override
    public final void onTick() {
        Gun fire = segment;
        for (SegmentListener listener : (Iterable<SegmentListener>) listeners()) {
            listener.onSegment(fire);
        }
    }
}
