/*
 * Checks how checkSupport keeps the fighter on sprites. While the level plays, a kind nine rock
 * under the fighter sinks and then lets it fall. On the paused level, direct calls show the feet
 * resting on the current sprite, moving to a linked one, or falling, and they trace the rock's
 * drop call by call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RockTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.level(1);
    }

    @Test
    public void aKindNineRockDropsAndThenGivesWay() throws Exception {
        final Object rock = Phone.sprite(13);
        Phone.place(13, -1214);
        Phone.check(Phone.waitFor(() -> Phone.num(rock, "dropOffset") > 0));
        assertEquals(13, Phone.num("LevelManager", "currentIndex"));
        Phone.check(Phone.waitFor(() -> Phone.num("FighterSprite", "state") == 6));
        assertTrue(Phone.num(rock, "dropOffset") > 20);
        Phone.check(Phone.waitForState(10));
    }

    /** checkSupport as the fighter's renders call it, on the paused level. */
    private static boolean supported(int index, int scroll, boolean facingRight) throws Exception {
        Phone.set("LevelManager", "currentIndex", index);
        Phone.set("GameView", "scrollOffset", scroll);
        Phone.set("FighterSprite", "state", (byte) 0);
        return (Boolean) Phone.call(Phone.get(Phone.level(), "levelManager"), "checkSupport", null, facingRight);
    }

    @Test
    public void theFeetRestOnTheSpriteOrMoveToALinkedOneOrTheFighterFalls() throws Exception {
        Phone.place(0, 0);
        Phone.pause();
        assertTrue(supported(0, 0, true));
        assertEquals(0, Phone.num("LevelManager", "currentIndex"));
        // At scroll -60 the feet rest on sprite 1, which becomes current.
        assertTrue(supported(0, -60, true));
        assertEquals(1, Phone.num("LevelManager", "currentIndex"));
        assertTrue(supported(32, -2930, false));
        assertEquals(31, Phone.num("LevelManager", "currentIndex"));
        // Without support the fighter switches to state 6 and the index stays at 2.
        assertFalse(supported(2, -250, true));
        assertEquals(6, Phone.num("FighterSprite", "state"));
        assertEquals(2, Phone.num("LevelManager", "currentIndex"));

        Object rock = Phone.sprite(13);
        Phone.set(rock, "dropOffset", 0);
        Phone.set("LevelManager", "hitCount", 0);
        for (int call = 1; call <= 12; call++) {
            assertTrue(supported(13, -1214, true));
            // The first six calls leave the rock in place, and each later call drops it 3 more, so
            // call 12 has it at 18.
            assertEquals(call <= 6 ? 0 : 3 * (call - 6), Phone.num(rock, "dropOffset"));
        }
        // The thirteenth call gives way and counts one hit.
        assertFalse(supported(13, -1214, true));
        assertEquals(1, Phone.num("LevelManager", "hitCount"));
    }
}
