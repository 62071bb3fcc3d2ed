/*
 * Places the player at a fixed point in level 3 and follows states 11, 14 and 2. The win image and
 * tone are loaded and playing in state 11, and the image is released once state 2 is reached.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WinTest {

    @Test
    public void theEndOfLevelThreeShowsTheWinSceneThenGameOver() throws Exception {
        Phone.start();
        Phone.level(3);
        assertEquals(3, Phone.num("GameView", "levelNumber"));
        Phone.place(80, -5726);
        Phone.check(Phone.waitForState(11));
        Phone.check(Phone.waitFor(() -> Phone.get("GameCanvas", "winImg") != null
            && Phone.call(Phone.get("SoundManager", "winSound"), "getState").equals(0)));
        Phone.check(Phone.waitForState(14));
        Phone.check(Phone.waitForState(2));
        assertEquals(null, Phone.get("GameCanvas", "winImg"));
    }
}
