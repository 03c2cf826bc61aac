/*
 * Holds a count that reset leaves untouched, so it survives resets.
 */
package app.gun;

final class Counter implements Resettable {

  int count = 0;

  @Override
  public final void reset() { }
}
