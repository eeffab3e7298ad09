import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StoryTextTest {
	@Test
	public void scrollsTheStoryAndReturnsWithFive() throws Exception {
		// Opens the story text from the MORE list, holds RIGHT until it scrolls, then leaves with
		// '5' to the same menu.
		MainMenuScreen m = GameDriver.menu();
		GameDriver.pick(m, GameDriver.MORE);
		GameDriver.settle(m);
		GameDriver.pick(m, 1);
		final IntroScreen s = (IntroScreen) GameDriver.waitFor(IntroScreen.class, 5000);
		GameDriver.press(GameDriver.RIGHT);
		GameDriver.waitUntil("the text to scroll", 5000, new GameDriver.Condition() {
			public boolean holds() {
				// scrollOffset is fixed point with 10 fractional bits, so this waits for more than
				// 20 whole units of scroll.
				return s.scrollOffset >> 10 > 20;
			}
		});
		GameDriver.release(GameDriver.RIGHT);
		GameDriver.tap('5');
		assertSame(m, GameDriver.waitFor(MainMenuScreen.class, 5000));
	}
}
