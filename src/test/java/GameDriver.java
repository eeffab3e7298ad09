import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's headless host and drives it by key events through its canvas. */
final class GameDriver {
	/**
	 * Direction and fire keys are sent as these negative codes; digit and symbol keys are sent as
	 * their characters.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	/**
	 * Indices of the main menu items, compared with selectedIdx by pick.
	 */
	static final int PLAY = 0, SURVIVAL = 1, MORE = 2, HELP = 3, QUIT = 4;

	static Game game;

	/** Starts the game the way the host does. */
	static Game start() throws Exception {
		// The game starts once per JVM; later calls reuse it, so tests share its state and record
		// stores.
		if (game == null) {
			// Record stores are kept in memory and last only as long as this JVM.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "Game" });
			game = (Game) BaseEngine.currentGame;
		}
		return game;
	}

	/** Brings the game to the main menu with the menu slid in, from the splash or from a pausable scene. */
	static MainMenuScreen menu() throws Exception {
		if (game == null) {
			start();
			waitFor(FrameSequence.class, 5000);
			// the host's own first paint may still be running
			Thread.sleep(500);
			// Any key ends the splash; 0 is used here.
			tap('0');
		} else if (!(waitFor(Scene.class, 5000) instanceof MainMenuScreen)) {
			// From a pausable scene, star pauses and hash leaves to the title.
			tap('*');
			tap('#');
		}
		final MainMenuScreen m = (MainMenuScreen) waitFor(MainMenuScreen.class, 5000);
		// If the menu has not been pressed yet, fire slides it in.
		if (!m.pressed)
			tap(FIRE);
		settle(m);
		return m;
	}

	/** Moves the menu's cursor to the item and chooses it. */
	static void pick(MainMenuScreen m, int item) throws Exception {
		// Each tap moves one step, so the loop ends only if selectedIdx reaches the item.
		while (m.selectedIdx != item)
			tap(m.selectedIdx < item ? RIGHT : LEFT);
		tap(FIRE);
	}

	/** Waits until the menu's panels have stopped sliding. */
	static void settle(final MainMenuScreen m) throws Exception {
		waitUntil("the menu to settle", 5000, new Condition() {
			public boolean holds() {
				// startItem is null until the menu has loaded; then either it is shown or a
				// submenu is open, and input is not blocked.
				return m.startItem != null && (m.startItem.visible || m.menuState != 0) && !m.blocked;
			}
		});
	}

	/** From the menu, picks a fighter for story mode (difficulty 0..2) or survival (3), and confirms. */
	static void choose(int mode, int fighter) throws Exception {
		MainMenuScreen m = menu();
		if (mode == 3) {
			pick(m, SURVIVAL);
		} else {
			pick(m, PLAY);
			// Waits for the submenu to finish sliding in, so the pick is not lost.
			settle(m);
			pick(m, mode);
		}
		CharacterSelectScreen s = (CharacterSelectScreen) waitFor(CharacterSelectScreen.class, 5000);
		while (s.selected != fighter)
			tap(s.selected < fighter ? RIGHT : LEFT);
		tap(FIRE);
	}

	static void press(int key) {
		((GameCanvas) game.canvas).keyPressed(key);
	}

	static void release(int key) {
		((GameCanvas) game.canvas).keyReleased(key);
	}

	static void tap(int key) throws InterruptedException {
		// The 80 ms pauses give the running loop real time to see the key down and then up.
		press(key);
		Thread.sleep(80);
		release(key);
		Thread.sleep(80);
	}

	/** Waits until the current scene is of the given class, loaded, with no scene change pending. */
	static Scene waitFor(Class type, long ms) throws Exception {
		final Class t = type;
		waitUntil(type.getName(), ms, new Condition() {
			public boolean holds() {
				Scene s = game.currentScene;
				// sceneOp 3 is read as no scene operation pending; run stops as well once it
				// changes.
				return t.isInstance(s) && s.ready && !game.sceneSwitching && game.sceneOp == 3;
			}
		});
		return game.currentScene;
	}

	static void waitUntil(String what, long ms, Condition c) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!c.holds()) {
			// An error reported by the game fails the wait at once instead of after the timeout.
			if (game.errorMessage != null)
				throw new AssertionError(game.errorMessage);
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what + ", at " + game.currentScene);
			Thread.sleep(20);
		}
	}

	/** Holds the game's loop: it finishes its frame and waits. */
	static void hold() throws InterruptedException {
		// Setting paused alone does not stop a frame already running, so this waits until
		// frameCount stays the same over 60 ms.
		game.paused = true;
		long seen;
		do {
			seen = game.frameCount;
			Thread.sleep(60);
		} while (seen != game.frameCount);
	}

	/** Lets the game's loop run again. */
	static void resume() {
		// lastTime is reset before paused is cleared, so the loop never resumes with the timestamp
		// from before the hold.
		game.lastTime = System.currentTimeMillis();
		game.paused = false;
	}

	/**
	 * With the loop held, runs the scene frame by frame as the loop does (paint, update, count the frame)
	 * for up to the given game time, while the frame callback agrees and no scene change is asked for.
	 */
	static void run(Scene scene, int ms, Frame eachFrame) throws Exception {
		// Paints go to an offscreen image of the screen's size.
		Graphics g = Image.createImage(game.screenWidth, game.screenHeight).getGraphics();
		// Game time advances by minFrameMs per frame; with a minFrameMs of 25, 6000 ms is 240
		// frames. The callback runs before every frame, the first one included.
		for (int t = 0; t < ms && game.sceneOp == 3 && (eachFrame == null || eachFrame.go(scene)); t += game.minFrameMs) {
			scene.paint(g);
			scene.update(game.minFrameMs);
			// Counting the frame as the loop does is what lets hold see the loop as busy.
			game.frameCount++;
		}
	}

	/** Runs the current scene ahead of the clock, then lets the loop make the scene change it asked for. */
	static Scene fastForward(int ms, Frame eachFrame) throws Exception {
		hold();
		Scene scene = game.currentScene;
		run(scene, ms, eachFrame);
		// Resuming lets the loop make any scene change the run stopped on.
		resume();
		return scene;
	}

	interface Frame {
		/** Called before each frame; false stops the run. */
		boolean go(Scene scene) throws Exception;
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Attacks with 2 whenever the player's fighter is free. */
	static final Frame ATTACK = new Frame() {
		public boolean go(Scene s) {
			BattleScreen b = (BattleScreen) s;
			// Presses only while the fighter is free and the round is live, and releases
			// otherwise, so each attack is a fresh press.
			if (b.leftChoice == 0 && b.raceReady)
				game.keyPressed('2');
			else
				game.keyReleased('2');
			return true;
		}
	};

	private GameDriver() {
	}
}
