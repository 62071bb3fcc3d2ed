/*
 * Saves values through the canvas's scoreStore, overwrites the in-memory copy with a sentinel,
 * then loads, so each check shows the value came back from storage. The store is fetched once and
 * shared by all three tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTest {

    private static Object store;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        store = Phone.get(Phone.canvas(), "scoreStore");
    }

    private static int soundAfter(int saved) throws Exception {
        Phone.call(store, "saveSound", saved);
        // 7 is a sentinel that no load result here equals, so reading 0 or 1 shows the load ran.
        Phone.set("GameCanvas", "soundOn", 7);
        Phone.call(store, "loadSoundSetting");
        return Phone.num("GameCanvas", "soundOn");
    }

    private static String[] unlocksAfter(String first, String second) throws Exception {
        Phone.set("GameCanvas", "levels", new String[] {first, second});
        Phone.call(store, "saveLevelLocks");
        Phone.set("GameCanvas", "levels", new String[] {"x", "x"});
        Phone.call(store, "loadLevelLocks");
        return (String[]) Phone.get("GameCanvas", "levels");
    }

    @Test
    public void theSoundFlagComesBackOnForAnyNonzeroValue() throws Exception {
        assertEquals(0, soundAfter(0));
        assertEquals(1, soundAfter(1));
        assertEquals(1, soundAfter(5));
        // Saving 0 after 5 must load 0, so each save replaces the earlier one.
        assertEquals(0, soundAfter(0));
    }

    @Test
    public void bothUnlockFlagsComeBackAndAreReplacedOnTheNextSave() throws Exception {
        assertArrayEquals(new String[] {"1", "0"}, unlocksAfter("1", "0"));
        assertArrayEquals(new String[] {"0", "1"}, unlocksAfter("0", "1"));
    }

    @Test
    public void aHighScoreSlotComesBackAndEmptySlotsKeepTheirRows() throws Exception {
        Phone.call(store, "saveHighScore", 70, 2, "ZED");
        // The second save to slot 2 replaces the first, so ZOE and 71 come back.
        Phone.call(store, "saveHighScore", 71, 2, "ZOE");
        // These array objects are asserted after loading, so the checks pass only if the load
        // writes into them in place.
        String[] names = (String[]) Phone.get("GameCanvas", "names");
        int[] scores = (int[]) Phone.get("GameCanvas", "scores");
        names[2] = "?";
        scores[2] = 0;
        names[3] = "KEEP";
        Phone.call(store, "loadHighScores");
        assertEquals("ZOE", names[2]);
        assertEquals(71, scores[2]);
        assertEquals("KEEP", names[3]);
    }
}
