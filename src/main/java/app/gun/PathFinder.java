/*
 * Plans a movement from a start snapshot about a centre within a search limit.
 */
package app.gun;

public interface PathFinder
{
    MovePlan findPath(SimSnapshot start, Position center, int direction, int firstDirection, double distance, SearchLimit limit);
}
