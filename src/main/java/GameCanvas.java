/*
 * Runs the whole game as a state machine keyed by the static state field: paint draws one screen
 * per state, keyPressed changes state and the selection fields, and a background thread calls
 * repaint at a fixed interval. The constructor builds a loading runnable that starts its own
 * thread. That thread loads the title images, creates GameView, SoundManager and RecordStorage,
 * fills in missing level locks and names, moves to the title screen and only then starts the
 * repaint loop. Images sit in static fields in three groups (title, in-game, cut scene), and
 * matching load and unload methods swap the groups as states change, so each draw method expects
 * its group to be loaded first. The timed screens (cut scene, level intro, game over, win) count
 * strOff from 0 to 20 across paints and sleep 150 ms per paint before moving on.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas delivers the soft keys to keyPressed as raw key codes, which is why the handlers
 * compare against -6 and -7; in that library's constants these are the left and right soft keys.
 */
public class GameCanvas extends FullCanvas
	implements Runnable {
	/**
	 * Values of state; paint and keyPressed each switch on them. keyPressed also ignores the codes
	 * -2 and -3, which no constant here names.
	 */
	private static final int STATE_GAME 						= 0;
	private static final int STATE_TITLE 						= 1;
	private static final int STATE_MENU  						= 2;
	private static final int STATE_HELP  						= 3;
	private static final int STATE_CONTROLS 					= 4;
	private static final int STATE_HIGHSCORES 					= 5;
	private static final int STATE_SETTINGS						= 6;
	private static final int STATE_ABOUT						= 7;
	private static final int STATE_EXIT 						= 8;
	/**
	 * Unlike the other states these three are not private, and nothing in this class assigns them
	 * to state; paint only reads them as cases.
	 */
	static final int STATE_CUTSCENE 							= 10;
	static final int STATE_WIN 									= 11;
	static final int STATE_LEVELINTRO 							= 12;
	private static final int STATE_GAMEOVER 					= 14;
	private static final int STATE_NAME 						= 15;
	private static final int STATE_LEVELSELECT 					= 16;
	private static final int STATE_PMENU						= 101;
	private static final int STATE_LOAD  						= -1;
	/**
	 * Static and shared by the loading thread, the repaint thread and key events; it starts at
	 * STATE_LOAD so early paints show the progress bar.
	 */
	public static int state 									= STATE_LOAD;
	/**
	 * Key codes that keyPressed compares against. The constructor fixes select at -6 and up and
	 * down at -1 and -2 instead of asking the platform, while left and right come from getKeyCode.
	 */
	public int selectKeyCode;
	public int leftKeyCode;
	public int rightKeyCode;
	public int upKey;
	public int downKey;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Stays null on double-buffered platforms; otherwise paint draws into it and then copies it to
	 * the screen with a single drawImage.
	 */
	public Image backBuffer;
	// false while a repaint of the animation loop is pending
	public static boolean running								= false;
	/**
	 * Help page shown, 0 to 7; the up and down keys clamp it at both ends.
	 */
	public int helpPage											= 0;
	public int haveContinue 									= 0;
	public int restartItems										= 0;
	/**
	 * One-based cursor shared by several screens: main menu 1 to 6, settings 1 to 2, level select
	 * 1 to 3, pause menu 1 to 2. Most screen changes reset it to 1.
	 */
	public int menuSelection									= 1;
	/**
	 * 1 plays sounds and 0 keeps quiet; the settings screen toggles it and saves it only when the
	 * user leaves through its Menu row.
	 */
	public static int soundOn									= 0;
	/**
	 * Created by the loading thread after loaded is set, so it is null while state is STATE_LOAD.
	 */
	public GameView level;
	public SoundManager soundPlayer;
	private Thread animThread;
	public int maxLives											= 4;
	public int loadingStrLen									= 0;
	/**
	 * Array sizes match the number of frame files that loadImages reads for each animation.
	 */
	public static Image[] rockImages								= new Image[4];
	public static Image[] simbaImgWalk							= new Image[5];
	public static Image[] simbaJumpImages							= new Image[4];
	public static Image duckImg;
	public static Image hurtImg;
	public static Image[] backgroundImages								= new Image[1];
	public static Image hyenasImage;
	public static Image starsImage;
	public static Image pridePlainsImg;
	public static Image fireImage;
	public static Image hotspotImg;
	public static Image fireballImg;
	public static Image mushroomImage;
	public static Image beesImg;
	public static Image scoreImg;
	public static Image pauseMenuImg;
	public static Image lifeImg;
	public static Image simbaImage;
	public static Image titleImage;
	public static Image potionImg;
	public static Image zazuImg;
	public static Image skullImg;
	public static Image extraRockImg;
	public static Image fontImage;
	public static Image winImg;
	public static Image winTextImg;
	public static Image laImg;
	public static Image noKingImg;
	public static Image laughingHyenasImg;
	public static Image arrowImage;
	public GameMidlet midlet;
	public boolean loaded;
	public boolean unusedFlag;
	public RecordStorage scoreStore;
	/**
	 * Five-row high-score table kept in descending order by the insertion in paint's game-over
	 * branch; drawHighScores shows only rows 0 to 2.
	 */
	public static int maxScores 								= 5;
	public static String[] names 								= new String[5];
	public static int[] scores 									= new int[5];
	/**
	 * Unlock flags for the second and third entries on the level-select screen; "1" means
	 * unlocked, and the loader sets any missing flag to "0".
	 */
	public static String[] levels 								= new String[2];
	/**
	 * Character code of the letter on offer during name entry, kept within 65 to 90 ('A' to 'Z')
	 * by wrapping in keyPressed.
	 */
	public int letterCode 										= 65;
	public char currentLetter;
	public String enteredName									= "";
	public static boolean keyHeld;
	/**
	 * keyPressed increments letterCount on each confirm; drawNameEntry appends a letter whenever
	 * lastNameChar lags behind letterCount, then catches it up.
	 */
	public int letterCount 										= 0;
	public int lastNameChar 									= 0;
	/**
	 * Table row that receives the new name; set by the game-over insertion before the state
	 * changes to STATE_NAME.
	 */
	public int scoreIndex 										= -1;
	public String[] textLines	 								= new String[22];
	public String[] numberTexts 								= new String[50];
	private Runnable loadingThread 								= null;
	public Image loadMaskImg;
	private int introFrames										= 0;
	public int cutSceneFrame									= 0;
	/**
	 * Frame counter for the timed screens. A value of 0 triggers that screen's one-time image swap
	 * and sound, 20 ends the screen, and it is then reset to 0 for the next one.
	 */
	public int strOff 											= 0;
	/**
	 * Progress of the loading bar; drawLoading draws it 7 pixels wide per count.
	 */
	public int loadCnt 											= 0;
	/**
	 * Milliseconds the repaint thread sleeps between repaint requests.
	 */
	public int animFrame										= 80;
	public static boolean soundEnabled;
	public int selectorType;
	public int aboutPage		 								= 0;
	public int borderColor										= 0;
	/**
	 * Set on every handled press and cleared on release, so outside gameplay a second press is
	 * ignored until the key comes up. In STATE_GAME the check is bypassed so that repeats get
	 * through.
	 */
	public int keyLock											= 0;

	public GameCanvas(GameMidlet m) {
		this.midlet 									= m;
		screenWidth=getWidth();
		screenHeight=getHeight();
		// Select is the left soft key code; the title, menu and pause screens also accept the 5
		// key as select.
		selectKeyCode					                = -6;
		leftKeyCode 					                = getKeyCode(LEFT);
		rightKeyCode 									= getKeyCode(RIGHT);
		upKey											= -1;
		downKey 										= -2;
		try {
			// If the mask image fails to load, the error is swallowed and loading continues.
			loadMaskImg=Image.createImage("/loadmask.png");
		} catch (Exception e) {
		}
		// Allocated only when the platform does not double-buffer, which is the condition paint
		// tests through backBuffer != null.
		if (!isDoubleBuffered()) {
			backBuffer = Image.createImage(screenWidth, screenHeight);
		}
		// loads everything on its own thread while the loading screen is shown
		loadingThread 										= new Runnable()  {
			public Thread th;
			public GameCanvas c;
			public int activateThread						= 0;
			{
				// The instance initializer starts a thread on this object as soon as it is built,
				// so assigning loadingThread is what starts loading.
				c											= GameCanvas.this;
				th 											= new Thread(this);
				th.start();
			}
			public void run() {
				// Each following step adds one to loadCnt and calls repaint, so the loading bar
				// grows as work finishes. drawLoading also adds one on every paint.
				c.state 								    = STATE_LOAD;
				c.resetFrame();
				loadCnt++;
				c.repaint();
				c.prepareStart();
				loadCnt++;
				c.repaint();
				c.loadTitleImages();
				loadCnt++;
				c.repaint();
				// Blocks until pending paints have run, so the bar visibly updates before garbage
				// collection and object creation.
				c.serviceRepaints();
				loadCnt++;
				c.repaint();
				Runtime.getRuntime().gc();
				loadCnt++;
				c.repaint();
				c.loaded 									= true;
				loadCnt++;
				c.repaint();
				// GameView and SoundManager both receive this canvas. GameView is built after
				// loaded is set, and both exist before the score store is read, which uses them
				// indirectly through the canvas.
				c.level   									= new GameView(c);
				loadCnt++;
				c.repaint();
				c.soundPlayer								 		= new SoundManager(c);
				loadCnt++;
				c.repaint();
				try {
					// If any of these calls throws, the remaining reads are skipped and the
					// defaults below fill the gaps.
					scoreStore									= new RecordStorage(c);
					scoreStore.loadHighScores();
					scoreStore.loadLevelLocks();
					scoreStore.loadSoundSetting();
				} catch (Exception exc) {
				}
				try {
					// Null lock flags become "0" (locked), so the equals calls in drawLevelSelect
					// and keyPressed never see null.
					for(int i=0; i < levels.length; i++) {
						if(levels[i] == null) {
							levels[i] 					= "0";
						}
					}
					for (int i = 0; i<names.length; i++) {
						if (names[i] == null) {
							names[i] = "Anon";
						}
					}
					// Reached even when a score store step throws, so the game leaves STATE_LOAD.
					c.state 									= STATE_TITLE;
					loadCnt++;
					c.repaint();
					// soundOn may have been set by loadSoundSetting above, so the title tune
					// follows the saved setting.
					if (soundOn ==1) c.soundPlayer.playTitleSound();
					loadCnt++;
					c.repaint();
					Thread.sleep(150);
				} catch (Exception exc) {
				}
				// The repaint loop starts last. Until this point, paints happen only through the
				// explicit repaint calls above.
				c.animThread 							= new Thread(c);
				c.animThread.start();
			}
		};
	}

	public void prepareStart() {
	}

	public void resetFrame() {
	}

	/**
	 * Loads the in-game image group. A single try covers every file, so the first failing file
	 * leaves it and every later field unloaded, and the error is only printed.
	 */
	public void loadImages() {
		try {
			backgroundImages[0]=Image.createImage("/bg0.png");
			for(int i=0; i < rockImages.length; i++) {
				// Files are numbered from 1; for example, i = 0 reads rock1.png and i = 3 reads
				// rock4.png.
				rockImages[i]=Image.createImage("/RElements/rock"+(i+1)+".png");
			}
			for(int i=0; i < simbaImgWalk.length; i++) {
				simbaImgWalk[i]=Image.createImage("/Simba/w"+(i+1)+".png");
			}
			// simbaJumpImages has four slots but only three files, so slot 3 reuses the first frame.
			for(int i=0; i < simbaJumpImages.length-1; i++) {
				simbaJumpImages[i]=Image.createImage("/Simba/sj"+(i+1)+".png");
			}
			simbaJumpImages[3]=simbaJumpImages[0];
			duckImg											= Image.createImage("/Simba/duck.png");
			hurtImg											= Image.createImage("/Simba/hurt.png");
			hyenasImage=Image.createImage("/RElements/hyenas.png");
			starsImage=Image.createImage("/RElements/stars.png");
			fireImage  								  =Image.createImage("/fire.png");
			fireballImg  							  =Image.createImage("/fireball.png");
			hotspotImg 								  =Image.createImage("/hotspot.png");
			mushroomImage  								  =Image.createImage("/mushroom.png");
			beesImg  								  =Image.createImage("/bees.png");
			skullImg  								  =Image.createImage("/skull.png");
			scoreImg  								  =Image.createImage("/score.png");
			lifeImg  								  =Image.createImage("/life.png");
			potionImg  								  =Image.createImage("/potion.png");
			zazuImg  								  =Image.createImage("/zazu.png");
			fontImage  								  =Image.createImage("/fontnos.png");
		} catch (Exception e) {
			System.out.println("Error loading images : "+e);
		}
	}

	/**
	 * Drops every reference that loadImages sets, so the collector can reclaim the memory before
	 * another group loads.
	 */
	public void unloadImages() {
		try {
			backgroundImages[0]										= null;
			for(int i=0; i < rockImages.length; i++) {
				rockImages[i]									= null;
			}
			for(int i=0; i < simbaImgWalk.length; i++) {
				simbaImgWalk[i]								= null;
			}
			for(int i=0; i < simbaJumpImages.length-1; i++) {
				simbaJumpImages[i]								= null;
			}
			simbaJumpImages[3]=null;
			duckImg											= null;
			hurtImg											= null;
			hyenasImage=null;
			starsImage=null;
			fireImage  								  =null;
			fireballImg  							  =null;
			hotspotImg 								  =null;
			mushroomImage  								  =null;
			beesImg  								  =null;
			skullImg  								  =null;
			scoreImg  								  =null;
			lifeImg  								  =null;
			potionImg  								  =null;
			zazuImg  								  =null;
			fontImage  								  =null;
		} catch (Exception e) {
			System.out.println("Error unloading images : "+e);
		}
	}

	/**
	 * Title group, drawn by the title, menu, level-select, level-intro, game-over and name-entry
	 * screens.
	 */
	public void loadTitleImages() {
		try {
			pridePlainsImg								= Image.createImage("/priderock.png");
			simbaImage 									= Image.createImage("/simba.png");
			titleImage									= Image.createImage("/titletext.png");
		} catch (Exception e) {
			System.out.println("Error loading title images" +e);
		}
	}

	/**
	 * Also runs a garbage collection right away to free the three images.
	 */
	public void unloadTitleImages() {
		try {
			pridePlainsImg								= null;
			simbaImage 									= null;
			titleImage									= null;
			Runtime.getRuntime().gc();
		} catch (Exception e) {
			System.out.println("Error unloading title images");
		}
	}

	/**
	 * pridePlainsImg belongs to both this group and the title group, so loading either group makes
	 * it available.
	 */
	public void loadCutSceneImages() {
		try {
			winImg = Image.createImage("/win.png");
			winTextImg = Image.createImage("/wintext.png");
			laImg									= Image.createImage("/la.png");
			noKingImg	 							= Image.createImage("/noking.png");
			laughingHyenasImg						= Image.createImage("/laughinghyenas.png");
			pridePlainsImg							= Image.createImage("/priderock.png");
			extraRockImg							= Image.createImage("/extrarock.png");
		} catch (Exception e) {
			System.out.println("Error loading cut scene images");
		}
	}

	/**
	 * Nulls pridePlainsImg as well, so any title-group screen shown afterwards needs
	 * loadTitleImages again.
	 */
	public void unloadCutSceneImages() {
		pridePlainsImg				= null;
		extraRockImg				= null;
		winImg = null;
		winTextImg = null;
		laImg						= null;
		noKingImg	 				= null;
		laughingHyenasImg			= null;
		System.gc();
	}

	/**
	 * Loops forever. Each pass requests a repaint and then sleeps animFrame ms, and the timed
	 * screens add their own 150 ms sleep inside paint.
	 */
	public final void run() {
		while (true) {
			running=false;
			repaint();
			try {
				Thread.sleep(animFrame);
			}
			catch (Exception ex) {
				System.out.println("Error in run of Thread Class : " + ex);
			}
			running=true;
		}
	}

	/**
	 * When the canvas is hidden during play (STATE_GAME), the game switches to the
	 * pause menu. The pause image is loaded first because drawPauseMenu draws it with no null
	 * check.
	 */
	public void hideNotify() {
		try {
			if (pauseMenuImg == null) {
				pauseMenuImg = Image.createImage("/pmenu.png");
			}
		}
		catch (Exception ex) {
			System.out.println("p menu image error " + ex);
		}
		if (state==STATE_GAME){
			state=STATE_PMENU;
		}
		this.repaint();
	}

	/**
	 * Paint handler for STATE_NAME. Its letter appending makes painting part of the input logic,
	 * so a confirmed letter appears on the first paint after the key press.
	 */
	public void drawNameEntry(Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(pridePlainsImg, 9, 95, Graphics.LEFT|Graphics.TOP);

		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString(GameView.score+" POINTS",4,4,Graphics.LEFT|Graphics.TOP);
		g.drawString("YOU GOT A",4,14,Graphics.LEFT|Graphics.TOP);
		g.drawString("HIGH SCORE!",4,24,Graphics.LEFT|Graphics.TOP);
		g.drawString("ENTER YOUR",4,34,Graphics.LEFT|Graphics.TOP);
		g.drawString("NAME:",4,44,Graphics.LEFT|Graphics.TOP);
		// For example, letterCode 67 gives 'C'; this is the letter appended on a confirm and drawn
		// as the one on offer.
		currentLetter=(char)letterCode;
		// a confirmed letter is appended once per confirm key press
		if (lastNameChar != letterCount) {
			// After six confirms six letters are on screen; the seventh confirm makes keyPressed
			// store enteredName and leave the screen before another paint can append a letter.
			enteredName = enteredName+currentLetter;
			lastNameChar =letterCount;
		}
		g.drawString(enteredName,45,44,Graphics.LEFT|Graphics.TOP);
		g.drawChar(currentLetter, 4, 54,Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
	}

	/**
	 * Cycles cutSceneFrame through 1, 2, 3 on each paint (starting from 0) and draws three hyenas
	 * from a strip of 36-pixel-wide cells.
	 */
	public void drawCutScene(Graphics g) {
		cutSceneFrame++;
		if (this.cutSceneFrame>3){
			this.cutSceneFrame=1;
		}
		g.setColor(0,0,176);
		g.fillRect(0, 0, screenWidth, screenHeight);
		DirectGraphics cdg 							= DirectUtils.getDirectGraphics(g);
		// Each clip is 49 by 13 at the image's own position, so both copies show the same top-left
		// 49-by-13 area of noKingImg.
		g.setClip(16,3,49,13);
		g.drawImage(noKingImg,16,3,Graphics.LEFT|Graphics.TOP);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setClip(62,3,49,13);
		g.drawImage(noKingImg,62,3,Graphics.LEFT|Graphics.TOP);
		g.setClip(0, 0, screenWidth, screenHeight);
		// These are drawn without a clip, so each shows all of laImg.
		g.drawImage(laImg,	12,		11,			Graphics.LEFT|Graphics.TOP);
		g.drawImage(laImg,	45,		10,			Graphics.LEFT|Graphics.TOP);
		g.drawImage(laImg,	73,		11,			Graphics.LEFT|Graphics.TOP);
		if (this.cutSceneFrame==1) {
			// Each hyena gets a 36-by-40 clip window, and the clip is reset to the full screen
			// after each one so later draws are not cut.
			g.setClip(28,20,36,40);
			cdg.drawImage(laughingHyenasImg, 28, 20, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(10,17,36,40);
			g.drawImage(laughingHyenasImg, 10	, 17, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(48,17,36,40);
			g.drawImage(laughingHyenasImg, 48, 17, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
		else if (this.cutSceneFrame==2) {
			g.setClip(28,20,36,40);
			g.drawImage(laughingHyenasImg, 28, 20, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(10,17,36,40);
			// In frame 2 the image is shifted left by 36, so the window shows the strip's second
			// cell; for example, 10 - 36 = -26.
			g.drawImage(laughingHyenasImg, 10-(36*(this.cutSceneFrame-1)), 17, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(48,17,36,40);
			g.drawImage(laughingHyenasImg, 48-(36*(this.cutSceneFrame-1)) 	, 17, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);
		}	else if (this.cutSceneFrame==3) {
			g.setClip(28,20,36,40);
			// -8 is 28 - 36, which shows the second cell in the first hyena's window without
			// flipping, while the other two draw flipped.
			g.drawImage(laughingHyenasImg, -8, 20, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(10,17,36,40);
			cdg.drawImage(laughingHyenasImg, 10, 17, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setClip(48,17,36,40);
			cdg.drawImage(laughingHyenasImg, 48, 17, Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
			g.setClip(0, 0, screenWidth, screenHeight);
		}

		g.drawImage(extraRockImg, 0, 65-extraRockImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 63-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
	}

	public void drawWinScene(Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(extraRockImg, 0, 65-extraRockImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(winImg,4,2,Graphics.LEFT|Graphics.TOP);
		g.drawImage(winTextImg,41,4,Graphics.TOP|Graphics.LEFT);
		drawBorder(g);
	}

	/**
	 * The first fillRect uses whatever color is current, and drawBackground then covers the whole
	 * screen anyway.
	 */
	public void drawGameOver(Graphics g) {
		g.fillRect(0,0, screenWidth, screenHeight);
		drawBackground(g);
		g.drawImage(simbaImage,35,22,Graphics.LEFT|Graphics.TOP);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
		g.drawString("Game Over", 20, 10, Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	}

	public void drawLevelIntro(Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0,0, screenWidth, screenHeight);
		drawBackground(g);
		g.drawImage(simbaImage,35,22,Graphics.LEFT|Graphics.TOP);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
		// GameView.levelNumber still holds the finished level here, because it is advanced only when
		// the intro ends. So 1 names Tricky Woods, which becomes level 2, and 3 names nothing before
		// game over.
		if (GameView.levelNumber == 1) {
			g.drawString("Tricky Woods",  10, 10, Graphics.LEFT|Graphics.TOP);
		}
		else if (GameView.levelNumber == 2) {
			g.drawString("Fiery Jungle",  10, 10, Graphics.LEFT|Graphics.TOP);
		}
		drawBorder(g);
	}

	/**
	 * Draws a 96-by-65 white panel and a bar 7 * loadCnt pixels wide, so loadCnt 5 gives 35
	 * pixels. The sleep and increment here keep the bar moving between loader steps.
	 */
	public void drawLoading(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 96, 65);
		g.setColor(255, 255, 0);
		g.fillRect(3,35,(7*loadCnt),2);
		g.drawImage(loadMaskImg, 3, 20, Graphics.TOP|Graphics.LEFT);
		try {
			Thread.sleep(350);
			loadCnt++;
		}
		catch (Exception ex) {
		}
	}

	public void drawTitle(Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0,	0,	screenWidth,	screenHeight);
		drawBackground(g);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(simbaImage,35,22,Graphics.LEFT|Graphics.TOP);
		g.drawImage(titleImage,23,5,Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
		g.setColor(255,255,255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Start", 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Layout throughout assumes a 96-by-65 screen; these four 2-pixel strips trace its edges.
	 */
	public void drawBorder(Graphics g) {
		g.setColor(240, 150, 15);
		g.fillRect(0,0,2,65);
		g.fillRect(0,0,96,2);
		g.fillRect(94,0,2,65);
		g.fillRect(0,63,96,2);
	}

	/**
	 * The olive strips use the same rectangles that drawBorder then fills in orange, so orange is
	 * what finally shows.
	 */
	public void drawBackground (Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0,	0,	screenWidth,	screenHeight);
		g.setColor(124,133,14);
		g.fillRect(0,	0,	2,	65);
		g.fillRect(0,	0,	96,	2);
		g.fillRect(94, 0,	2,	65);
		g.fillRect(0,	63,	96,	2);
		drawBorder(g);
	}

	private void drawHelp(Graphics g) {
		drawBackground(g);
		g.setColor(0,0,0);
		g.drawString("         HELP",4,4,Graphics.LEFT|Graphics.TOP);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// Pages 0 to 7 continue one text. The page-arrow code passed is 1 on page 0, 0 on the last
		// page and 2 on the pages between.
		if (helpPage == 0) {
			g.drawString("After the death of  ",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("Mufasa, Scar toys",8,24,Graphics.LEFT|Graphics.TOP);
			g.drawString("with Simba as he",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("plants the seeds of ",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 1);
		} else if (helpPage == 1) {
			g.drawString("guilt. Simba flees ",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("from Pride Lands ",8,24,Graphics.LEFT|Graphics.TOP);
			g.drawString("with the hyenas in",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("close pursuit. He",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 2);
		} else if (helpPage == 2) {
			g.drawString("must escape the ",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("hyenas and reach",8,24,Graphics.LEFT|Graphics.TOP);
			g.drawString("Timon the meerkat ",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("and Pumba the ",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 2);
		}
		else if (helpPage == 3) {
			g.drawString("warthog who",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("introduce him to",8,24,Graphics.LEFT|Graphics.TOP);
			g.drawString("their philosophy",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("Hakuna Matata - ",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g, 2,2);
		}
		else if (helpPage == 4) {
			g.drawString("which means no",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("worries at all.",8,24,Graphics.LEFT|Graphics.TOP);
			drawSelector(g, 2,2);
		} else if (helpPage == 5) {
			// Pages 5 to 7 list the keys that keyPressed and GameView act on.
			g.drawString("Controls:",screenWidth/2,14,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Arrow Keys:",screenWidth/2,24,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Up - Jump",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("Down - Duck",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 2);
		} else if (helpPage == 6) {
			g.drawString("Controls:",screenWidth/2,14,Graphics.HCENTER|Graphics.TOP);
			g.drawString("Number Keys:",screenWidth/2,24,Graphics.HCENTER|Graphics.TOP);
			g.drawString("4 - Move left",8,34,Graphics.LEFT|Graphics.TOP);
			g.drawString("6 - Move right",8,44,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 2);
		} else if (helpPage == 7) {
			g.drawString("2 - Jump",8,14,Graphics.LEFT|Graphics.TOP);
			g.drawString("8 - Duck",8,24,Graphics.LEFT|Graphics.TOP);
			drawSelector(g,2, 0);
		}
		g.setColor(0,0,0);
		g.drawString("Menu",4,54,Graphics.LEFT|Graphics.TOP);
	}

	private void drawAbout(Graphics g) {
		drawBackground(g);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("ABOUT",screenWidth/2,4,Graphics.TOP|Graphics.HCENTER);
		// Same paging as help: 1 on the first page, 2 on the middle one and 0 on the last, with
		// the right soft key returning to the menu.
		if (aboutPage == 0) {
			g.drawString("\u00a9 Acme.", screenWidth/2, 14,Graphics.TOP|Graphics.HCENTER);
			g.drawString("All Rights", screenWidth/2, 24,Graphics.TOP|Graphics.HCENTER);
			g.drawString("Reserved.", screenWidth/2, 34,Graphics.TOP|Graphics.HCENTER);
			g.drawString("Version 1.1.5", screenWidth/2, 44,Graphics.TOP|Graphics.HCENTER);
			drawSelector(g,2, 1);
		}
		else if (aboutPage == 1) {
			g.drawString("NOK-S30-En", screenWidth/2, 14,Graphics.TOP|Graphics.HCENTER);
			g.drawString("For technical ", screenWidth/2, 24,Graphics.TOP|Graphics.HCENTER);
			g.drawString("support Contact", screenWidth/2, 34,Graphics.TOP|Graphics.HCENTER);
			g.drawString("Acme Games", screenWidth/2, 44,Graphics.TOP|Graphics.HCENTER);
			drawSelector(g,2, 2);
		}
		else if (aboutPage == 2) {
			g.drawString("at", screenWidth/2, 14,Graphics.TOP|Graphics.HCENTER);
			g.drawString("help.desk", screenWidth/2, 24,Graphics.TOP|Graphics.HCENTER);
			g.drawString("@acme.example", screenWidth/2, 34,Graphics.TOP|Graphics.HCENTER);
			drawSelector(g,2, 0);
		}
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		g.drawString("Menu", 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	private void drawControls(Graphics g) {
		drawBackground(g);
		// The offsets put the header at (10, 15) and the first rows at y 30, 45 and 60.
		int yOffset = 50;
		int xOffset = 15;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(255, 255, 255);
		g.drawString("CONTROLS", screenWidth/2, 4,Graphics.TOP|Graphics.HCENTER);
		g.drawString("Keys         Actions", 25 - xOffset,
			65 - yOffset, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("2", 25 - xOffset, 80 - yOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString(" : Jump up", screenWidth/2-25, 80-yOffset, Graphics.TOP | Graphics.LEFT);

		g.drawString("6", 25 - xOffset, 95 - yOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString(" : Move right", screenWidth/2-25, 95-yOffset, Graphics.TOP | Graphics.LEFT);

		g.drawString("8", 25 - xOffset, 110 - yOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString(" : Duck", screenWidth/2-25, 110-yOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString("4", 25 - xOffset, 125 - yOffset, Graphics.TOP | Graphics.LEFT);
		g.drawString(" : Move left", screenWidth/2-25  , 125-yOffset, Graphics.TOP | Graphics.LEFT);

		g.drawString("Right soft key: Menu", 25 - xOffset, 155 - yOffset, Graphics.TOP | Graphics.LEFT);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		g.drawString("Menu", 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Drawn over whatever the previous paint left, without clearing, so the game screen shows
	 * around the pause image.
	 */
	public void drawPauseMenu(Graphics g) {
		g.drawImage(pauseMenuImg, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Paused", screenWidth/2-2, 16, Graphics.HCENTER | Graphics.TOP);
		// The selected row is yellow: menuSelection 1 is Resume and 2 is Main.
		if ((menuSelection-1) == 0) {
			g.setColor(255, 255, 0);
			g.drawString("Resume", screenWidth/2, 26, Graphics.HCENTER | Graphics.TOP);
			g.setColor(255, 255, 255);
		} else {
			g.setColor(255, 255, 255);
			g.drawString("Resume", screenWidth/2, 26, Graphics.HCENTER | Graphics.TOP);
		}
		if ((menuSelection - 1) == 1) {
			g.setColor(255, 255, 0);
			g.drawString("Main", screenWidth/2 -6 , 36, Graphics.HCENTER | Graphics.TOP);
		} else {
			g.setColor(255, 255, 255);
			g.drawString("Main", screenWidth/2 - 6 , 36, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * Shows only the top three of the five stored rows, names left-aligned and scores
	 * right-aligned at x 90.
	 */
	public void drawHighScores(Graphics g)
	{
		drawBackground(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.setColor(255, 255, 255);
		g.drawString("HIGH SCORES", screenWidth/2, 4,
			Graphics.TOP|Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Name        Score", screenWidth/2,
			14, Graphics.TOP|Graphics.HCENTER);
		g.drawString(""+names[0], 6, 24, Graphics.TOP | Graphics.LEFT);
		g.drawString(""+scores[0], 90, 24, Graphics.TOP | Graphics.RIGHT);
		g.drawString(""+names[1], 6, 34,  Graphics.TOP | Graphics.LEFT);
		g.drawString(""+scores[1], 90, 34, Graphics.TOP | Graphics.RIGHT);
		g.drawString(""+names[2], 6, 44,  Graphics.TOP | Graphics.LEFT);
		g.drawString(""+scores[2], 90, 44, Graphics.TOP | Graphics.RIGHT);
		g.setColor(0, 0, 0);
		g.drawString("Menu", 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	public void drawSettings(Graphics g)
	{
		drawBackground(g);
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
		g.drawString("SETTINGS", screenWidth/2, 4,
			Graphics.TOP|Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int yy = 20;
		if(soundOn == 1) {
			g.drawString(" Sound on  ", 8, yy, Graphics.LEFT|Graphics.TOP);
		} else {
			g.drawString(" Sound off ", 8, yy, Graphics.LEFT|Graphics.TOP);
		}
		g.drawString(" Menu", 8, yy + 15, Graphics.LEFT|Graphics.TOP);
		// The highlighted row is redrawn in dark green over an orange rounded rectangle: 1 is the
		// sound row, 2 is Menu.
		switch (menuSelection) {
			case 1:
				g.setColor(217,136,14);
				g.fillRoundRect(8, yy - 2, 70, 14, 5, 5);
				g.setColor(0,51,0);
				if(soundOn == 1) {
					g.drawString(" Sound on", 8, yy, Graphics.LEFT|Graphics.TOP);
				} else {
					g.drawString(" Sound off", 8, yy, Graphics.LEFT|Graphics.TOP);
				}
				break;
			case 2:
				g.setColor(217,136,14);
				g.fillRoundRect(8, yy + 15 - 2, 70, 14, 5, 5);
				g.setColor(0,51,0);
				g.drawString(" Menu", 8, yy + 15, Graphics.LEFT|Graphics.TOP);
				break;
		}
		g.setColor(255, 255, 255);
		g.drawString("Select", 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Stops all sounds on every paint while sound is on, so menu screens stay silent until an
	 * action starts a tune.
	 */
	public void drawMainMenu(Graphics g) {
		if(soundOn == 1) {
			soundPlayer.stopAll();
		}
		g.setColor(0,0,176);
		g.fillRect(0,	0,	screenWidth,	screenHeight);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.setColor(255, 255, 255);
		int x = 8;
		// Only four rows fit. getMenuItemY places each entry for the current selection and moves
		// hidden ones off screen, so the list scrolls as the cursor moves past the fourth entry.
		g.drawString("  New game", x, getMenuItemY(menuSelection - 1, 1), Graphics.LEFT | Graphics.TOP);
		g.drawString("  Help", x, getMenuItemY(menuSelection - 1, 2), Graphics.LEFT | Graphics.TOP);
		g.drawString("  High scores", x, getMenuItemY(menuSelection - 1, 3), Graphics.LEFT | Graphics.TOP);
		g.drawString("  Settings", x, getMenuItemY(menuSelection - 1, 4), Graphics.LEFT | Graphics.TOP);
		g.drawString("  About", x, getMenuItemY(menuSelection - 1, 5), Graphics.LEFT | Graphics.TOP);
		g.drawString("  Exit", x, getMenuItemY(menuSelection - 1, 6), Graphics.LEFT | Graphics.TOP);
		drawSelector(g, 1, menuSelection-1);
		int w = 70;
		int h = 12;
		g.setColor(217,136,14);
		// Mode 7 asks for the y of the selected entry, so the highlight box and the green redraw
		// below land on the same row.
		g.fillRoundRect(x - 2, getMenuItemY(menuSelection - 1, 7) - 2, w, h, 5, 5);
		g.setColor(0,51,0);
		switch (menuSelection - 1) {
			case 0:
				g.drawString("  New game", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
			case 1:
				g.drawString("  Help", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
			case 2:
				g.drawString("  High scores", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
			case 3:
				g.drawString("  Settings", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
			case 4:
				g.drawString("  About", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
			case 5:
				g.drawString("  Exit", x, getMenuItemY(menuSelection - 1, 7), Graphics.LEFT | Graphics.TOP);
				break;
		}
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Select", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Only unlocked entries are drawn, but the highlight box is placed by menuSelection alone.
	 */
	public void drawLevelSelect(Graphics g) {
		g.setColor(0,0,176);
		g.fillRect(0,	0,	screenWidth,	screenHeight);
		g.drawImage(pridePlainsImg, 96-pridePlainsImg.getWidth(), 65-pridePlainsImg.getHeight(), Graphics.LEFT|Graphics.TOP);
		g.drawImage(titleImage,24,5,Graphics.LEFT|Graphics.TOP);
		drawBorder(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.setColor(255, 255, 255);
		int x = 4;
		int yy = 4;
		int spacing = 10;
		g.drawString("  Hyenas on Trail", x, yy + spacing * 2, Graphics.LEFT | Graphics.TOP);
		if (levels[0].equals("1")) {
			g.drawString("  Tricky Woods", x, yy + spacing * 3, Graphics.LEFT | Graphics.TOP);
		}
		if (levels[1].equals("1")) {
			g.drawString("  Fiery Jungle", x, yy + spacing * 4, Graphics.LEFT | Graphics.TOP);
		}
		int w = 85;
		int h = 12;
		g.setColor(217,136,14);
		// Box top is 2 + 10 * (selection + 1); for example, selection 2 gives 32, which frames the
		// Tricky Woods text at y 34.
		g.fillRoundRect(x + 2, yy - 2 + spacing * ((menuSelection - 1) + 2), w, h, 5, 5);
		g.setColor(0,51,0);
		switch (menuSelection - 1) {
			case 0:
				g.drawString("  Hyenas on Trail", x, yy + spacing * 2, Graphics.LEFT | Graphics.TOP);
				break;
			case 1:
				if (levels[0].equals("1")) {
					g.drawString("  Tricky Woods", x, yy + spacing * 3, Graphics.LEFT | Graphics.TOP);
				}
				break;
			case 2:
				if (levels[1].equals("1")) {
					g.drawString("  Fiery Jungle", x, yy + spacing * 4, Graphics.LEFT | Graphics.TOP);
				}
				break;
		}
		g.setColor(255, 255, 255);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		g.drawString("Select", 3, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("Menu", screenWidth - 30, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
	}

	/**
	 * Draws into the back buffer when one exists; otherwise it draws straight onto the screen's
	 * Graphics.
	 */
	public void paint(Graphics go) {
		Graphics g = go;
		if (backBuffer != null) {
			g = backBuffer.getGraphics();
		}
		// Resets the clip because the cut-scene and selector code narrow it while drawing.
		g.setClip(0, 0, screenWidth, screenHeight);
		switch (state) {
			case STATE_PMENU:
				this.drawPauseMenu(g);
				break;
			case STATE_LOAD:
				this.drawLoading(g);
				break;
			case STATE_TITLE:
				this.drawTitle(g);
				break;
			case STATE_MENU:
				this.drawMainMenu(g);
				break;
			case STATE_LEVELSELECT:
				this.drawLevelSelect(g);
				break;
			case STATE_NAME:
				this.drawNameEntry(g);
				break;
			case STATE_GAME:
				// Once FighterSprite.lives reaches 0, this paint draws nothing and the next
				// one shows game over.
				if (FighterSprite.lives==0) {
					state=STATE_GAMEOVER;
				} else {
					level.render(g);
				}
				break;
			case STATE_CUTSCENE:
				// Twenty paints of at least 150 ms each; frame 0 costs a life and swaps the
				// in-game images for the cut-scene group before the first draw.
				if (strOff < 20) {
					if (strOff == 0){
						FighterSprite.lives--;
						unloadImages();
						loadCutSceneImages();
						Runtime.getRuntime().gc();
						if (soundOn==1)soundPlayer.playLoseSound();
					}
					drawCutScene(g);
					strOff++;
					try {
						Thread.sleep(150);
					} catch (Exception exc) {
					}
				} else {
					// After the scene the in-game group is reloaded before the level restarts,
					// because the first frame unloaded it.
					unloadCutSceneImages();
					loadImages();
					Runtime.getRuntime().gc();
					strOff=0;
					// Restarts the same level, since GameView.levelNumber is not advanced here.
					level.setLevel(GameView.levelNumber);
					state=STATE_GAME;
				}
				break;
			case STATE_LEVELINTRO:
				if (strOff < 20) {
					if (strOff == 0){
						unloadImages();
						loadTitleImages();
						Runtime.getRuntime().gc();
						if (soundOn==1)soundPlayer.playLevelSound();
					}
					// The level tune starts at frame 0 and again at frame 10.
					if (strOff==10 && soundOn==1) {
						soundPlayer.playLevelSound();
					}
					drawLevelIntro(g);
					strOff++;
					try {
						Thread.sleep(150);
					} catch (Exception exc) {
					}
				} else {
					// Advancing past 3 ends the run with game over. Otherwise the next level
					// starts with full health, five lives and the in-game images reloaded.
					strOff=0;
					FighterSprite.lives=5;
					GameView.levelNumber++;
					level.levelManager.currentIndex = 0;
					if (GameView.levelNumber>3){
						state=STATE_GAMEOVER;
					} else {
						unloadTitleImages();
						loadImages();
						Runtime.getRuntime().gc();
						GameView.colorPhase=0;
						FighterSprite.health=100;
						FighterSprite.lives=5;
						level.setLevel(GameView.levelNumber);
						state=STATE_GAME;
					}
				}
				break;
			case STATE_GAMEOVER:
				if (strOff < 20) {
					if (strOff == 0){
						unloadImages();
						loadTitleImages();
						Runtime.getRuntime().gc();
						if (soundOn==1)soundPlayer.playTitleSound();
					}
					drawGameOver(g);
					strOff++;
					try {
						Thread.sleep(150);
					} catch (Exception exc) {
					}
				} else {
					strOff=0;
					// insert the score into the table if it qualifies
					for(int i = 0; i < 5; i++) {
						if (GameView.score <= 0){
							state=STATE_MENU;
							break;
						}
						if( (GameView.score > scores[i]) || (scores[i] == 0) ) {
							scoreIndex = i;
							System.out.println(scoreIndex);
							for(int j = 4; j >= i; j--) {
								// The j > 0 guard skips row 0's copy from index -1 when the new
								// score tops the table.
								if(j > 0) {
									scores[j] = scores[j - 1];
									names[j] = names[j - 1];
								}
							}
							scores[i] = GameView.score;
							enteredName = "";
							state = STATE_NAME;
							break;
						}
						// When no row qualified, the last pass sends play back to the menu without
						// name entry.
						if( i == 4 ) {
							state=STATE_MENU;
							break;
						}
					}
				}
				break;
			case STATE_WIN:
				if (strOff < 20) {
					if (strOff == 0){
						unloadImages();
						loadCutSceneImages();
						Runtime.getRuntime().gc();
						if (soundOn==1)soundPlayer.playWinSound();
					}
					drawWinScene(g);
					strOff++;
					try {
						Thread.sleep(150);
					} catch (Exception exc) {
					}
				} else {
					unloadCutSceneImages();
					Runtime.getRuntime().gc();
					strOff=0;
					// Winning goes through the game-over screen, so its frames and the high-score
					// insertion run next.
					state=STATE_GAMEOVER;
				}
				break;
			case STATE_HELP:
				try {
					// The arrow image is loaded on demand for the help and about pages and
					// released by keyPressed when those screens close.
					if (arrowImage == null) {
						arrowImage = Image.createImage("/Arrow.png");
					}
				}
				catch(Exception e) {
					System.out.println("wHAT IS THIS"+e);
				}
				this.drawHelp(g);
				break;
			case STATE_HIGHSCORES:
				this.drawHighScores(g);
				break;
			case STATE_ABOUT:
				try {
					if (arrowImage == null) {
						arrowImage = Image.createImage("/Arrow.png");
					}
				}	catch(Exception e) {
					System.out.println("wHAT IS THIS"+e);
				}
				this.drawAbout(g);
				break;
			case STATE_SETTINGS:
				this.drawSettings(g);
				break;
			case STATE_CONTROLS:
				this.drawControls(g);
				break;
			case STATE_EXIT:
				drawExitConfirm(g);
				break;
			default:
				break;
		}
		// Copies the finished frame to the screen in one call when drawing went to the back
		// buffer.
		if (backBuffer != null) {
			go.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void drawExitConfirm(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Do you want to exit ?", screenWidth/2, screenHeight/2,
			Graphics.TOP | Graphics.HCENTER);
		// Labels sit over the soft keys: Yes is the left soft key (-6) and No the right (-7),
		// matching keyPressed.
		g.drawString("Yes", 1, screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("No", screenWidth - 1, screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Cases that return skip the repaint at the end and rely on the repaint thread; the game,
	 * level-select and default cases fall through to an immediate repaint.
	 */
	public void keyPressed(int keyCode) {
		if (keyLock==0||state==STATE_GAME){
			keyLock=1;
			if (state == STATE_LOAD || state == -2 || state == -3) {
				return;
			}
			switch (state) {
				case STATE_GAME:
					keyHeld=true;
					// The right soft key pauses. The pause image is loaded here so drawPauseMenu
					// has it. Any other key goes to the level and returns without a repaint.
					if (keyCode==-7){
						try {
							if (pauseMenuImg == null) {
								pauseMenuImg = Image.createImage("/pmenu.png");
							}
						}
						catch (Exception ex) {
							System.out.println("error loading pause menu");
						}
						state=STATE_PMENU;
					} else {
						level.onKeyPressed(keyCode);
						return;
					}
					break;
				case STATE_TITLE:
					if (keyCode == Canvas.KEY_NUM5 || keyCode == selectKeyCode) {
						// Leaving the title drops the loading mask and the loader reference, since
						// the loading screen is not shown again.
						loadMaskImg = null;
						loadingThread = null;
						menuSelection = 1;
						state = STATE_MENU;
					}
					return;
				case STATE_MENU:
					// Up and down clamp the selection at 1 and 6 rather than wrapping.
					if (keyCode == upKey) {
						if (menuSelection <= 1) {
							menuSelection = 1;
						} else {
							menuSelection--;
						}
					} else if (keyCode == downKey) {
						if (menuSelection >= 6) {
							menuSelection = 6;
						} else {
							menuSelection++;
						}
					} else if (keyCode == Canvas.KEY_NUM5 || keyCode == selectKeyCode) {
						switch (menuSelection) {
							case 1:
								// A new game clears the score before the level choice;
								// menuSelection is already 1 here, which is the first level entry.
								GameView.score = 0;
								state = STATE_LEVELSELECT;
								return;
							case 2:
								helpPage = 0;
								menuSelection = 1;
								state = STATE_HELP;
								return;
							case 3:
								if (soundOn == 1) {
									soundPlayer.playHallSound();
								}
								state = STATE_HIGHSCORES;
								return;
							case 4:
								menuSelection = 1;
								state = STATE_SETTINGS;
								return;
							case 5:
								aboutPage = 0;
								state = STATE_ABOUT;
								return;
							case 6:
								midlet.exitApp();
								return;
							default:
								break;
						}
					}
					return;
				case STATE_HELP:
					if (keyCode == downKey) {
						if (helpPage == 7){
							helpPage=7;
						} else {
							helpPage++;
						}
					} else if (keyCode == upKey) {
						if (helpPage == 0) {
							helpPage=0;
						} else {
							helpPage--;
						}
					} else if (keyCode == -6) {
						helpPage = 0;
						menuSelection = 1;
						state = STATE_MENU;
						arrowImage = null;
					}
					return;
				case STATE_CONTROLS:
					if ((keyCode == Canvas.KEY_NUM5)||(keyCode == selectKeyCode)) {
						menuSelection = 1;
						state = STATE_MENU;
					}
					return;
				case STATE_HIGHSCORES:
					if ((keyCode == Canvas.KEY_NUM5)||(keyCode == selectKeyCode)) {
						menuSelection = 1;
						state = STATE_MENU;
					}
					return;
				case STATE_SETTINGS:
					if ((keyCode == selectKeyCode)||(keyCode == Canvas.KEY_NUM5)) {
						switch (menuSelection) {
							case 1:
								// Confirming the sound row only flips soundOn in memory; it is
								// written to the store when the Menu row is confirmed.
								if(soundOn == 0) {
									soundOn = 1;
								} else {
									soundOn = 0;
								}
								return;
							case 2:
								if(soundOn == 0) {
									scoreStore.saveSound(0);
								} else {
									scoreStore.saveSound(1);
								}
								menuSelection = 1;
								state = STATE_MENU;
								return;
							default:
								break;
						}
					} else if (keyCode == upKey) {
						// Unlike the main menu, settings wraps: up from 1 goes to 2 and down from
						// 2 goes to 1.
						if (menuSelection  <= 1) {
							menuSelection = 2;
						} else {
							menuSelection--;
						}
					} else if (keyCode == downKey) {
						if (menuSelection  >= 2) {
							menuSelection = 1;
						} else {
							menuSelection++;
						}
					}
					return;
				case STATE_ABOUT:
					if (keyCode == -6) {
						aboutPage=0;
						menuSelection = 1;
						state = STATE_MENU;
						arrowImage = null;
					}
					else if (keyCode == downKey) {
						if (aboutPage == 2){
							aboutPage=2;
						} else {
							aboutPage++;
						}
					} else if (keyCode == upKey) {
						if (aboutPage == 0) {
							aboutPage=0;
						} else {
							aboutPage--;
						}
					}
					return;
				case STATE_EXIT:
					if (keyCode == -6) {
						midlet.exitApp();
					} else if (keyCode == -7) {
						menuSelection = 1;
						state = STATE_MENU;
					}
					return;
				case STATE_NAME:
					// each confirm adds a letter; the seventh saves the table
					if (keyCode == -6) {
						letterCount++;
						if (letterCount >= 7) {
							letterCount=0;
							lastNameChar=0;
							// The name goes into the row chosen at game over, then all five rows
							// are saved, because the insertion may have shifted several of them.
							names[scoreIndex]=enteredName;
							for(int i = 0; i < 5; i++) {
								scoreStore.saveHighScore(scores[i],i, names[i]);
							}
							state = STATE_MENU;
						}
					}
					if (keyCode == upKey) {
						// Wraps both ways: up from 'Z' (90) gives 'A' (65), and down from 'A'
						// gives 'Z'.
						if (letterCode < 90)letterCode++;
						else letterCode=65;
					}
					if (keyCode == downKey) {
						if (letterCode > 65)letterCode--;
						else letterCode=90;
					}
					return;
				case STATE_LEVELSELECT:
					// menuSelection maps directly to the level number. Every image group is
					// dropped and only the in-game group is reloaded before setLevel and reset
					// build the level.
					if (keyCode == -6) {
						if (menuSelection == 1) {
							GameView.levelNumber = 1;
						} else if (menuSelection == 2) {
							GameView.levelNumber = 2;
						} else if (menuSelection == 3) {
							GameView.levelNumber = 3;
						}
						unloadTitleImages();
						unloadCutSceneImages();
						unloadImages();
						loadImages();
						Runtime.getRuntime().gc();
						level.levelManager.currentIndex = 0;
						level.setLevel(GameView.levelNumber);
						level.reset();
						Runtime.getRuntime().gc();
						menuSelection = 1;
						state = STATE_GAME;
					}
					if (keyCode == -7) {
						state = STATE_MENU;
					}
					if (keyCode == upKey) {
						// Up from the first entry wraps to the last unlocked one: 3 if levels[1]
						// is "1", else 2 if levels[0] is "1", else it stays at 1.
						if (menuSelection == 1) {
							if (levels[1].equals("1")) {
								menuSelection = 3;
							} else if (levels[0].equals("1")) {
								menuSelection = 2;
							} else {
								menuSelection = 1;
							}
						} else {
							menuSelection--;
						}
					}
					if (keyCode == downKey) {
						// Down wraps 3 to 1 and moves forward only onto unlocked entries; for
						// example, at 2 with levels[1] locked, the cursor stays at 2.
						if (menuSelection == 3) {
							menuSelection = 1;
						} else if (menuSelection == 1) {
							if (levels[0].equals("1")) {
								menuSelection = 2;
							}
						} else if (menuSelection == 2 && levels[1].equals("1")) {
							menuSelection = 3;
						}
					}
					break;
				case STATE_PMENU:
					if ((keyCode == selectKeyCode)||(keyCode == Canvas.KEY_NUM5)) {
						switch (menuSelection) {
							case 1:
								// Resume sets loaded and releases the pause image. Main swaps the
								// in-game group for the title group that the menu draws.
								loaded=true;
								pauseMenuImg=null;
								state=STATE_GAME;
								return;
							case 2:
								unloadImages();
								loadTitleImages();
								menuSelection = 1;
								state = STATE_MENU;
								return;
							default:
								Runtime.getRuntime().gc();
								break;
						}
					} else if (keyCode == upKey) {
						// The pause cursor clamps between 1 and 2.
						if (menuSelection  <= 1) {
							menuSelection = 1;
						} else {
							menuSelection--;
						}
					} else if (keyCode == downKey) {
						if (menuSelection  >= 2) {
							menuSelection = 2;
						} else {
							menuSelection++;
						}
					}
					return;
				default:
					break;
			}
			repaint();
		}
	}

	public void keyRepeated(int keyCode) {
		// In gameplay, repeats of every key except up go through keyPressed, so holding up sends
		// the level only one press.
		if (state == STATE_GAME) {
			if (keyCode == upKey) return;
			keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		// Releasing any key clears keyLock, which re-arms keyPressed outside gameplay. In gameplay
		// it also clears keyHeld and resets the level's gameState from 1 or 5 to 0.
		keyLock=0;
		if (state == STATE_GAME) {
			keyHeld=false;
			if(level.gameState.state==1 || level.gameState.state==5) {
				level.gameState.state=0;
			}
		}
	}

	// y position of a main menu entry for the given selection; -114 puts it off screen
	public int getMenuItemY(int curItem, int mode) {
		int y = 8;
		// curItem is the zero-based selection and mode is the entry (1 to 6) or 7 for the
		// highlight. For selections 0 to 3, entries 1 to 4 sit at 8, 20, 32 and 44 and the
		// highlight is 8 + 12 * curItem.
		switch (curItem) {
			case 0:
			case 1:
			case 2:
			case 3: {
				if (curItem == 0 && mode == 7)
					y = 8;
				else if (curItem == 1 && mode == 7)
					y = 20;
				else if (curItem == 2 && mode == 7)
					y = 32;
				else if (curItem == 3 && mode == 7)
					y = 44;
				else if (mode == 1)
					y = 8;
				else if (mode == 2)
					y = 20;
				else if (mode == 3)
					y = 32;
				else if (mode == 4)
					y = 44;
				else if (mode == 5)
					y = -100 - 14;
				else if (mode == 6)
					y = -100 - 14;
			}
			break;
			// Selection 4 scrolls the window down one entry: New game goes off screen, Help
			// through About fill 8 to 44, and the highlight is on About at 44.
			case 4: {
				if (mode == 7)
					y = 44;
				else if (mode == 1)
					y = -100 - 14;
				else if (mode == 2)
					y = 8;
				else if (mode == 3)
					y = 20;
				else if (mode == 4)
					y = 32;
				else if (mode == 5)
					y = 44;
				else if (mode == 6)
					y = -100 - 14;
			}
			break;
			// Selection 5 scrolls down two entries, so High scores through Exit fill 8 to 44 and
			// the highlight is on Exit at 44.
			case 5: {
				if (mode == 7)
					y = 44;
				else if (mode == 1)
					y = -100 - 14;
				else if (mode == 2)
					y = -100 - 14;
				else if (mode == 3)
					y = 8;
				else if (mode == 4)
					y = 20;
				else if (mode == 5)
					y = 32;
				else if (mode == 6)
					y = 44;
			}
			break;
		}
		return y;
	}

	// type 1 draws a scroll bar, type 2 the page arrows
	public void drawSelector(Graphics g, int type, int menuSelection) {
		selectorType = type;
		switch (type) {
			case 1:
				g.setColor(0,0,0);
				g.drawRect(87, 6, 3, 48);
				// The thumb is 8 pixels tall at 6 + 8 * index, so index 5 fills 46 to 54, the
				// bottom of the 48-pixel track.
				g.fillRect(87, 6 + (8 * menuSelection), 3, 8);
				break;
			case 2:
				// The 7-by-10 clip shows one part of arrowImage per position. Code 0 draws at (85,
				// 4), code 1 at (78, 10), which shows a part further into the image, and code 2
				// draws both.
				g.setClip(85,4,7,10);
				if (menuSelection == 0) {
					g.drawImage(this.arrowImage, 85, 4, Graphics.LEFT|Graphics.TOP);
				} else if (menuSelection == 1) {
					g.drawImage(this.arrowImage, 78, 10, Graphics.LEFT|Graphics.TOP);
				} else if (menuSelection == 2) {
					g.drawImage(this.arrowImage, 85, 4, Graphics.LEFT|Graphics.TOP);
					g.drawImage(this.arrowImage, 78, 10, Graphics.LEFT|Graphics.TOP);
				}
				g.setClip(0,0,screenWidth,screenHeight);
				break;
		}
	}
}
