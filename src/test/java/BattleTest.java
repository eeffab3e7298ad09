/*
 * Plays one survival battle in real time against the running game loop. It checks that keys are
 * ignored during the round intro, which lasts over five seconds of wall clock, and that landing or
 * taking a hit fills that side's power bar. It then checks that a held key sets the fighter's
 * choice only while it is pressed, and that '*' freezes every timer and '#' leaves for the main
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BattleTest {
	@Test
	public void fightsAfterTheIntroWhileTheComputerAnswersAndPausesToTheTitle() throws Exception {
		GameDriver.choose(3, 0);
		final BattleScreen b = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		long start = System.currentTimeMillis();
		assertFalse(b.raceReady);
		// A tap before the intro ends must leave the player's choice at 0.
		GameDriver.tap('1');
		assertEquals(0, b.leftChoice);

		GameDriver.waitUntil("the round intro to end", 7000, new GameDriver.Condition() {
			public boolean holds() {
				return b.raceReady;
			}
		});
		// the 6-second intro runs on the clock
		assertTrue(System.currentTimeMillis() - start > 5000);
		// attack until the computer is hit, then let it hit back
		GameDriver.fastForward(60000, new GameDriver.Frame() {
			// ATTACK presses '2' on each frame the fighter is free, and the run stops on the first
			// frame where the rival has taken damage.
			public boolean go(Scene s) throws Exception {
				GameDriver.ATTACK.go(s);
				return b.rightDamage == 0;
			}
		});
		// ATTACK may have left '2' down when the run stopped, so it is released here.
		GameDriver.game.keyReleased('2');
		assertTrue(b.leftPower > 0);
		GameDriver.fastForward(300000, new GameDriver.Frame() {
			public boolean go(Scene s) {
				// Runs with no input until the computer has landed a hit and the player's fighter
				// is free again.
				return b.leftDamage == 0 || b.leftChoice != 0;
			}
		});
		assertTrue(b.rightPower > 0);

		GameDriver.hold();
		GameDriver.press('4');
		b.update(25);
		assertEquals(4, b.leftChoice);
		GameDriver.release('4');
		b.update(25);
		assertEquals(0, b.leftChoice);
		GameDriver.resume();

		GameDriver.tap('*');
		assertTrue(b.wasPressed);
		// The three timers are summed before and after a 200 ms sleep; an equal sum means the
		// pause froze them all.
		int time = b.raceProgress + b.pressTimer + b.finishTimer;
		Thread.sleep(200);
		assertEquals(time, b.raceProgress + b.pressTimer + b.finishTimer);
		GameDriver.tap('#');
		GameDriver.waitFor(MainMenuScreen.class, 5000);
	}
}
