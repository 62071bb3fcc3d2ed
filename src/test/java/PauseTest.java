/*
 * Checks pausing with SOFT2 and by hiding the canvas. It checks the pause menu's text, that Resume
 * frees the pause image and plays on, and that Main reaches the menu, keeps pridePlainsImg and
 * frees the first background.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {

    @Test
    public void theRightSoftKeyAndHidingPauseResumeReturnsAndMainLeaves() throws Exception {
        Phone.start();
        Phone.level(1);
        Phone.press(Phone.SOFT2);
        assertEquals(101, Phone.state());
        List<String> shown = Phone.texts(Phone.canvas(), "drawPauseMenu");
        assertTrue(shown.contains("Paused") && shown.contains("Resume") && shown.contains("Main"));
        Phone.press(Phone.SOFT1);
        assertEquals(0, Phone.state());
        assertNull(Phone.get("GameCanvas", "pauseMenuImg"));

        // Showing another Form hides the canvas, and that alone pauses the level.
        Phone.display().getDisplay().setCurrent(new Form("call"));
        Phone.check(Phone.waitForState(101));
        Phone.display().getDisplay().setCurrent((Displayable) Phone.canvas());
        // DOWN moves to Main, and SOFT1 picks it.
        Phone.press(Phone.DOWN, Phone.SOFT1);
        assertEquals(2, Phone.state());
        assertNotNull(Phone.get("GameCanvas", "pridePlainsImg"));
        assertNull(((Object[]) Phone.get("GameCanvas", "backgroundImages"))[0]);
    }
}
