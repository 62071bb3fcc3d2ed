/*
 * Checks how UP and DOWN move through level select's three rows while the two later levels are
 * locked or unlocked.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelSelectTest {

    /**
     * Sets both unlock flags and the current row, presses one key and returns the row it lands on.
     */
    private static int after(String first, String second, int from, int key) throws Exception {
        Phone.set("GameCanvas", "levels", new String[] {first, second});
        Phone.set(Phone.canvas(), "menuSelection", from);
        Phone.press(key);
        return Phone.num(Phone.canvas(), "menuSelection");
    }

    @Test
    public void rowsWrapOnlyOverUnlockedLevels() throws Exception {
        Phone.start();
        Phone.press(Phone.SOFT1, Phone.SOFT1);
        Phone.check(Phone.waitForState(16));
        // With both levels locked, row 1 is the only row, so both keys stay there.
        assertEquals(1, after("0", "0", 1, Phone.UP));
        assertEquals(1, after("0", "0", 1, Phone.DOWN));
        assertEquals(2, after("1", "0", 1, Phone.UP));
        assertEquals(2, after("1", "0", 1, Phone.DOWN));
        assertEquals(2, after("1", "0", 2, Phone.DOWN));
        assertEquals(1, after("1", "0", 2, Phone.UP));
        // With both unlocked the rows wrap: UP from row 1 goes to 3, and DOWN from 3 goes back to
        // 1.
        assertEquals(3, after("1", "1", 1, Phone.UP));
        assertEquals(3, after("1", "1", 2, Phone.DOWN));
        assertEquals(1, after("1", "1", 3, Phone.DOWN));
        Phone.press(Phone.SOFT2);
        Phone.check(Phone.waitForState(2));
    }
}
