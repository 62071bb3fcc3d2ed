/*
 * Seeds the five-row score table, drives a game to its end and checks where the score lands. A
 * score that enters the table ends in state 15 and shifts the lower rows down, dropping the last
 * one. A zero score, or one below a full table, ends in state 2 and changes nothing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTableTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** Game over with this table and score, the scene cut short once its images are in. */
    private static int gameOver(int[] table, int score) throws Exception {
        Phone.level(1);
        // Copies into the array the game already holds, so scores() reads back the same object the
        // game updates.
        System.arraycopy(table, 0, (int[]) Phone.get("GameCanvas", "scores"), 0, 5);
        Phone.set("GameCanvas", "names", new String[] {"A", "B", "C", "D", "E"});
        Phone.set("GameView", "score", score);
        Phone.set("FighterSprite", "lives", 0);
        // Waits for state 14 with strOff above zero; setting strOff to 20 then lets the scene
        // finish early.
        Phone.check(Phone.waitFor(() -> Phone.state() == 14 && Phone.num(Phone.canvas(), "strOff") > 0));
        Phone.set(Phone.canvas(), "strOff", 20);
        Phone.check(Phone.waitFor(() -> Phone.state() != 14));
        int state = Phone.state();
        // Goes back to state 2 once the result is read, so each call starts alike whether or not
        // the score entered.
        Phone.set("GameCanvas", "state", 2);
        return state;
    }

    private static int[] scores() throws Exception {
        return (int[]) Phone.get("GameCanvas", "scores");
    }

    @Test
    public void aScoreGoesAboveTheFirstLowerOrEmptyRow() throws Exception {
        // 45 beats 40 at index 1, so 40 and 30 move down, the last empty row drops, and the names
        // follow.
        assertEquals(15, gameOver(new int[] {50, 40, 30, 0, 0}, 45));
        assertArrayEquals(new int[] {50, 45, 40, 30, 0}, scores());
        assertArrayEquals(new String[] {"A", "A", "B", "C", "D"}, (String[]) Phone.get("GameCanvas", "names"));
        assertEquals(1, Phone.num(Phone.canvas(), "scoreIndex"));

        assertEquals(15, gameOver(new int[] {50, 40, 30, 0, 0}, 10));
        assertArrayEquals(new int[] {50, 40, 30, 10, 0}, scores());

        assertEquals(15, gameOver(new int[] {50, 40, 30, 20, 10}, 60));
        assertArrayEquals(new int[] {60, 50, 40, 30, 20}, scores());
    }

    @Test
    public void aScoreOfNothingOrBelowAFullTableLeavesItAlone() throws Exception {
        assertEquals(2, gameOver(new int[] {50, 40, 30, 0, 0}, 0));
        assertArrayEquals(new int[] {50, 40, 30, 0, 0}, scores());
        assertEquals(2, gameOver(new int[] {50, 40, 30, 20, 10}, 5));
        assertArrayEquals(new int[] {50, 40, 30, 20, 10}, scores());
    }
}
