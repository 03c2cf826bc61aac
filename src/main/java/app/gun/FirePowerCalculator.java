/*
 * Chooses the power of the next bullet. In a one-on-one fight it starts from a base set by
 * estimate confidence and distance. It then lowers that base when its own energy is below a quota,
 * and moves it toward the power predicted by hitStats after comparing the energy each side keeps
 * while the bullet flies. When the hit chance is low it applies extra rules and toggles the
 * inSafeMode field, which persists between calls. The result is capped by energy and danger,
 * snapped to the FACTORS table and clamped. In melee the power falls with distance and has only
 * unsnapped caps.
 */
package app.gun;

import java.util.Arrays;
import java.util.Collection;

/**
 * Chooses the fire power for the next bullet.
 */
public final class FirePowerCalculator implements FirePowerStrategy
{
	/**
	 * Must stay sorted ascending for the binary search in snap; snap only ever returns entries of
	 * this table.
	 */
	private static final double[] FACTORS = {
		0.10, 0.15, 0.45,
		0.65, 0.95, 1.15,
		1.45, 1.65, 1.95,
		2.15, 2.65};

	private final BattleView battle;
	private final TimeSource settings;
	private final PowerPredictor hitStats;
	private final TargetStateHolder enemyModel;
	private final GunStrategy robotState;

	/**
	 * Set while the last one-on-one call saw a hit chance below 0.14, cleared when a later one did
	 * not.
	 */
	private boolean inSafeMode = false;

	public FirePowerCalculator(BattleView battle,
							   PowerPredictor hitStats,
							   TargetStateHolder enemyModel,
							   GunStrategy robotState)
	{
		this.battle = battle;
		this.settings = battle.timeSource();
		this.hitStats = hitStats;
		this.enemyModel = enemyModel;
		this.robotState = robotState;
	}

	@Override public final double computeFirePower(Collection others)
	{
		double ourEnergy = this.settings.getEnergy();

		final TrackedRobot preciseWave;
		final double enemyDistance;
		{
			preciseWave = RobotFinder.findNearest(this.settings.getPosition(),
												   this.battle.activeEnemies());
			// With no active enemy the distance is infinite. In one-on-one that skips the distance
			// branches and picks 0.15; in melee 1300 divided by infinity is 0, which is clamped to
			// 0.10.
			if (preciseWave == null)
			{
				enemyDistance = Double.POSITIVE_INFINITY;
			}
			else
			{
				enemyDistance = Calc.distance(this.settings.getPosition(),
																		  preciseWave.getPosition());
			}
		}

		// An empty collection falls back to all active enemies. danger stays negative infinity
		// only if both are empty: then one-on-one still gets at least 0.15 from the danger cap,
		// while melee is clamped to 0.10.
		final Iterable waves = others.isEmpty() ? this.battle.activeEnemies() : others;

		// Highest energy among the given waves
		double danger = Double.NEGATIVE_INFINITY;
		for (final TrackedRobot otherWave : (Iterable<TrackedRobot>) waves)
		{
			final double otherEnergy = otherWave.getEnergy();
			danger = Math.max(danger, otherEnergy);
		}

		if (this.battle.isOnlyOneLeft())
		{
			double firePower;
			// Within 217 the danger rises by 9, which lifts the danger cap danger/2.999 by 3.
			if (enemyDistance < 217)
			{
				// A close enemy counts as more dangerous.
				danger += 9;
			}
			if (DebugSwitch.enabled && (preciseWave != null) &&
				(enemyDistance > 150) && (preciseWave.getEnergy() <= 0.1))
			{
				firePower = Double.NaN;
				return firePower;
			}

			if (BotState.getTime() > 100)
			{
				if (DebugSwitch.enabled && (ourEnergy > 50) && (danger > 7))
				{
					firePower = 2.0 + Math.random();

					return firePower;
				}
			}

			final Estimate estimate = this.enemyModel.get();
			final double MIN = 35;
			final double MAX = 63;
			final double CONFIDENCE = 4;

			// A confident estimate or a distance of at most 150 gives 2.95, and at most 325 gives
			// 1.95; only a farther enemy reaches the energy and hit-rate rules below.
			if (estimate.confidence > 0.33)
			{
				firePower = 2.95;
			}
			else if (enemyDistance <= 150)
			{
				firePower = 2.95;
			}
			else if (enemyDistance <= 325)
			{
				firePower = 1.95;
			}
			else if (preciseWave == null)
			{
				firePower = 0.15;
			}
			else
			{
				final double preciseWaveStrength = preciseWave.getEnergy();
				final boolean safeMode = this.robotState.isSafeMode();
				if (safeMode)
				{
					firePower = 2.95;
				}
				else
				{
					firePower = 1.95;
				}

				// The quota is four times the enemy's energy lead, kept between 35 and 63.
				// Example: enemy 60 and us 40 give 80, so the quota is 63; ratio 0.635 cubed times
				// 1.95 is about 0.499, and snap searches 0.500 and returns 0.45.
				final double quota = Calc.clamp(
					MIN,
					CONFIDENCE * (preciseWaveStrength - ourEnergy),
					MAX);

				if (ourEnergy < quota)
				{
					final double ratio = ourEnergy / quota;

					final double MAX_SAVEUP = snap(ratio * ratio * ratio * firePower, 0.001);
					firePower = Calc.min(firePower, MAX_SAVEUP);
				}

				// The predicted power is compared only outside safe mode, and only when it is
				// below the chosen power.
				final double rate = this.hitStats.predictPower(preciseWave.id());
				if (!safeMode)
				{
					if (rate < firePower)
					{
						// Compare how much energy each side keeps while the bullet travels.
						final double bulletSpeed = BulletPhysics.speed(firePower);
						// U1 is the bullet flight time in ticks. U2 and V2 are the energy each
						// side keeps if both fire for that long, we at firePower and the enemy at
						// the predicted power.
						final double U1 = enemyDistance / bulletSpeed;

						final double U2 = estimateRange(ourEnergy, firePower, U1);
						final double waveRisk = preciseWaveStrength;
						final double V2 = estimateRange(waveRisk, rate, U1);
						final double adjusted;
						// When our remaining energy is not clearly ahead, the predicted power is
						// used. Inside the margin it blends linearly: with V2 at 30 and U2 at 45,
						// the threshold is max(40, 36) = 40, and 45 is below 50, so ratio 0.5
						// gives the midpoint.
						if (U2 < Math.max(V2 + 10, V2 * 1.2))
						{
							adjusted = rate;
						}
						else if (U2 < V2 + 20)
						{
							final double HITRATE_MIN_DISTANCE = 10;
							final double HITRATE_MAX_DISTANCE = 20;
							final double ratio = Calc.clamp(0,
																			 (U2 - V2 -
																			  HITRATE_MIN_DISTANCE) /
																			 (HITRATE_MAX_DISTANCE -
																			  HITRATE_MIN_DISTANCE),
																			 1);
							adjusted = Calc.lerp(rate, firePower, ratio);
						}
						else if (U2 < V2 * 1.3)
						{
							final double ratio = Calc.clamp(0,
																			 (U2 - V2 * 1.2) /
																			 (V2 * 0.1), 1);
							adjusted = Calc.lerp(rate, firePower, ratio);
						}
						else
						{
							adjusted = firePower;
						}

						if (firePower != adjusted)
						{
							// Round down to the nearest available factor.
							firePower = snap(adjusted,
														  (ourEnergy < 60) ?
														  0.001 :
														  0.051);
						}
					}
				}

				// Low hit chance: switch to safe mode.
				if (estimate.hitChance < 0.14)
				{
					if (!this.inSafeMode)
					{
						this.inSafeMode = true;
					}

					// Even when it fires, the rules below can still overwrite this 1.95.
					if ((preciseWaveStrength - ourEnergy > 4) &&
						(Math.random() < 0.01))
					{
						firePower = 1.95;
					}

					// Here the caps are not snapped, so for example our 6 against an enemy's 20
					// gives min(3, 5.98, 2) = 2. Setting ourEnergy to 100 turns the energy caps in
					// the final clamp into 2.65 and changes the energy-gap test below.
					if (preciseWaveStrength > 3 * ourEnergy)
					{
						firePower = Calc.minOf(new double[]{
							3.0,
							ourEnergy - 0.02,
							ourEnergy / 3});
						ourEnergy = 100;
					}
					else if (preciseWaveStrength > 2 * ourEnergy)
					{
						firePower = Calc.minOf(new double[]{
							3.0,
							ourEnergy - 0.02,
							ourEnergy / 5});
						ourEnergy = 100;
					}
					// A weak shot is cut to the minimum when the enemy holds more than 4.001 times
					// its power in energy and our lead is under 25.
					if ((firePower <= 1.1) && (ourEnergy - preciseWaveStrength < 25) &&
						(preciseWaveStrength > 4.001 * firePower))
					{
						firePower = 0.1;
					}
				}
				else
				{
					if (this.inSafeMode)
					{
						this.inSafeMode = false;
					}
				}
			}

			// Every snapped cap is at most 2.65, the last table entry. For example, 3 energy gives
			// 3/6 = 0.5, snap searches 0.551 and returns 0.45; the danger term is never below
			// snap(0.15) = 0.15.
			return Calc.clamp(
																	 0.1,
																	 Calc.minOf(new double[]{
																			 firePower,
																			 snap(
																					 ourEnergy -
																					 0.02,
																					 0.051),
																			 snap(
																					 ourEnergy / 6,
																					 0.051),
																			 snap(
																					 Calc.max(
																							 0.15,
																							 danger /
																							 2.999),
																					 0.051)}),
																	 2.95);
		}
		else
		{
			// Melee
			double firePower = Calc.clamp(
																	 0.10,
																	 1300 / enemyDistance,
																	 2.999);
			// Power is 1300 divided by distance, so 650 gives 2.0 and anything closer than about
			// 434 hits the 2.999 cap. Beyond 325 it is also capped at a fifteenth of our energy,
			// so 15 energy allows 1.0.
			if (enemyDistance > 325)
			{
				firePower = Calc.min(firePower, ourEnergy / 15);
			}
			return Calc.clamp(
																	 0.10,
																	 Calc.minOf(new double[]{
																			 firePower,
																			 ourEnergy - 0.02,
																			 ourEnergy / 6,
																			 danger / 2.999}),
																	 2.999);
		}
	}

	/**
	 * Energy left after firing with {@code firePower} as often as the gun heat allows during
	 * {@code time} ticks, never below 1e-9.
	 */
	private double estimateRange(double energy, double firePower, double time)
	{
		// Each shot adds 1 + power/5 of gun heat. Dividing by the cooling rate and rounding up
		// gives ticks per shot, so power 2 at 0.1 takes 14 ticks. The time is then divided by that
		// period without rounding, so partial shots count.
		return Calc.max(
			1e-09,
			energy - firePower * (time / Calc.ceil((1 + firePower / 5) / this.battle.gunCoolingRate())));
	}

	/**
	 * Adds min to the value and returns the largest entry not above the sum; a sum below every
	 * entry gives 0.10 and one above every entry gives 2.65. Example: snap(0.6, 0.051) searches
	 * 0.651, which falls after 0.65, and returns 0.65.
	 */
	private static double snap(double energy, double min)
	{
		final int index = Arrays.binarySearch(FACTORS, energy + min);
		if (index >= 0)
		{
			return FACTORS[index];
		}
		else
		{
			final int insertionIndex = -(index + 1);
			if (insertionIndex == 0)
			{
				return FACTORS[0];
			}
			else if (insertionIndex == FACTORS.length)
			{
				return FACTORS[FACTORS.length - 1];
			}
			else
			{
				return FACTORS[insertionIndex - 1];
			}
		}
	}
}
