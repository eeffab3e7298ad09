import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharacterSelectTest {
	@Test
	public void picksAFighterBlinksPausesAndReturnsToTheTitle() throws Exception {
		// Checks that the fighter cursor stops at both ends, that the selection frame blinks, that
		// '*' pauses input, and that '#' quits to a newly built main menu.
		MainMenuScreen title = GameDriver.menu();
		GameDriver.pick(title, GameDriver.SURVIVAL);
		final CharacterSelectScreen s = (CharacterSelectScreen) GameDriver.waitFor(CharacterSelectScreen.class, 5000);

		// LEFT at 0 stays at 0, and four RIGHT taps from 0 stop at 3, so the cursor clamps rather
		// than wraps.
		GameDriver.tap(GameDriver.LEFT);
		assertEquals(0, s.selected);
		for (int i = 0; i < 4; i++)
			GameDriver.tap(GameDriver.RIGHT);
		assertEquals(3, s.selected);
		GameDriver.tap(GameDriver.LEFT);
		assertEquals(2, s.selected);

		// Each blink phase must come within one second.
		GameDriver.waitUntil("the frame to blink off", 1000, new GameDriver.Condition() {
			public boolean holds() {
				return !s.cursorOn;
			}
		});
		GameDriver.waitUntil("the frame to blink on", 1000, new GameDriver.Condition() {
			public boolean holds() {
				return s.cursorOn;
			}
		});

		GameDriver.tap('*');
		assertTrue(s.wasPressed);
		// While paused, RIGHT must not move the cursor.
		GameDriver.tap(GameDriver.RIGHT);
		assertEquals(2, s.selected);
		GameDriver.tap('#');
		assertNotSame(title, GameDriver.waitFor(MainMenuScreen.class, 5000));
	}
}
