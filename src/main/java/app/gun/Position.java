package app.gun;

/**
 * A point on the field.
 */
public interface Position
{
    double getX();

    double getY();
}
