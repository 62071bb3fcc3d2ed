/*
 * Fills five score rows directly, opens the high scores screen, and checks that only the first
 * three rows are drawn, that hallSound reports state 0, and that SOFT1 goes back to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class HighScoresTest {

    @Test
    public void theHighScoresScreenShowsTheTopThreeRows() throws Exception {
        Phone.start();
        Phone.set("GameCanvas", "names", new String[] {"AMY", "BEN", "CAL", "DOT", "EVE"});
        Phone.set("GameCanvas", "scores", new int[] {300, 200, 100, 50, 10});
        // Menu row 3 opens the high scores screen, state 5.
        Phone.press(Phone.SOFT1, Phone.DOWN, Phone.DOWN, Phone.SOFT1);
        assertEquals(5, Phone.state());
        assertEquals(0, Phone.call(Phone.get("SoundManager", "hallSound"), "getState"));
        List<String> shown = Phone.texts(Phone.canvas(), "drawHighScores");
        assertTrue(shown.containsAll(java.util.Arrays.asList("AMY", "300", "BEN", "200", "CAL", "100")));
        // The fourth row is not drawn.
        assertFalse(shown.contains("DOT"));
        Phone.press(Phone.SOFT1);
        assertEquals(2, Phone.state());
    }
}
