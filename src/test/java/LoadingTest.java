import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LoadingTest {
	/** Paints the scene's loading screen after its load and returns it. */
	private static Image loadingScreenOf(Scene s) {
		Game game = GameDriver.game;
		// Painted only after the load has finished, so the bar must be full.
		assertEquals(game.loadTotal, game.loadProgress);
		Image img = Image.createImage(game.screenWidth, game.screenHeight);
		s.paintLoading(img.getGraphics());
		// the bar, full: light grey inside its white frame
		int[] px = new int[2];
		// Two pixels at x 15..16, y 62, inside the bar.
		img.getRGB(px, 0, 2, 15, 62, 2, 1);
		// getRGB returns ARGB, so only the colour bits are compared.
		assertEquals(Utils.LIGHT_GRAY & 0xFFFFFF, px[0] & 0xFFFFFF);
		assertEquals(Utils.LIGHT_GRAY & 0xFFFFFF, px[1] & 0xFFFFFF);
		return img;
	}

	@Test
	public void everySceneOnTheWayToABattleShowsTheProgressBarAndTheBattleNamesItsStage() throws Exception {
		loadingScreenOf(GameDriver.menu());
		// A second menu() call finds the menu already showing and returns it.
		GameDriver.pick(GameDriver.menu(), GameDriver.SURVIVAL);
		loadingScreenOf(GameDriver.waitFor(CharacterSelectScreen.class, 5000));
		GameDriver.tap(GameDriver.FIRE);
		Image battle = loadingScreenOf(GameDriver.waitFor(BattleScreen.class, 5000));

		// the stage line sits above the bar, where the plain loading screen is all black
		int[] rows = new int[battle.getWidth() * 12];
		battle.getRGB(rows, 0, battle.getWidth(), 0, 10, battle.getWidth(), 12);
		boolean written = false;
		for (int i = 0; i < rows.length; i++)
			written |= (rows[i] & 0xFFFFFF) == (Utils.WHITE & 0xFFFFFF);
		assertTrue(written);
	}
}
