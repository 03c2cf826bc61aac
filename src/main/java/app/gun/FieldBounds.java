package app.gun;

/**
 * Whether a point lies inside the part of the field a robot's centre may reach.
 */
public final class FieldBounds {

    /**
     * Half a robot's width: the closest a robot's centre comes to a wall.
     */
    private static final double HALF_SIZE = 18.0;

    private FieldBounds() {
    }

    /**
     * Strictly inside, so a robot touching a wall is not within the field.
     */
    public static boolean contains(BattleEvent point, Arena field) {
        return point.getX() > HALF_SIZE && point.getX() < field.width() - HALF_SIZE && point.getY() > HALF_SIZE && point.getY() < field.height() - HALF_SIZE;
    }
}
