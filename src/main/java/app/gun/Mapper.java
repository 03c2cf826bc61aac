/*
 * Raw Function marker interface that adds no members of its own.
 */
package app.gun;

import java.util.function.Function;

public interface Mapper extends Function {
}
