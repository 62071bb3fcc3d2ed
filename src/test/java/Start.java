import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Main;

/**
 * The README's start: MicroEmulator's window (org.microemu.app.Main) with the given arguments.
 * MicroEmulator finds images through the current MIDlet, and the game's loader thread, started in
 * its constructor, has none of its own until startApp makes the game current. So before the start,
 * a MIDlet of this class path is filed where such a thread looks, and stays there.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        fileResourceHolder();
        Main.main(args);
    }

    static void fileResourceHolder() {
        MIDlet holder = new MIDlet() {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
        };
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        MIDletAccess access = new MIDletAccess(null) {
            public void startApp() {
            }

            public void pauseApp() {
            }

            public void destroyApp(boolean unconditional) {
            }
        };
        MIDletBridge.registerMIDletAccess(access);
        access.midlet = holder;
        MIDletBridge.setThreadMIDletContext(null);
    }
}
