package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia Sound API's tone player. The phone's speaker is a device, so this one
 * plays nothing: getState() is 0 from play() until stop().
 */
public class Sound {

    public static final int FORMAT_TONE = 1;

    private int state = 1;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        state = 0;
    }

    public void stop() {
        state = 1;
    }

    public int getState() {
        return state;
    }
}
