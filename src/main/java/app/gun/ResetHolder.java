/*
 * A pair-slot holder whose reset resets its Counters; the constructor arguments are unused.
 */
package app.gun;

final class ResetHolder implements PairResettable {

  ResetHolder(int x, int y) {
  }

  final Counters counters = new Counters()    ;

  @Override
  public final void reset() {
    counters.reset();
  }
}
