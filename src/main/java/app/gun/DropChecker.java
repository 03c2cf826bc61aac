/*
 * Reports whether a drop was seen at the last tick-end check.
 */
package app.gun;

public interface DropChecker {

    boolean hasDropped();

}
