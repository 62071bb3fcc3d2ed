/*
 * Opens state 6 with key presses, toggles sound, and checks that leaving writes the flag to record
 * 1 of LionSndSettingsX, once off and once back on.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void settingsTogglesSoundAndTheMenuRowSavesIt() throws Exception {
        Phone.start();
        Phone.press(Phone.SOFT1, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SOFT1);
        assertEquals(6, Phone.state());
        Phone.press(Phone.SOFT1);
        assertEquals(0, Phone.num("GameCanvas", "soundOn"));
        Phone.press(Phone.DOWN, Phone.SOFT1);
        assertEquals(2, Phone.state());
        assertEquals(0, Phone.storedInt("LionSndSettingsX", 1));

        // From state 2 the leading SOFT1 is not needed: three DOWNs and SOFT1 reach state 6 again,
        // and the next SOFT1 toggles.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.SOFT1, Phone.SOFT1);
        assertEquals(1, Phone.num("GameCanvas", "soundOn"));
        Phone.press(Phone.UP);
        assertEquals(2, Phone.num(Phone.canvas(), "menuSelection"));
        Phone.press(Phone.SOFT1);
        assertEquals(2, Phone.state());
        assertEquals(1, Phone.storedInt("LionSndSettingsX", 1));
    }
}
