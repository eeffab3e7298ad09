import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameEntryTest {
	/** Wins a survival round, then loses the next, which opens name entry with points to record. */
	private static HighScoreScreen2 reachNameEntry() throws Exception {
		GameDriver.choose(3, 0);
		GameDriver.waitFor(BattleScreen.class, 5000);
		GameDriver.fastForward(300000, GameDriver.ATTACK);
		// ATTACK may still be holding '2', which would make the player fight back in the next
		// round.
		GameDriver.game.keyReleased('2');
		GameDriver.waitFor(BattleScreen.class, 5000);
		GameDriver.fastForward(600000, null);
		return (HighScoreScreen2) GameDriver.waitFor(HighScoreScreen2.class, 5000);
	}

	/**
	 * Returns the index of the first survival entry with both this name and this score, or -1 if
	 * none matches.
	 */
	private static int rankOf(String name, int score) {
		HighScores t = GameDriver.game.highScores;
		for (int i = 0; i < t.suicideNames.length; i++)
			if (t.suicideNames[i].equals(name) && t.suicideScores[i] == score)
				return i;
		return -1;
	}

	@Test
	public void typesANameAndRecordsItInTheSurvivalTable() throws Exception {
		HighScoreScreen2 s = reachNameEntry();
		int score = GameState.totalScore;
		assertTrue(s.entering);

		// LEFT steps the letter forward, so '-' becomes "A"; '*' then clears the name.
		GameDriver.tap(GameDriver.LEFT);
		assertEquals("A", s.nameInput.getText());
		GameDriver.tap('*');
		assertEquals("", s.nameInput.getText());
		// Trace: LEFT makes place 0 'A', DOWN moves to place 1, two LEFTs make it 'B', UP returns
		// to place 0, and LEFT turns its 'A' into 'B', giving "BB".
		GameDriver.tap(GameDriver.LEFT);
		GameDriver.tap(GameDriver.DOWN);
		GameDriver.tap(GameDriver.LEFT);
		GameDriver.tap(GameDriver.LEFT);
		GameDriver.tap(GameDriver.UP);
		GameDriver.tap(GameDriver.LEFT);
		assertEquals("BB", s.nameInput.getText());

		// The first FIRE ends entry and hands the name to the screen; the second leaves for the
		// menu and records the score.
		GameDriver.tap(GameDriver.FIRE);
		assertFalse(s.entering);
		assertEquals("BB", s.playerName);
		GameDriver.tap(GameDriver.FIRE);
		GameDriver.waitFor(MainMenuScreen.class, 5000);
		assertTrue(rankOf("BB", score) >= 0);
	}

	@Test
	public void anEmptyNameIsRecordedAsItStands() throws Exception {
		// Two FIREs with nothing typed record the score under the empty name.
		reachNameEntry();
		int score = GameState.totalScore;
		GameDriver.tap(GameDriver.FIRE);
		GameDriver.tap(GameDriver.FIRE);
		GameDriver.waitFor(MainMenuScreen.class, 5000);
		assertTrue(rankOf("", score) >= 0);
	}
}
