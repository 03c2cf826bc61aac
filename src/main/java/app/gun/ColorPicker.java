/*
 * Chooses the robot's color from its own name, slot 0. A name ending in "(n)", where n is a
 * palette position, takes that HSB palette row. Another name ending in ")" gets a randomly
 * generated color within the purple hue family, with saturation and brightness drawn from
 * RandomColor's tables. Any other name takes a random palette row.
 */
package app.gun;

import java.awt.Color;

public final class ColorPicker implements ColorListener {

  /**
   * Each row is hue in degrees, then saturation and brightness in percent, as the division by 360
   * and 100 at the end shows.
   */
  private static final double[][] PALETTE = {
      { 262, 90, 20 },
  };

  public ColorPicker(BattleView view) {
    this.view = view;
  }

  private final BattleView view;

  /** Picks a palette color by the name's "(n)" suffix, otherwise a random one. */
  @Override
  public final void applyColor(ColorSetter setter) {
    String name = view.nameOf(0);

    double[] rgb;
    if (name.endsWith(")")) {
      rgb = null;
      for (int ii = 0, len = PALETTE.length; ii < len; ii++) {
        // "(1)" matches the first row, "(2)" the second, and so on; with one row, only "(1)"
        // matches.
        if (name.endsWith(Strings.format("({})", ii + 1))) {
          rgb = PALETTE[ii];
          break;
        }
      }
      if (rgb == null) {
        // The hue is drawn within the purple family's range taken from RandomColor.hueRanges.
        int index = HueFamily.purple.ordinal();
        double[] range;
        double h = index == -1
            ? RandomColor.between(0, 360)
            : RandomColor.between((range = RandomColor.hueRanges[index])[0], range[1]);
        if (h < 0d) {
          h += 360d;
        }
        double hue = h;

        if (index == -1) {
          double boundary = index;
          if (boundary >= 334 && boundary <= 360) {
            boundary -= 360;
          }
          int found = -1;
          for (int j = 1; j < RandomColor.hueRanges.length; j++) {
            double[] interval = RandomColor.hueRanges[j];
            if (interval[0] <= boundary && boundary <= interval[1]) {
              found = j;
              break;
            }
          }
          index = found;
        }

        // Saturation is drawn within the family's saturation range.
        double[] interval = RandomColor.saturationRanges[index];
        double u = RandomColor.between(interval[0], interval[1]);

        // lower brightness bound, interpolated piecewise over saturation
        double[] interv = RandomColor.saturationPoints[index];
        double[] grChr = RandomColor.brightnessPoints[index];
        double bri = 0;

        // Finds the saturation segment that contains u and evaluates the line through its two end
        // points to get the lowest brightness; e.g. points (20, 70) and (40, 50) at u = 30 give
        // slope -1, intercept 90 and a brightness of 60. If no segment matches, the bound stays 0.
        for (int k = 0; k < interv.length - 1; k++) {
          double lower = interv[k];
          double upper = interv[k + 1];
          if (u >= lower && u <= upper) {
            double y1 = grChr[k];
            double y2 = grChr[k + 1];
            double s = (y2 - y1) / (upper - lower);
            double sr = y1 - s * lower;
            bri = s * u + sr;
            break;
          }
        }

        double[] r =
            new double[] { hue, u, RandomColor.between(bri, 100) };

        // Saturation below 75 is redrawn in 75..100, and brightness above 40 is redrawn in 15..40.
        if (r[1] < 75) r[1] = RandomColor.between(75, 100);
        if (r[2] > 40) r[2] = RandomColor.between(15, 40);
        rgb=r;
      }
    } else {
      rgb = PALETTE[(int) (Math.random() * PALETTE.length)];
    }

    // getHSBColor takes each component in the range 0 to 1.
    Color color =
        Color.getHSBColor(
            (float) rgb[0] / 360,
            (float) rgb[1] / 100,
            (float) rgb[2] / 100
        );
    setter.setColor(color);
  }
}
