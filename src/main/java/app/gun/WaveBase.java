/*
 * Holds a wave's firing record and its origin. The record is fixed at construction, while
 * setOrigin can replace the origin later. The one-argument constructor copies both values from
 * another agent.
 */
package app.gun;

/**
 * A wave from a shot and its origin; the origin may move.
 */
public abstract class WaveBase implements Agent {
    private final FireRecord source;
    private FieldPoint origin;

    WaveBase(final Agent agent) {
        this(agent.getSource(), agent.getOrigin());
    }

    WaveBase(final FireRecord source, final FieldPoint origin) {
        this.source = source;
        this.origin = origin;
    }

    @Override
    public final FieldPoint getOrigin() {
        return this.origin;
    }

    @Override
    public final FireRecord getSource() {
        return this.source;
    }

    public void setOrigin(final FieldPoint origin) {
        this.origin = origin;
    }
}
