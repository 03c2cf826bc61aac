/*
 * Text helpers: a shared two-decimal number format and a formatter that fills brace placeholders.
 */
package app.gun;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class Strings {
    public static final DecimalFormat DECIMAL = new DecimalFormat("0.00");

    private Strings() {
    }

    /**
     * Puts the arguments in place of the "{}" marks, in order: format("{}:{}", 3, 7) gives "3:7".
     */
    public static String format(String pattern, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = pattern.indexOf("{}", from);
            // Once the pattern runs out of marks, surplus arguments are dropped; surplus marks
            // stay as literal text.
            if (at < 0) {
                break;
            }
            // An int array prints its elements rather than its identity.
            sb.append(pattern, from, at).append(arg instanceof int[] ? Arrays.toString((int[]) arg) : arg);
            from = at + 2;
        }
        return sb.append(pattern, from, pattern.length()).toString();
    }
}
