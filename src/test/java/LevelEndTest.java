/*
 * Places the fighter near the end of level 1 and follows the game through state 12, level 2's
 * intro, into play. Then it checks the level manager's indexes for the new level and that the
 * unlock is kept in memory and in the record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelEndTest {

    @Test
    public void theLevelsEndShowsTheNextLevelsIntroStartsItAndSavesTheUnlock() throws Exception {
        Phone.start();
        Phone.level(1);
        Phone.place(66, -5950);
        Phone.check(Phone.waitForState(12));
        Phone.check(Phone.waitFor(() -> Phone.num(Phone.canvas(), "strOff") > 0));
        assertTrue(Phone.texts(Phone.canvas(), "drawLevelIntro").contains("Tricky Woods"));
        assertEquals(0, Phone.call(Phone.get("SoundManager", "levelSound"), "getState"));
        Phone.check(Phone.waitForState(0));
        assertEquals(2, Phone.num("GameView", "levelNumber"));
        assertEquals(0, Phone.num("LevelManager", "currentIndex"));
        // Level 2 runs from index 0 to 79.
        assertEquals(79, Phone.num("LevelManager", "endIndex"));
        assertArrayEquals(new String[] {"1", "0"}, (String[]) Phone.get("GameCanvas", "levels"));
        // Record 1 holds 1 in the first lock store and 0 in the second, so only level 2 is
        // unlocked.
        assertEquals(1, Phone.storedInt("LionS400LocksWX31", 1));
        assertEquals(0, Phone.storedInt("LionS401LocksWX31", 1));
    }
}
