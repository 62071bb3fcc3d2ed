/*
 * Starts the game as a MIDlet: the constructor builds one GameCanvas for this display, startApp
 * makes it current, and exitApp tears down and notifies the platform.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    public Display display;
    public GameCanvas canvas;

    public GameMidlet() {
        this.display = Display.getDisplay(this);
        this.canvas = new GameCanvas(this);
    }

    public void showCanvas() {
        this.display.setCurrent(this.canvas);
    }

    public void startApp() {
        this.showCanvas();
    }

    public void pauseApp() {
        // Not implemented
    }

    public void destroyApp(boolean unconditional) {
        System.gc();
        this.display.setCurrent(null);
    }

    /**
     * The display is cleared through destroyApp before notifyDestroyed ends the MIDlet.
     */
    public void exitApp() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
