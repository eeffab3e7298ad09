import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HelpTest {
	@Test
	public void scrollsToEitherEndAndReturnsWithFire() throws Exception {
		// Holds RIGHT until the help text reports its end (scrollState 2), then holds LEFT until
		// it is back at the top (0), allowing ten seconds for each.
		MainMenuScreen m = GameDriver.menu();
		GameDriver.pick(m, GameDriver.HELP);
		final InfoScreen s = (InfoScreen) GameDriver.waitFor(InfoScreen.class, 5000);
		GameDriver.press(GameDriver.RIGHT);
		GameDriver.waitUntil("the end of the text", 10000, new GameDriver.Condition() {
			public boolean holds() {
				return s.scrollState == 2;
			}
		});
		GameDriver.release(GameDriver.RIGHT);
		GameDriver.press(GameDriver.LEFT);
		GameDriver.waitUntil("the top of the text", 10000, new GameDriver.Condition() {
			public boolean holds() {
				return s.scrollState == 0;
			}
		});
		GameDriver.release(GameDriver.LEFT);
		// FIRE must return to the same menu object that opened the help.
		GameDriver.tap(GameDriver.FIRE);
		assertSame(m, GameDriver.waitFor(MainMenuScreen.class, 5000));
	}
}
