/*
 * Checks that picking the menu's sixth row ends the MIDlet, so it has no context and is no longer
 * the current MIDlet.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitFromTheMenuDestroysTheMidlet() throws Exception {
        Phone.start();
        Phone.press(Phone.SOFT1);
        // From row 1, five DOWNs reach row 6.
        for (int i = 0; i < 5; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.display().keyPressed(Phone.SOFT1);
        Phone.check(Phone.waitFor(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null));
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
