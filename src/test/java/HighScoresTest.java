import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class HighScoresTest {
	/**
	 * Checks that each table keeps six entries sorted by score, highest first, with one entry per
	 * name.
	 */
	private static final String NONE = "--------";

	/** Adds each name and score to both tables. */
	private static HighScores both(Object... namesAndScores) {
		HighScores t = new HighScores();
		for (int i = 0; i < namesAndScores.length; i += 2) {
			t.addHistoryScore((String) namesAndScores[i], ((Integer) namesAndScores[i + 1]).intValue());
			t.addSuicideScore((String) namesAndScores[i], ((Integer) namesAndScores[i + 1]).intValue());
		}
		return t;
	}

	private static void assertTables(HighScores t, String[] names, int[] scores) {
		assertArrayEquals(names, t.historyNames);
		assertArrayEquals(scores, t.historyScores);
		assertArrayEquals(names, t.suicideNames);
		assertArrayEquals(scores, t.suicideScores);
	}

	@Test
	public void aNewScoreTakesItsRankAndPushesTheRestDown() {
		// G at 250 lands second, pushing C, B, D and E down a place; F at 30, now seventh, drops
		// out.
		HighScores t = both("A", 300, "B", 100, "C", 200, "D", 50, "E", 40, "F", 30, "G", 250);
		assertTables(t, new String[] { "A", "G", "C", "B", "D", "E" }, new int[] { 300, 250, 200, 100, 50, 40 });
	}

	@Test
	public void theSameNameWithAHigherScoreMovesUp() {
		// A's 400 replaces its earlier 100 instead of adding a second A. The three unused slots
		// read NONE with score 0.
		HighScores t = both("A", 100, "B", 200, "C", 300, "A", 400);
		assertTables(t, new String[] { "A", "C", "B", NONE, NONE, NONE }, new int[] { 400, 300, 200, 0, 0, 0 });
	}

	@Test
	public void aScoreBelowTheWholeTableIsKeptOut() {
		// G's 5 is below all six scores in a full table, so the table is unchanged.
		HighScores t = both("A", 60, "B", 50, "C", 40, "D", 30, "E", 20, "F", 10, "G", 5);
		assertTables(t, new String[] { "A", "B", "C", "D", "E", "F" }, new int[] { 60, 50, 40, 30, 20, 10 });
	}
}
