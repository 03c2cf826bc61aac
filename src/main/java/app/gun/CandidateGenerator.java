/*
 * Plans moves by turning Candidate objects into path searches on a FootprintPathFinder, which is
 * built over the arena once in the constructor. generateCandidates expands a previous candidate
 * into variants that use both directions and several distance values, chosen by safe mode and
 * rank. withCurrentPosition and defaultCandidate attach a position estimated from the nearest
 * active enemy, falling back to the target given to setTarget and then to the arena center.
 * Candidates cross the MovePlanner interface as Object and are cast back, so only Candidate
 * instances may be passed in.
 */
package app.gun;

public final class CandidateGenerator implements MovePlanner
{
	private final BattleView battle;
	private final TimeSource settings;
	private final GunStrategy robotState;
	private final PathFinder pathFinder;

	private Agent target;

	public CandidateGenerator(BattleView battleView,
							  GunStrategy state)
	{
		this.battle = battleView;
		this.settings = battleView.timeSource();
		this.robotState = state;
		final Footprint footprint = new Footprint(this.battle.arena());
		this.pathFinder = new FootprintPathFinder(footprint,
			this.battle.arena());
	}

	@Override public final void setTarget(Agent target)
	{
		this.target = target;
	}

	@Override public final boolean isReady()
	{
		// Ready when at least one active enemy can be iterated, or when no enemy is counted as
		// active; false only when some enemies are counted but none are listed.
		if (this.battle.activeEnemies().iterator().hasNext() || (this.battle.activeCount() == 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * The fallback chain means a position is returned even before setTarget is called and when no
	 * enemy is active.
	 */
	private Position estimatePosition()
	{
		final TrackedRobot precise =
			RobotFinder.findNearest(this.settings.getPosition(),
				this.battle.activeEnemies());
		if (precise != null)
		{
			return precise.getPosition();
		}
		else
		{
			if (this.target != null)
			{
				return this.target.getPosition();
			}
			else
			{
				return this.battle.arena().center();
			}
		}
	}

	@Override public final MovePlan planMove(Object candidate_,
											 SimSnapshot start,
											 SearchLimit maxSearchRadius)
	{
		final Candidate candidate = (Candidate) candidate_;
		// A direction of 2 or -2 is reversed for the first leg, so 2 gives a first direction of
		// -2; any other value, such as 1, 0 or -1, passes through unchanged.
		final int firstDirection =
			(Math.abs(candidate.direction) == 2) ? -candidate.direction : candidate.direction;
		return this.pathFinder.findPath(start,
			candidate.position, candidate.direction,
			firstDirection,
			candidate.distance, maxSearchRadius);
	}

	@Override public final Iterable generateCandidates(
		TimedPosition enemyPosition,
		Object prev,
		int currentRank)
	{
		// A null prev throws a NullPointerException on the next line, when its direction is read.
		final Candidate prevParams = (Candidate) prev;
		// Reduces the previous direction to its sign and treats 0 as 1, so -2 gives -1 and 0 gives
		// 1; every set below then contains both senses.
		final int direction =
			(prevParams.direction > 0) ?
			1 :
			(prevParams.direction < 0 ?
			 -1 :
			 1);
		if (this.robotState.isSafeMode())
		{
			// At rank 0 in safe mode there are six candidates: both directions at distance values
			// 1.5, 1.1 and 1.9, in that order. Other ranks get both directions at 1.5 only.
			if (currentRank == 0)
			{
				return Sequences.of(new Candidate[]{
					new Candidate(
						direction, prevParams.position,
						1.5),
					new Candidate(
						-direction,
						prevParams.position,
						1.5),
					new Candidate(
						direction, prevParams.position,
						1.1),
					new Candidate(
						-direction,
						prevParams.position,
						1.1),
					new Candidate(
						direction, prevParams.position,
						1.9),
					new Candidate(
						-direction,
						prevParams.position,
						1.9)});
			}
			else
			{
				return Sequences.of(new Candidate[]{
					new Candidate(
						direction, prevParams.position,
						1.5),
					new Candidate(
						-direction,
						prevParams.position,
						1.5)});
			}
		}
		else
		{
			// Outside safe mode, ranks other than 0 also try direction 0, which gives three
			// candidates at the default 1.5. Rank 0 gets just the two directions.
			if (currentRank != 0)
			{
				return Sequences.of(new Candidate[]{
					new Candidate(
						direction,
						prevParams.position),
					new Candidate(0,
						prevParams.position),
					new Candidate(
						-direction,
						prevParams.position)});
			}
			else
			{
				return Sequences.of(new Candidate[]{
					new Candidate(
						direction, prevParams.position,
						1.5),
					new Candidate(
						-direction,
						prevParams.position,
						1.5)});
			}
		}
	}

	@Override public final Object withCurrentPosition(Object candidate)
	{
		final Candidate params = (Candidate) candidate;
		// Keeps the direction, but the distance goes back to the default 1.5 and the position is
		// replaced with a fresh estimate.
		return new Candidate(params.direction,
			estimatePosition());
	}

	@Override public final Object defaultCandidate()
	{
		return new Candidate(1, estimatePosition());
	}
}
