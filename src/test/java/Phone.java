import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game headless in MicroEmulator, as the README's start does, presses the phone's keys
 * through the MIDlet's Display and reads the game through the MIDlet's own class loader. Each test
 * class runs in a JVM of its own and starts the game once.
 */
class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT1 = -6, SOFT2 = -7;

    static MIDlet midlet;

    /** Starts the game as Headless does, with the given record store kind, and waits for the title. */
    static void start(String rms) throws Exception {
        Start.fileResourceHolder();
        MIDletBridge.setCurrentMIDlet(null);
        Headless.main(new String[] {"--rms", rms, "--device", "nokia/device.xml",
            "--appclasspath", "target/classes", "GameMidlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        check(waitForState(1));
    }

    static void start() throws Exception {
        start("memory");
    }

    /** A static field when owner is a class name, else a field of the object owner. */
    private static Field field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof String
            ? Class.forName((String) owner, false, midlet.getClass().getClassLoader()) : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof String ? null : owner);
    }

    static int num(Object owner, String name) throws Exception {
        return ((Number) get(owner, name)).intValue();
    }

    static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof String ? null : owner, value);
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object canvas() throws Exception {
        return get(midlet, "canvas");
    }

    static Object level() throws Exception {
        return get(canvas(), "level");
    }

    static Object sprite(int index) throws Exception {
        return call(get(get(level(), "levelManager"), "sprites"), "elementAt", index);
    }

    static int state() throws Exception {
        return num("GameCanvas", "state");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            display().keyPressed(key);
            display().keyReleased(key);
            settle();
        }
    }

    /** Waits until the display's event thread has handled every key sent so far. */
    static void settle() throws Exception {
        final boolean[] done = {false};
        display().getDisplay().callSerially(() -> done[0] = true);
        check(waitFor(() -> done[0]));
    }

    /** Holds the key down until the check holds. */
    static void hold(int key, Check until) throws Exception {
        display().keyPressed(key);
        boolean held = waitFor(until);
        display().keyReleased(key);
        settle();
        check(held);
    }

    interface Check {
        boolean holds() throws Exception;
    }

    /** Waits up to 30 s for the check to hold. */
    static boolean waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }

    static boolean waitForState(final int state) throws Exception {
        return waitFor(() -> state() == state);
    }

    static void check(boolean ok) {
        if (!ok) {
            throw new AssertionError("the game did not get there in time");
        }
    }

    /** From the title, the menu or a level, New game and the level's row in level select. */
    static void level(int number) throws Exception {
        if (state() == 1) {
            press(SOFT1);
        } else if (state() == 0 || state() == 101) {
            pause();
            set(canvas(), "menuSelection", 2);
            press(SOFT1);
        }
        check(waitForState(2));
        set(canvas(), "menuSelection", 1);
        press(SOFT1);
        check(waitForState(16));
        set("GameCanvas", "levels", new String[] {number > 1 ? "1" : "0", number > 2 ? "1" : "0"});
        for (int i = 1; i < number; i++) {
            press(DOWN);
        }
        press(SOFT1);
        check(waitForState(0));
    }

    /** Pauses the level, once it plays, where the game's own loop leaves it alone. */
    static void pause() throws Exception {
        check(waitFor(() -> state() == 0 || state() == 101));
        press(SOFT2);
        check(waitForState(101));
    }

    /** Puts the fighter on the level's sprite at the given scroll, facing right, and plays on. */
    static void place(int index, int scroll) throws Exception {
        pause();
        set("LevelManager", "currentIndex", index);
        set("GameView", "scrollOffset", scroll);
        set("GameView", "groundY", 0);
        set("FighterSprite", "side", (byte) 0);
        set("FighterSprite", "state", (byte) 0);
        set("FighterSprite", "useFloorY", false);
        set(canvas(), "menuSelection", 1);
        press(SOFT1);
        check(waitFor(() -> state() != 101));
    }

    /** The strings and characters that one of the canvas's draw methods draws. */
    static List<String> texts(Object target, String drawMethod) throws Exception {
        Recorder g = new Recorder();
        call(target, drawMethod, g);
        return g.texts;
    }

    /** A record as RecordStorage writes it, read past its boolean marker. */
    private static java.io.DataInputStream record(String store, int recordId) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        byte[] data = rs.getRecord(recordId);
        rs.closeRecordStore();
        return new java.io.DataInputStream(new java.io.ByteArrayInputStream(data, 1, data.length - 1));
    }

    static int storedInt(String store, int recordId) throws Exception {
        return record(store, recordId).readInt();
    }

    static String storedString(String store, int recordId) throws Exception {
        return record(store, recordId).readUTF();
    }

    /** A Graphics that draws nothing and keeps the text drawn. */
    static class Recorder extends Graphics {
        final List<String> texts = new ArrayList<String>();

        public void drawString(String s, int x, int y, int anchor) {
            texts.add(s);
        }

        public void drawChar(char c, int x, int y, int anchor) {
            texts.add(String.valueOf(c));
        }

        public void setColor(int r, int g, int b) {
        }

        public void setFont(Font font) {
        }

        public void setClip(int x, int y, int w, int h) {
        }

        public void fillRect(int x, int y, int w, int h) {
        }

        public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        }

        public void drawRect(int x, int y, int w, int h) {
        }

        public void drawImage(Image img, int x, int y, int anchor) {
        }

        public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int y, int a) {
        }
    }
}
