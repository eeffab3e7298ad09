/*
 * Intro text screen on a dark gray background whose body scrolls only under key control. Fire or
 * key 5 pops back to the previous scene.
 */
import javax.microedition.lcdui.Graphics;

public final class IntroScreen extends ScrollingTextScreen {
	public Game game;
	
	public IntroScreen(String text, TextRenderer font, Scene nextScreen) {
		super(text, font, nextScreen);
	}
	
	public final void onEnter() {
		this.game = (Game) currentGame;
		currentGame.startLoading(3);
		currentGame.updateLoading();
		setBackground(Utils.DARK_GRAY);
		currentGame.updateLoading();
		setViewport(0, 10, screenWidth, screenHeight - 10);
		// An auto speed of 0 disables self-scrolling and the automatic finish. Left scrolls back
		// at -100 and right forward at 100, clamped to the text by the base update.
		setSpeeds(100, 0, -100);
		super.onEnter();
		currentGame.updateLoading();
	}
	
	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}
	
	public final void onExit() {
		super.onExit();
		game = null;
		System.gc();
	}

	public final void update(int delta) {
		// These flags are cleared before super.update so that the base class does not also switch
		// to nextScreen on the same press.
		if (currentGame.fireHeld || currentGame.digitPressed[5]) {
			currentGame.fireHeld = false;
			currentGame.digitPressed[5] = false;
			currentGame.requestPop();
		}
		super.update(delta);
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
	}
}
