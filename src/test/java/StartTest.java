import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void showsBothSplashFramesAndAKeySkipsToTheMenu() throws Exception {
		// Starts the game, sees splash frame 0, then frame 1 within four seconds.
		Game game = GameDriver.start();
		final FrameSequence splash = (FrameSequence) GameDriver.waitFor(FrameSequence.class, 5000);
		assertEquals(0, splash.frameIndex);
		GameDriver.waitUntil("the second splash frame", 4000, new GameDriver.Condition() {
			public boolean holds() {
				return splash.frameIndex == 1;
			}
		});
		// the second frame would stay 2.5 s; a key ends it at once
		GameDriver.tap('0');
		// A 1.5 s limit makes the key skip immediately visible; the menu must be fully loaded and
		// in its top-level state 0.
		MainMenuScreen menu = (MainMenuScreen) GameDriver.waitFor(MainMenuScreen.class, 1500);
		assertEquals(game.loadTotal, game.loadProgress);
		assertEquals(0, menu.menuState);
	}
}
