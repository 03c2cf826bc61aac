/*
 * Checks three presentation parts. ColorPicker's colour is derived from a robot's name, and
 * SkipLogger writes its output file at battle end. PaintDispatcher passes a frame to
 * TrajectoryPainter and sets BotState.enabled at each paint end.
 */
package app.gun;

import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import net.sf.robocode.core.ContainerBase;
import net.sf.robocode.security.IThreadManagerBase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

class PresentRulesTest {

    private static float[] colorOf(String name) {
        // A one-slot array lets the callback lambda hand the colour back; it is then read as hue,
        // saturation and brightness.
        Color[] picked = new Color[1];
        new ColorPicker(stub(BattleView.class, Collections.singletonMap("nameOf", name))).applyColor(c -> picked[0] = c);
        return Color.RGBtoHSB(picked[0].getRed(), picked[0].getGreen(), picked[0].getBlue(), null);
    }

    @Test
    void colorPickerTakesThePaletteForOneCopyAndMakesAStrongDarkColorForOtherCopies() {
        Color palette = Color.getHSBColor(262f / 360, 0.9f, 0.2f);
        // The plain name and the "(1)" copy both get the palette colour.
        for (String name : new String[] { "app.gun.TeamRobot", "app.gun.TeamRobot (1)" }) {
            float[] hsb = colorOf(name);
            assertEquals(palette.getRGB(), Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]), name);
        }
        // Past the palette's end ("(2)"): a generated purple, saturation >= 75%, brightness <= 40%.
        boolean generated = false;
        // The "(2)" copy's colour is generated, so it is drawn twenty times, and at least one draw
        // must differ from the palette colour. The bounds of 0.72 and 0.41 leave room beyond 75%
        // and 40% for rounding through RGB.
        for (int i = 0; i < 20; i++) {
            float[] hsb = colorOf("app.gun.TeamRobot (2)");
            assertTrue(hsb[0] * 360 >= 255 && hsb[0] * 360 <= 285, "purple hue " + hsb[0] * 360);
            assertTrue(hsb[1] >= 0.72f && hsb[2] <= 0.41f, "strong and dark " + hsb[1] + " " + hsb[2]);
            generated |= palette.getRGB() != Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
        }
        assertTrue(generated);
    }

    @Test
    void skipLoggerWritesItsOutputFileOnlyAboveTenSkips(@TempDir File dir) throws Exception {
        File file = new File(dir, "output.txt");
        // The robot's data file is output.txt in the temporary directory.
        RobotPeerHolder.instance.peer = stub(ITeamRobotPeer.class, Collections.singletonMap("getDataFile", file));
        // This container answers every thread check as safe and opens plain FileOutputStreams, so
        // the robot's file stream can write outside a battle.
        ContainerBase.instance = new ContainerBase() {
            @Override
            @SuppressWarnings("unchecked")
            protected <T> T getBaseComponent(Class<T> type) {
                return (T) new IThreadManagerBase() {
                    @Override public boolean isSafeThread() { return true; }
                    @Override public FileOutputStream createRobotFileStream(String name, boolean append) throws java.io.IOException {
                        return new FileOutputStream(name, append);
                    }
                };
            }
        };
        try {
            // Ten skips write nothing; eleven write the file.
            for (int skips : new int[] { 10, 11 }) {
                SkipLogger logger = new SkipLogger(stub(BattleView.class, Collections.emptyMap()));
                for (int i = 0; i < skips; i++) {
                    logger.onSkippedTurn(null);
                }
                logger.onBattleEnded(null);
                assertEquals(skips > 10, file.exists(), skips + " skips");
            }
            assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("Skipped 11 turns in total"));
        } finally {
            // Both statics are reset so that later tests do not reuse this peer or container.
            ContainerBase.instance = null;
            RobotPeerHolder.instance.peer = null;
        }
    }

    @Test
    void paintDispatcherHandsTheFrameToItsListenersAndAFrameWithoutPaintSwitchesTheFlagOff() {
        // Our position (10, 10) and the one path point (50, 40) both lie inside the 64 x 64 image.
        Snapshot self = stub(Snapshot.class, Collections.singletonMap("getPosition", new Point(10, 10)));
        TimeSource timeSource = new TimeSource(stub(TrackedRobot.class, Collections.singletonMap("getState", self)));
        ShotSource path = () -> Collections.singletonList(new Point(50, 40)).iterator();
        SimpleDependencyInjector registry = new SimpleDependencyInjector(new InjectorBindings());
        PaintDispatcher dispatcher = registry.register(new PaintDispatcher());
        registry.register(new TrajectoryPainter(stub(BattleView.class, Collections.singletonMap("timeSource", timeSource)), path));

        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // onPaint followed by onPaintEnd hands the frame to TrajectoryPainter and leaves
        // BotState.enabled on.
        dispatcher.onPaint(g);
        dispatcher.onPaintEnd();
        assertTrue(BotState.enabled);
        int drawn = 0;
        // A fresh ARGB image is all 0, so each non-zero pixel was drawn; more than 20 are
        // required.
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                drawn += image.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 20, drawn + " pixels drawn");
        // A second onPaintEnd with no onPaint before it switches the flag off.
        dispatcher.onPaintEnd();
        assertFalse(BotState.enabled);
    }
}
