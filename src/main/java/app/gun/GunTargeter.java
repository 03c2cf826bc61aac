/*
 * Schedules the radar. Scans append enemy ids to activeTargets, and deaths remove them. On each
 * segment an enemy is flagged when its scan age reaches 31 modulo 64 and unflagged at 25 modulo
 * 64, and flagged ids are appended again. The radar spins until every active enemy is tracked. It
 * then chooses a target among the stalest scans whenever the current target is cleared, the radar
 * has stopped, or the target was just flagged. Finally it turns the radar past the target's last
 * bearing by a lead estimate, or keeps sweeping without limit.
 */
package app.gun;

import robocode.Rules;
import robocode.ScannedRobotEvent;

/**
 * The radar's scan scheduler: picks the enemy scanned longest ago and turns the radar toward it.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class GunTargeter
	implements ScanListener, EnemyDeathListener, RoundAdapter, SegmentListener, PaintListener
{
	private final IntOrderedSet activeTargets = new LinkedIntOrderedSet();
	/**
	 * Holds enemies flagged in onSegment; a scan, a death or reaching age 25 modulo 64 removes the
	 * flag.
	 */
	private final IntSet flagged = new SmallIntSet(10);
	private final BattleView battle;
	private final TimeSource self;
	private final Iterable<TrackedRobot> enemies;

	/**
	 * 0 stands for no target; onSegment calls chooseTarget whenever it finds 0 here.
	 */
	private int currentTarget = 0;
	private int sweepDirection = 1;

	public GunTargeter(BattleView battleView,
					   Iterable<TrackedRobot> enemyWaves)
	{
		this.battle = battleView;
		this.self = battleView.timeSource();
		this.enemies = enemyWaves;
	}

	@Override public final void onRoundStart()
	{
		this.activeTargets.clear();
		this.flagged.clear();
		this.currentTarget = 0;
		// The first sweep goes toward the arena center, using the sign of its bearing relative to
		// the radar heading.
		this.sweepDirection =
			Calc.sign(relativeBearing(this.battle.arena().center()));
	}

	@Override public final void onScannedRobot(int id, ScannedRobotEvent scan)
	{
		this.flagged.remove(id);

		this.activeTargets.addLast(id);
		if (id == this.currentTarget)
		{
			// Clearing the target after scanning it makes the next segment pick the enemy to look
			// at next.
			this.currentTarget = 0;
		}
	}

	@Override public final void onEnemyDeath(int id, EnemyDeath event)
	{
		this.flagged.remove(id);

		this.activeTargets.remove(id);
		if (id == this.currentTarget)
		{
			this.currentTarget = 0;
		}
	}

	@Override public final void onEnemyRemoved(int id)
	{
	}

	@Override public final void onSegment(Gun gun)
	{
		boolean retarget = false;

		// Purge recent scan flags
		{
			final IntIterator iterator = this.activeTargets.iterator();
			while (iterator.hasNext())
			{
				final int enemyId = iterator.nextInt();
				final long age =
						this.battle.time() - getTime(enemyId);
				// Only exact remainders match. An enemy last scanned 95 ticks ago has remainder 31
				// and is flagged, one scanned 89 ticks ago has remainder 25 and is unflagged; any
				// tick that is skipped leaves the flag as it was.
				final long remainder = age % 64;

				if (remainder == 25)
				{
					// Purge
					this.flagged.remove(enemyId);
				}
				else if (remainder == 31)
				{
					// add is true only for a new flag, so a target that is already flagged does
					// not force a repeated pick.
					if (this.flagged.add(enemyId))
					{
						if (this.currentTarget == enemyId)
						{
							retarget = true;
						}
					}
				}
			}
		}

		{
			final IntIterator iterator =
				this.flagged.iterator();
			while (iterator.hasNext())
			{
				final int enemyId = iterator.nextInt();
				this.activeTargets.addLast(enemyId);
			}
		}

		// Until every active enemy has an entry, or when none are counted, the radar turns without
		// limit in the current sweep direction.
		if ((this.activeTargets.size() < this.battle.activeCount()) ||
			(this.battle.activeCount() <= 0))
		{
			turnRadar(gun, this.sweepDirection);
			return;
		}

		if (this.currentTarget == 0)
		{
			chooseTarget();
		}
		else if (gun.getRadarTurnRemaining() == 0)
		{
			// The radar has stopped turning: requeue the current target and pick again.
			this.activeTargets.addLast(this.currentTarget);
			chooseTarget();
		}
		else if (retarget)
		{
			chooseTarget();
		}

		final TimedPosition lastScan = this.battle.snapshotOf(this.currentTarget);

		final double bearing = relativeBearing(lastScan.getPosition());

		if (this.battle.time() - lastScan.getTime() <= 30)
		{
			// Guess is the farthest the enemy can have moved at Rules.MAX_VALUE velocity of 8 per
			// tick, and dividing it by the distance gives a lead angle. Example: 5 ticks at
			// distance 400 give 40 / 400 = 0.1 radians past the last bearing.
			final double guess = Math.max(
				1e-09,
				Rules.MAX_VELOCITY * (this.battle.time() - lastScan.getTime()));

			final double enemyDistance = Calc.distance(
									this.self.getPosition(), lastScan.getPosition());
			// Once the guess reaches within 30 of the distance, no lead is tried and the radar
			// sweeps instead.
			final double lead = guess > enemyDistance - 30 ? Double.POSITIVE_INFINITY : (guess / enemyDistance);

			if (lead != Double.POSITIVE_INFINITY)
			{
				final double deltaBearing = this.sweepDirection * lead;

				final double hypothesis = bearing + deltaBearing;
				final double radarBearing = this.self.getRadarHeading() + hypothesis;

				final double[] errors = computeErrors(
					this.activeTargets,
					radarBearing);

				// After multiplying by the sweep sign, a positive error marks a tracked enemy that
				// lies beyond the overshoot in the sweep direction. The overshoot is kept only
				// when there is no such enemy.
				Calc.multiply(errors, this.sweepDirection);
				final int positives = Calc.countPositive(errors);

				if (positives <= 0)
				{
					turnRadar(gun, hypothesis);
					return;
				}
			}
		}
		turnRadar(gun, this.sweepDirection);
	}

	/**
	 * Picks the enemy at the extreme bearing on the side where most of the stalest candidates lie,
	 * and sweeps toward it. An empty candidate list only logs and leaves the target unchanged.
	 */
	private void chooseTarget()
	{
		final IntList candidates = selectCandidates();

		if (candidates.size() > 0)
		{
			final double[] rawErrors = computeErrors(
				candidates,
				this.self.getRadarHeading());
			final int best = argBest(rawErrors);

			this.currentTarget = candidates.getInt(best);
			this.sweepDirection = Calc.signOrDefault(rawErrors[best], this.sweepDirection);
		}
		else
		{
			// Something is wrong with the list of enemies
			Log.instance.log("{} enemies.size = {}, " +
							"othersAndSentries = {} + {}",
							this.battle.time(),
							candidates.size(),
							this.battle.others(), this.battle.sentries());
		}
	}

	@Override public final void onPaint(Canvas g)
	{
	}

	private static void turnRadar(Gun gun, double relative)
	{
		double aheadTurn = 0;
		// Beyond an eighth of a turn, body and gun also turn without limit that way, unless a turn
		// is already set for them.
		if (Math.abs(relative) > Math.PI / 4)
		{
			aheadTurn = Calc.sign(relative) * Double.POSITIVE_INFINITY;
		}
		// A turn already set on the body or the gun is kept; otherwise they get 0 within an eighth
		// of a turn, or an unlimited turn beyond it.
		if (!gun.hasBodyTurn())
		{
			gun.setBodyTurn(aheadTurn);
		}
		if (!gun.hasGunTurn())
		{
			gun.setGunTurn(aheadTurn);
		}
		gun.setRadarTurn(relative);
	}

	private static void turnRadar(Gun gun, int sign)
	{
		// An infinite relative turn keeps the radar sweeping without end and also starts the
		// unlimited body and gun turns.
		turnRadar(gun, sign * Double.POSITIVE_INFINITY);
	}

	private double relativeBearing(BattleEvent position)
	{
		return MathUtil.normalRelative(
			absoluteBearing(position) - this.self.getRadarHeading());
	}

	private double absoluteBearing(BattleEvent position)
	{
		return Calc.absoluteBearing(this.self.getPosition(), position);
	}

	/**
	 * Returns every enemy tied for the oldest time in the enemies iterable. A null or empty
	 * iterable falls back to the tracked ids.
	 */
	private IntList selectCandidates()
	{
		if (this.enemies == null)
		{
			return fallbackCandidates();
		}
		// -1 stands for no enemy seen yet.
		long earliest = -1;
		for (final TrackedRobot enemy : this.enemies)
		{
			if ((earliest == -1) || (enemy.getTime() < earliest))
			{
				earliest = enemy.getTime();
			}
		}
		if (earliest == -1)
		{
			return fallbackCandidates();
		}

		final MutableIntList result = new IntArrayList();
		for (final TrackedRobot enemy : this.enemies)
		{
			// Throws if no enemy's time is at or before the stored time.
			if (enemy.getTime() <= earliest)
			{
				result.add(enemy.id());
			}
		}

		if (result.isEmpty())
		{
			throw new IllegalStateException();
		}
		return result;
	}

	/**
	 * Collects tracked ids scanned no later than earliestTime, taking unflagged ids first. Nothing
	 * tracked gives an empty list, which chooseTarget only logs.
	 */
	private IntList fallbackCandidates()
	{
		final MutableIntList result = new IntArrayList();
		if (this.activeTargets.size() > 0)
		{
			final long maxTime = earliestTime();

			// Prefer unflagged enemies whose last scan is not later than the cutoff.
			{
				final IntIterator iterator =
					this.activeTargets.iterator();
				while (iterator.hasNext())
				{
					final int enemyId = iterator.nextInt();
					if (!this.flagged.contains(enemyId))
					{
						final long time = getTime(enemyId);
						if (time <= maxTime)
						{
							result.add(enemyId);
						}
					}
				}
			}

			// When every tracked id is flagged, earliestTime returns Long.MAX_VALUE, so this pass
			// takes them all.
			if (result.isEmpty())
			{
				final IntIterator iterator = this.activeTargets.iterator();
				while (iterator.hasNext())
				{
					final int enemyId = iterator.nextInt();
					final long time = getTime(enemyId);
					if (time <= maxTime)
					{
						result.add(enemyId);
					}
				}
			}

			if (result.isEmpty())
			{
				throw new IllegalStateException();
			}
		}
		return result;
	}

	private long earliestTime()
	{
		// Returns the first id's time directly when that id is unflagged; otherwise it takes the
		// minimum over unflagged ids, or Long.MAX_VALUE if none are unflagged.
		final int firstTarget = this.activeTargets.first();
		if (!this.flagged.contains(firstTarget))
		{
			return getTime(firstTarget);
		}

		long earliest = Long.MAX_VALUE;

		final IntIterator iterator =
			this.activeTargets.iterator();
		while (iterator.hasNext())
		{
			final int enemyId = iterator.nextInt();

			if (!this.flagged.contains(enemyId))
			{
				final long time = getTime(enemyId);
				if (time <= earliest)
				{
					earliest = time;
				}
			}
		}
		return earliest;
	}

	private long getTime(int enemyId)
	{
		return this.battle.snapshotOf(enemyId).getTime();
	}

	private double[] computeErrors(IntCollection candidates,
												  double heading)
	{
		// Each value is the bearing from our position to that enemy's last snapshot, minus the
		// heading and passed through normalRelative, in the same order as the candidates.
		return Calc.mapToDouble(candidates,
														   enemyId ->
															   MathUtil
																	   .normalRelative(
																			   absoluteBearing(
																					   this.battle.snapshotOf(
																							   enemyId)
																							  .getPosition()) -
																			   heading));
	}

	/** Index of the error to aim at, chosen by which sign dominates. */
	private static int argBest(double[] values)
	{
		// Example: errors {0.2, 0.5, -0.1} have two positives and one negative, so the index of
		// 0.5 is returned. On a tie the larger magnitude wins, and equal magnitudes give the
		// maximum.
		final int negatives = Calc.countNegative(values);

		final int positives = Calc.countPositive(values);
		if (positives > negatives)
		{
			return Calc.argMax(values);
		}
		else if (negatives > positives)
		{
			return Calc.argMin(values);
		}
		else
		{
			final int min = Calc.argMin(values);
			final int max = Calc.argMax(values);
			if (Math.abs(values[min]) > Math.abs(values[max]))
			{
				return min;
			}
			else
			{
				return max;
			}
		}
	}
}
