import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EngineTest {
	@Test
	public void pushKeepsTheParentPopReturnsToItAndSetReplacesTheScene() throws Exception {
		// Checks the scene stack: a push keeps the parent, a pop returns to that same object and
		// unloads the popped scene, and set replaces the scene without a parent.
		MainMenuScreen menu = GameDriver.menu();
		Game game = GameDriver.game;

		HighScoreScreen pushed = new HighScoreScreen();
		game.pushScene(pushed);
		GameDriver.waitFor(HighScoreScreen.class, 5000);
		assertSame(menu, pushed.parentScene);
		assertNotNull(menu.game);

		game.requestPop();
		assertSame(menu, GameDriver.waitFor(MainMenuScreen.class, 5000));
		assertNull(pushed.cursor);
		assertFalse(pushed.ready);

		CharacterSelectScreen set = new CharacterSelectScreen();
		game.setScene(set);
		assertSame(set, GameDriver.waitFor(CharacterSelectScreen.class, 5000));
		assertNull(set.parentScene);
		// Setting a scene detaches the old menu from the game.
		assertNull(menu.game);

		// popping the root leaves no scene: the next frame's error still reaches the error screen
		game.requestPop();
		// Polls for up to five seconds, because the error only appears once the loop runs a frame
		// with no scene.
		long end = System.currentTimeMillis() + 5000;
		while (game.errorMessage == null && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(game.errorMessage, game.errorMessage.startsWith("UPDATE ERROR:.Scene:.null."));
	}
}
