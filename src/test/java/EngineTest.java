import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EngineTest {
	@Test
	public void pushKeepsTheParentPopReturnsToItAndSetReplacesTheScene() throws Exception {
		MainMenuScreen menu = GameDriver.menu();
		Game game = GameDriver.game;

		HighScoreScreen pushed = new HighScoreScreen();
		game.pushScene2(pushed);
		GameDriver.waitFor(HighScoreScreen.class, 5000);
		assertSame(menu, pushed.parentScene);
		assertNotNull(menu.game);

		game.requestPop();
		assertSame(menu, GameDriver.waitFor(MainMenuScreen.class, 5000));
		assertNull(pushed.cursor);
		assertFalse(pushed.ready);

		CharacterSelectScreen set = new CharacterSelectScreen();
		game.setScene2(set);
		assertSame(set, GameDriver.waitFor(CharacterSelectScreen.class, 5000));
		assertNull(set.parentScene);
		assertNull(menu.game);
	}
}
