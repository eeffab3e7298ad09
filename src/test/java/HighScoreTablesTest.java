import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HighScoreTablesTest {
	@Test
	public void switchesBetweenChallengeAndSurvivalAndReturnsWithNine() throws Exception {
		// Opens the score tables from the MORE list, switches them with DOWN and UP, and leaves
		// with '9' back to the same menu.
		MainMenuScreen m = GameDriver.menu();
		GameDriver.pick(m, GameDriver.MORE);
		GameDriver.settle(m);
		GameDriver.pick(m, 0);
		HighScoreScreen s = (HighScoreScreen) GameDriver.waitFor(HighScoreScreen.class, 5000);
		assertEquals(0, s.mode);
		// From mode 0 the second DOWN leaves the mode at 1.
		GameDriver.tap(GameDriver.DOWN);
		GameDriver.tap(GameDriver.DOWN);
		assertEquals(1, s.mode);
		GameDriver.tap(GameDriver.UP);
		assertEquals(0, s.mode);
		GameDriver.tap('9');
		assertSame(m, GameDriver.waitFor(MainMenuScreen.class, 5000));
	}
}
