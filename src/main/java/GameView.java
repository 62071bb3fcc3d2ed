/*
 * Runs one frame of play. render fills the screen with a phase colour and draws three copies of
 * the first background image shifted by scrollOffset, then calls updatePhase, which may open a tip
 * or end the level. It then draws LevelManager's sprites and the FighterSprite, and on top of
 * those either the tip banner or the HUD, plus an optional score popup. Score, scrollOffset,
 * levelNumber, the colours and the tip flags and tables are static, so every instance and other
 * classes such as Rect share them. Key presses change the FighterSprite's side and state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameView {

  public GameCanvas game;
  public static byte levelNumber;

  private final int initialSpeed;
  public int speed;
  public static int score;

  public byte stage;
  /**
   * Added to every tile x when drawing. setLevel sets more negative values for later thirds of a
   * level.
   */
  public static int scrollOffset;
  public static int groundY;
  /**
   * Tile positions are relative to scrollOffset and are spaced one image width apart. The wrap
   * rules reassign them as the view moves.
   */
  public int tile2X;
  public int tile3X;
  public int tile1X;

  public LevelManager levelManager;

  public static int bgRed;
  public static int bgGreen;
  public static int bgBlue;
  /**
   * Becomes 1 or 2 in updatePhase and, once set, keeps its block running even after the index
   * leaves that block's range.
   */
  public static int colorPhase;

  public FighterSprite gameState;

  public static boolean tipShown   = false;
  public static int tipType = 0;

  public static boolean showPoints = false;
  /**
   * While true, drawScore moves the popup down. It clears on its own after about a dozen frames.
   */
  public static boolean pointRise  = false;

  /**
   * Counts drawScore calls and is reset every 12 calls, whether or not pointRise is set.
   */
  public int frameTimer;
  public int scoreTimer;
  /**
   * Top y of the score popup, moved 5 pixels per frame.
   */
  public int scoreY;

  public static boolean extraFlag  = false;
  public static boolean debugDraw = false;

  public TipBanner tipBanner;
  public static boolean tipActive = false;
  /**
   * drawTip clears tipActive once this passes 60.
   */
  public static int tipTimer  = 0;

  /**
   * Parallel tables of ten slots: a level index and the tip type that is shown on reaching it.
   */
  public static int[] tipIndices;
  public static int[] tipTypes;

  /**
   * The tiles start 96 apart at -96, 0 and 96. The tip tables are static and are replaced by each
   * new instance.
   */
  public GameView(GameCanvas game) {
    tile2X        = 0;
    tile3X        = 96;
    tile1X        = -96;
    initialSpeed  = 5;
    speed         = initialSpeed;
    stage  = 0;
    frameTimer    = 0;
    scoreTimer    = 120;
    scoreY        = 0;

    this.game    = game;
    // LevelManager and FighterSprite are built after game is assigned because both receive this
    // view.
    levelManager  = new LevelManager(this);
    gameState     = new FighterSprite(this);
    tipBanner     = new TipBanner();
    tipIndices    = new int[10];
    tipTypes      = new int[10];
  }

  // -----------------------------------------------------------------------
  // Reset / level setup
  // -----------------------------------------------------------------------

  public void reset() {
    // Restores health and lives only. Score, level and scroll position are left as they are.
    gameState.health    = 100;
    gameState.lives    = 5;
    game.unusedFlag = false;
  }

  /**
   * Snaps currentIndex back to the start of its third of the level and sets the matching
   * scrollOffset. For example, level 2 with index 30 becomes index 26 at offset -2208. An index
   * outside every range keeps both its index and its offset.
   */
  public void setLevel(byte number) {
    levelNumber = number;

    // Any other level number keeps the previous groundY.
    if (levelNumber == 1 || levelNumber == 2 || levelNumber == 3) groundY = 0;

    // Level 1 thirds cover indices 0-21, 22-43 and 44-65.
    if (levelNumber == 1 && levelManager.currentIndex >= 0 && levelManager.currentIndex < 22)
    { levelManager.currentIndex = 0;  scrollOffset = 0; }
    else if (levelNumber == 1 && levelManager.currentIndex >= 22 && levelManager.currentIndex < 44)
    { levelManager.currentIndex = 22; scrollOffset = -1984; }
    else if (levelNumber == 1 && levelManager.currentIndex >= 44 && levelManager.currentIndex < 66)
    { levelManager.currentIndex = 44; scrollOffset = -4000; }

    if (levelNumber == 2 && levelManager.currentIndex >= 0 && levelManager.currentIndex < 26)
    { levelManager.currentIndex = 0;  scrollOffset = 0; }
    else if (levelNumber == 2 && levelManager.currentIndex >= 26 && levelManager.currentIndex < 53)
    { levelManager.currentIndex = 26; scrollOffset = -2208; }
    else if (levelNumber == 2 && levelManager.currentIndex >= 53 && levelManager.currentIndex < 79)
    { levelManager.currentIndex = 53; scrollOffset = -4128; }

    if (levelNumber == 3 && levelManager.currentIndex >= 0 && levelManager.currentIndex < 26)
    { levelManager.currentIndex = 0;  scrollOffset = 0; }
    else if (levelNumber == 3 && levelManager.currentIndex >= 26 && levelManager.currentIndex < 52)
    { levelManager.currentIndex = 26; scrollOffset = -1760; }
    else if (levelNumber == 3 && levelManager.currentIndex >= 52 && levelManager.currentIndex < 80)
    { levelManager.currentIndex = 52; scrollOffset = -3744; }

    // Applies drawBackground's wrap rules 20 times so the tiles catch up with a large jump in
    // scrollOffset. With an image 96 wide, offset -1984 and tiles at -96, 0, 96: -1984+96+96 is
    // below 128, so tile1X becomes 192 and tile2X 288, then tile3X becomes 384. Each pass moves
    // the set three widths.
    for (int i = 0; i < 20; i++) {
      if (scrollOffset + tile3X + game.backgroundImages[0].getWidth() < 128) {
        tile1X = tile3X + game.backgroundImages[0].getWidth();
        tile2X = tile1X + game.backgroundImages[0].getWidth();
      }
      if (scrollOffset + tile3X + game.backgroundImages[0].getWidth() < 0)
        tile3X = tile2X + game.backgroundImages[0].getWidth();
      if (scrollOffset + tile1X > 0) {
        tile3X = tile1X - game.backgroundImages[0].getWidth();
        tile2X = tile3X - game.backgroundImages[0].getWidth();
      }
      if (scrollOffset + tile1X > 128)
        tile1X = tile2X - game.backgroundImages[0].getWidth();
    }

    tipShown               = false;
    tipActive              = false;
    // A negative barY makes drawTip slide the banner in again the next time a tip opens.
    tipBanner.barY         = -60;
    gameState.side      = 0;
    gameState.state  = 0;
    gameState.useFloorY = false;

    // Called last so the level loads with the index already snapped.
    levelManager.loadLevel(number);
  }

  // -----------------------------------------------------------------------
  // Score popup animations
  // -----------------------------------------------------------------------

  public void drawScoreUp(Graphics g) {
    // Each call moves the popup 5 pixels down.
    scoreY += 5;
    String s = Integer.toString(score);
    // Each digit is drawn through an 8x10 clip window. fontImage is shifted left by 8 times the
    // digit so that glyph lands in the window, with the number right-aligned at x 120. For score
    // 45, '4' has its window at 104 and the image at 72, and '5' has its window at 112 and the
    // image at 72. The score must not be negative, because a '-' makes Integer.parseInt throw.
    for (int i = 0; i < s.length(); i++) {
      g.setClip(120 - 8 * s.length() + i * 8, scoreY, 8, 10);
      g.drawImage(game.fontImage,
        120 - 8 * s.length() + i * 8 - 8 * Integer.parseInt(s.substring(i, i + 1)),
        scoreY, Graphics.LEFT | Graphics.TOP);
      // Restores the full-screen clip so later drawing is not cut to the last digit window.
      g.setClip(0, 0, game.screenWidth, game.screenHeight);
    }
  }

  public void drawScoreDown(Graphics g) {
    // Moves the popup 5 pixels up and hides it once it reaches the top. From 15 it takes three
    // frames: 10, 5, then 0 ends it.
    scoreY -= 5;
    String s = Integer.toString(score);
    for (int i = 0; i < s.length(); i++) {
      g.setClip(120 - 8 * s.length() + i * 8, scoreY, 8, 10);
      g.drawImage(game.fontImage,
        120 - 8 * s.length() + i * 8 - 8 * Integer.parseInt(s.substring(i, i + 1)),
        scoreY, Graphics.LEFT | Graphics.TOP);
      g.setClip(0, 0, game.screenWidth, game.screenHeight);
    }
    if (scoreY <= 0) showPoints = false;
  }

  public void drawScore(Graphics g) {
    g.setColor(0, 0, 0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

    if (pointRise) {
      // The popup descends through drawScoreUp until scoreY passes 10 (0, 5, 10, 15), then holds
      // still and is drawn right-aligned at 92 instead of 120.
      if (scoreY <= 10) {
        drawScoreUp(g);
      } else if (scoreY > 10) {
        String s = Integer.toString(score);
        for (int i = 0; i < s.length(); i++) {
          g.setClip(92 - 8 * s.length() + i * 8, scoreY, 8, 10);
          g.drawImage(game.fontImage,
            92 - 8 * s.length() + i * 8 - 8 * Integer.parseInt(s.substring(i, i + 1)),
            scoreY, Graphics.LEFT | Graphics.TOP);
          g.setClip(0, 0, game.screenWidth, game.screenHeight);
        }
      }
    } else {
      drawScoreDown(g);
    }

    // Starting from 0, the twelfth call sees 11 and ends the rising stage.
    if (frameTimer > 10) {
      frameTimer  = 0;
      pointRise = false;
    }
    frameTimer++;
  }

  // -----------------------------------------------------------------------
  // Phase colour + tip check
  // -----------------------------------------------------------------------

  public void updatePhase() {
    // A tip slot matching the current index opens a tip, and the last match wins. Slots never
    // filled hold 0, so they match index 0.
    for (int i = 0; i < tipIndices.length; i++) {
      if (levelManager.currentIndex == tipIndices[i]) {
        tipShown = true;
        tipActive = true;
        tipType     = tipTypes[i];
      }
    }

    // Reaching endIndex ends the level. Levels 1 and 2 go to the level intro, and level 3 goes to
    // the win scene.
    if (levelManager.currentIndex == levelManager.endIndex) {
      if (levelNumber < 3)
        game.state = GameCanvas.STATE_LEVELINTRO;
      else if (levelNumber == 3)
        game.state = GameCanvas.STATE_WIN;
    }

    // Indices 26-49 start phase 1. Each frame red moves 2 toward 32 and settles between 32 and 34,
    // while green and blue settle between 250 and 252.
    if (levelManager.currentIndex > 25 && levelManager.currentIndex < 50 || colorPhase == 1) {
      colorPhase = 1;
      if (bgRed > 32)  bgRed -= 2; else bgRed += 2;
      if (bgGreen + 2 <= 252) bgGreen += 2; else bgGreen -= 2;
      if (bgBlue + 2 < 252) bgBlue += 2; else bgBlue -= 2;
    }

    // Past index 50 this block also runs in the frame where phase 1 was still set. After that,
    // phase 1 stops because colorPhase is 2. Index 50 itself matches neither range.
    if (levelManager.currentIndex > 50 || colorPhase == 2) {
      colorPhase = 2;
      if (bgRed + 2 < 253) bgRed += 2; else bgRed -= 2;
      if (bgGreen > 177)   bgGreen -= 2; else bgGreen += 2;
      if (bgBlue > 77)     bgBlue   -= 2; else bgBlue += 2;
    }
  }

  // -----------------------------------------------------------------------
  // Background
  // -----------------------------------------------------------------------

  private void drawBackground(Graphics g) {
    // The fill comes first so any gap between tiles shows the phase colour.
    g.setColor(bgRed, bgGreen, bgBlue);
    g.fillRect(0, 0, game.screenWidth, game.screenHeight);
    g.drawImage(game.backgroundImages[0], scrollOffset + tile1X, groundY, Graphics.TOP | Graphics.LEFT);
    g.drawImage(game.backgroundImages[0], scrollOffset + tile2X, groundY, Graphics.TOP | Graphics.LEFT);
    g.drawImage(game.backgroundImages[0], scrollOffset + tile3X, groundY, Graphics.TOP | Graphics.LEFT);

    // Wrapping runs after drawing, so new positions take effect in the next frame.
    if (scrollOffset + tile3X + game.backgroundImages[0].getWidth() < 128) {
      tile1X = tile3X + game.backgroundImages[0].getWidth();
      tile2X = tile1X + game.backgroundImages[0].getWidth();
    }
    if (scrollOffset + tile3X + game.backgroundImages[0].getWidth() < 0) {
      tile3X = tile2X + game.backgroundImages[0].getWidth();
    }
    if (scrollOffset + tile1X > 0) {
      tile3X = tile1X - game.backgroundImages[0].getWidth();
      tile2X = tile3X - game.backgroundImages[0].getWidth();
    }
    if (scrollOffset + tile1X > 128) {
      tile1X = tile2X - game.backgroundImages[0].getWidth();
    }
  }

  // -----------------------------------------------------------------------
  // Main render
  // -----------------------------------------------------------------------

  public void render(Graphics g) {
    // The background is drawn before updatePhase, so colour changes made there show in the next
    // frame.
    drawBackground(g);
    updatePhase();
    levelManager.paintSprites(g);
    gameState.render(g);

    // Only one of tip and HUD is drawn. While a tip shows, drawHud's zero-health check does not
    // run.
    if (tipShown)
      drawTip(g, tipType);
    else
      drawHud(g);

    if (showPoints) drawScore(g);
  }

  public void drawTip(Graphics g, int value) {
    // The bar slides in until barY reaches 0 and then scrolls the tip. Once tipActive clears, it
    // slides out.
    if (tipActive) {
      if (tipBanner.barY < 0)
        tipBanner.slideIn(g);
      else if (tipBanner.barY >= 0 || tipActive)
        tipBanner.drawScrollingText(g, tipBanner.getTip(value));
    } else {
      tipBanner.slideOut(g);
    }
    // tipShown stays set, so later frames keep calling slideOut.
    if (tipTimer > 60) tipActive = false;
  }

  public void drawHud(Graphics g) {
    g.drawImage(game.scoreImg, 2, 3, Graphics.TOP | Graphics.LEFT);
    g.setColor(255, 0, 0);
    // The bar is 24 pixels at full health. Integer division makes 50 give 12, and any health below
    // 5 gives 0.
    g.fillRect(14, 8, gameState.health * 24 / 100, 2);
    // Lives are drawn leftward from x 88, one icon width apart.
    for (int i = 0; i < gameState.lives; i++)
      g.drawImage(game.lifeImg, 89 - game.lifeImg.getWidth() * i - 1, 5, Graphics.TOP | Graphics.LEFT);

    // At zero health, health refills and the game switches to the cut scene.
    if (gameState.health <= 0) {
      gameState.health = 100;
      game.state             = GameCanvas.STATE_CUTSCENE;
    }
  }

  // -----------------------------------------------------------------------
  // Key events
  // -----------------------------------------------------------------------

  public void onKeyPressed(int key) {
    // Keys are ignored while the fighter's state is 2, 3, 5 or 6.
    if (gameState.state != 3 && gameState.state != 2
        && gameState.state != 6 && gameState.state != 5) {
      switch (key) {
        // Keys 0, 9 and 5 do nothing.
        case Canvas.KEY_NUM0: case Canvas.KEY_NUM9: case Canvas.KEY_NUM5:
          break;
        default:
          // game.upKey and game.downKey are compared before the fixed key codes. A side other than
          // 0 or 1 gives no jump.
          if (key == game.upKey) {
            if (gameState.side == 0) gameState.startJump();
            if (gameState.side == 1) gameState.startJump();
          } else if (key == game.downKey || key == Canvas.KEY_NUM8) {
            // State 5 is one of the blocked states, so later keys are ignored until something else
            // changes it.
            gameState.state = 5;
          } else if (key == Canvas.KEY_NUM2) {
            if (gameState.side == 0) gameState.startJump();
            if (gameState.side == 1) gameState.startJump();
          } else if (key == -3 || key == Canvas.KEY_NUM4) {
            if (gameState.side == 1) {
              gameState.side  = 1;
              gameState.state = 1;
            } else {
              gameState.step    = 0;
              gameState.side    = 1;
              gameState.offsetX = 0;
              gameState.state   = 4;
            }
          } else if (key == -4 || key == Canvas.KEY_NUM6) {
            if (gameState.side == 0) {
              gameState.side  = 0;
              gameState.state = 1;
            } else {
              gameState.step    = 0;
              gameState.side    = 0;
              gameState.offsetX = 0;
              gameState.state   = 4;
            }
          }
          break;
      }
    }
  }
}
