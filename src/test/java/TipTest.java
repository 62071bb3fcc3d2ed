/*
 * Starts level 1 once for both tests, then moves the player with place and key holds and waits on
 * GameView fields. One test checks that the tip banner opens with its text. The other checks that
 * the background colour channels move through phases 1 and 2.
 */
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TipTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.level(1);
    }

    private static int channel(String name) throws Exception {
        return Phone.num("GameView", name);
    }

    @Test
    public void theBannerOpensAtAMarkedPositionWithItsTip() throws Exception {
        Phone.place(0, 0);
        Phone.hold(Phone.RIGHT, () -> Phone.num("LevelManager", "currentIndex") == 1);
        Phone.check(Phone.waitFor(() -> (Boolean) Phone.get("GameView", "tipShown")
            && Phone.num("GameView", "tipType") == 1));
        // The banner belongs to the current level object, so it is read only once the tip is
        // shown.
        final Object banner = Phone.get(Phone.level(), "tipBanner");
        Phone.check(Phone.waitFor(() -> Phone.num(banner, "barY") >= 0
            && "Collect the stars,they will guide you to your friends.".equals(Phone.get(banner, "tipText"))));
    }

    @Test
    public void theSkyColourMovesThroughItsPhases() throws Exception {
        Phone.place(30, -2800);
        Phone.check(Phone.waitFor(() -> channel("colorPhase") == 1 && channel("bgRed") < 190));
        // Each channel is recorded and must then change, showing the colour keeps moving rather
        // than only reaching a value.
        final int green = channel("bgGreen");
        Phone.check(Phone.waitFor(() -> channel("bgGreen") > green));
        final int red = channel("bgRed");
        Phone.place(51, -4606);
        Phone.check(Phone.waitFor(() -> channel("colorPhase") == 2 && channel("bgRed") > red + 10));
        final int blue = channel("bgBlue");
        Phone.check(Phone.waitFor(() -> channel("bgBlue") < blue));
        assertTrue(channel("bgRed") <= 254);
    }
}
