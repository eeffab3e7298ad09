/**
 * Static fields shared by screens for the current run: opponent order, stage, fighters, score,
 * next-screen selector and map marker position.
 */
public final class GameState {
	public static int[]   opponentOrder = new int[3];
	public static int carriedDamage = 0;
	public static int stageIndex, storyStage, playerFighter, opponentFighter, totalScore, nextScreen = 0, mapCountry;
	public static boolean gameOver, scoresChanged;
	public static final int[][] countryPositions = { { 112, 40 }, { 14, 23 }, { -2, 35 }, { 46, 58 } };
	public static int[] markerPosition = new int[2];
}
