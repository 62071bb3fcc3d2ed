/*
 * Checks damage from level hazards. The fighter is placed on a sprite at a set scroll, its health
 * is reset to 100, and the test waits until the level hurts it. Divers are put at the top left
 * while the level is paused. A second test drops health to 5 and expects one life lost and health
 * back at 100.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class HazardTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static int health() throws Exception {
        return Phone.num("FighterSprite", "health");
    }

    /** Lets the level run until the fighter is hurt, and checks that it cost a multiple of 5. */
    private static void hurts(int index, int scroll) throws Exception {
        Phone.place(index, scroll);
        // The reset makes each hazard's loss start from 100.
        Phone.set("FighterSprite", "health", 100);
        Phone.check(Phone.waitFor(() -> health() < 100));
        int lost = 100 - health();
        // A hit costs 5, so any multiple up to 30 allows for more than one hit before the poll
        // sees it; for example, 100 down to 85 gives lost 15.
        assertTrue("lost " + lost, lost % 5 == 0 && lost <= 30);
    }

    /** Sends the bees (or the skull, with alt) diving from the top left corner. */
    private static void dive(int index, String prefix) throws Exception {
        Phone.pause();
        Object creature = Phone.sprite(index);
        // An empty prefix sets the creature's main fields, and alt sets its second ones.
        Phone.set(creature, prefix.isEmpty() ? "visible" : "altVisible", true);
        Phone.set(creature, prefix.isEmpty() ? "posX" : "altX", 0);
        Phone.set(creature, prefix.isEmpty() ? "posY" : "altY", 0);
        // The owner here is a class name, so phase and altPhase are static fields of Sprite and
        // not of the creature.
        Phone.set("Sprite", prefix.isEmpty() ? "phase" : "altPhase", 2);
    }

    @Test
    public void hyenaBeesVentFlameSkullAndMushroomsTakeFiveHealthAHit() throws Exception {
        Phone.level(1);
        hurts(5, -512);
        dive(26, "");
        hurts(28, -2600);

        Phone.level(2);
        hurts(6, -514);
        hurts(8, -717);
        dive(13, "alt");
        hurts(14, -1230);
        hurts(62, -4664);
    }

    @Test
    public void atZeroHealthALifeIsLost() throws Exception {
        Phone.level(1);
        int lives = Phone.num("FighterSprite", "lives");
        Phone.place(5, -512);
        Phone.set("FighterSprite", "health", 5);
        // State 10 has to appear before 0, so lives are read only once play resumes.
        Phone.check(Phone.waitForState(10));
        Phone.check(Phone.waitForState(0));
        assertEquals(lives - 1, Phone.num("FighterSprite", "lives"));
        assertEquals(100, health());
    }
}
