import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryModeTest {
	@Test
	public void travelsAndFightsEachRivalInTurnThenShowsTheEndingAndNameEntry() throws Exception {
		// Plays a story run as fighter 1 against three rivals in the order GameState picked, then
		// through the ending scenes to name entry.
		GameDriver.choose(0, 1);
		GameDriver.waitFor(CreditsScreen.class, 5000);
		assertEquals(1, GameState.playerFighter);
		int[] rivals = GameState.opponentOrder;
		// The three rivals must all differ.
		assertTrue(rivals[0] != rivals[1] && rivals[1] != rivals[2] && rivals[0] != rivals[2]);
		GameDriver.fastForward(60000, null);

		int score = 0;
		// Each stage plays the travel scene, then a battle won with ATTACK; the match must end
		// with two round wins and a higher total score than before.
		for (int stage = 0; stage < 3; stage++) {
			GameDriver.waitFor(PlayScene.class, 5000);
			GameDriver.fastForward(30000, null);
			BattleScreen b = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
			assertTrue(rivals[stage] != GameState.playerFighter);
			assertEquals(rivals[stage], GameState.opponentFighter);
			GameDriver.fastForward(300000, GameDriver.ATTACK);
			GameDriver.game.keyReleased('2');
			assertEquals(2, b.rightWinCount);
			assertTrue(GameState.totalScore > score);
			score = GameState.totalScore;
		}

		// After the third stage the two ending scenes play out, and name entry opens without
		// gameOver and with the score of the last battle.
		GameDriver.waitFor(GameplayScene.class, 5000);
		GameDriver.fastForward(60000, null);
		GameDriver.waitFor(AboutScreen.class, 5000);
		GameDriver.fastForward(60000, null);
		GameDriver.waitFor(HighScoreScreen2.class, 5000);
		assertFalse(GameState.gameOver);
		assertEquals(score, GameState.totalScore);
	}
}
