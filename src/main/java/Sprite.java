/*
 * Holds one placed level object and draws it per call from its tile column and row, turning them
 * into screen coordinates through the shared scroll offset and ground level. draw caches screenX
 * and screenY first, then dispatches on mode and kind: a plain or bobbing image, a flame strip, a
 * rising fireball, a mushroom patch, a hyena frame, and collectible stars or a potion. For the
 * hazards it tests the fighter's foot strip against hazard rectangles and subtracts 5 health on
 * overlapping frames. updateBees and updateSkull are separate per-call routines that draw a flyer
 * and step it through a five-phase movement machine. Several animation counters and both flyer
 * phases are static, so every instance shares and advances them.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

// Sprite
//   A movable object (rock, hazard element, monster, effect...)
public class Sprite {
    /**
     * Gives access to the fighter's position and state through gameState, and to the sound player
     * used when a hazard hits.
     */
    public GameView view;
    /**
     * Cached by draw from screenX() and screenY() at the start of each call; drawHotspot,
     * animateFlame and animateMushrooms read these cached fields, so they only get current
     * positions when called from draw after that refresh.
     */
    public int screenX, screenY;
    public int column, row;
    /**
     * Depth in pixels of the up-and-down bob used in mode 1, and the current offset that screenY
     * adds; pulseUp records which way the offset is heading.
     */
    public int pulseRange = 0;
    public int pulseOffset = 0;
    private boolean pulseUp;
    /**
     * Extra downward shift in pixels for images 1 and 2 of a kind 9, variant 1 sprite; draw only
     * raises it once it is already nonzero.
     */
    public int dropOffset = 0;
    /**
     * Constant pixel shift added last in screenY, set only by the yAdj constructor.
     */
    public int yAdjust = 0;
    public int[] linkedIndices;
    /**
     * Compared in mode 1 with LevelManager.currentIndex to decide which sprite reports its top
     * edge as FighterSprite.floorY.
     */
    public int index;
    /**
     * Index into GameCanvas.rockImages; the chosen image's width and height also drive the
     * on-screen test in draw.
     */
    public int imageIndex = 0;
    /**
     * extraCol is the hyena's offset from this sprite in 32 px tiles, 0 meaning no hyena;
     * extraMode picks the left or right half of the hyena strip, and with extraCol 0 the values 9,
     * 11, 12 and 17 instead set the shared flyer phases.
     */
    public int extraCol = 0, extraMode = 0;
    /**
     * Tile offset of the collectibles from this sprite; 0 disables them. effectType picks the
     * layout drawn: 11 one star, 12 two stacked, 13 three in an arc, 15 a potion.
     */
    public int markCol = 0;
    public int effectType;
    /**
     * Per-item screen positions written by draw, and flags where a nonzero entry hides that item;
     * all three arrays are sized by the effects constructor.
     */
    public int[] effectXs;
    public int[] effectYs;
    public int[] collected;
    /**
     * Behaviour selector read by draw: 1 flame strip, 2 fireball hotspot, 3 mushroom patch, and 9
     * together with variant 1 the dropping image.
     */
    public int kind = 0;
    /**
     * animStep is the current frame of whichever of animateFlame or drawHotspot this sprite uses,
     * since a sprite has one kind; animCounter counts calls within a flame step and starts at 1 so
     * each step lasts three calls.
     */
    public int animStep = 0;
    public int animCounter = 1;
    public int tickCounter = 0;
    /**
     * variant shifts the flame and fireball by whole 32 px tiles; dirFlag is the fireball's
     * sideways drift, 0 unset, 1 left, 2 right.
     */
    public int variant = 0;
    public int dirFlag = 0;
    /**
     * hitRect is the kind 2 fireball box, moved by drawHotspot; rectA to rectF are the kind 3
     * mushroom boxes, of which draw tests rectA, rectB and rectC.
     */
    public Rect hitRect;
    public Rect rectA, rectB, rectC, rectD, rectE, rectF;
    /**
     * Last hyena draw position, and stripFrame, the star blink counter shared by all stars of this
     * sprite.
     */
    public int effectX = 0, effectY = 0;
    public int stripFrame = 0;
    /**
     * Mushroom cycle state, static so every kind 3 sprite reads and advances the same cycle:
     * stepCount counts calls within a state, animState is the state 0 to 11, and subTicks with
     * phaseShift drive the two-frame flicker in states 3 and 9.
     */
    public static int stepCount = 0;
    public static int animState = 0;
    public static int phaseShift = 0;
    public static int subTicks = 0;
    public static int stunFrames, shakeFrames;
    /**
     * Bee position in screen pixels and its position before the latest move; updateBees compares
     * them to detect a call that moved nothing.
     */
    public int posX = 0, posY = 0, prevX = 0, prevY = 0;
    /**
     * Bee phase, static so all instances share it: 1 climb to the patrol line, 5 patrol, 2 dive, 3
     * rise back, 4 exit climb.
     */
    public static int phase = 1;
    /**
     * Bee patrol direction, 1 left and 2 right.
     */
    public int moveDir = 1;
    /**
     * frame is the bee animation frame 0 to 3; waitTimer is re-rolled on every patrol call and a
     * roll of 1 starts a dive.
     */
    public int frame = 0;
    public int waitTimer = 0;
    /**
     * Cleared by updateBees once the exiting bee is above the screen; set again by draw for a
     * sprite with extraCol 0 and extraMode 9.
     */
    public boolean visible;
    /**
     * Replaced by a new Random on each updateBees and updateSkull call and whenever drawHotspot
     * picks a drift direction.
     */
    public Random random;
    /**
     * Skull counterparts of the bee fields, driven by updateSkull in the same way; altPhase is
     * likewise static.
     */
    public int altX = 0, altY = 0, prevAltX = 0, prevAltY = 0;
    public static int altPhase = 1;
    public int altDir = 1;
    public int altWait = 0;
    public boolean altVisible;
    /**
     * 0 draws the sprite as a still image with its hazards and items; 1 draws it bobbing and lets
     * it report the fighter's floor.
     */
    public byte mode = 0;

    /**
     * One-index constructor.
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx) {
        // Leaves kind, variant, yAdjust, extraCol and markCol at 0, so in mode 0 draw shows only
        // the plain image for such a sprite.
        view = gameView;
        column = col;
        row = rowIdx;
        linkedIndices = layoutArr;
        index = idx;
        imageIndex = imgIdx;
    }

    /**
     * Kind (int) constructor. Initializes rects for fiery hotspot (kind 2) and mushroom patch(kind 3).
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx, String kindText, int variantIdx) {
        // screenX and screenY are still their default 0 here, so the boxes start near the screen
        // origin: with variant 1 hitRect begins at (37, -16), and the first drawHotspot call moves
        // it to y -18, which is at or above row 12, so it relaunches from the sprite. The mushroom
        // boxes are likewise rewritten by animateMushrooms before draw tests them.
        view = gameView;
        column = col;
        row = rowIdx;
        linkedIndices = layoutArr;
        index = idx;
        imageIndex = imgIdx;
        // Integer.parseInt throws NumberFormatException unless kindText is a plain decimal
        // integer, before any box is built.
        kind = Integer.parseInt(kindText);
        variant = variantIdx;

        if (kind == 2) {
            hitRect = new Rect(screenX + variant * 32 + 5, screenY - 16, 15, 16);
        }
        if (kind == 3) {
            rectA = new Rect(screenX, screenY - 10, 12, 12);
            rectB = new Rect(screenX + 30, screenY - 10, 12, 12);
            rectC = new Rect(screenX + 62, screenY - 10, 12, 12);
            rectD = new Rect(screenX + 94, screenY - 10, 12, 12);
            rectE = new Rect(screenX + 126, screenY - 10, 12, 12);
            rectF = new Rect(screenX + 158, screenY - 10, 12, 12);
        }
    }

    /**
     * Constructor with a vertical offset (yAdj).
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx, int yAdj) {
        // yAdjust shifts every screenY result by a constant; for example -8 draws the sprite 8 px
        // higher than its row.
        yAdjust = yAdj;
        view = gameView;
        column = col;
        row = rowIdx;
        linkedIndices = layoutArr;
        index = idx;
        imageIndex = imgIdx;
    }

    /**
     * Extra variant (extraCol) for drawing creatures.
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx, int extraColArg, int extraModeArg) {
        // With extraColArg 0 no hyena is drawn and extraModeArg instead acts as a flyer control
        // code in draw.
        view = gameView;
        column = col;
        row = rowIdx;
        linkedIndices = layoutArr;
        index = idx;
        imageIndex = imgIdx;
        extraCol = extraColArg;
        extraMode = extraModeArg;
    }

    /**
     * Effects constructor (markCol) including particle types 11-15.
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx, int markColArg, int effectTypeArg, int extraArg) {
        // Allocates one slot per collectible in effectXs, effectYs and collected: 11 and 15 get
        // one, 12 two, 13 three, 14 four. Any other type leaves the arrays null, and draw's effect
        // switch has no case that indexes them then.
        view = gameView;
        column = col;
        row = rowIdx;
        linkedIndices = layoutArr;
        index = idx;
        imageIndex = imgIdx;
        markCol = markColArg;
        effectType = effectTypeArg;

        switch (effectTypeArg) {
            case 11:
            case 15:
                effectXs = new int[1];
                effectYs = new int[1];
                collected = new int[1];
                break;
            case 12:
                effectXs = new int[2];
                effectYs = new int[2];
                collected = new int[2];
                break;
            case 13:
                effectXs = new int[3];
                effectYs = new int[3];
                collected = new int[3];
                break;
            case 14:
                effectXs = new int[4];
                effectYs = new int[4];
                collected = new int[4];
                break;
        }
    }

    /**
     * Constructor with draw mode and pulse range.
     */
    public Sprite(GameView gameView, int col, int rowIdx, int[] layoutArr, int idx, int imgIdx, byte modeArg, int pulseArg) {
        // This delegates to the one-index constructor, so yAdjust, extraCol, markCol and kind stay
        // 0. Mode 1 turns on the pulse in draw and screenY.
        this(gameView, col, rowIdx, layoutArr, idx, imgIdx);
        mode = modeArg;
        pulseRange = pulseArg;
    }

    /**
     * Compute screen X based on column and global scroll offset.
     */
    public int screenX() {
        // Each column is one 32 px tile shifted by the shared horizontal scroll; column 3 with
        // scrollOffset -40 gives 96 - 40 = 56.
        int z = 0;
        int x = column * 32;
        z = x + GameView.scrollOffset;
        return z;
    }

    /**
     * Compute screen Y based on row and vertical parameters.
     */
    public int screenY() {
        // Rows count upward from the bottom tile row: the base is screenHeight - 32 - row * 32,
        // then groundY and a fixed 10 are added. With screenHeight 208, row 2 and groundY 0 that
        // is 208 - 32 - 64 + 10 = 122; mode 1 adds pulseOffset, and yAdjust is added in every
        // mode.
        int z = 0;
        int y = GameCanvas.screenHeight - 32 - row * 32;
        z = y + GameView.groundY + 10;
        if (mode == 1) {
            z += pulseOffset;
        }
        return z + yAdjust;
    }

    /**
     * Main draw routine: handles static and pulsing modes, creature drawing, effects, and collisions.
     */
    public void draw(Graphics g) {
        // Mode 0 draws, animates and checks collisions only while the sprite's own image overlaps
        // the screen, so off-screen hazards neither move nor hurt. The flyer control writes after
        // that block, and the floor report in mode 1, run even when the sprite is off screen.
        int w = GameCanvas.rockImages[imageIndex].getWidth();
        int h = GameCanvas.rockImages[imageIndex].getHeight();

        // Refresh the cached position before anything else, because the helpers called below read
        // these fields.
        screenX = screenX();
        screenY = screenY();

        switch (mode) {
            case 0:
                // An image w wide at screenX is visible when screenX + w >= 0 and screenX <
                // screenWidth; the same test applies vertically with h.
                if (screenX + w >= 0 && screenX < GameCanvas.screenWidth
                        && screenY + h >= 0 && screenY < GameCanvas.screenHeight) {

                    if (imageIndex == 0) {
                        // The anchor 4 | 16 is LEFT | TOP, so the position is the image's top-left
                        // corner; the value 20 used elsewhere is the same anchor.
                        g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY, 4 | 16);
                    }

                    // Image 1 of a kind 9, variant 1 sprite falls 3 px further per drawn call once
                    // dropOffset is nonzero, and image 2 of such a sprite is lowered by dropOffset
                    // without advancing it; other cases are drawn at the cached position.
                    if (imageIndex == 1 && dropOffset == 0) {
                        g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY, 4 | 16);
                    } else if (imageIndex == 1 && kind == 9 && variant == 1) {
                        dropOffset += 3;
                        g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY + dropOffset, 4 | 16);
                    } else if (imageIndex == 2 && kind == 9 && variant == 1) {
                        g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY + dropOffset, 4 | 16);
                    } else {
                        g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY, 4 | 16);
                    }

                    if (kind == 1) {
                        // flameRect starts 22 px wide and 5 px into the flame's tile; animateFlame
                        // then rewrites its y and height for the current flame step, so the
                        // overlap test below uses the flame's current height.
                        Rect flameRect = new Rect(screenX + variant * 32 + 5, screenY, 22, 63);
                        animateFlame(g, flameRect, variant);
                        // The fighter's hit box is a 5 px high strip at gameState.groundY, inset 8
                        // px on both sides of the current image; with an image 40 px wide it is 24
                        // px wide. side chooses whether leftX or rightX is its origin.
                        Rect fighterRect = (FighterSprite.side == 0)
                                ? new Rect(view.gameState.leftX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5)
                                : new Rect(view.gameState.rightX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5);
                        // Overlap costs 5 health on every frame it holds. Outside state 3 it
                        // also sets state 7, while in state 3 only health and sound apply.
                        if (fighterRect.overlaps(flameRect, 0, g)
                                && view.gameState.state != 3) {
                            FighterSprite.state = 7;
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        } else if (fighterRect.overlaps(flameRect, 0, g)
                                && view.gameState.state == 3) {
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        }
                    }

                    if (kind == 2) {
                        drawHotspot(g, hitRect, variant);
                        Rect fighterRect = (FighterSprite.side == 0)
                                ? new Rect(view.gameState.leftX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5)
                                : new Rect(view.gameState.rightX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5);
                        // Same outcome as the kind 1 test, written as two separate ifs;
                        // drawHotspot moved the fireball just before, so the test uses its new
                        // position.
                        if (fighterRect.overlaps(hitRect, 0, g)
                                && view.gameState.state != 3) {
                            FighterSprite.state = 7;
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        }
                        if (fighterRect.overlaps(hitRect, 0, g)
                                && view.gameState.state == 3) {
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        }
                    }

                    if (kind == 3) {
                        // animateMushrooms runs first because it moves rectA, rectB and rectC to
                        // the current cycle state's positions and sizes.
                        animateMushrooms(g);
                        Rect fighterRect = (FighterSprite.side == 0)
                                ? new Rect(view.gameState.leftX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5)
                                : new Rect(view.gameState.rightX + 8, view.gameState.groundY,
                                        view.gameState.currentImage.getWidth() - 8 - 8, 5);
                        // The else-if chain lets at most one mushroom hurt per call, and only
                        // while view.gameState.state is not 7. A hit also snaps the shared
                        // GameView.groundY back to gameState.restY, which shifts every sprite's
                        // screenY from then on.
                        if (fighterRect.overlaps(rectA, 0, g)
                                && view.gameState.state != 7) {
                            GameView.groundY = view.gameState.restY;
                            FighterSprite.state = 7;
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        } else if (fighterRect.overlaps(rectB, 0, g)
                                && view.gameState.state != 7) {
                            GameView.groundY = view.gameState.restY;
                            FighterSprite.state = 7;
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        } else if (fighterRect.overlaps(rectC, 0, g)
                                && view.gameState.state != 7) {
                            GameView.groundY = view.gameState.restY;
                            FighterSprite.state = 7;
                            FighterSprite.health -= 5;
                            if (GameCanvas.soundOn == 1) {
                                view.game.soundPlayer.playHurtSound();
                            }
                        }
                    }

                    if (extraCol != 0) {
                        // The hyena sits extraCol tiles right of the sprite. Its strip holds two
                        // frames side by side, so the clip is half the image wide; extraMode 0
                        // shows the left half and 1 shifts the image left by half to show the
                        // right half. The clip starts 4 px below effectY, trimming the frame's top
                        // 4 px.
                        effectX = screenX + extraCol * 32;
                        effectY = screenY - 17;
                        g.setClip(screenX + extraCol * 32, screenY - 13,
                                GameCanvas.hyenasImage.getWidth() / 2,
                                GameCanvas.hyenasImage.getHeight());
                        switch (extraMode) {
                            case 0:
                                g.drawImage(GameCanvas.hyenasImage, effectX, effectY, 20);
                                break;
                            case 1:
                                g.drawImage(GameCanvas.hyenasImage,
                                        effectX - GameCanvas.hyenasImage.getWidth() / 2,
                                        effectY, 20);
                                break;
                        }
                        // Every clipped draw restores the full-screen clip afterwards so later
                        // drawing with this Graphics is not cut off.
                        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    }

                    if (markCol != 0) {
                        switch (effectType) {
                            case 11:
                                // A nonzero collected entry hides that star; draw only reads
                                // these entries.
                                if (collected[0] == 0) {
                                    effectXs[0] = screenX + markCol * 32;
                                    effectYs[0] = screenY - 20;
                                    g.setClip(effectXs[0], effectYs[0], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    // stripFrame runs 0 to 8 and each drawn star advances it: 0 to
                                    // 3 show the left half of the stars strip and 4 to 8 the right
                                    // half, so a single star shows one half for 4 calls and the
                                    // other for 5. With two or three stars it advances that many
                                    // times per call, so they blink faster and may show different
                                    // halves.
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0], effectYs[0], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0] - GameCanvas.starsImage.getWidth() / 2, effectYs[0], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                break;
                            case 12:
                                // Two stars at the same x, the second 10 px above the first.
                                if (collected[0] == 0) {
                                    effectXs[0] = screenX + markCol * 32;
                                    effectYs[0] = screenY - 20;
                                    g.setClip(effectXs[0], effectYs[0], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0], effectYs[0], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0] - GameCanvas.starsImage.getWidth() / 2, effectYs[0], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                if (collected[1] == 0) {
                                    effectXs[1] = screenX + markCol * 32;
                                    effectYs[1] = screenY - 30;
                                    g.setClip(effectXs[1], effectYs[1], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[1], effectYs[1], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[1] - GameCanvas.starsImage.getWidth() / 2, effectYs[1], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                break;
                            case 13:
                                // Three stars in an arc: x offsets 0, 15 and 30 px, with the
                                // middle one 10 px higher.
                                if (collected[0] == 0) {
                                    effectXs[0] = screenX + markCol * 32;
                                    effectYs[0] = screenY - 20;
                                    g.setClip(effectXs[0], effectYs[0], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0], effectYs[0], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[0] - GameCanvas.starsImage.getWidth() / 2, effectYs[0], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                if (collected[1] == 0) {
                                    effectXs[1] = screenX + markCol * 32 + 15;
                                    effectYs[1] = screenY - 30;
                                    g.setClip(effectXs[1], effectYs[1], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[1], effectYs[1], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[1] - GameCanvas.starsImage.getWidth() / 2, effectYs[1], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                if (collected[2] == 0) {
                                    effectXs[2] = screenX + markCol * 32 + 30;
                                    effectYs[2] = screenY - 20;
                                    g.setClip(effectXs[2], effectYs[2], GameCanvas.starsImage.getWidth() / 2, GameCanvas.starsImage.getHeight());
                                    if (stripFrame < 4) {
                                        g.drawImage(GameCanvas.starsImage, effectXs[2], effectYs[2], 20);
                                    } else {
                                        g.drawImage(GameCanvas.starsImage, effectXs[2] - GameCanvas.starsImage.getWidth() / 2, effectYs[2], 20);
                                    }
                                    if (++stripFrame > 8) {
                                        stripFrame = 0;
                                    }
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                break;
                            case 15:
                                if (collected[0] == 0) {
                                    // The potion is one full image, placed 10 px left of the
                                    // marker tile and not animated.
                                    effectXs[0] = screenX + markCol * 32 - 10;
                                    effectYs[0] = screenY - 20;
                                    g.setClip(effectXs[0], effectYs[0], GameCanvas.potionImg.getWidth(), GameCanvas.potionImg.getHeight());
                                    g.drawImage(GameCanvas.potionImg, effectXs[0], effectYs[0], 20);
                                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                                }
                                break;
                        }
                    }
                    // Leaves the graphics colour white for whatever is drawn next with this
                    // Graphics.
                    g.setColor(255, 255, 255);
                }

                // These flyer codes apply only to sprites with no hyena. Because phase and
                // altPhase are static, each draw of such a sprite overrides the phase of every bee
                // or skull: 9 and 12 restart them at phase 1 and mark them visible, while 11 and
                // 17 send them into phase 4, the exit climb.
                if (extraCol == 0 && extraMode == 9) {
                    phase = 1;
                    visible = true;
                }
                if (extraCol == 0 && extraMode == 11) {
                    phase = 4;
                }
                if (extraCol == 0 && extraMode == 12) {
                    altPhase = 1;
                    altVisible = true;
                }
                if (extraCol == 0 && extraMode == 17) {
                    altPhase = 4;
                }
                break;

            case 1:
                if (screenX + w >= 0 && screenX < GameCanvas.screenWidth
                        && screenY + h >= 0 && screenY < GameCanvas.screenHeight) {
                    // Mode 1 has no hazard or item handling; it draws the plain image and then
                    // advances the bob.
                    g.drawImage(GameCanvas.rockImages[imageIndex], screenX, screenY, 4 | 16);

                    // pulseOffset walks from 0 down to -pulseRange and back, 1 px per frame, and
                    // screenY adds it, so the sprite rises and sinks. With pulseRange 4 it
                    // runs 0, -1 ... -4, -3 ... 0, a period of 8 frames; the very first call goes
                    // to +1 once. With pulseRange 0 it still alternates between 0 and -1. It only
                    // advances while on screen, and the new value shows on the next draw because
                    // screenY is already computed.
                    if (!pulseUp) {
                        if (++pulseOffset >= 0) {
                            pulseUp = true;
                        }
                    } else if (pulseUp) {
                        if (--pulseOffset <= -pulseRange) {
                            pulseUp = false;
                        }
                    }
                }
                // The matching sprite reports its top edge, bob included, as FighterSprite.floorY,
                // whether or not it is on screen.
                if (index == LevelManager.currentIndex) {
                    FighterSprite.floorY = screenY;
                }
                break;
        }
    }

    /**
     * Update creature bees movement and visibility.
     */
    public void updateBees(Graphics g) {
        // Draws the current 24x16 bee frame at (posX, posY), then moves the bee 4 px per axis
        // according to the static phase.
        DirectUtils.getDirectGraphics(g);
        random = new Random();
        // Shifting the strip left by 24 * frame inside a 24 px clip shows frames 0 to 3 in turn;
        // frame wraps after 3, so each frame shows once every four calls.
        g.setClip(posX, posY, 24, 16);
        g.drawImage(GameCanvas.beesImg, posX - 24 * frame, posY, 20);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        frame++;
        if (frame > 3) {
            frame = 0;
        }

        // Saved so the final check can tell whether this call moved the bee.
        prevX = posX;
        prevY = posY;

        // Phase 1 steps right until posX reaches 32 and down until posY is at least 3, then starts
        // patrolling; from (0, 0) posY becomes 4 on the first call and posX reaches 32 on the
        // eighth, when phase turns 5.
        if (phase == 1) {
            if (posX < 32) {
                posX += 4;
            }
            if (posY < 3) {
                posY += 4;
            }
            if (posX >= 32 && posY >= 3) {
                phase = 5;
            }
        } else if (phase == 5) {
            // Patrol walks 4 px per call between x 8 and 88. At an edge a random direction is
            // drawn, but that call does not move, so the final check below turns the phase to 3.
            if (moveDir == 1) {
                if (posX > 8) {
                    posX -= 4;
                } else {
                    // The >>> 1 clears the sign bit, so Math.abs changes nothing and % 2 gives 0
                    // or 1, mapped to direction 1 or 2; the same pattern with % 20 gives 1 to 20.
                    moveDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                }
            } else if (moveDir == 2) {
                if (posX < 88) {
                    posX += 4;
                } else {
                    moveDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                }
            }
            // A fresh roll on every patrol call gives a 1 in 20 chance of picking a random
            // direction and starting a dive.
            waitTimer = 1 + Math.abs(random.nextInt() >>> 1) % 20;
            if (waitTimer == 1) {
                moveDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                phase = 2;
            }
        } else if (phase == 2) {
            // The dive heads for (32, 32): from the left it moves right and down, from the right
            // it moves left and down and ends as soon as x is back at 32. From (48, 4) that takes
            // four calls, ending at (32, 20). A bee matching neither branch, such as one at x 32,
            // does not move, so the final check sends it to phase 3.
            if (posX < 32 && posY < 32) {
                if (posX < 32) {
                    posX += 4;
                }
                if (posY < 32) {
                    posY += 4;
                }
                if (posX >= 32 && posY >= 32) {
                    phase = 3;
                }
            } else if (posX > 32 && posY <= 32) {
                if (posX > 32) {
                    posX -= 4;
                }
                if (posY < 32) {
                    posY += 4;
                }
                if (posX <= 32 && posY <= 32) {
                    phase = 3;
                }
            }
        } else if (phase == 3) {
            // Rises 4 px per call while posY is above 3, then returns to phase 1; from y 20 that
            // is five moving calls down to 0 and a sixth that switches.
            if (posY > 3) {
                posY -= 4;
            } else {
                phase = 1;
            }
        } else if (phase == 4) {
            // Exit climb: rises until posY + 2 <= 0, that is posY -2 or less, then clears visible.
            // The call that clears visible does not move the bee, so the final check switches the
            // phase to 3 in that same call, and a later phase 3 call moves straight to phase 1
            // since posY is not above 3.
            if (posY + 2 > 0) {
                posY -= 4;
            } else {
                visible = false;
            }
        }

        // Any call outside phase 1 that leaves the position unchanged forces phase 3; this is how
        // patrol edges and stalled dives end.
        if (prevX == posX && prevY == posY && phase != 1) {
            phase = 3;
        }
    }

    /**
     * Update skull (alternate creature) movement and visibility.
     */
    public void updateSkull(Graphics g) {
        // Runs the same five-phase machine as updateBees on the alt fields and the static
        // altPhase, drawing a single 32x18 skull image instead of an animated strip; the bee
        // traces hold step for step.
        DirectUtils.getDirectGraphics(g);
        random = new Random();
        g.setClip(altX, altY, 32, 18);
        g.drawImage(GameCanvas.skullImg, altX, altY, 20);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        prevAltX = altX;
        prevAltY = altY;

        if (altPhase == 1) {
            if (altX < 32) {
                altX += 4;
            }
            if (altY < 3) {
                altY += 4;
            }
            if (altX >= 32 && altY >= 3) {
                altPhase = 5;
            }
        } else if (altPhase == 5) {
            if (altDir == 1) {
                if (altX > 8) {
                    altX -= 4;
                } else {
                    altDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                }
            } else if (altDir == 2) {
                if (altX < 88) {
                    altX += 4;
                } else {
                    altDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                }
            }
            altWait = 1 + Math.abs(random.nextInt() >>> 1) % 20;
            if (altWait == 1) {
                altDir = 1 + Math.abs(random.nextInt() >>> 1) % 2;
                altPhase = 2;
            }
        } else if (altPhase == 2) {
            if (altX < 32 && altY < 32) {
                if (altX < 32) {
                    altX += 4;
                }
                if (altY < 32) {
                    altY += 4;
                }
                if (altX >= 32 && altY >= 32) {
                    altPhase = 3;
                }
            } else if (altX > 32 && altY <= 32) {
                if (altX > 32) {
                    altX -= 4;
                }
                if (altY < 32) {
                    altY += 4;
                }
                if (altX <= 32 && altY <= 32) {
                    altPhase = 3;
                }
            }
        } else if (altPhase == 3) {
            if (altY > 3) {
                altY -= 4;
            } else {
                altPhase = 1;
            }
        } else if (altPhase == 4) {
            if (altY + 2 > 0) {
                altY -= 4;
            } else {
                altVisible = false;
            }
        }

        if (prevAltX == altX && prevAltY == altY && altPhase != 1) {
            altPhase = 3;
        }
    }

    /**
     * Draw fiery orb hotspot and animate it.
     */
    public void drawHotspot(Graphics g, Rect target, int var) {
        // Draws an 18x4 slice of the hotspot image 10 px into the tile and the fireball at
        // target's corner, then moves target and advances a three-step fire frame. The limits 22
        // and 12 below are absolute screen rows, not offsets from the sprite.
        DirectGraphics dir = DirectUtils.getDirectGraphics(g);
        g.setClip(screenX + 10, screenY, 18, 4);
        g.drawImage(GameCanvas.hotspotImg, screenX + 10, screenY, 20);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setClip(target.x, target.y, 15, 16);
        g.drawImage(GameCanvas.fireballImg, target.x, target.y, 20);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        // Above row 22 the fireball also drifts 3 px sideways per call in a direction picked once
        // per flight, and it always rises 2 px. From row 22 it reaches 20, then drifts through 18,
        // 16 and 14 to 12, four steps or 12 px sideways before the reset.
        if (target.y < 22) {
            if (dirFlag == 0) {
                random = new Random();
                dirFlag = 1 + Math.abs(random.nextInt() >>> 1) % 2;
            }
            if (dirFlag == 1) {
                target.x -= 3;
            } else {
                target.x += 3;
            }
            target.y -= 2;
        } else {
            target.y -= 2;
        }

        // At row 12 or above, the flight restarts 15 px into the tile on the sprite's top row, and
        // dirFlag 0 makes the next drift pick a new direction.
        if (target.y <= 12) {
            dirFlag = 0;
            target.x = screenX + 15;
            target.y = screenY;
        }

        // animStep cycles 0, 1, 2: the plain frame, the horizontally flipped strip shifted 64 px
        // left, then the plain frame again. After step 2 the check at the end resets animStep to 0
        // in the same call.
        if (animStep == 0) {
            animStep++;
            g.setClip(screenX, screenY - 32, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX - 0, screenY - 32, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 1) {
            animStep++;
            g.setClip(screenX, screenY - 32, 32, 63);
            dir.drawImage(GameCanvas.fireImage, screenX - 64, screenY - 32, 20, DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 2) {
            animStep++;
            g.setClip(screenX, screenY - 32, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX - 0, screenY - 32, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else {
            animStep = 0;
        }

        if (animStep > 2) {
            animStep = 0;
        }
    }

    /**
     * Animate a fire strip.
     */
    public void animateFlame(Graphics g, Rect target, int var) {
        // Plays six flame steps, each held for three calls because animCounter counts 2, 3, 4 and
        // advances the step at 4 before resetting to 1, so a full cycle is 18 calls. Each step
        // rewrites target's y and height, the kind 1 hazard box that draw tests next: steps 0 and
        // 1 are 16 px tall, 2 and 3 are 34, 4 and 5 are 63.
        DirectGraphics dir = DirectUtils.getDirectGraphics(g);
        if (animStep == 0) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 0;
            } else if (animCounter == 4) {
                animStep = 1;
                animCounter = 1;
            }
            // y is screenY + 5 in every step except step 1, where it is screenY.
            target.y = screenY - 42 + 47;
            target.height = 16;
            // The 32 px clip at the flame's tile picks one frame of fireImage by shifting the
            // image 0, 32 or 64 px left, plain or flipped.
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX + var * 32, screenY - 42, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 1) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 1;
            } else if (animCounter == 4) {
                animStep = 2;
                animCounter = 1;
            }
            target.y = screenY - 42 + 42;
            target.height = 16;
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            dir.drawImage(GameCanvas.fireImage, screenX + var * 32 - 64, screenY - 42, 20, DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 2) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 2;
            } else if (animCounter == 4) {
                animStep = 3;
                animCounter = 1;
            }
            target.y = screenY - 42 + 47;
            target.height = 34;
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX + var * 32 - 32, screenY - 42, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 3) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 3;
            } else if (animCounter == 4) {
                animStep = 4;
                animCounter = 1;
            }
            target.y = screenY - 42 + 47;
            target.height = 34;
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            // Step 3 layers the flipped strip and the plain frame at the same offset.
            dir.drawImage(GameCanvas.fireImage, screenX + var * 32 - 32, screenY - 42, 20, DirectGraphics.FLIP_HORIZONTAL);
            g.drawImage(GameCanvas.fireImage, screenX + var * 32 - 32, screenY - 42, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 4) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 4;
            } else if (animCounter == 4) {
                animStep = 5;
                animCounter = 1;
            }
            target.y = screenY - 42 + 47;
            target.height = 63;
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX + var * 32 - 64, screenY - 42, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        } else if (animStep == 5) {
            animCounter++;
            if (animCounter < 4) {
                animStep = 5;
            } else if (animCounter == 4) {
                animStep = 0;
                animCounter = 1;
            }
            target.y = screenY - 42 + 47;
            target.height = 63;
            g.setClip(screenX + var * 32, screenY - 42, 32, 63);
            g.drawImage(GameCanvas.fireImage, screenX + var * 32 - 0, screenY - 42, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

        // tickCounter wraps through 0 to 20 independently of the flame steps.
        if (++tickCounter > 20) {
            tickCounter = 0;
        }
        if (animStep > 5) {
            animStep = 0;
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Animate cluster of mushrooms.
     */
    public void animateMushrooms(Graphics g) {
        // Runs a 12-state cycle for three mushrooms at tile offsets 2, 32 and 64 px, each state
        // lasting 20 calls, so a full cycle is 240 calls. Every state moves rectA, rectB and rectC
        // before drawing: an armed mushroom gets a 16x16 box at its image's top-left, a disarmed
        // one a zero-size box 40 px higher. States 0 and 6 arm none, 1 to 5 the outer two and 7 to
        // 11 the middle one.
        if (++subTicks > 5) {
            subTicks = 0;
            phaseShift++;
        }

        // phaseShift flips between 0 and 1 every sixth call and picks frame 3 or 4 of the strip in
        // states 3 and 9.
        if (phaseShift > 1) {
            phaseShift = 0;
        }

        if (animState == 0) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            // Each mushroom is a 12x12 clip on the mushroom strip; shifting the image left by 12 *
            // n shows frame n, so an offset of 0 is frame 0.
            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            // stepCount counts calls in the current state; at 20 it moves to the next state and
            // restarts from 0.
            stepCount++;
            if (stepCount >= 20) {
                animState = 1;
                stepCount = 0;
            }
        } else if (animState == 1) {
            // States 1 to 5 show the outer mushrooms in frames 1, 2, 3 or 4, 2 and 1 while the
            // middle one stays at frame 0 with a zero-size box.
            rectA.x = screenX + 2;
            rectA.y = screenY - 10;
            rectA.width = 16;
            rectA.height = 16;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 10;
            rectC.width = 16;
            rectC.height = 16;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 2;
                stepCount = 0;
            }
        } else if (animState == 2) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 10;
            rectA.width = 16;
            rectA.height = 16;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 10;
            rectC.width = 16;
            rectC.height = 16;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 3;
                stepCount = 0;
            }
        } else if (animState == 3) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 10;
            rectA.width = 16;
            rectA.height = 16;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 10;
            rectC.width = 16;
            rectC.height = 16;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            // 12 * (phaseShift + 3) is 36 or 48, so frames 3 and 4 alternate every six calls.
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 12 * (phaseShift + 3), screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 12 * (phaseShift + 3), screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 4;
                stepCount = 0;
            }
        } else if (animState == 4) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 10;
            rectA.width = 16;
            rectA.height = 16;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 10;
            rectC.width = 16;
            rectC.height = 16;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 5;
                stepCount = 0;
            }
        } else if (animState == 5) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 10;
            rectA.width = 16;
            rectA.height = 16;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 10;
            rectC.width = 16;
            rectC.height = 16;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 6;
                stepCount = 0;
            }
        } else if (animState == 6) {
            // State 6 shows all three at frame 0 with no box armed, a pause between the two halves
            // of the cycle.
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 50;
            rectB.width = 0;
            rectB.height = 0;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 7;
                stepCount = 0;
            }
        } else if (animState == 7) {
            // States 7 to 11 mirror 1 to 5 for the middle mushroom only, in frames 1, 2, 3 or 4, 2
            // and 1, while the outer two stay at frame 0 with zero-size boxes.
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 10;
            rectB.width = 16;
            rectB.height = 16;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 8;
                stepCount = 0;
            }
        } else if (animState == 8) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 10;
            rectB.width = 16;
            rectB.height = 16;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 9;
                stepCount = 0;
            }
        } else if (animState == 9) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 10;
            rectB.width = 16;
            rectB.height = 16;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 12 * (phaseShift + 3), screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 10;
                stepCount = 0;
            }
        } else if (animState == 10) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 10;
            rectB.width = 16;
            rectB.height = 16;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 24, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                animState = 11;
                stepCount = 0;
            }
        } else if (animState == 11) {
            rectA.x = screenX + 2;
            rectA.y = screenY - 50;
            rectA.width = 0;
            rectA.height = 0;
            rectB.x = screenX + 32;
            rectB.y = screenY - 10;
            rectB.width = 16;
            rectB.height = 16;
            rectC.x = screenX + 64;
            rectC.y = screenY - 50;
            rectC.width = 0;
            rectC.height = 0;

            g.setClip(screenX + 2, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 2 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 32, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 32 - 12, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            g.setClip(screenX + 64, screenY - 10, 12, 12);
            g.drawImage(GameCanvas.mushroomImage, screenX + 64 - 0, screenY - 10, 20);
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

            stepCount++;
            if (stepCount >= 20) {
                // After state 11 the cycle wraps to state 0, which like state 6 arms nothing.
                animState = 0;
                stepCount = 0;
            }
        }
    }
}
