/*
 * At battle start this hands itself to every registered ColorListener. Any colour a listener sets
 * is written to the painter's primary, secondary and tertiary slots alike, so the robot ends up in
 * one colour.
 */
package app.gun;

import java.awt.Color;

public final class ColorBroadcaster extends ComponentGroup implements RoundAdapter, ColorSetter {
    private final RobotColors painter;

    public ColorBroadcaster(RobotColors painter) {
        super(ColorListener.class);
        this.painter = painter;
    }

    @Override
    public final void onBattleStart() {
        for (ColorListener colorListener : (Iterable<ColorListener>)getListeners()) {
            colorListener.applyColor(this);
        }
    }

    @Override
    public final void setColor(Color color) {
        this.painter.setPrimary(color);
        this.painter.setSecondary(color);
        this.painter.setTertiary(color);
    }
}
