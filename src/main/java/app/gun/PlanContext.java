package app.gun;

import java.util.List;

/**
 * What one turn's planning shares: the own snapshot, the waves with their profiles (index-aligned)
 * and the delayed waves.
 */
public final class PlanContext
{
    public final Snapshot snapshot;
    public final List agents;
    public final List profiles;
    public final List delayed;
    public final Config config;

    public PlanContext(Snapshot snapshot, List agents, List profiles, List delayed, Config config)
    {
        this.snapshot = snapshot;
        this.agents = agents;
        this.profiles = profiles;
        this.delayed = delayed;
        this.config = config;
    }
}
