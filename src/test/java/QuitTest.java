import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuitTest {
	@Test
	public void savesTheTablesAndEndsTheMidlet() throws Exception {
		// Adds a survival score, picks Quit, waits up to five seconds for the game thread to end,
		// then loads a fresh HighScores to show the score was saved.
		MainMenuScreen m = GameDriver.menu();
		GameDriver.game.highScores.addSuicideScore("QUIT", 77);
		GameDriver.pick(m, GameDriver.QUIT);
		GameDriver.game.gameThread.join(5000);
		assertEquals(false, GameDriver.game.gameThread.isAlive());

		HighScores nextRun = new HighScores();
		nextRun.load();
		assertEquals("QUIT", nextRun.suicideNames[0]);
	}
}
