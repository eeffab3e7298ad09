/*
 * Scrolling-text scene that reports four load steps on entry, matching its startLoading count, and
 * leaves loading-screen drawing to the game object.
 */
import javax.microedition.lcdui.Graphics;

public final class GameplayScene extends ScrollingTextScreen {
	
	public Game game;
	public GameplayScene(String story, TextRenderer font, Scene parentScene) {
		super(story, font, parentScene);
	}
	
	public final void onEnter() {
		game = (Game)currentGame;
		// Exactly four updateLoading calls must follow, or logLoadTime throws after activation.
		currentGame.startLoading(4);
		currentGame.updateLoading();
		setBackground(Utils.DARK_GRAY);
		currentGame.updateLoading();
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
	
	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}
	
	public final void paint(Graphics g) {
		super.paint(g);
	}
	
}
