import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SurvivalTest {
	@Test
	public void fightsOneRoundAgainstEachNewRivalUntilARoundIsLost() throws Exception {
		// Plays survival as fighter 2: the first round, won with ATTACK, leads to a new battle
		// against a rival who is not fighter 2. Losing that round with no input ends the run in
		// name entry with gameOver set.
		GameDriver.choose(3, 2);
		BattleScreen first = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		assertTrue(GameState.opponentFighter != 2);
		GameDriver.fastForward(300000, GameDriver.ATTACK);
		GameDriver.game.keyReleased('2');
		assertEquals(1, first.rightWins);

		BattleScreen second = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		// Each survival rival gets a new BattleScreen, and stageIndex moves to 1.
		assertNotSame(first, second);
		assertEquals(1, GameState.stageIndex);
		assertTrue(GameState.opponentFighter != 2);
		assertTrue(GameState.totalScore > 0);
		// With no input for up to 600 s, the computer wins this round.
		GameDriver.fastForward(600000, null);
		assertEquals(1, second.leftWins);

		GameDriver.waitFor(HighScoreScreen2.class, 5000);
		assertTrue(GameState.gameOver);
	}
}
