import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class BattleRulesTest {
	private BattleScreen b;

	/** Keeps the computer from starting a move. */
	private final GameDriver.Frame idle = new GameDriver.Frame() {
		public boolean go(Scene s) {
			b.spawnSet = true;
			b.reactionDelay = Integer.MAX_VALUE;
			return true;
		}
	};

	/** Starts a battle in the mode (story difficulty 0, or survival 3) and, with the loop held, plays its intro. */
	private void battle(int mode) throws Exception {
		GameDriver.choose(mode, 0);
		// Survival (3) goes straight to the battle; story first passes the credits and the travel
		// scene, both fast-forwarded on the held clock.
		if (mode != 3) {
			GameDriver.waitFor(CreditsScreen.class, 5000);
			GameDriver.fastForward(60000, null);
			GameDriver.waitFor(PlayScene.class, 5000);
			GameDriver.fastForward(30000, null);
		}
		b = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		// The loop is held before the intro is played, so only this test updates the battle from
		// here on.
		GameDriver.hold();
		GameDriver.run(b, 6000, idle);
		assertTrue(b.raceReady);
	}

	/**
	 * Every battle test leaves the loop held; this frees it for the next test even when an
	 * assertion failed.
	 */
	@After
	public void resume() {
		GameDriver.resume();
	}

	/** Presses the key for a frame, then plays on until both fighters are free. */
	private void attack(int key) throws Exception {
		GameDriver.press(key);
		// The key stays down for at least one frame before it is released, so the battle reads it.
		GameDriver.run(b, 25, idle);
		GameDriver.release(key);
		GameDriver.run(b, 3000, new GameDriver.Frame() {
			public boolean go(Scene s) throws Exception {
				idle.go(s);
				// Plays on while either fighter is still busy, up to 3000 ms of game time.
				return b.leftChoice != 0 || b.rightChoice != 0;
			}
		});
	}

	private void winTheRound() throws Exception {
		while (!b.raceOver)
			attack('2');
	}

	@Test
	public void attacksHitForTwoThreeAndSixTheLastOnlyWithAFullPowerBar() throws Exception {
		battle(3);
		// Key 1 hits for 2 and key 2 for 3, so the damage reads 2 and then 2 + 3 = 5.
		attack('1');
		assertEquals(2, b.rightDamage);
		attack('2');
		assertEquals(5, b.rightDamage);
		// Each landed hit adds one to the power bar; 16 is taken as full.
		while (b.leftPower < 16)
			attack('1');
		int before = b.rightDamage;
		attack('3');
		assertEquals(before + 6, b.rightDamage);
		// the bar empties, then fills by one for the landed hit
		assertEquals(1, b.leftPower);
	}

	@Test
	public void threeWithThePowerBarNotFullDoesNothing() throws Exception {
		battle(3);
		attack('1');
		attack('3');
		assertEquals(2, b.rightDamage);
		assertEquals(0, b.leftChoice);
		assertEquals(1, b.leftPower);
	}

	@Test
	public void aSurvivalRoundEndsAt44AndTheNextRivalFindsTheDamageLessEight() throws Exception {
		battle(3);
		// let the computer land some hits first
		b.spawnSet = false;
		GameDriver.run(b, 300000, new GameDriver.Frame() {
			public boolean go(Scene s) {
				return b.leftDamage < 10 || b.leftChoice != 0 || b.rightChoice != 0;
			}
		});
		winTheRound();
		assertEquals(44, b.rightDamage);
		assertEquals(1, b.rightWins);
		int damage = b.leftDamage;
		// Plays out the end of the round, after which the left damage less 8 is carried into the
		// next battle.
		GameDriver.run(b, 20000, idle);
		assertEquals(damage - 8, GameState.carriedDamage);
		// The scene change is pending while the loop is held; resuming lets the loop make it.
		GameDriver.resume();
		BattleScreen next = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		assertEquals(damage - 8, next.leftDamage);
	}

	@Test
	public void aStoryMatchIsBestOfThreeRounds() throws Exception {
		battle(0);
		winTheRound();
		// Plays on while raceOver is still set, so the run stops when the second round starts, on
		// the same screen.
		GameDriver.run(b, 20000, new GameDriver.Frame() {
			public boolean go(Scene s) throws Exception {
				idle.go(s);
				return b.raceOver;
			}
		});
		assertEquals(1, b.rightWinCount);
		// The new round starts from no damage, and sceneOp 3 shows that no scene change was asked
		// for.
		assertEquals(0, b.rightDamage);
		assertEquals(3, GameDriver.game.sceneOp);

		// Stops only once the round is over and raceReady has cleared.
		while (!b.raceOver || b.raceReady)
			attack('2');
		GameDriver.run(b, 20000, idle);
		assertEquals(2, b.rightWinCount);
		// With the loop held, the next scene is only pending and is not yet switched to.
		assertTrue(GameDriver.game.pendingScene instanceof PlayScene);
		assertEquals(1, GameState.storyStage);
		GameDriver.resume();
		// on to the next battle, which the next test can leave by its pause
		GameDriver.waitFor(PlayScene.class, 5000);
		GameDriver.fastForward(30000, null);
		GameDriver.waitFor(BattleScreen.class, 5000);
		assertFalse(GameDriver.game.paused);
	}
}
