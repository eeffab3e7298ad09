import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoresKeptTest {
	@Test
	public void aStoryScoreRecordedAfterGameOverIsInTheRecordStoreForTheNextRun() throws Exception {
		// Plays a story match as fighter 3 through the credits and the travel scene, wins one
		// round, then loses the match. It types the name "A" and checks that a freshly loaded
		// table has that name and score in first place.
		GameDriver.choose(0, 3);
		GameDriver.waitFor(CreditsScreen.class, 5000);
		GameDriver.fastForward(60000, null);
		GameDriver.waitFor(PlayScene.class, 5000);
		GameDriver.fastForward(30000, null);
		final BattleScreen b = (BattleScreen) GameDriver.waitFor(BattleScreen.class, 5000);
		// win the first round, then lose the match
		GameDriver.fastForward(300000, new GameDriver.Frame() {
			public boolean go(Scene s) throws Exception {
				// ATTACK runs only until the first round is won; after that '2' stays released so
				// the computer takes the remaining rounds.
				if (b.rightWins == 0)
					GameDriver.ATTACK.go(s);
				else
					GameDriver.game.keyReleased('2');
				return true;
			}
		});
		GameDriver.waitFor(HighScoreScreen2.class, 5000);
		assertTrue(GameState.gameOver);
		int score = GameState.totalScore;
		assertTrue(score > 0);

		// LEFT turns the first letter into 'A', the first FIRE confirms the name and the second
		// returns to the menu.
		GameDriver.tap(GameDriver.LEFT);
		GameDriver.tap(GameDriver.FIRE);
		GameDriver.tap(GameDriver.FIRE);
		GameDriver.waitFor(MainMenuScreen.class, 5000);

		HighScores nextRun = new HighScores();
		nextRun.load();
		assertEquals("A", nextRun.historyNames[0]);
		assertEquals(score, nextRun.historyScores[0]);
	}
}
