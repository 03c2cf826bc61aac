package app.gun;

import robocode.ScannedRobotEvent;

/**
 * The radar's scan scheduler: picks the enemy scanned longest ago and turns the radar toward it.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class GunTargeter
	implements ScanListener, EnemyDeathListener, RoundAdapter, SegmentListener, PaintListener
{
	private final IntOrderedSet activeTargets = new LinkedIntOrderedSet();
	private final IntSet recentHits = new SmallIntSet(10);
	private final BattleView battle;
	private final TimeSource settings;
	private final Iterable<TrackedRobot> enemies;

	private int currentTarget = 0;
	/**
	 * Used as a turn direction multiplier for sweeps and lead. It starts at 1.
	 */
	private int aimAngle = 1;

	public GunTargeter(BattleView battleView,
					   Iterable<TrackedRobot> enemyWaves)
	{
		this.battle = battleView;
		this.settings = battleView.timeSource();
		this.enemies = enemyWaves;
	}

	@Override public final void onRoundStart()
	{
		this.activeTargets.clear();
		this.recentHits.clear();
		this.currentTarget = 0;
		// Each round starts by sweeping toward the centre of the battlefield.
		this.aimAngle =
			Calc.sign(relativeBearing(this.battle.arena().center()));
	}

	@Override public final void onScannedRobot(int id, ScannedRobotEvent scan)
	{
		this.recentHits.remove(id);

		this.activeTargets.addLast(id);
		if (id == this.currentTarget)
		{
			this.currentTarget = 0;
		}
	}

	@Override public final void onEnemyDeath(int id, EnemyDeath event)
	{
		this.recentHits.remove(id);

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
		boolean shouldFire = false;

		// Purge recent scan flags
		{
			final IntIterator iterator = this.activeTargets.iterator();
			while (iterator.hasNext())
			{
				final int enemyId = iterator.nextInt();
				final long age =
						this.battle.time() - getTime(enemyId);
				// Every 64 ticks since an enemy's last scan, phase 25 clears its flag and phase 31
				// sets it. The current target gaining its flag triggers a new target choice.
				final long remainder = age % 64;

				if (remainder == 25)
				{
					// Purge
					this.recentHits.remove(enemyId);
				}
				else if (remainder == 31)
				{
					if (this.recentHits.add(enemyId))
					{
						if (this.currentTarget == enemyId)
						{
							shouldFire = true;
						}
					}
				}
			}
		}

		{
			final IntIterator iterator =
				this.recentHits.iterator();
			while (iterator.hasNext())
			{
				final int enemyId = iterator.nextInt();
				// Flagged enemies are appended again to the active order.
				this.activeTargets.addLast(enemyId);
			}
		}

		// Until every enemy has been seen, or when none remain, keep sweeping in the current
		// direction.
		if ((this.activeTargets.size() < this.battle.activeCount()) ||
			(this.battle.activeCount() <= 0))
		{
			aimGun(gun, this.aimAngle);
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
		else if (shouldFire)
		{
			chooseTarget();
		}

		final TimedPosition time = this.battle.snapshotOf(this.currentTarget);

		final double bearing = relativeBearing(time.getPosition());

		// Lead is applied only to data at most 30 ticks old.
		if (this.battle.time() - time.getTime() <= 30)
		{
			final double GUESS_AT_MOST_TICKS = 8;
			// The guess grows 8 units per stale tick and is never zero. Example: 5 stale ticks at
			// distance 400 give a lead of 40 / 400 = 0.1.
			final double dt = Math.max(
				1e-09,
				GUESS_AT_MOST_TICKS * (this.battle.time() - time.getTime()));

			final double enemyDistance = Calc.distance(
									this.settings.getPosition(), time.getPosition());
			// Once the guess reaches within 30 of the distance, no lead is tried and the radar
			// sweeps instead.
			final double asb = dt > enemyDistance - 30 ? Double.POSITIVE_INFINITY : (dt / enemyDistance);

			if (asb != Double.POSITIVE_INFINITY)
			{
				final double deltaBearing = this.aimAngle * asb;

				final double hypothesis = bearing + deltaBearing;
				final double gunBearing = this.settings.getRadarHeading() + hypothesis;

				final double[] errors = computeErrors(
					this.activeTargets,
					gunBearing);

				// After the sign flip, a positive error marks a target still ahead in the sweep
				// direction. The lead is used only when none is.
				Calc.multiply(errors, (double) this.aimAngle);
				final int positives = Calc.countPositive(errors);

				if (positives <= 0)
				{
					aimGun(gun, hypothesis);
					return;
				}
			}
		}
		aimGun(gun, this.aimAngle);
	}

	private void chooseTarget()
	{
		final IntList candidates = selectCandidates();

		if (candidates.size() > 0)
		{
			final double[] rawErrors = computeErrors(
				candidates,
				this.settings.getRadarHeading());
			final int argBest = argBest(rawErrors);

			this.currentTarget = candidates.getInt(argBest);
			// A zero error keeps the previous direction.
			this.aimAngle = Calc.signOrDefault(rawErrors[argBest], this.aimAngle);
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

	private static void aimGun(Gun gun, double relative)
	{
		double aheadTurn = 0;
		// Beyond a quarter turn, body and gun also turn without limit that way, unless a turn is
		// already set for them.
		if (Math.abs(relative) > 0.7853981633974483)
		{
			aheadTurn = Calc.sign(relative) * Double.POSITIVE_INFINITY;
		}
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

	private static void aimGun(Gun gun, int sign)
	{
		aimGun(gun, sign * Double.POSITIVE_INFINITY);
	}

	private double relativeBearing(BattleEvent position)
	{
		return MathUtil.normalRelative(
			absoluteBearing(position) - this.settings.getRadarHeading());
	}

	private double absoluteBearing(BattleEvent position)
	{
		return Calc.absoluteBearing(this.settings.getPosition(), position);
	}

	private IntList selectCandidates()
	{
		if (this.enemies == null)
		{
			return fallbackCandidates();
		}
		long earliest = -1;
		for (final TrackedRobot wave : this.enemies)
		{
			if ((earliest == -1) || (wave.getTime() < earliest))
			{
				earliest = wave.getTime();
			}
		}
		if (earliest == -1)
		{
			return fallbackCandidates();
		}

		final MutableIntList result = new IntArrayList();
		for (final TrackedRobot wave : this.enemies)
		{
			// Throws if no wave source time is at or before the stored time.
			if (wave.getTime() <= earliest)
			{
				result.add(wave.id());
			}
		}

		if (result.isEmpty())
		{
			throw new IllegalStateException();
		}
		return result;
	}

	/**
	 * Returns an empty list when no enemy is active. The first pass skips flagged enemies, the
	 * second allows them, and it throws if both are empty.
	 */
	private IntList fallbackCandidates()
	{
		final MutableIntList result = new IntArrayList();
		if (this.activeTargets.size() > 0)
		{
			final long maxTime = earliestTime();

			// Prefer enemies outside the recent set whose last scan is not later than the cutoff.
			{
				final IntIterator iterator =
					this.activeTargets.iterator();
				while (iterator.hasNext())
				{
					final int enemyId = iterator.nextInt();
					if (!this.recentHits.contains(enemyId))
					{
						final long time = getTime(enemyId);
						if (time <= maxTime)
						{
							result.add(enemyId);
						}
					}
				}
			}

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
		final int bestTarget = this.activeTargets.first();
		// If the first active enemy is unflagged, its time is the cutoff, not the minimum.
		if (!this.recentHits.contains(bestTarget))
		{
			return getTime(bestTarget);
		}

		// If every enemy is flagged, the cutoff stays at Long.MAX_VALUE.
		long earliest = Long.MAX_VALUE;

		final IntIterator iterator =
			this.activeTargets.iterator();
		while (iterator.hasNext())
		{
			final int enemyId = iterator.nextInt();

			if (!this.recentHits.contains(enemyId))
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
		// Callers pass a non-empty array. A tie prefers the larger magnitude, and equal magnitudes
		// pick the maximum. Example: {0.2, -0.5} picks -0.5.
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
