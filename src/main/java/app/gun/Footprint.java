package app.gun;

/**
 * Where the robot's centre may go on the field: 18 units from each wall.
 */
public final class Footprint
{
    private static final double HALF_SIZE = 18;
    private final double width;
    private final double height;

    public Footprint(Arena field)
    {
        this.width = field.width();
        this.height = field.height();
    }

    private boolean contains(double x, double y, double margin)
    {
        return x >= HALF_SIZE + margin && y >= HALF_SIZE + margin && x <= width - HALF_SIZE - margin && y <= height - HALF_SIZE - margin;
    }

    /**
     * Puts a state that left the footprint back on its edge, as a wall does; true when it did.
     */
    final boolean confine(SampledSnapshot state)
    {
        final BattleEvent position = state.getPosition();
        final double x = Math.max(HALF_SIZE, Math.min(width - HALF_SIZE, position.getX()));
        final double y = Math.max(HALF_SIZE, Math.min(height - HALF_SIZE, position.getY()));
        if(x == position.getX() && y == position.getY())
        {
            return false;
        }
        state.moveTo(x, y);
        return true;
    }

    /**
     * Turns the heading in the orbit direction until a 160 unit stick along it stays 20 units
     * inside the footprint, so the robot slides along walls instead of hitting them.
     */
    public final double smooth(double x, double y, double heading, int orientation)
    {
        for(int i = 0; i < 126 && !contains(x + 160 * Math.sin(heading), y + 160 * Math.cos(heading), 20); i++)
        {
            heading += orientation * 0.05;
        }
        return heading;
    }
}
