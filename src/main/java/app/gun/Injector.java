/*
 * Names a component registry with no members of its own.
 */
package app.gun;

public interface Injector extends ComponentRegistry {
}
