/*
 * Draws the in-game tip bar: a colored strip with an image that slides down and back up, plus a
 * line of tip text scrolled right to left across a 96-pixel band. Callers choose the text with
 * getTip, call slideIn or slideOut once per frame to move the bar 5 pixels, and call
 * drawScrollingText each frame while the tip is shown. The class reports progress through
 * GameView.tipShown and GameView.tipTimer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TipBanner {

	public String tipText;

	/**
	 * barY starts at -60, so the 14-pixel strip begins above the visible area.
	 */
	public int offsetX = 0, barY = -60, flag = 0;
	public Image bannerImage;
	public int scrollPos = 0;

	public TipBanner() {
		try {
			bannerImage = Image.createImage("/zazu.png");
		} catch (Exception e) {
			System.out.println("Error loading zazum");
		}
	}

	/**
	 * Types 1 to 11 each set a fixed sentence; any other type leaves tipText as it was, which is
	 * null before the first valid call.
	 */
	public String getTip(int type) {
		switch (type) {

		case 1:
			tipText = "Collect the stars,they will guide you to your friends.";
			break;
		case 2:
			tipText = "Beware of the hyenas! They are  as vicious as their laugh.";
			break;
		case 3:
			tipText = "Here come the bees! Duck quickly,they have deadly stings.";
			break;
		case 4:
			tipText = "Quick! Look for health perks.";
			break;
		case 5:
			tipText = "Jump high! Don\u2019t let the crackling flames consume you!";
			break;
		case 6:
			tipText = "Mind the path. Hop, skip and jump to save yourself.";
			break;
		case 7:
			tipText = "Duck! The elephant skull is on your trail.";
			break;
		case 8:
			tipText = "Avoid stepping on mushrooms as they are poisonous.";
			break;
		case 9:
			tipText = "Watch your step around the moss covered rocks.";
			break;
		case 10:
			tipText = "Beware! Now you see them,now you don't such rocks loom ahead.";
			break;
		case 11:
			tipText = "Watch out for the fireballs. You\u2019ll get burnt if you  don't.";
			break;

		default:
			;

		}
		return tipText;
	}

	public void slideIn(Graphics g) {
		// There is no lower limit, so the caller decides when to stop; from -60, twelve calls
		// bring the bar to 0.
		barY += 5;
		g.setColor(74, 157, 254);
		g.fillRect(offsetX + 6, barY, 96,
				14);
		g.drawImage(GameCanvas.zazuImg, offsetX, barY, Graphics.TOP
				| Graphics.LEFT);
	}

	public void slideOut(Graphics g) {
		barY -= 5;
		g.setColor(74, 157, 254);
		g.fillRect(offsetX + 6, barY, 96,
				14);
		g.drawImage(GameCanvas.zazuImg, offsetX, barY, Graphics.TOP
				| Graphics.LEFT);
		// The slide-out ends at barY -12 or above it, which resets scrolling and clears
		// GameView.tipShown.
		if (barY <= -12) {
			scrollPos = 0;
			GameView.tipShown = false;
		}
	}

	public void drawScrollingText(Graphics g, String displayText) {
		g.setColor(74, 157, 254);
		g.fillRect(0, 0, 96, 14);
		g.setColor(0, 0, 0);
		// scroll the text leftwards, restarting once it has fully passed
		if (scrollPos <= displayText.length() * 8) {
			g.drawString(displayText, 96 - scrollPos, 2,
					Graphics.TOP | Graphics.LEFT);
			scrollPos += 2;
		} else {
			scrollPos = 0;
		}

		// Drawn after the text, so the image sits on top of any text beneath it.
		g.drawImage(bannerImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		// Increases by one on every call, so tipTimer counts the frames spent drawing the tip.
		GameView.tipTimer++;
	}

}
