/*
 * Checks pickups on level 1. Jumping from a sprite collects what it holds: a star scores 10 once,
 * and a potion adds a life only below five. The second test moves two items by hand and calls
 * collectItems directly on the paused level. Both tests share one level, so each one zeroes the
 * score first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PickupTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Phone.level(1);
    }

    private static int score() throws Exception {
        return Phone.num("GameView", "score");
    }

    private static void jumpFrom(int index, int scroll) throws Exception {
        Phone.place(index, scroll);
        Phone.press(Phone.UP);
        // UP puts the fighter in state 3, so the wait ends when the jump is over.
        Phone.check(Phone.waitFor(() -> Phone.num("FighterSprite", "state") != 3));
    }

    @Test
    public void aStarAddsTenOnceWithThePopupAndThePotionAddsALifeUpToFive() throws Exception {
        Phone.set("GameView", "score", 0);
        jumpFrom(2, -215);
        assertEquals(10, score());
        assertTrue((Boolean) Phone.get("GameView", "showPoints"));
        assertEquals(1, ((int[]) Phone.get(Phone.sprite(2), "collected"))[0]);
        jumpFrom(2, -215);
        // collected[0] stays 1, so a second jump adds nothing.
        assertEquals(10, score());

        Phone.set("FighterSprite", "lives", 4);
        jumpFrom(32, -2960);
        assertEquals(5, Phone.num("FighterSprite", "lives"));
        ((int[]) Phone.get(Phone.sprite(32), "collected"))[0] = 0;
        jumpFrom(32, -2960);
        assertEquals(5, Phone.num("FighterSprite", "lives"));
        assertEquals(10, score());
    }

    @Test
    public void eachItemOfASpriteScoresOnce() throws Exception {
        Phone.pause();
        Object stars = Phone.sprite(3);
        int[] xs = (int[]) Phone.get(stars, "effectXs");
        int[] ys = (int[]) Phone.get(stars, "effectYs");
        int[] collected = (int[]) Phone.get(stars, "collected");
        // Item 0 goes to x 45, where collectItems takes it, and item 1 to x 200, where it does
        // not.
        xs[0] = 45;
        ys[0] = 30;
        xs[1] = 200;
        ys[1] = 30;
        collected[0] = 0;
        collected[1] = 0;
        Phone.set("LevelManager", "currentIndex", 3);
        Phone.set("GameView", "groundY", 0);
        Phone.set("FighterSprite", "side", (byte) 0);
        Phone.set("GameView", "score", 0);
        Object levelManager = Phone.get(Phone.level(), "levelManager");
        assertFalse((Boolean) Phone.call(levelManager, "collectItems", null, true));
        assertEquals(10, score());
        assertEquals(1, collected[0]);
        assertEquals(0, collected[1]);
        xs[1] = 45;
        Phone.call(levelManager, "collectItems", null, true);
        // Two calls after item 1 moves to 45 add only 10, because its collected flag blocks the
        // second call.
        Phone.call(levelManager, "collectItems", null, true);
        assertEquals(20, score());
        assertEquals(1, collected[1]);
    }
}
