/*
 * Loads eight tone tunes from the JAR into static Nokia Sound objects and plays them on request.
 * The constructor must run before any play method, because stopAll and playSound use these statics
 * directly. Each play method first calls stopAll, then playSound starts the tune once, only if
 * GameCanvas.soundOn is 1.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundManager {

    public GameCanvas canvas;

    public static Sound titleSound;
    public static Sound hitSound;
    public static Sound healthSound;
    public static Sound winSound;
    public static Sound loseSound;
    public static Sound hallSound;
    public static Sound hurtSound;
    public static Sound levelSound;

    public SoundManager(GameCanvas canvas) {
        // If any load throws, the catch prints the error and every sound after it in this list
        // stays null.
        try {
            this.canvas = canvas;
            // One 1000-byte buffer is reused for every load; a tune longer than the buffer is cut
            // to what a single read returns.
            byte[] buffer = new byte[1000];

            SoundManager.titleSound = SoundManager.loadSound(canvas.midlet, "/otts/title.ott", buffer);
            SoundManager.hitSound = SoundManager.loadSound(canvas.midlet, "/otts/hit.ott", buffer);
            SoundManager.healthSound = SoundManager.loadSound(canvas.midlet, "/otts/health.ott", buffer);
            SoundManager.winSound = SoundManager.loadSound(canvas.midlet, "/otts/win.ott", buffer);
            SoundManager.loseSound = SoundManager.loadSound(canvas.midlet, "/otts/lose.ott", buffer);
            SoundManager.hallSound = SoundManager.loadSound(canvas.midlet, "/otts/hall.ott", buffer);
            SoundManager.levelSound = SoundManager.loadSound(canvas.midlet, "/otts/level.ott", buffer);
            SoundManager.hurtSound = SoundManager.loadSound(canvas.midlet, "/otts/hurt.ott", buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads once into the shared buffer, then copies only the bytes read into a new array of that
     * length. A 240-byte tune gives a 240-element array, so the Sound does not share the buffer
     * the next load overwrites.
     */
    public static Sound loadSound(MIDlet midlet, String resourcePath, byte[] buffer) throws Exception {
        DataInputStream stream = new DataInputStream(midlet.getClass().getResourceAsStream(resourcePath));
        int length = stream.read(buffer);
        byte[] soundData = new byte[length];
        System.arraycopy(buffer, 0, soundData, 0, soundData.length);
        Sound sound = new Sound(soundData, Sound.FORMAT_TONE);
        stream.close();
        return sound;
    }

    /**
     * Stops six of the eight tunes; healthSound and levelSound are not stopped here.
     */
    public void stopAll() {
        SoundManager.titleSound.stop();
        SoundManager.hitSound.stop();
        SoundManager.hurtSound.stop();
        SoundManager.winSound.stop();
        SoundManager.loseSound.stop();
        SoundManager.hallSound.stop();
    }

    public void playHallSound() {
        this.stopAll();
        this.playSound(SoundManager.hallSound);
    }

    public void playHealthSound() {
        this.stopAll();
        this.playSound(SoundManager.healthSound);
    }

    public void playTitleSound() {
        this.stopAll();
        this.playSound(SoundManager.titleSound);
    }

    public void playWinSound() {
        this.stopAll();
        this.playSound(SoundManager.winSound);
    }

    public void playLoseSound() {
        this.stopAll();
        this.playSound(SoundManager.loseSound);
    }

    public void playHitSound() {
        this.stopAll();
        this.playSound(SoundManager.hitSound);
    }

    public void playHurtSound() {
        this.stopAll();
        this.playSound(SoundManager.hurtSound);
    }

    public void playLevelSound() {
        this.stopAll();
        this.playSound(SoundManager.levelSound);
    }

    public void playSound(Sound sound) {
        // State 0: the sound is currently playing
        if (GameCanvas.soundOn == 1 && sound.getState() != 0) {
            // The argument 1 plays the tune a single time.
            sound.play(1);
        }
    }
}
