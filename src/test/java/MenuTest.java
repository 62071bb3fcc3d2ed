/*
 * Checks that SOFT1 on the title reaches the menu at row 1 and that UP and DOWN keep the selection
 * between rows 1 and 6. It then checks the y positions getMenuItemY gives for pairs of arguments.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void titleLeadsToTheMenuWhoseSelectionStaysWithinSixRows() throws Exception {
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitForState(2));
        Object canvas = Phone.canvas();
        assertEquals(1, Phone.num(canvas, "menuSelection"));
        Phone.press(Phone.UP);
        assertEquals(1, Phone.num(canvas, "menuSelection"));
        // Seven DOWNs from row 1 would reach 8, but the selection stops at 6.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(6, Phone.num(canvas, "menuSelection"));
        Phone.press(Phone.UP);
        assertEquals(5, Phone.num(canvas, "menuSelection"));
        assertEquals(2, Phone.state());
    }

    @Test
    public void menuRowsScrollPastTheFourthSelection() throws Exception {
        Object canvas = Phone.canvas();
        for (int selection = 0; selection < 4; selection++) {
            // A first argument s, or a second argument s + 1, gives 8 + 12·s; for example, s = 3
            // gives 44.
            assertEquals(8 + 12 * selection, Phone.call(canvas, "getMenuItemY", selection, 7));
            assertEquals(8 + 12 * selection, Phone.call(canvas, "getMenuItemY", 0, selection + 1));
        }
        // Past the fourth step, fixed pairs pin the results: (0, 5), (4, 1) and (5, 2) all give
        // -114, while (5, 3) gives 8.
        assertEquals(-114, Phone.call(canvas, "getMenuItemY", 0, 5));
        assertEquals(44, Phone.call(canvas, "getMenuItemY", 4, 7));
        assertEquals(-114, Phone.call(canvas, "getMenuItemY", 4, 1));
        assertEquals(44, Phone.call(canvas, "getMenuItemY", 4, 5));
        assertEquals(-114, Phone.call(canvas, "getMenuItemY", 5, 2));
        assertEquals(8, Phone.call(canvas, "getMenuItemY", 5, 3));
        assertEquals(44, Phone.call(canvas, "getMenuItemY", 5, 6));
    }
}
