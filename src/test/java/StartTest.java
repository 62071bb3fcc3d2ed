/*
 * Starts the game and waits until the load counter reaches 10, then checks the loaded assets and
 * defaults: first level lock "0", last name "Anon", sound on, and the title tone playing with
 * "Start" drawn on the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsEverythingThenShowsTheTitleWithItsTone() throws Exception {
        Phone.start();
        final Object canvas = Phone.canvas();
        Phone.check(Phone.waitFor(() -> Phone.num(canvas, "loadCnt") >= 10));
        assertTrue((Boolean) Phone.get(canvas, "loaded"));
        assertNotNull(Phone.get("GameCanvas", "titleImage"));
        assertNotNull(Phone.get(canvas, "soundPlayer"));
        assertEquals("0", ((String[]) Phone.get("GameCanvas", "levels"))[0]);
        assertEquals("Anon", ((String[]) Phone.get("GameCanvas", "names"))[4]);
        assertEquals(1, Phone.num("GameCanvas", "soundOn"));
        // A state of 0 means play() has been called and stop() has not.
        assertEquals(0, Phone.call(Phone.get("SoundManager", "titleSound"), "getState"));
        assertTrue(Phone.texts(canvas, "drawTitle").contains("Start"));
    }
}
