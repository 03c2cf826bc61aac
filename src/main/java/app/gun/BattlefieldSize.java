/*
 * An Arena whose width and height are fixed at construction; the center and corners come from
 * Arena's default methods.
 */
package app.gun;

public final class BattlefieldSize implements Arena {

  private final double width;

  private final double height;

  public BattlefieldSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final double width() {
    return width;
  }

  @Override
  public final double height() {
    return height;
  }
}
