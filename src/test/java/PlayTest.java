/*
 * Plays level 1 with real key presses and checks walking, turning, jumping, ducking, a fall into a
 * gap and a jump between linked sprites. Then it calls setLevel directly to see where a restart
 * puts the fighter. The tests share one level, and each first pauses it, either through place or
 * through pause.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.level(1);
    }

    private static int scroll() throws Exception {
        return Phone.num("GameView", "scrollOffset");
    }

    private static int fighter() throws Exception {
        return Phone.num("FighterSprite", "state");
    }

    @Test
    public void walkingTurningJumpingAndDuckingMoveTheFighterWhileTheRockHoldsIt() throws Exception {
        Phone.place(0, 0);
        // Holding RIGHT walks in state 1 and scrolls the level by at least 9 before the release.
        Phone.hold(Phone.RIGHT, () -> fighter() == 1 && scroll() <= -9);
        Phone.check(Phone.waitFor(() -> fighter() == 0));
        final int walked = scroll();
        // A single LEFT turns the fighter: side becomes 1 and the scroll rises past where it
        // stopped.
        Phone.press(Phone.LEFT);
        Phone.check(Phone.waitFor(() -> fighter() == 0 && scroll() > walked));
        assertEquals(1, Phone.num("FighterSprite", "side"));
        final int turned = scroll();
        Phone.hold(Phone.LEFT, () -> scroll() >= turned + 6);
        Phone.press(Phone.RIGHT);
        Phone.check(Phone.waitFor(() -> fighter() == 0 && Phone.num("FighterSprite", "side") == 0));
        Phone.press(Phone.UP);
        assertEquals(3, fighter());
        // groundY rises during the jump and is back to 0 on landing.
        Phone.check(Phone.waitFor(() -> Phone.num("GameView", "groundY") > 0));
        Phone.check(Phone.waitFor(() -> fighter() == 0));
        assertEquals(0, Phone.num("GameView", "groundY"));
        // Ducking lasts only while DOWN is held, so the press and the release are sent apart, with
        // the wait for state 5 between them.
        Phone.display().keyPressed(Phone.DOWN);
        Phone.check(Phone.waitFor(() -> fighter() == 5));
        Phone.display().keyReleased(Phone.DOWN);
        Phone.settle();
        assertEquals(0, fighter());
        // Half a second later the fighter still stands and the level still plays.
        Thread.sleep(500);
        assertEquals(0, fighter());
        assertEquals(0, Phone.state());
    }

    @Test
    public void aFallIntoAGapCostsALifeAndRestartsFromTheCheckpoint() throws Exception {
        Phone.place(22, -2060);
        int lives = Phone.num("FighterSprite", "lives");
        // From index 22 at -2060 the walk ends in state 6, and states 10 then 0 follow.
        Phone.hold(Phone.RIGHT, () -> fighter() == 6);
        Phone.check(Phone.waitForState(10));
        Phone.check(Phone.waitForState(0));
        assertEquals(lives - 1, Phone.num("FighterSprite", "lives"));
        assertEquals(22, Phone.num("LevelManager", "currentIndex"));
        // The restart uses the same checkpoint that restart(1, 30, -2500) gives below.
        assertEquals(-1984, scroll());
        Thread.sleep(300);
        assertEquals(0, fighter());
    }

    @Test
    public void aJumpLeftFromSprite32LandsOnSprite31() throws Exception {
        Phone.place(32, -2986);
        Phone.press(Phone.LEFT);
        Phone.check(Phone.waitFor(() -> fighter() == 0 && Phone.num("FighterSprite", "side") == 1));
        // Turning left moves the scroll by 8, from -2986 to -2978.
        assertEquals(-2978, scroll());
        Phone.press(Phone.UP);
        Phone.check(Phone.waitFor(() -> fighter() != 3));
        // The landing switches the current index from 32 to 31, and it stays there.
        assertEquals(31, Phone.num("LevelManager", "currentIndex"));
        Thread.sleep(300);
        assertEquals(0, fighter());
        assertEquals(31, Phone.num("LevelManager", "currentIndex"));
    }

    /** setLevel on the paused level, from this index and scroll; gives the index and scroll. */
    private static int[] restart(int level, int index, int scroll) throws Exception {
        // setLevel reads these two fields to pick the checkpoint.
        Phone.set("LevelManager", "currentIndex", index);
        Phone.set("GameView", "scrollOffset", scroll);
        Phone.call(Phone.level(), "setLevel", (byte) level);
        return new int[] {Phone.num("LevelManager", "currentIndex"), scroll()};
    }

    @Test
    public void aRestartSnapsBackToTheStartOfTheLevelsThird() throws Exception {
        Phone.pause();
        // Level 1 gives index 0, 22 or 44 for indexes 21, 30 and 65. An index past level 3's
        // checkpoints, such as 100, keeps both values.
        assertArrayEquals(new int[] {0, 0}, restart(1, 21, -900));
        assertArrayEquals(new int[] {22, -1984}, restart(1, 30, -2500));
        assertArrayEquals(new int[] {44, -4000}, restart(1, 65, -5000));
        assertArrayEquals(new int[] {26, -2208}, restart(2, 30, -2500));
        assertArrayEquals(new int[] {53, -4128}, restart(2, 78, -5000));
        assertArrayEquals(new int[] {26, -1760}, restart(3, 51, -3000));
        assertArrayEquals(new int[] {52, -3744}, restart(3, 52, -3000));
        assertArrayEquals(new int[] {100, -777}, restart(3, 100, -777));
        assertEquals(false, Phone.get("GameView", "tipShown"));
        assertEquals(0, fighter());
        // Resets the level to its start and resumes play, so later tests begin from index 0.
        restart(1, 0, 0);
        Phone.place(0, 0);
    }
}
