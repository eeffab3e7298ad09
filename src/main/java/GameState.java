public final class GameState {
	public static int[]   levelHistory = new int[3];
	public static int selectedIndex = 0;
	public static int frameCounter, frameDelay, frameIndex, cursorX, cursorY, nextScreen = 0, lastScreen;
	public static boolean soundEnabled, needsReset;
	public static final int[][] spawnOffsets = { { 112, 40 }, { 14, 23 }, { -2, 35 }, { 46, 58 } };
	public static int[] positionBuffer = new int[2];
}
