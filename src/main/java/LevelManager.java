/*
 * Builds each level as a Vector of Sprite platforms and tests a thin strip at the player's feet
 * against them every frame. Each sprite carries a list of linked sprite indices. loadLevel fills
 * the Vector and resets level-wide statics in GameView and FighterSprite. It must run before
 * checkSupport, collectItems or checkLanding, because all three start from
 * sprites.elementAt(currentIndex). checkSupport and checkLanding look at the current sprite first,
 * then at its linked sprites; they move currentIndex to the first linked sprite that overlaps and
 * write GameView.groundY from its row. paintSprites draws sprites near the screen and applies
 * damage from their moving hazards, collectItems awards score and lives for items on the current
 * sprite, and all of them read and write player position, state, health and lives through
 * game.gameState.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * This holds one level's sprites in a Vector and checks the player against them. currentIndex,
 * lastIndex, endIndex and hitCount are static, so all instances share them.
 */
public class LevelManager {

	/**
	 * Each call returns a new array, so no two sprites share a link list. The four overloads pack
	 * two to five ints in argument order.
	 */
	private int[] toIntArray(int a, int b) {
    int[] arr = new int[2];
    arr[0] = a; arr[1] = b;
    return arr;
    }

private int[] toIntArray(int a, int b, int c) {
    int[] arr = new int[3];
    arr[0] = a; arr[1] = b; arr[2] = c;
    return arr;
    }

private int[] toIntArray(int a, int b, int c, int d) {
    int[] arr = new int[4];
    arr[0] = a; arr[1] = b; arr[2] = c; arr[3] = d;
    return arr;
    }

/**
 * The five-int form serves the widest link lists, such as level 2's sprite 32, which links to 30,
 * 31, 33, 34 and 35.
 */
private int[] toIntArray(int a, int b, int c, int d, int e) {
    int[] arr = new int[5];
    arr[0] = a; arr[1] = b; arr[2] = c; arr[3] = d; arr[4] = e;
    return arr;
    }

	/**
	 * Every Sprite is built with this view, and the player state (gameState) and the outer game
	 * object (game) are reached through it.
	 */
	public GameView game;
	/**
	 * A sprite's position in this Vector is the index that currentIndex and every linkedIndices
	 * entry refer to. In all three levels the argument after the link array equals that position
	 * (0, 1, 2, ...), because loadLevel adds the sprites in that order.
	 */
	public Vector sprites; 
	/**
	 * This changes only when checkSupport or checkLanding finds the player over one of the current
	 * sprite's linked sprites.
	 */
	public static int currentIndex = 0;
	/**
	 * checkLanding writes here each linked index whose top strip missed the player.
	 */
	public static int lastIndex = 0;
	/**
	 * This is set to the position of the last sprite each level adds: 66, 79 or 80.
	 */
	public static int endIndex;
	
	public int timer;
	public int counter;
	public static int hitCount = 0;
	/**
	 * Only checkSupport assigns this field; collectItems and checkLanding declare locals of the
	 * same name that hide it.
	 */
	public Sprite currentSprite;

	/**
	 * No level is built here, so sprites stays empty until loadLevel runs.
	 */
	public LevelManager(GameView g) {
		game = g;
		sprites = new Vector();
		timer = 0;
		counter = 0;
		}

	/**
	 * Only 1, 2 and 3 fill the list; any other value leaves sprites empty. checkSupport,
	 * collectItems and checkLanding call elementAt(currentIndex), which then throws
	 * ArrayIndexOutOfBoundsException. loadLevel never changes currentIndex, so it keeps whatever
	 * the previous level left.
	 */
	public void loadLevel(byte number) {
		// Clearing first keeps a reload from appending to the previous level's list. Cases 2 and 3
		// clear again before they add.
		sprites.removeAllElements();

		switch(number) {
		
			// Each case sets endIndex, sets health to 100, sets the same background colour and
			// rebuilds the tip tables before adding sprites.
			case 1:
			
				endIndex = 66;
				FighterSprite.health = 100;
				GameView.bgRed = 209; GameView.bgGreen = 135; GameView.bgBlue = 162;
				// Every tip slot is first reset to 0x63, and only the slots assigned below get
				// other values. Any slot a level doesn't assign therefore keeps 0x63.
				for(int i = 0; i < GameView.tipIndices.length; i++) {
					GameView.tipIndices[i] = 0x63;
					GameView.tipTypes[i] = 0x63; }
				GameView.tipIndices[0] = 1;
				GameView.tipTypes[0] = 1;
				GameView.tipIndices[1] = 3;
				GameView.tipTypes[1] = 2;
				GameView.tipIndices[2] = 0x10;
				GameView.tipTypes[2] = 6;
				GameView.tipIndices[3] = 0x16;
				GameView.tipTypes[3] = 3;
				GameView.tipIndices[4] = 0x1E;
				GameView.tipTypes[4] = 4;
				GameView.tipIndices[5] = 0x29;
				GameView.tipTypes[5] = 9;
				GameView.tipIndices[6] = 0xC;
				GameView.tipTypes[6] = 0xA;
				sprites.removeAllElements();
		
				// The second constructor argument is 0 for every sprite in all three levels, and
				// the first rises with position. The trailing arguments choose among Sprite
				// constructor overloads taking ints, a String or a byte.
				sprites.addElement(new Sprite(game, 0, 0, toIntArray(0, 1), 0, 0));
				sprites.addElement(new Sprite(game, 3, 0, toIntArray(0, 2), 1, 0));
				sprites.addElement(new Sprite(game, 6, 0, toIntArray(1, 3), 2, 0, 3, 0xB, 0));
				sprites.addElement(new Sprite(game, 0xa, 0, toIntArray(2, 4), 3, 0, 1, 0xC, 0));
				sprites.addElement(new Sprite(game, 0xd, 0, toIntArray(3, 5), 4, 0, 1, 0xD, 0)); 
				sprites.addElement(new Sprite(game, 0x10, 0, toIntArray(4, 6), 5, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x14, 0, toIntArray(5, 7), 6, 2));
				sprites.addElement(new Sprite(game, 0x16, 0, toIntArray(6, 8), 7, 0));
				sprites.addElement(new Sprite(game, 0x18, 0, toIntArray(7, 9), 8, 0, 0x1A, 0)); 
				sprites.addElement(new Sprite(game, 0x1b, 0, toIntArray(8, 10), 9, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x1e, 0, toIntArray(9, 11), 10, 0));
				sprites.addElement(new Sprite(game, 0x21, 0, toIntArray(10, 12), 11, 0, 1, 0));
				// Sprite 12 links to 11, 13 and 14, and sprite 14 links back to 12 and 13, so the
				// player can reach 14 from 12 without passing 13.
				sprites.addElement(new Sprite(game, 0x24, 0, toIntArray(11, 13, 14), 12, 0));
				sprites.addElement(new Sprite(game, 0x27, 0, toIntArray(12, 14), 13, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x28, 0, toIntArray(12, 13, 15), 14, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x2b, 0, toIntArray(14, 16), 15, 0));
				sprites.addElement(new Sprite(game, 0x2f, 0, toIntArray(15, 17), 16, 0, 1, 0xC, 0));
				sprites.addElement(new Sprite(game, 0x33, 0, toIntArray(16, 18), 17, 2));
				sprites.addElement(new Sprite(game, 0x35, 0, toIntArray(17, 19), 18, 2, (byte) 1, 10));
				sprites.addElement(new Sprite(game, 0x37, 0, toIntArray(18, 20), 19, 2));
				sprites.addElement(new Sprite(game, 0x39, 0, toIntArray(19, 21), 20, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x3c, 0, toIntArray(20, 22), 21, 0));
				sprites.addElement(new Sprite(game, 0x3f, 0, toIntArray(21, 23), 22, 0, 0, 0xB));
				sprites.addElement(new Sprite(game, 0x43, 0, toIntArray(22, 24), 23, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x45, 0, toIntArray(23, 25), 24, 0, 2, 0xC, 0));
				sprites.addElement(new Sprite(game, 0x48, 0, toIntArray(24, 26), 25, 0, 2, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x4b, 0, toIntArray(25, 27), 26, 0, 0, 9));
				sprites.addElement(new Sprite(game, 0x4e, 0, toIntArray(26, 28), 27, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x52, 0, toIntArray(27, 29), 28, 0, 1, 0xB, 0)); 
				sprites.addElement(new Sprite(game, 0x55, 0, toIntArray(28, 30), 29, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x58, 0, toIntArray(29, 31), 30, 0, 2, 0xB, 0));
				sprites.addElement(new Sprite(game, 0x5c, 0, toIntArray(30, 32), 31, 2, 0, 0xB));
				sprites.addElement(new Sprite(game, 0x5e, 0, toIntArray(31, 33), 32, 2, 1, 0xF, 0));
				sprites.addElement(new Sprite(game, 0x60, 0, toIntArray(32, 34), 33, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x62, 0, toIntArray(33, 35), 34, 0, 1, 0xB, 0));
				sprites.addElement(new Sprite(game, 0x66, 0, toIntArray(34, 36), 35, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x68, 0, toIntArray(35, 37), 36, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x6b, 0, toIntArray(36, 38), 37, 0, 2, 0xC, 0));
				sprites.addElement(new Sprite(game, 0x6e, 0, toIntArray(37, 39), 38, 0));
				sprites.addElement(new Sprite(game, 0x72, 0, toIntArray(38, 40), 39, 2));
				sprites.addElement(new Sprite(game, 0x74, 0, toIntArray(39, 41), 40, 2, 0, 0xB));
				sprites.addElement(new Sprite(game, 0x76, 0, toIntArray(40, 42), 41, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x7a, 0, toIntArray(41, 43), 42, 3));
				sprites.addElement(new Sprite(game, 0x7c, 0, toIntArray(42, 44), 43, 2, 0, 9));
				sprites.addElement(new Sprite(game, 0x7e, 0, toIntArray(43, 45), 44, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x81, 0, toIntArray(44, 46), 45, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x84, 0, toIntArray(45, 47), 46, 0));
				sprites.addElement(new Sprite(game, 0x87, 0, toIntArray(46, 48), 47, 0, 0, 0xB));
				sprites.addElement(new Sprite(game, 0x8b, 0, toIntArray(47, 49), 48, 3));
				sprites.addElement(new Sprite(game, 0x8d, 0, toIntArray(48, 50), 49, 2));
				sprites.addElement(new Sprite(game, 0x8f, 0, toIntArray(49, 51), 50, 3));
				sprites.addElement(new Sprite(game, 0x91, 0, toIntArray(50, 52), 51, 2));
				sprites.addElement(new Sprite(game, 0x93, 0, toIntArray(51, 53), 52, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x96, 0, toIntArray(52, 54), 53, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x99, 0, toIntArray(53, 55), 54, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x9c, 0, toIntArray(54, 56), 55, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x9f, 0, toIntArray(55, 57), 56, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xa2, 0, toIntArray(56, 58), 57, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xa6, 0, toIntArray(57, 59), 58, 3));
				sprites.addElement(new Sprite(game, 0xa8, 0, toIntArray(58, 60), 59, 2, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xaa, 0, toIntArray(59, 61), 60, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0xad, 0, toIntArray(60, 62), 61, 0, 1, 0xC, 0));
				sprites.addElement(new Sprite(game, 0xb0, 0, toIntArray(61, 63), 62, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xb3, 0, toIntArray(62, 64), 63, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xb7, 0, toIntArray(63, 65), 64, 3));
				sprites.addElement(new Sprite(game, 0xb9, 0, toIntArray(64, 66), 65, 2));
				// Both end sprites list their own index (sprite 0 links to 0 and 1, sprite 66 to
				// 65 and 66), so the link scans in checkSupport and checkLanding may retest the
				// current sprite.
				sprites.addElement(new Sprite(game, 0xbb, 0, toIntArray(65, 66), 66, 2));
				
				break;
		
			// Before building, level 2 sets levels[0] to "1" and calls saveLevelLocks, so the
			// value is stored as soon as this level loads.
			case 2:
				
				sprites.removeAllElements();
				game.game.levels[0] = "1";
				game.game.scoreStore.saveLevelLocks();
				FighterSprite.health = 100;
				endIndex = 79;
				GameView.bgRed = 209; GameView.bgGreen = 135; GameView.bgBlue = 162;
				for(int i = 0; i < GameView.tipIndices.length; i++) {
					GameView.tipIndices[i] = 0x63;
					GameView.tipTypes[i] = 0x63; }
				// Level 2 assigns tip slots 0, 1, 2 and 4; slot 3 keeps 0x63 from the loop above.
				GameView.tipIndices[0] = 4;
				GameView.tipTypes[0] = 0xb;
				GameView.tipIndices[1] = 7;
				GameView.tipTypes[1] = 5;
				GameView.tipIndices[2] = 9;
				GameView.tipTypes[2] = 7;
				GameView.tipIndices[4] = 0x3c;
				GameView.tipTypes[4] = 0x8;
				
				sprites.addElement(new Sprite(game, 1, 0, toIntArray(0, 1), 0, 2));
				sprites.addElement(new Sprite(game, 3, 0, toIntArray(0, 2), 1, 0, 1, 0xD, 1));
				sprites.addElement(new Sprite(game, 6, 0, toIntArray(1, 3), 2, 0, 1));
				sprites.addElement(new Sprite(game, 0xa, 0, toIntArray(2, 4), 3, 2, (byte) 1, 0xA));
				sprites.addElement(new Sprite(game, 0xc, 0, toIntArray(3, 5), 4, 2));
				sprites.addElement(new Sprite(game, 0xe, 0, toIntArray(4, 6, 7), 5, 0, 1, 0xD, 0)); 
				sprites.addElement(new Sprite(game, 0x11, 0, toIntArray(5, 7), 6, 1, "2", 0));
				sprites.addElement(new Sprite(game, 0x12, 0, toIntArray(5, 6, 8), 7, 0, 2, 0));
				sprites.addElement(new Sprite(game, 0x15, 0, toIntArray(7, 9), 8, 0, "1", 3));
				sprites.addElement(new Sprite(game, 0x19, 0, toIntArray(8, 10), 9, 0));
				sprites.addElement(new Sprite(game, 0x1d, 0, toIntArray(9, 11), 10, 3));
				sprites.addElement(new Sprite(game, 0x1f, 0, toIntArray(10, 12), 11, 2, 0, 0x11));
				sprites.addElement(new Sprite(game, 0x21, 0, toIntArray(11, 13), 12, 2));
				sprites.addElement(new Sprite(game, 0x23, 0, toIntArray(12, 14), 13, 0, 0, 0xC));
				sprites.addElement(new Sprite(game, 0x26, 0, toIntArray(13, 15), 14, 0));
				sprites.addElement(new Sprite(game, 0x29, 0, toIntArray(14, 16), 15, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x2c, 0, toIntArray(15, 17), 16, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x2f, 0, toIntArray(16, 18), 17, 0, "1", 3));
				sprites.addElement(new Sprite(game, 0x33, 0, toIntArray(17, 19), 18, 0, 0, 0x11));
				sprites.addElement(new Sprite(game, 0x36, 0, toIntArray(18, 20), 19, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x39, 0, toIntArray(19, 21), 20, 0, 1, 0));
				// Sprites 21 to 24 form a cluster in which each links to up to four neighbours, so
				// checkSupport can move between any adjacent pair.
				sprites.addElement(new Sprite(game, 0x3d, 0, toIntArray(20, 22, 23), 21, 2));
				sprites.addElement(new Sprite(game, 0x3e, 0, toIntArray(20, 21, 23, 24), 22, 1));
				sprites.addElement(new Sprite(game, 0x40, 0, toIntArray(21, 22, 24, 25), 23, 1));
				sprites.addElement(new Sprite(game, 0x41, 0, toIntArray(22, 23, 25), 24, 2));
				sprites.addElement(new Sprite(game, 0x43, 0, toIntArray(24, 26), 25, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x46, 0, toIntArray(25, 27), 26, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x49, 0, toIntArray(26, 28), 27, 0));
				sprites.addElement(new Sprite(game, 0x4c, 0, toIntArray(27, 29), 28, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x50, 0, toIntArray(28, 30), 29, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x52, 0, toIntArray(29, 31), 30, 3));
				sprites.addElement(new Sprite(game, 0x54, 0, toIntArray(30, 32), 31, 2, "9", 1));
				sprites.addElement(new Sprite(game, 0x56, 0, toIntArray(30, 31, 33, 34, 35), 32, 1));
				sprites.addElement(new Sprite(game, 0x57, 0, toIntArray(31, 32, 34, 35), 33, 1));
				sprites.addElement(new Sprite(game, 0x58, 0, toIntArray(31, 32, 33, 35, 36), 34, 1));
				sprites.addElement(new Sprite(game, 0x59, 0, toIntArray(33, 34, 36), 35, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x5c, 0, toIntArray(35, 37), 36, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x5f, 0, toIntArray(36, 38), 37, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x62, 0, toIntArray(37, 39), 38, 0, "1", 3));
				sprites.addElement(new Sprite(game, 0x66, 0, toIntArray(38, 40), 39, 0));
				sprites.addElement(new Sprite(game, 0x6a, 0, toIntArray(39, 41), 40, 2));
				sprites.addElement(new Sprite(game, 0x6c, 0, toIntArray(40, 42), 41, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x6e, 0, toIntArray(41, 43), 42, 3));
				sprites.addElement(new Sprite(game, 0x70, 0, toIntArray(42, 44), 43, 2, (byte) 1, 8));
				sprites.addElement(new Sprite(game, 0x72, 0, toIntArray(43, 45), 44, 2));
				sprites.addElement(new Sprite(game, 0x74, 0, toIntArray(44, 46), 45, 0));
				sprites.addElement(new Sprite(game, 0x77, 0, toIntArray(45, 47, 48), 46, 0));
				sprites.addElement(new Sprite(game, 0x7a, 0, toIntArray(45, 46, 48, 49), 47, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x7d, 0, toIntArray(46, 47, 49, 50), 48, 1));
				sprites.addElement(new Sprite(game, 0x7e, 0, toIntArray(47, 48, 50, 51), 49, 1, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x7f, 0, toIntArray(48, 49, 51, 52), 50, 2));
				sprites.addElement(new Sprite(game, 0x80, 0, toIntArray(49, 50, 52, 53), 51, 1, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x81, 0, toIntArray(50, 51, 53, 54), 52, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x82, 0, toIntArray(51, 52, 54, 55), 53, 1));
				sprites.addElement(new Sprite(game, 0x83, 0, toIntArray(52, 53, 55, 56), 54, 2, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x84, 0, toIntArray(53, 54, 56, 57), 55, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x85, 0, toIntArray(54, 55, 57, 58), 56, 1));
				sprites.addElement(new Sprite(game, 0x86, 0, toIntArray(55, 56, 58), 57, 1));
				sprites.addElement(new Sprite(game, 0x87, 0, toIntArray(57, 59), 58, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x8b, 0, toIntArray(58, 60), 59, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x8e, 0, toIntArray(59, 61), 60, 0, "1", 3));
				sprites.addElement(new Sprite(game, 0x92, 0, toIntArray(60, 62), 61, 1));
				sprites.addElement(new Sprite(game, 0x93, 0, toIntArray(61, 63), 62, 0, "3", 0));
				sprites.addElement(new Sprite(game, 0x96, 0, toIntArray(62, 64), 63, 0)); 
				sprites.addElement(new Sprite(game, 0x99, 0, toIntArray(63, 65), 64, 0));
				sprites.addElement(new Sprite(game, 0x9c, 0, toIntArray(64, 66), 65, 0, 1, 0xF, 0));
				sprites.addElement(new Sprite(game, 0x9f, 0, toIntArray(65, 67), 66, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xa2, 0, toIntArray(66, 68), 67, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xa5, 0, toIntArray(67, 69), 68, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xa8, 0, toIntArray(68, 70), 69, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xab, 0, toIntArray(69, 71), 70, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xae, 0, toIntArray(70, 72), 71, 0));
				sprites.addElement(new Sprite(game, 0xb2, 0, toIntArray(71, 73), 72, 2));
				sprites.addElement(new Sprite(game, 0xb4, 0, toIntArray(72, 74), 73, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0xb6, 0, toIntArray(73, 75), 74, 3));
				sprites.addElement(new Sprite(game, 0xb8, 0, toIntArray(74, 76), 75, 2));
				sprites.addElement(new Sprite(game, 0xba, 0, toIntArray(75, 77), 76, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xbd, 0, toIntArray(76, 78), 77, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xc1, 0, toIntArray(77, 79), 78, 0));
				sprites.addElement(new Sprite(game, 0xc3, 0, toIntArray(78, 79), 79, 0));
				
				break;
		
			// Level 3 sets both levels[0] and levels[1] to "1" and leaves every tip slot at 0x63.
			case 3:
		
				sprites.removeAllElements();
				game.game.levels[0] = "1";
				game.game.levels[1] = "1";
				game.game.scoreStore.saveLevelLocks();
				GameView.bgRed = 209; GameView.bgGreen = 135; GameView.bgBlue = 162;
				FighterSprite.health = 100;
				endIndex = 80;
				for(int i = 0; i < GameView.tipIndices.length; i++) {
					GameView.tipIndices[i] = 0x63;
					GameView.tipTypes[i] = 0x63; }
				
				sprites.addElement(new Sprite(game, 1, 0, toIntArray(0, 1), 0, 0));
				sprites.addElement(new Sprite(game, 5, 0, toIntArray(0, 2), 1, 2, "1", 1));
				sprites.addElement(new Sprite(game, 7, 0, toIntArray(1, 3), 2, 2, "1", 1));
				sprites.addElement(new Sprite(game, 9, 0, toIntArray(2, 4), 3, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0xd, 0, toIntArray(3, 5), 4, 2));
				sprites.addElement(new Sprite(game, 0xf, 0, toIntArray(4, 6), 5, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0x11, 0, toIntArray(5, 7), 6, 3));
				sprites.addElement(new Sprite(game, 0x13, 0, toIntArray(6, 8, 9), 7, 2));
				sprites.addElement(new Sprite(game, 0x14, 0, toIntArray(7, 9, 10), 8, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x15, 0, toIntArray(7, 8, 10), 9, 1));
				sprites.addElement(new Sprite(game, 0x16, 0, toIntArray(8, 9, 11), 10, 2));
				sprites.addElement(new Sprite(game, 0x18, 0, toIntArray(10, 12), 11, 0));
				sprites.addElement(new Sprite(game, 0x1b, 0, toIntArray(11, 13), 12, 0, 1, 0xC, 0));	 
				sprites.addElement(new Sprite(game, 0x1e, 0, toIntArray(12, 14), 13, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x21, 0, toIntArray(13, 15, 16), 14, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x24, 0, toIntArray(14, 16, 17), 15, 1));
				sprites.addElement(new Sprite(game, 0x25, 0, toIntArray(14, 15, 17), 16, 1));
				sprites.addElement(new Sprite(game, 0x26, 0, toIntArray(16, 18, 19), 17, 0));
				sprites.addElement(new Sprite(game, 0x29, 0, toIntArray(17, 19, 20), 18, 1));
				sprites.addElement(new Sprite(game, 0x2a, 0, toIntArray(17, 18, 20, 21), 19, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x2b, 0, toIntArray(18, 19, 21, 22), 20, 1));
				sprites.addElement(new Sprite(game, 0x2c, 0, toIntArray(19, 20, 22, 23), 21, 1));
				sprites.addElement(new Sprite(game, 0x2d, 0, toIntArray(21, 23), 22, 0));
				sprites.addElement(new Sprite(game, 0x31, 0, toIntArray(22, 24), 23, 3));
				sprites.addElement(new Sprite(game, 0x33, 0, toIntArray(23, 25), 24, 3));
				sprites.addElement(new Sprite(game, 0x35, 0, toIntArray(24, 26), 25, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x38, 0, toIntArray(25, 27), 26, 0));
				sprites.addElement(new Sprite(game, 0x3b, 0, toIntArray(26, 28), 27, 0));
				sprites.addElement(new Sprite(game, 0x3f, 0, toIntArray(27, 29), 28, 2));
				sprites.addElement(new Sprite(game, 0x41, 0, toIntArray(28, 30), 29, 0, 1, 0xC, 0));
				sprites.addElement(new Sprite(game, 0x44, 0, toIntArray(29, 31), 30, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0x48, 0, toIntArray(30, 32), 31, 2));
				sprites.addElement(new Sprite(game, 0x4a, 0, toIntArray(31, 33), 32, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0x4c, 0, toIntArray(32, 34), 33, 2));
				sprites.addElement(new Sprite(game, 0x4e, 0, toIntArray(33, 35), 34, 0));
				sprites.addElement(new Sprite(game, 0x51, 0, toIntArray(34, 36), 35, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x54, 0, toIntArray(35, 37), 36, 0));
				sprites.addElement(new Sprite(game, 0x58, 0, toIntArray(35, 36, 38, 39), 37, 2));
				sprites.addElement(new Sprite(game, 0x59, 0, toIntArray(36, 37, 39, 40), 38, 1, "1", 1));
				sprites.addElement(new Sprite(game, 0x5a, 0, toIntArray(37, 38, 40, 41), 39, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x5b, 0, toIntArray(38, 39, 41, 42), 40, 2));
				sprites.addElement(new Sprite(game, 0x5c, 0, toIntArray(39, 40, 42, 43), 41, 1));
				sprites.addElement(new Sprite(game, 0x5d, 0, toIntArray(40, 41, 43, 44), 42, 2));
				sprites.addElement(new Sprite(game, 0x5e, 0, toIntArray(41, 42, 44, 45), 43, 1, 0, 0x11));
				sprites.addElement(new Sprite(game, 0x60, 0, toIntArray(42, 43, 45, 46), 44, 0, 0, 0xC));
				sprites.addElement(new Sprite(game, 0x63, 0, toIntArray(44, 46), 45, 0));
				sprites.addElement(new Sprite(game, 0x66, 0, toIntArray(45, 47), 46, 0));
				sprites.addElement(new Sprite(game, 0x69, 0, toIntArray(46, 48), 47, 0, 1, 0xD, 0));
				sprites.addElement(new Sprite(game, 0x6d, 0, toIntArray(47, 49), 48, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0x6f, 0, toIntArray(48, 50), 49, 2, 1, 0xF, 0));
				sprites.addElement(new Sprite(game, 0x71, 0, toIntArray(49, 51), 50, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0x73, 0, toIntArray(50, 52), 51, 0));
				sprites.addElement(new Sprite(game, 0x76, 0, toIntArray(51, 53), 52, 0));
				sprites.addElement(new Sprite(game, 0x79, 0, toIntArray(52, 54), 53, 0, 0, 0x11));
				sprites.addElement(new Sprite(game, 0x7d, 0, toIntArray(53, 55, 56), 54, 2));
				sprites.addElement(new Sprite(game, 0x7e, 0, toIntArray(53, 54, 56, 57), 55, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x7f, 0, toIntArray(54, 55, 57, 58), 56, 1));
				sprites.addElement(new Sprite(game, 0x81, 0, toIntArray(56, 58), 57, 0));
				sprites.addElement(new Sprite(game, 0x84, 0, toIntArray(57, 59), 58, 1, 1, 0xF, 0));
				sprites.addElement(new Sprite(game, 0x86, 0, toIntArray(58, 60), 59, 0, 1, 0xC, 0));
				sprites.addElement(new Sprite(game, 0x89, 0, toIntArray(59, 61), 60, 0, "3", 0));
				sprites.addElement(new Sprite(game, 0x8c, 0, toIntArray(60, 62, 63), 61, 0));
				sprites.addElement(new Sprite(game, 0x90, 0, toIntArray(60, 61, 63, 64), 62, 2));
				sprites.addElement(new Sprite(game, 0x91, 0, toIntArray(61, 62, 64, 65), 63, 1));
				sprites.addElement(new Sprite(game, 0x92, 0, toIntArray(62, 63, 65, 66), 64, 2));
				sprites.addElement(new Sprite(game, 0x93, 0, toIntArray(63, 64, 66, 67), 65, 1, "9", 1));
				sprites.addElement(new Sprite(game, 0x94, 0, toIntArray(64, 65, 67, 68), 66, 2));
				sprites.addElement(new Sprite(game, 0x95, 0, toIntArray(65, 66, 68, 69), 67, 1));
				sprites.addElement(new Sprite(game, 0x96, 0, toIntArray(66, 67, 69), 68, 2));
				sprites.addElement(new Sprite(game, 0x98, 0, toIntArray(68, 70), 69, 2));
				sprites.addElement(new Sprite(game, 0x9a, 0, toIntArray(69, 71), 70, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0x9c, 0, toIntArray(70, 72), 71, 3));
				sprites.addElement(new Sprite(game, 0x9e, 0, toIntArray(71, 73), 72, 0));
				sprites.addElement(new Sprite(game, 0xa1, 0, toIntArray(72, 74), 73, 0));
				sprites.addElement(new Sprite(game, 0xa5, 0, toIntArray(73, 75), 74, 2));
				sprites.addElement(new Sprite(game, 0xa7, 0, toIntArray(74, 76), 75, 2, 1, 1, 8));
				sprites.addElement(new Sprite(game, 0xa9, 0, toIntArray(75, 77), 76, 2));
				sprites.addElement(new Sprite(game, 0xab, 0, toIntArray(76, 78), 77, 0, 1, 0));
				sprites.addElement(new Sprite(game, 0xae, 0, toIntArray(77, 79), 78, 0, "1", 3));
				sprites.addElement(new Sprite(game, 0xb2, 0, toIntArray(78, 80), 79, 3));
				sprites.addElement(new Sprite(game, 0xb4, 0, toIntArray(79, 80), 80, 2));

				break;
		}
	}

	/**
	 * Enumerates every sprite once per paint. Drawing is limited to sprites near the screen, but
	 * the hazard checks below run for every sprite whose flags are set, on screen or not.
	 */
	public void paintSprites(Graphics g) {
		Enumeration e;
		e = sprites.elements();
	
		while(e.hasMoreElements()) {
			Sprite s =(Sprite) e.nextElement();

			// Only sprites whose screenX lies in the range from -96 up to, but not including, 192
			// are drawn.
			if(s.screenX() >= -96 && s.screenX() < 192) 
				s.draw(g);

			if(s.visible) {
				// The hazard box is 24 by 16 and starts 3 pixels above posY.
				Rect beesRect = new Rect(s.posX, s.posY - 3, 24, 16);
				Rect body; 
				// The body strip is 5 pixels tall at groundY. It is inset 8 pixels on each side of
				// the player image: for a 40-wide image it starts at x + 8 and is 24 wide. side 0
				// measures from leftX, any other side from rightX.
				if(game.gameState.side == 0)
					body = new
						Rect(game.gameState.leftX + 8, game.gameState.groundY, FighterSprite.currentImage.getWidth() - 8 - 8, 5);
				else
					body = new
						Rect(game.gameState.rightX + 8, game.gameState.groundY, FighterSprite.currentImage.getWidth() - 8 - 8, 5);

				// The box was built before this update, so the overlap test uses the position the
				// hazard had before it moved this frame.
				s.updateBees(g);
				
				// After a hit the hazard is moved 4 pixels left and 4 up. Which branch runs below
				// depends only on gameState.state.
				if(body.overlaps(beesRect, 0, g)) {
					s.posX -= 4;
					s.posY -= 4;
					// In any state other than 3, 5 or 6, a hit costs 5 health, sets
					// Sprite.stunFrames to 4 and plays the hurt sound when soundOn is 1.
					if(game.gameState.state != 3
						&& game.gameState.state != 6
						&& game.gameState.state != 5) {

						if(game.gameState.state == 3)
							game.gameState.state = 0;
						else
							game.gameState.state = 7;
				
						game.gameState.health -= 5; 
				
						Sprite.stunFrames = 4;
						if(game.game.soundOn == 1)
							game.game.soundPlayer.playHurtSound(); 
						}
					else if(game.gameState.state == 5) {
						// In state 5 a hit does no damage; it only puts the player back in state
						// 0.
						game.gameState.state = 0;
						}
					else {
						// In states 3 and 6 the player is reset to frame 0, state 0 and groundY
						// 45. The standing pose is drawn at once, and a repaint is requested.
						game.gameState.frameIndex = 0;
						game.gameState.state = 0;
						game.gameState.groundY = 45;
						game.gameState.drawStand(g); // draw quick, then repaint!
						game.game.repaint();
						} 
					}
				}

			// The second hazard uses a 30 by 16 box at altX and altY, without the 3-pixel lift
			// used for the first.
			if(s.altVisible) {
				Rect skullRect = new
						Rect(s.altX, s.altY, 30, 16);
				Rect body; 
				if(game.gameState.side == 0)
					body = new
						Rect(game.gameState.leftX + 8, game.gameState.groundY, FighterSprite.currentImage.getWidth() - 8 - 8, 5);
				else
					body = new
						Rect(game.gameState.rightX + 8, game.gameState.groundY, FighterSprite.currentImage.getWidth() - 8 - 8, 5);

				s.updateSkull(g);
				
				if(body.overlaps(skullRect, 0, g)) {
					s.altX -= 4;
					s.altY -= 4;

					// Unlike the first hazard, a hit here in state 5 changes nothing. States 3 and
					// 6 take the reset branch, and every other state takes damage.
					if(game.gameState.state != 3
						&& game.gameState.state != 6) {
						if(game.gameState.state != 5) {
							// This hazard sets Sprite.shakeFrames where the first one set
							// stunFrames; it also moves the player to state 7 and costs 5 health.
							Sprite.shakeFrames = 4;

							game.gameState.state = 7;
				
							game.gameState.health -= 5;

							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHurtSound();  	
							}
						}
					else {
						game.gameState.frameIndex = 0;
						game.gameState.state = 0;
						game.gameState.groundY = 45;
						game.gameState.drawStand(g); // draw quick, then repaint!
						game.game.repaint();
						} 
					}
				}

				}
			}

	/**
	 * Returns true if the feet strip overlaps the current sprite or one of its linked sprites.
	 * Along the way it applies the current sprite's hazard, crumbling and state-8 effects. If
	 * nothing overlaps, it starts a fall.
	 */
	public boolean checkSupport(Graphics g, boolean onLeft) {
		currentSprite = (Sprite) sprites.elementAt(currentIndex);

		boolean foundAbove = false;
		Rect backdrop;

		// The strip is 5 pixels tall and w - 26 wide for an image w pixels wide. On the left it
		// starts at leftX + 18; on the right it starts at rightX + 8. For w = 40 both are 14 wide.
		if(onLeft) {
			// While useFloorY is set, the strip's top comes from floorY instead of groundY.
			if(game.gameState.useFloorY)
				backdrop = new
					Rect(game.gameState.leftX + 8 + 10, game.gameState.floorY, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			else 
				backdrop = new
					Rect(game.gameState.leftX + 8 + 10, game.gameState.groundY, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			}
		else {
			if(game.gameState.useFloorY)
				backdrop = new
					Rect(game.gameState.rightX + 8, game.gameState.floorY, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			else
				backdrop = new
					Rect(game.gameState.rightX + 8, game.gameState.groundY, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			}

		// The block takes its size from the rockImages entry at imageIndex, so every sprite's
		// imageIndex must be a valid index into that array.
		Rect block = new	
				Rect(currentSprite.screenX(), currentSprite.screenY()
						, GameCanvas.rockImages[currentSprite.imageIndex].getWidth()
						, GameCanvas.rockImages[currentSprite.imageIndex].getHeight());

		foundAbove = block.overlaps(backdrop, 0, g);

		// A sprite with a nonzero extraCol carries an 18 by 8 probe at effectX + 5, effectY + 12.
		// The probe damages the player once on entry to state 7, and while the state stays 7 later
		// overlaps only clear extraMode.
		if(currentSprite.extraCol != 0) {
			Rect probeBlock = new
				Rect(currentSprite.effectX + 5, currentSprite.effectY + 12, 18, 8);

			if(probeBlock.overlaps(backdrop, 0, g)) {
				if(game.gameState.state != 7) {
					currentSprite.extraMode = 1;
					game.gameState.state = 7;
					game.gameState.health -= 5;
					if(game.game.soundOn == 1)
						game.game.soundPlayer.playHurtSound(); 			
				}
				else {
					currentSprite.extraMode = 0;
				}}
			else {
				currentSprite.extraMode = 0;
			}}

		// Both hitCount and dropOffset count up on every call while the player stands on this
		// sprite. hitCount is static, so every sprite and every instance shares it. Once hitCount
		// is past 5, dropOffset grows by 3 per call. Starting from 0, the seventh such call gives
		// 21, which is over 20. The sprite then stops counting as support and hitCount goes back
		// to 0; dropOffset is not reset here.
		if(currentSprite.imageIndex == 0x01 && currentSprite.kind == 9 && currentSprite.variant == 1) {
			
			// hitCount is never cleared when currentIndex moves. A count built up on one crumbling
			// sprite therefore carries into the next one.
			if(hitCount > 5) {
				currentSprite.dropOffset += 3;
				if(currentSprite.dropOffset > 20) {
					foundAbove = false;
					hitCount = 0; }}

			hitCount++;
		}

		// This repeats the crumble rule for imageIndex 2. A sprite has one imageIndex, so at most
		// one of the two blocks runs per call.
		if(currentSprite.imageIndex == 0x02 && currentSprite.kind == 9 && currentSprite.variant == 1) {
			
			if(hitCount > 5) {
				currentSprite.dropOffset += 3;
				if(currentSprite.dropOffset > 20) {
					foundAbove = false;
					hitCount = 0; }}

			hitCount++;
		}

		// Standing on an imageIndex 3 sprite sets state 8 on every call, whether or not the strip
		// overlaps it.
		if(currentSprite.imageIndex == 0x03) {
			game.gameState.state = 8;
				}

		// The ground line is the sprite's row times 32; row 2 gives 64. This returns before the
		// linked sprites are examined.
		if(foundAbove) {
			GameView.groundY = currentSprite.row * 32;
			return foundAbove;
		}

		// Linked sprites are tried in list order, and the first overlap wins. From level 1's
		// sprite 12, sprite 11 is tested before 13 and 14.
		for(int j = 0; j < currentSprite.linkedIndices.length; j++) {
			Sprite s2 =(Sprite) sprites.elementAt(currentSprite.linkedIndices[j]);
			Rect block2 = new	
				Rect(s2.screenX(), s2.screenY()
						, GameCanvas.rockImages[s2.imageIndex].getWidth()
						, GameCanvas.rockImages[s2.imageIndex].getHeight());

			foundAbove = block2.overlaps(backdrop, 0, g);

			if(foundAbove) {
				// Leaving a sprite whose mode is 1 turns floor tracking off. Entering such
				// a sprite turns it on instead of setting groundY.
				if(currentSprite.mode == 1)
					game.gameState.useFloorY = false;

				// currentSprite still refers to the sprite being left when its mode is tested just
				// above, so that test must come before this assignment.
				currentIndex = currentSprite.linkedIndices[j];

				if(s2.mode != 1)
					GameView.groundY = s2.row * 32;
				else 
					game.gameState.useFloorY = true;

				break;
				}
			}

		// A miss on the current sprite and on every linked sprite zeroes yOffset and calls
		// startFall. This repeats on each call until support is found again.
		if(foundAbove == false) {
			game.gameState.yOffset = 0; // drop

			game.gameState.startFall();
			}

		return foundAbove;
		}

	/**
	 * This always returns false, so callers learn about pickups only through score, the collected
	 * flags and lives.
	 */
	public boolean collectItems(Graphics g, boolean onLeft) {
		// Item boxes are 10 by 10 at effectXs[i], effectYs[i]. The collected[i] flag goes from 0
		// to 1 on pickup, so each item pays out once even if the player stays on it.
		Sprite currentSprite = (Sprite) sprites.elementAt(currentIndex);
		Rect backdrop;

		// This strip is inset 13 pixels from the side's x and is w - 21 wide. Without floorY it
		// sits 10 pixels above groundY, so it meets items that rest above the ground line.
		if(onLeft) {
			if(game.gameState.useFloorY)
				backdrop = new
						Rect(game.gameState.leftX + 8 + 5, game.gameState.floorY, game.gameState.currentImage.getWidth() - 8 - 8 - 5, 5);
			else
				backdrop = new
						Rect(game.gameState.leftX + 8 + 5, game.gameState.groundY - 10, game.gameState.currentImage.getWidth() - 8 - 8 - 5, 5);
			}
		else {
			if(game.gameState.useFloorY)
				backdrop = new
						Rect(game.gameState.rightX + 8 + 5, game.gameState.floorY, game.gameState.currentImage.getWidth() - 8 - 8 - 5, 5);
			else
				backdrop = new
						Rect(game.gameState.rightX + 8 + 5, game.gameState.groundY - 10, game.gameState.currentImage.getWidth() - 8 - 8 - 5, 5);
			}

		// Items are checked only when markCol is nonzero, and only effectType values 0xB, 0xC, 0xD
		// and 0xF do anything; any other value skips the switch.
		if(currentSprite.markCol != 0) {
			switch(currentSprite.effectType) {

				case 0xB: //only 1 item

					if(currentSprite.collected[0] == 0) {
						Rect itemBlock = new
							Rect(currentSprite.effectXs[0], currentSprite.effectYs[0], 10, 10);

						if(itemBlock.overlaps(backdrop, 0, g)) {

							// Each item is worth 10 points, and the showPoints and pointRise flags
							// are set.
							currentSprite.collected[0] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}

					break;

				// Each item is tested on its own, so one call can collect both and add 20 points.
				case 0xC: // 2 items
	
					if(currentSprite.collected[0] == 0) {
						Rect item1Block = new
							Rect(currentSprite.effectXs[0], currentSprite.effectYs[0], 10, 10);

						if(item1Block.overlaps(backdrop, 0, g)) {

							currentSprite.collected[0] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}

					if(currentSprite.collected[1] == 0) {
						Rect item2Block = new
							Rect(currentSprite.effectXs[1], currentSprite.effectYs[1], 10, 10);

						if(item2Block.overlaps(backdrop, 0, g)) {

							currentSprite.collected[1] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}

					break;
	
				// Collecting all three items of this sprite adds 30 points in total, in one call
				// or across several.
				case 0xD: // 3 items
	
					if(currentSprite.collected[0] == 0) {
						Rect item1Block = new
							Rect(currentSprite.effectXs[0], currentSprite.effectYs[0], 10, 10);

						if(item1Block.overlaps(backdrop, 0, g)) {

							currentSprite.collected[0] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}

					if(currentSprite.collected[1] == 0) {
						Rect item2Block = new
							Rect(currentSprite.effectXs[1], currentSprite.effectYs[1], 10, 10);

						if(item2Block.overlaps(backdrop, 0, g)) {

							currentSprite.collected[1] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}
	
					if(currentSprite.collected[2] == 0) {
						Rect item3Block = new
							Rect(currentSprite.effectXs[2], currentSprite.effectYs[2], 10, 10);

						if(item3Block.overlaps(backdrop, 0, g)) {

							currentSprite.collected[2] = 1;
							GameView.score += 10;
							GameView.showPoints = true;
							GameView.pointRise = true;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHitSound(); 
							}}

				break;

				// The power-up adds no score and plays the health sound rather than the hit sound.
				case 0xF: //only 1 POWER UP
	
					if(currentSprite.collected[0] == 0) {
						Rect itemBlock = new
							Rect(currentSprite.effectXs[0], currentSprite.effectYs[0], 10, 10);

						if(itemBlock.overlaps(backdrop, 0, g)) {

							currentSprite.collected[0] = 1;
							// The power-up raises lives by one but never past 5.
							if(game.gameState.lives < 5)
								game.gameState.lives++;
							if(game.game.soundOn == 1)
								game.game.soundPlayer.playHealthSound(); 
							}}

					break;

				}
			}

		return false;
		}

	/**
	 * This is like checkSupport, but the feet strip is raised 5 pixels and linked sprites count
	 * only their top 5 pixels. A miss here never starts a fall.
	 */
	public boolean checkLanding(Graphics g) {
		// Tests a strip 5 pixels higher than checkSupport's. It may move currentIndex and set
		// yOffset from the sprite landed on, but it applies no hazards or crumbling.
		Sprite currentSprite = (Sprite) sprites.elementAt(currentIndex);

		boolean foundAbove = false;
		Rect backdrop;

		if(game.gameState.side == 0) {
			if(game.gameState.useFloorY)
				backdrop = new
					Rect(game.gameState.leftX + 8 + 10, game.gameState.floorY - 5, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			else
				backdrop = new
					Rect(game.gameState.leftX + 8 + 10, game.gameState.groundY - 5, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			}
		else {
			// On the right without floorY the strip is rightX + 8 and w - 16 wide. The other three
			// cases start 18 pixels in and are w - 26 wide: for w = 40 that is 24 against 14.
			if(game.gameState.useFloorY)
				backdrop = new
					Rect(game.gameState.rightX + 8 + 10, game.gameState.floorY - 5, game.gameState.currentImage.getWidth() - 8 - 8 - 10, 5);
			else
				backdrop = new
					Rect(game.gameState.rightX + 8, game.gameState.groundY - 5, game.gameState.currentImage.getWidth() - 8 - 8, 5);
			}

		Rect block = new	
				Rect(currentSprite.screenX(), currentSprite.screenY()
						, GameCanvas.rockImages[currentSprite.imageIndex].getWidth()
						, GameCanvas.rockImages[currentSprite.imageIndex].getHeight());

		foundAbove = block.overlaps(backdrop, 0, g);

		// A hit on the current sprite returns here without changing yOffset.
		if(foundAbove) {
			GameView.groundY = currentSprite.row * 32;
			return foundAbove;
		}

		for(int j = 0; j < currentSprite.linkedIndices.length; j++) {
			Sprite s2 =(Sprite) sprites.elementAt(currentSprite.linkedIndices[j]);
			// Only the top 5 pixels of each linked sprite count, so the player lands on an edge
			// only when the strip meets that edge.
			Rect block2 = new	
				Rect(s2.screenX(), s2.screenY()
						, GameCanvas.rockImages[s2.imageIndex].getWidth()
						, 5);

			foundAbove = block2.overlaps(backdrop, 0, g);

			// After the loop, lastIndex holds the last linked index that missed before any hit. If
			// every link misses, that is the final entry in the list.
			if(foundAbove == false)
				lastIndex = currentSprite.linkedIndices[j];
			else {
				// Unlike checkSupport, leaving a mode 1 sprite here does not clear useFloorY.
				currentIndex = currentSprite.linkedIndices[j];

				if(s2.mode != 1)
					GameView.groundY = s2.row * 32;
				else 
					game.gameState.useFloorY = true;

				// yOffset takes the landing sprite's yAdjust only on this linked-sprite path.
				game.gameState.yOffset = s2.yAdjust;
				break;
					}

						}

		return foundAbove;
		}

	}
