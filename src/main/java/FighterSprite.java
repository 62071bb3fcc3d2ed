/*
 * Draws and moves the one player fighter each frame. render picks a routine from the static state.
 * The routine stores an image in currentImage, draws it through drawCurrent or drawAtOffset, and
 * shifts arena.scrollOffset or arena.groundY. Side 0 draws the image as it is; any other side
 * mirrors it with Nokia DirectGraphics. Timed routines keep progress in step, counter or posY, and
 * startJump and startFall seed those values before switching state. Support, landing and item
 * checks go to arena.levelManager with a flag that is true for side 0.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the fighter chosen by the static state. Cases 0 to 8 map to stand, walk, short jump, jump,
 * turn, duck, fall, hurt and step. State, side, image and positions are static, so all
 * instances share one fighter.
 */
public class FighterSprite {
    /**
     * GameView whose groundY, scrollOffset, levelManager and game fields the routines read and
     * change.
     */
    public GameView arena;
    /**
     * Image chosen most recently by a routine; drawCurrent, drawAtOffset and startFall read its
     * height, so it must be set before any of them runs.
     */
    public static Image currentImage;
    /**
     * Baseline where the image's bottom edge sits unless useFloorY is set. The constructor sets it
     * to 45 and both x values to 32, and because they are static, each new instance resets them
     * for every instance.
     */
    public static int groundY;
    public static int leftX;
    public static int rightX;
    public static byte state = 0;
    /**
     * When true, floorY replaces groundY as the baseline; drawCurrent then places the image 2 px
     * lower than drawAtOffset does.
     */
    public static boolean useFloorY = false;
    public static int floorY = 0;
    public static byte side = 0;
    /**
     * Added to every computed drawY after the baseline is chosen.
     */
    public static int yOffset = 0;
    /**
     * Index into simbaJumpImages or simbaImgWalk, set by each routine just before it picks
     * currentImage.
     */
    public int frameIndex = 0;
    /**
     * Horizontal shift read only by drawAtOffset and moved only by animateTurn.
     */
    public int offsetX = 0;
    /**
     * Renders spent so far in the current hurt.
     */
    public int counter = 0;
    /**
     * Phase counter shared by walk, jump and short jump. A walk reuses whatever value a jump left:
     * a left jump ends with step 3, so the next walk begins on frame 2.
     */
    public int step = 0;
    public int timer = 0;
    /**
     * Top edge of the falling image, seeded by startFall and increased by 5 on each render of
     * animateFall.
     */
    public int posY = 0;
    /**
     * Peak and return heights for arena.groundY, set by startJump; the short jump reads the same
     * two values.
     */
    public int apexY = 0;
    public static int health = 100;
    public static int lives = 5;
    /**
     * Distance animateTurn must cover, taken from the static x values when the constructor runs.
     */
    public int xRange = 0;
    public int restY = 0;
    public int spare = 0;

    public FighterSprite(GameView arena) {
        this.arena = arena;
        FighterSprite.groundY = 45;
        FighterSprite.leftX = 32;
        FighterSprite.rightX = 32;
        // Computed only here, so later changes to leftX or rightX leave it unchanged.
        this.xRange = Math.abs(FighterSprite.rightX - FighterSprite.leftX);
    }

    /**
     * Called once per frame. Each call advances the active routine by one step, so every timing in
     * this class is counted in renders.
     */
    public void render(Graphics graphics) {
        switch (FighterSprite.state) {
            case 0:
                this.drawStand(graphics);
                // The result is ignored; while standing, only the effects of checkSupport itself
                // matter.
                this.isSupported(graphics);
                break;

            case 1:
                // Cases 1, 7 and 8 advance their animation only on renders where isSupported returns
                // true.
                if (this.isSupported(graphics)) {
                    this.animateWalk(graphics);
                }
                break;

            case 2:
                this.animateShortJump(graphics);
                break;

            case 3:
                // Items are checked before the jump routine moves arena.groundY on this render.
                this.collectItems(graphics);
                this.animateJump(graphics);
                break;

            case 4:
                this.animateTurn(graphics);
                break;

            case 5:
                this.drawDuck(graphics);
                break;

            case 6:
                this.animateFall(graphics);
                break;

            case 7:
                if (this.isSupported(graphics)) {
                    this.animateHurt(graphics);
                }
                break;

            case 8:
                if (this.isSupported(graphics)) {
                    this.animateStep(graphics);
                }
                break;
        }
    }

    /**
     * Passes true for side 0 and false otherwise, the same flag collectItems uses.
     */
    private boolean isSupported(Graphics graphics) {
        boolean result;

        if (FighterSprite.side == 0) {
            result = this.arena.levelManager.checkSupport(graphics, true);
        } else {
            result = this.arena.levelManager.checkSupport(graphics, false);
        }

        return result;
    }

    public void collectItems(Graphics graphics) {
        if (FighterSprite.side == 0) {
            this.arena.levelManager.collectItems(graphics, true);
        } else {
            this.arena.levelManager.collectItems(graphics, false);
        }
    }

    /**
     * Seeds a jump 20 above the current arena.groundY. At 5 per render, step 1 climbs for 4
     * renders and step 2 descends for 4; e.g. groundY 10 gives apexY 30 and restY 10.
     */
    public void startJump() {
        this.apexY = this.arena.groundY + 20;
        this.restY = this.arena.groundY;
        this.step = 0;
        FighterSprite.state = 3;
    }

    /**
     * Places the image so its bottom sits on groundY, which needs currentImage already set; e.g.
     * groundY 45 and a 30 px image give posY 15.
     */
    public void startFall() {
        this.posY = FighterSprite.groundY - FighterSprite.currentImage.getHeight();
        this.step = 0;
        FighterSprite.state = 6;
    }

    private void animateFall(Graphics graphics) {
        if (FighterSprite.side == 0) {
            // Falls 5 px per render. Once posY reaches screenHeight, nothing is drawn and the game
            // state becomes STATE_CUTSCENE.
            if (this.posY < GameCanvas.screenHeight) {
                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                graphics.drawImage(GameCanvas.simbaJumpImages[this.frameIndex], FighterSprite.leftX, this.posY, Graphics.TOP | Graphics.LEFT);
                this.posY += 5;

                // The view shifts 2 per render while falling, with the same sign advance uses for
                // this side.
                this.arena.scrollOffset -= 2;
            } else {
                this.arena.game.state = GameCanvas.STATE_CUTSCENE;
            }
        } else {
            if (this.posY < GameCanvas.screenHeight) {
                DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);

                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                directGraphics.drawImage(GameCanvas.simbaJumpImages[this.frameIndex], FighterSprite.rightX, this.posY, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                this.posY += 5;

                this.arena.scrollOffset += 2;
            } else {
                this.arena.game.state = GameCanvas.STATE_CUTSCENE;
            }
        }
    }

    /**
     * Phases kept in step: 0 draws the takeoff frame, 1 climbs 5 per render until apexY, 2
     * descends 5 per render until restY. Each moving render also shifts scrollOffset by 6, so a 20
     * px rise and fall moves the view 48.
     */
    private void animateJump(Graphics graphics) {
        if (FighterSprite.side == 0) {
            if (this.step == 0) {
                this.frameIndex = 0;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.step = 1;
            } else if (this.step == 1) {
                this.frameIndex = 1;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY += 5;
                this.arena.scrollOffset -= 6;
                if (this.arena.groundY >= this.apexY) {
                    this.step = 2;
                }
            } else if (this.step == 2) {
                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY -= 5;
                this.arena.scrollOffset -= 6;
                if (this.arena.groundY <= this.restY) {
                    this.step = 3;
                }
            } else if (this.step == 3) {
                this.frameIndex = 3;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY -= 5;
                this.arena.scrollOffset -= 6;

                this.isSupported(graphics);

                // Snapping to restY undoes the extra 5 px from this render, so standing resumes at
                // the takeoff height.
                this.arena.groundY = this.restY;
                FighterSprite.state = 0;
            }
        } else {
            if (this.step == 0) {
                this.frameIndex = 0;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.step += 1;
            } else if (this.step == 1) {
                this.frameIndex = 1;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY += 5;
                this.arena.scrollOffset += 6;
                if (this.arena.groundY >= this.apexY) {
                    this.step += 1;
                }
            } else if (this.step == 2) {
                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY -= 5;
                this.arena.scrollOffset += 6;
                if (this.arena.groundY <= this.restY) {
                    // Support is checked at the lowest point, before groundY is reset to restY.
                    this.isSupported(graphics);

                    this.arena.groundY = this.restY;
                    FighterSprite.state = 0;
                }
            }
        }
    }

    /**
     * Same phases as animateJump but scrolls 3 per render instead of 6, half the distance of a
     * full jump. It uses the apexY and restY that startJump seeds.
     */
    private void animateShortJump(Graphics graphics) {
        if (FighterSprite.side == 0) {
            if (this.step == 0) {
                this.frameIndex = 0;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.step = 1;
            } else if (this.step == 1) {
                this.frameIndex = 1;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY += 5;
                this.arena.scrollOffset -= 3;
                if (this.arena.groundY >= this.apexY) {
                    this.step = 2;
                }
            } else if (this.step == 2) {
                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY -= 5;
                this.arena.scrollOffset -= 3;
                // A true result ends the short jump at once. The landing check below still runs on
                // this render.
                if (this.arena.levelManager.checkLanding(graphics)) {
                    FighterSprite.state = 0;
                }
                if (this.arena.groundY <= this.restY) {
                    this.isSupported(graphics);

                    this.arena.groundY = this.restY;
                    FighterSprite.state = 0;
                }
            }
        } else {
            if (this.step == 0) {
                this.frameIndex = 0;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.step++;
            } else if (this.step == 1) {
                this.frameIndex = 1;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY += 5;
                this.arena.scrollOffset += 3;
                if (this.arena.groundY >= this.apexY) {
                    this.step++;
                }
            } else if (this.step == 2) {
                this.frameIndex = 2;
                FighterSprite.currentImage = GameCanvas.simbaJumpImages[this.frameIndex];
                this.drawCurrent(graphics);
                this.arena.groundY -= 5;
                this.arena.scrollOffset += 3;
                if (this.arena.levelManager.checkLanding(graphics)) {
                    FighterSprite.state = 0;
                }
                if (this.arena.groundY <= this.restY) {
                    this.isSupported(graphics);

                    this.arena.groundY = this.restY;
                    FighterSprite.state = 0;
                }
            }
        }
    }

    private void animateHurt(Graphics graphics) {
        // Lasts 5 renders, shifting scrollOffset by 3 each time (15 in total), opposite to the
        // direction advance uses.
        this.counter++;

        if (FighterSprite.side == 0) {
            // Both sides use the same hurt image; drawCurrent mirrors it for any side other than
            // 0.
            FighterSprite.currentImage = GameCanvas.hurtImg;
            this.arena.scrollOffset += 3;
        } else {
            FighterSprite.currentImage = GameCanvas.hurtImg;
            this.arena.scrollOffset -= 3;
        }

        this.drawCurrent(graphics);

        // counter goes back to 0 only here, so the next hurt again lasts 5 renders.
        if (this.counter == 5) {
            FighterSprite.state = 0;
            this.counter = 0;
        }
    }

    /**
     * Duck has no timer or movement; it redraws the duck image on every render until state
     * changes.
     */
    private void drawDuck(Graphics graphics) {
        if (FighterSprite.side == 0) {
            FighterSprite.currentImage = GameCanvas.duckImg;
        } else {
            FighterSprite.currentImage = GameCanvas.duckImg;
        }

        this.drawCurrent(graphics);
    }    

    private void animateTurn(Graphics graphics) {
        if (FighterSprite.side == 0) {
            this.arena.scrollOffset -= 8;
            // offsetX moves 8 per render. With the constructor's xRange of 0, the check below ends
            // the turn after the first render.
            this.offsetX -= 8;
            FighterSprite.currentImage = GameCanvas.simbaImgWalk[0];
            this.drawAtOffset(graphics);
            if (Math.abs(this.offsetX) >= this.xRange) {
                FighterSprite.state = 0;
            }
        } else {
            this.arena.scrollOffset += 8;
            this.offsetX += 8;
            FighterSprite.currentImage = GameCanvas.simbaImgWalk[0];
            this.drawAtOffset(graphics);
            if (Math.abs(this.offsetX) >= this.xRange) {
                FighterSprite.state = 0;
            }
        }
    }

    /**
     * Works like drawCurrent but adds offsetX to x and leaves out the 2 px drop on the floor
     * baseline. Side 0 starts from rightX and the mirrored side from leftX, the reverse of
     * drawCurrent.
     */
    private void drawAtOffset(Graphics graphics) {
        int drawY = 0;

        if (FighterSprite.useFloorY) {
            drawY = FighterSprite.floorY - FighterSprite.currentImage.getHeight();
        } else {
            drawY = FighterSprite.groundY - FighterSprite.currentImage.getHeight();
        }

        drawY += FighterSprite.yOffset;

        if (FighterSprite.side == 0) {
            graphics.drawImage(
                FighterSprite.currentImage,
                FighterSprite.rightX + this.offsetX,
                drawY,
                Graphics.TOP | Graphics.LEFT
            );
        } else {
            DirectUtils.getDirectGraphics(graphics).drawImage(
                FighterSprite.currentImage,
                FighterSprite.leftX + this.offsetX,
                drawY,
                Graphics.TOP | Graphics.LEFT,
                DirectGraphics.FLIP_HORIZONTAL
            );
        }
    }

    /**
     * Puts the image's bottom on the baseline: groundY 45, a 30 px image and yOffset 0 give y 15,
     * while useFloorY with floorY 60 gives 32.
     */
    private void drawCurrent(Graphics graphics) {
        int drawY = 0;

        if (FighterSprite.useFloorY) {
            drawY = FighterSprite.floorY - FighterSprite.currentImage.getHeight() + 2;
        } else {
            drawY = FighterSprite.groundY - FighterSprite.currentImage.getHeight();
        }

        drawY += FighterSprite.yOffset;

        // Side 0 draws unmirrored at leftX; any other side draws at rightX, flipped.
        if (FighterSprite.side == 0) {
            graphics.drawImage(
                FighterSprite.currentImage,
                FighterSprite.leftX,
                drawY,
                Graphics.TOP | Graphics.LEFT
            );
        } else {
            DirectUtils.getDirectGraphics(graphics).drawImage(
                FighterSprite.currentImage,
                FighterSprite.rightX,
                drawY,
                Graphics.TOP | Graphics.LEFT,
                DirectGraphics.FLIP_HORIZONTAL
            );
        }
    }

    /**
     * Frame 0 of the walk images doubles as the standing pose.
     */
    public void drawStand(Graphics graphics) {
        this.frameIndex = 0;
        FighterSprite.currentImage = GameCanvas.simbaImgWalk[this.frameIndex];
        this.drawCurrent(graphics);
    }

    /**
     * Moves 1 px per render on walk frame 1 and never changes state itself, so state 8 lasts until
     * another caller sets state.
     */
    private void animateStep(Graphics graphics) {
        if (FighterSprite.side == 0) {
            this.arena.scrollOffset--;
        } else {
            this.arena.scrollOffset++;
        }

        this.frameIndex = 1;
        FighterSprite.currentImage = GameCanvas.simbaImgWalk[this.frameIndex];
        this.drawCurrent(graphics);
    }

    /**
     * Shows each frame for two renders. Steps 0-1 show frame 1, 2-3 frame 2 and 4-5 frame 3. Step
     * 6 shows frame 4, becomes 7 and is reset to 0, so a cycle from 0 takes 7 renders: frames
     * 1,1,2,2,3,3,4.
     */
    private void animateWalk(Graphics graphics) {
        if (this.step >= 0 && this.step <= 1) {
            this.frameIndex = 1;
            this.step++;
        } else if (this.step >= 2 && this.step <= 3) {
            this.frameIndex = 2;
            this.step++;
        } else if (this.step >= 4 && this.step <= 5) {
            this.frameIndex = 3;
            this.step++;
        } else if (this.step >=6 && this.step <= 7) {
            this.frameIndex = 4;
            this.step++;

            if (this.step == 7) {
                this.step = 0;
            } else {
                this.step++;
            }
        }

        FighterSprite.currentImage = GameCanvas.simbaImgWalk[this.frameIndex];
        this.drawCurrent(graphics);

        // Every walk render also advances 3 px.
        this.advance();
    }

    /**
     * Moves the view 3 px per call, lowering scrollOffset for side 0 and raising it otherwise, so
     * a 7-render walk cycle covers 21 px.
     */
    private void advance() {
        if (FighterSprite.side == 0) {
            this.arena.scrollOffset -= 3;
        } else {
            this.arena.scrollOffset += 3;
        }
    }
}
