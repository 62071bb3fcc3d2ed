/*
 * Pages through help and about from the menu and checks that paging stops at the first and last
 * page, which text each page draws, and that SOFT1 returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpAboutTest {

    private static int page(String field) throws Exception {
        return Phone.num(Phone.canvas(), field);
    }

    @Test
    public void helpAndAboutPagesStopAtBothEnds() throws Exception {
        Phone.start();
        // SOFT1 on the title opens the menu at row 1. DOWN moves to row 2, and SOFT1 opens help in
        // state 3.
        Phone.press(Phone.SOFT1, Phone.DOWN, Phone.SOFT1);
        assertEquals(3, Phone.state());
        Phone.press(Phone.UP);
        assertEquals(0, page("helpPage"));
        // Nine DOWNs from page 0 would pass page 8, so ending on 7 shows the last page holds.
        for (int i = 0; i < 9; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(7, page("helpPage"));
        assertTrue(Phone.texts(Phone.canvas(), "drawHelp").contains("2 - Jump"));
        Phone.press(Phone.UP);
        assertEquals(6, page("helpPage"));
        Phone.press(Phone.SOFT1);
        assertEquals(2, Phone.state());
        // Leaving help also drops the arrow image.
        assertNull(Phone.get("GameCanvas", "arrowImage"));

        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SOFT1);
        assertEquals(7, Phone.state());
        Phone.press(Phone.UP);
        assertEquals(0, page("aboutPage"));
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(2, page("aboutPage"));
        assertTrue(Phone.texts(Phone.canvas(), "drawAbout").contains("@acme.example"));
        Phone.press(Phone.UP);
        assertEquals(1, page("aboutPage"));
        Phone.press(Phone.SOFT1);
        assertEquals(2, Phone.state());
    }
}
