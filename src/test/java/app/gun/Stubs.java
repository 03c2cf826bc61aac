package app.gun;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import robocode.CustomEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * What the rules tests share: interface stubs, Robocode's status events, and this robot on its own
 * event path.
 */
final class Stubs {

    private Stubs() {
    }

    static <T> T stub(Class<T> type, Map<String, ?> answers) {
        return stub(type, answers, new ArrayList<>());
    }

    /**
     * An instance of the interface: a method answers the value mapped to its name (a Function gets
     * the arguments), else zero, false or null; equals is identity. Each call is recorded in calls
     * as "name=first argument".
     */
    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type, Map<String, ?> answers, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("equals")) return proxy == args[0];
            calls.add(m.getName() + "=" + (args == null ? "" : args[0]));
            Object answer = answers.get(m.getName());
            if (answer instanceof Function) return ((Function<Object[], Object>) answer).apply(args);
            Class<?> r = m.getReturnType();
            return answer != null || !r.isPrimitive() || r == void.class ? answer : Array.get(Array.newInstance(r, 1), 0);
        }));
    }

    /** The first argument of the last call of the method in calls, a number. */
    static double lastArgument(List<String> calls, String method) {
        String call = calls.stream().filter(c -> c.startsWith(method + "=")).reduce((a, b) -> b).get();
        return Double.parseDouble(call.substring(method.length() + 1));
    }

    /** The answers of a stub, from method name and answer pairs. */
    static Map<String, Object> answers(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Robocode's status of this robot at (x, y) facing north; RobotStatus has only a private constructor. */
    static StatusEvent status(double energy, double x, double y, int others, int round, long time) {
        Class<?>[] types = new Class<?>[17];
        Arrays.fill(types, 0, 12, double.class);
        Arrays.fill(types, 12, 16, int.class);
        types[16] = long.class;
        try {
            Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(types);
            c.setAccessible(true);
            return new StatusEvent(c.newInstance(energy, x, y, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, others, 0, round, 10, time));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This robot at (x, y) on an 800 x 600 field, on its own event path as TeamRobot builds it: the
     * battle state, the parts a test registers, then core() registers the core last.
     */
    static final class Robot {
        final SimpleDependencyInjector injector = new SimpleDependencyInjector(new InjectorBindings());
        final TickHandler ticks = (TickHandler) injector.inject(new TickHandler());
        final BattleState state;
        private final double x;
        private final double y;

        Robot(int others, double x, double y) {
            this.x = x;
            this.y = y;
            state = injector.register(new BattleState(injector, stub(RobotApi.class, answers("getName", "me",
                    "getOthers", others, "getBattleFieldWidth", 800.0, "getBattleFieldHeight", 600.0, "getGunCoolingRate", 0.1))));
        }

        Robot core() {
            injector.register(new RobotCore(state));
            return this;
        }

        /** The turn's first events: our status with the others left, then the turn start. */
        void turn(long time, int others) {
            ticks.onStatus(status(100, x, y, others, 0, time));
            ticks.onCustomEvent(new CustomEvent(new TurnStartCondition()));
        }

        /** A scan of the named robot at the absolute bearing and distance (we face north). */
        void scan(String name, long time, double bearing, double distance, double heading, double velocity) {
            ScannedRobotEvent e = new ScannedRobotEvent(name, 100, bearing, distance, heading, velocity, false);
            e.setTime(time);
            ticks.onScannedRobot(e);
        }
    }
}
