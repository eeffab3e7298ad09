/*
 * Scrolling-text screen with the same loading flow as AboutScreen, plus a viewport inset 7 px from
 * each side and starting at the top edge.
 */
import javax.microedition.lcdui.Graphics;

public final class CreditsScreen extends ScrollingTextScreen {
	public CreditsScreen(String text, TextRenderer font, Scene nextScreen) {
		super(text, font, nextScreen);
	}
	
	public Game game;
	
	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}

	public final void onEnter() {
		this.game = (Game) currentGame;
		currentGame.startLoading(4);
		currentGame.updateLoading();
		setBackground(Utils.BLACK);
		currentGame.updateLoading();
		// This must run before super.onEnter, because that call wraps the text to viewportWidth
		// and adds viewportHeight into scrollLimit.
		setViewport(7, 0, screenWidth - 14, screenHeight);
		setSpeeds(80, 20, 5);
		currentGame.updateLoading();
		super.onEnter();
		currentGame.updateLoading();
	}
	
	public final void onExit() {
		super.onExit();
		game = null;
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
	}
}
