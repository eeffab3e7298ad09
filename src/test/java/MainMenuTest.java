import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {
	@Test
	public void slidesInMovesTheCursorAndOpensTheListsAndModes() throws Exception {
		// Checks the menu slide-in, cursor moves, opening and closing the MORE and PLAY sublists,
		// and that picking a difficulty opens fighter select.
		MainMenuScreen m = GameDriver.menu();
		// Item positions are fixed point with 10 fractional bits, so a settled item sits exactly
		// at its container's coordinates shifted left by 10.
		assertEquals(m.contX << 10, m.startItem.posX);
		assertEquals(m.contY << 10, m.startItem.posY);

		GameDriver.tap(GameDriver.RIGHT);
		GameDriver.tap(GameDriver.RIGHT);
		assertEquals(2, m.selectedIdx);
		GameDriver.tap(GameDriver.LEFT);
		assertEquals(1, m.selectedIdx);

		GameDriver.pick(m, GameDriver.MORE);
		GameDriver.settle(m);
		assertEquals(1, m.menuState);
		// In the MORE list, item 2 is back; in the PLAY list it is item 3.
		GameDriver.pick(m, 2); // back
		GameDriver.settle(m);
		assertEquals(0, m.menuState);

		GameDriver.pick(m, GameDriver.PLAY);
		GameDriver.settle(m);
		assertEquals(2, m.menuState);
		GameDriver.pick(m, 3); // back
		GameDriver.settle(m);
		assertEquals(0, m.menuState);

		GameDriver.pick(m, GameDriver.PLAY);
		GameDriver.settle(m);
		GameDriver.pick(m, 2);
		GameDriver.waitFor(CharacterSelectScreen.class, 5000);
		// Picking difficulty 2 leaves GameState.nextScreen at 2.
		assertEquals(2, GameState.nextScreen);
	}
}
