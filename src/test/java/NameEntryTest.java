/*
 * Ends a game with a score of 120 and goes into name entry. It picks letters with UP and DOWN,
 * confirms each with SOFT1, and checks the name and all five score rows saved in the record
 * stores.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {

    private static void confirm(final int letters) throws Exception {
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitFor(() -> ((String) Phone.get(Phone.canvas(), "enteredName")).length() == letters));
    }

    @Test
    public void aQualifyingScoreIsNamedAndTheSeventhConfirmSavesAllFiveRows() throws Exception {
        Phone.start();
        Phone.level(1);
        Phone.set("GameView", "score", 120);
        Phone.set("FighterSprite", "lives", 0);
        // With lives at 0 the game passes state 14 into 15, and 120 takes row 0 of the empty
        // table.
        Phone.check(Phone.waitForState(14));
        Phone.check(Phone.waitForState(15));
        Object canvas = Phone.canvas();
        assertEquals(0, Phone.num(canvas, "scoreIndex"));
        // The letter stays after a confirm, which gives ZABBBB. DOWN gives Z, UP from Z wraps to
        // A, and one more UP gives B, which is kept for the last four letters.
        Phone.press(Phone.DOWN);
        assertEquals('Z', Phone.num(canvas, "letterCode"));
        confirm(1);
        Phone.press(Phone.UP);
        assertEquals('A', Phone.num(canvas, "letterCode"));
        confirm(2);
        Phone.press(Phone.UP);
        for (int letters = 3; letters <= 6; letters++) {
            confirm(letters);
        }
        // A seventh SOFT1, with six letters entered, ends the entry and saves.
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitForState(2));
        assertEquals("ZABBBB", ((String[]) Phone.get("GameCanvas", "names"))[0]);
        assertEquals(120, Phone.storedInt("LKData0", 1));
        assertEquals("ZABBBB", Phone.storedString("LKData0", 2));
        // Rows 1 to 4 keep the defaults, 0 and Anon.
        for (int row = 1; row < 5; row++) {
            assertEquals(0, Phone.storedInt("LKData" + row, 1));
            assertEquals("Anon", Phone.storedString("LKData" + row, 2));
        }
    }
}
