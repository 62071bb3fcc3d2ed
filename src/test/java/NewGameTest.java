/*
 * Sets the score, health and lives from the menu, then starts a new game. It checks that level
 * select zeroes the score and that level 1 begins with 100 health, 5 lives and 67 sprites.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void newGameChoosesAnUnlockedLevelThatStartsWithFullHealthAndLives() throws Exception {
        Phone.start();
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitForState(2));
        Phone.set("GameView", "score", 70);
        Phone.set("FighterSprite", "health", 40);
        Phone.set("FighterSprite", "lives", 2);
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitForState(16));
        assertEquals(0, Phone.num("GameView", "score"));
        // DOWN leaves the selection on row 1, as LevelSelectTest expects when both later levels
        // are locked.
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.num(Phone.canvas(), "menuSelection"));
        Phone.press(Phone.SOFT1);
        Phone.check(Phone.waitForState(0));
        assertEquals(1, Phone.num("GameView", "levelNumber"));
        assertEquals(100, Phone.num("FighterSprite", "health"));
        assertEquals(5, Phone.num("FighterSprite", "lives"));
        assertEquals(67, Phone.call(Phone.get(Phone.get(Phone.level(), "levelManager"), "sprites"), "size"));
        // After a short wait the level is still playing from index 0.
        Thread.sleep(300);
        assertEquals(0, Phone.state());
        assertEquals(0, Phone.num("LevelManager", "currentIndex"));
    }
}
