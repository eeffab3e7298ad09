/*
 * Scrolling-text screen that caches the current Game so the loading view can be painted. On entry
 * it sets the scroll speeds and a black background, and on exit it drops the Game reference.
 */
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends ScrollingTextScreen  {
	public AboutScreen(String text, TextRenderer font, Scene nextScreen) {
		super(text, font, nextScreen);
	}
	
	public Game game;
	
	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}

	public final void onEnter() {
		this.game = (Game) currentGame;
		currentGame.startLoading(3);
		currentGame.updateLoading();
		// The arguments are down 80, auto 20 and up 5. Because the auto speed is not zero, the
		// text scrolls by itself and the screen finishes once the text passes scrollLimit.
		setSpeeds(80, 20, 5);
		setBackground(Utils.BLACK);
		currentGame.updateLoading();
		super.onEnter();
		currentGame.updateLoading();
	}
	
	public final void onExit() {
		super.onExit();
		game = null;
		System.gc();
	}
	
	public final void update(int delta) {
		super.update(delta);
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
	}
}
