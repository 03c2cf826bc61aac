/*
 * Holds an immutable candidate move: a signed direction, a position and a distance value, which
 * the two-argument constructor sets to 1.5; toString leaves out the distance.
 */
package app.gun;

public final class Candidate
{
	public final int direction;
	public final Position position;
	public final double distance;

	Candidate(int direction,
					 Position position)
	{
		this(direction, position, 1.5);
	}

	Candidate(int direction,
					 Position position,
					 double distance)
	{
		this.direction = direction;
		this.position = position;
		this.distance = distance;
	}

	@Override public final String toString()
	{
		return getClass().getSimpleName() + Strings.format(
				"({}, {})", this.direction, this.position);
	}
}
