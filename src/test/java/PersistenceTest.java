/*
 * Saves sound, locks and one score row through the canvas's score store in file-backed record
 * stores, exits, starts again and checks that each value was loaded. Then it checks that an
 * unreadable sound record still lets start reach the title with the locks intact.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PersistenceTest {

    @Test
    public void whatOneRunSavesTheNextStartLoads() throws Exception {
        // Points user.home at a fresh temporary directory before the file-backed stores are
        // opened.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        Phone.start("file");
        Object store = Phone.get(Phone.canvas(), "scoreStore");
        Phone.call(store, "saveSound", 0);
        Phone.set("GameCanvas", "levels", new String[] {"1", "1"});
        Phone.call(store, "saveLevelLocks");
        Phone.call(store, "saveHighScore", 77, 1, "KEPT");
        Phone.call(Phone.midlet, "exitApp");

        Phone.start("file");
        assertEquals(0, Phone.num("GameCanvas", "soundOn"));
        assertArrayEquals(new String[] {"1", "1"}, (String[]) Phone.get("GameCanvas", "levels"));
        // Row 1 was saved, so it loads as KEPT with 77.
        assertEquals("KEPT", ((String[]) Phone.get("GameCanvas", "names"))[1]);
        assertEquals(77, ((int[]) Phone.get("GameCanvas", "scores"))[1]);
        // Row 0 was not saved, so it loads as Anon.
        assertEquals("Anon", ((String[]) Phone.get("GameCanvas", "names"))[0]);
        assertEquals(1, Phone.call(Phone.get("SoundManager", "titleSound"), "getState"));
        Phone.call(Phone.midlet, "exitApp");

        // A record the loader cannot read still ends loading on the title.
        RecordStore.deleteRecordStore("LionSndSettingsX");
        RecordStore sound = RecordStore.openRecordStore("LionSndSettingsX", true);
        // An empty record leaves the loader no bytes to read.
        sound.addRecord(new byte[0], 0, 0);
        sound.closeRecordStore();
        Phone.start("file");
        assertArrayEquals(new String[] {"1", "1"}, (String[]) Phone.get("GameCanvas", "levels"));
    }
}
