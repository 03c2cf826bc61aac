/*
 * Runs real Robocode battles for the tests. The first call to engine builds a Robocode home under
 * target, copies the compiled classes, the test robots under cx and the sample robots into it, and
 * starts one hidden engine that later calls reuse. play attaches a listener for a single battle,
 * collects each robot's printed output, counts started rounds, keeps the indexed results, and
 * detaches the listener even if the battle throws.
 */
package app.gun;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;

/**
 * Plays a real Robocode battle of app.gun.TeamRobot against sample robots, in a Robocode home laid out under target/,
 * and keeps what the robots printed and the results.
 */
final class BattleRun {

	static final String ROBOT = "app.gun.TeamRobot*";

	/**
	 * Shared by every run and created lazily by engine().
	 */
	private static RobocodeEngine engine;

	/** What each robot printed, by robot name. */
	final Map<String, StringBuilder> output = new HashMap<>();
	/** Rounds that started. */
	int rounds;
	BattleResults[] results;

	/**
	 * Synchronized because the engine and its listeners are shared. runBattle with true blocks
	 * until the battle is over, so rounds, output and results are filled in when play returns.
	 */
	static synchronized BattleRun play(int rounds, Consumer<TurnEndedEvent> onTurn, String... robots) {
		final BattleRun run = new BattleRun();
		BattleAdaptor listener = new BattleAdaptor() {
			@Override public void onRoundStarted(RoundStartedEvent event) {
				run.rounds++;
			}

			@Override public void onTurnEnded(TurnEndedEvent event) {
				for (IRobotSnapshot robot : event.getTurnSnapshot().getRobots()) {
					// Each turn's output is appended, so each builder ends up holding all that
					// robot printed across every round.
					run.output.computeIfAbsent(robot.getName(), name -> new StringBuilder())
							.append(robot.getOutputStreamSnapshot());
				}
				if (onTurn != null) onTurn.accept(event);
			}

			@Override public void onBattleCompleted(BattleCompletedEvent event) {
				run.results = event.getIndexedResults();
			}
		};
		RobocodeEngine engine = engine();
		engine.addBattleListener(listener);
		try {
			// Robots are looked up in the local repository by their comma-joined class names, on
			// an 800 by 600 field.
			engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
					engine.getLocalRepository(String.join(",", robots))), true);
		} finally {
			engine.removeBattleListener(listener);
		}
		return run;
	}

	/** What our robot printed. */
	String ours() {
		// If the robot is absent or printed nothing, the result is the empty string, so every
		// lines() search then finds nothing.
		return output.entrySet().stream().filter(e -> e.getKey().equals(ROBOT))
				.map(e -> e.getValue().toString()).findFirst().orElse("");
	}

	/** Lines of our robot's output that contain the text. */
	List<String> lines(String text) {
		List<String> found = new ArrayList<>();
		for (String line : ours().split("\n")) if (line.contains(text)) found.add(line);
		return found;
	}

	static RobocodeEngine engine() {
		if (engine == null) {
			try {
				Path home = Paths.get("target", "robocode-home").toAbsolutePath();
				Path robots = home.resolve("robots");
				Files.createDirectories(robots);
				copyTree(Paths.get("target", "classes"), robots);
				copyTree(Paths.get("target", "test-classes", "cx"), robots.resolve("cx"));
				// The sample robots are copied as the file or folder that holds
				// sample.SittingDuck, located through its code source.
				Path samples = Paths.get(sample.SittingDuck.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				Files.copy(samples, robots.resolve(samples.getFileName()), StandardCopyOption.REPLACE_EXISTING);
				RobocodeEngine.setLogMessagesEnabled(false);
				engine = new RobocodeEngine(home.toFile());
				engine.setVisible(false);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return engine;
	}

	private static void copyTree(Path from, Path to) throws IOException {
		// A missing source folder is skipped, so a build without test robots still sets up a home.
		if (!Files.isDirectory(from)) return;
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// Relativizing keeps the folder layout, so class files land under their package
				// paths.
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) Files.createDirectories(target);
				else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
