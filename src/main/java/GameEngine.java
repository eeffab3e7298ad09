/*
 * Runs a MIDlet game on one background thread that, each frame, measures and clamps the elapsed
 * time, repaints the canvas synchronously, updates the current scene, then applies at most one
 * queued scene change (push, pop or set) before sleeping. Key callbacks fill fixed-size event
 * buffers and set held-direction and button flags, which scenes read and the loop clears each
 * frame. Scene switches go through activateScene and deactivateScene, which log memory use and
 * check the load-progress count. Errors from paint, update or a switch become a dot-separated
 * message that paint shows full-screen while the loop pauses.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public abstract class GameEngine extends MIDlet implements Runnable {
	/**
	 * Holds the single engine; the constructor throws if a second one is created.
	 */
	private static GameEngine instance = null;
	public static boolean debug = false;
	public Scene currentScene;

	public Thread gameThread;
	private volatile boolean stopRequested;

	public int screenWidth;
	public int screenHeight;
	public Canvas canvas;

	/**
	 * lastTime and prevTime bracket each frame in milliseconds; frameCount counts only unpaused
	 * frames.
	 */
	public long prevTime, lastTime, frameCount;

	/**
	 * Indexed by game action minus Canvas.GAME_A, so slots 0 to 3 are GAME_A to GAME_D.
	 */
	public boolean[] gameActionPressed = new boolean[4];
	public boolean[] digitPressed = new boolean[10];

	/**
	 * Parallel buffers: slot i holds a pressed key code and its mapped action; entries past
	 * maxKeyEvents in one frame are dropped.
	 */
	public int[] gameActions;
	public int[] keyCodes;
	public int[] releasedKeyCodes;

	public boolean fireHeld, hashPressed, starPressed;
	
	/**
	 * Each is -1, 0 or 1, set by the last direction pressed on that axis.
	 */
	public int vertAxis, horizAxis;

	public volatile boolean paused;

	/**
	 * Codes that mapKey turns into RIGHT, UP, LEFT and DOWN, in that index order.
	 */
	public int[] softKeyCodes = new int[4];

	public boolean fixedStep = false;
	public boolean useBuffer = false;

	public int timeAccumulator;

	// limites de tempo (ms)
	public int maxFrameMs, minFrameMs;
	/**
	 * setFrameRates turns these into maxFrameMs = 1000 / minFps and minFrameMs = 1000 / maxFps.
	 */
	public int maxFps, minFps;
	public boolean clearKeysPerFrame = true;

	public int keyEventCount;
	public Graphics graphics = null;
	public Image buffer = null;
	public int loadProgress, loadTotal;

	/**
	 * True from startLoading until logLoadTime; paint shows the scene's loading screen meanwhile.
	 */
	public boolean sceneSwitching = false;

	public FontTextRenderer font;

	public int maxKeyEvents = 10;

	/**
	 * Sprite positions carry this many fractional bits; tileSize is computed once here, so
	 * changing tileShift later leaves it stale.
	 */
	public int tileShift = 10;
	public int tileSize = 1 << tileShift;

	public IndexedScreen loader;
	public int statusBarHeight = 0;

	public String statusText = null;

	public int releaseEventCount;

	public Runtime runtime = Runtime.getRuntime();
	public int loadTimeMs = 0;
	public long loadStartTime = 0;

	/**
	 * When non-null, paint shows this instead of the scene; '.' is its line separator.
	 */
	public String errorMessage = null;
	public Scene pendingScene;
	// pending scene operation: 0 push, 1 pop, 2 set, 3 none
	public int sceneOp;
	
	/**
	 * Saved clip rectangles, four ints (x, y, width, height) per level, 16 levels deep.
	 */
	public int[] clipStack = new int[16*4];
	public int clipDepth = 0;

	/**
	 * When set, the next delta is zeroed, so clamping turns it into minFrameMs.
	 */
	public boolean resetTimeFlag;
	
	public int frameDelta;

	public GameEngine() {
		minFps = 3;
		maxFps = 40;
		// The defaults give 1000 / 3 = 333 ms and 1000 / 40 = 25 ms as the frame-delta bounds.
		maxFrameMs = 1000 / minFps;
		minFrameMs = 1000 / maxFps;

		resetTimeFlag = false;
		pendingScene = null;

		System.out.println("Initial Free Mem");
		logMemory();

		getAppProperty("MIDlet-Version");
		getAppProperty("MIDlet-Name");

		if (instance != null)
			throw new RuntimeException("BASE ALLREADY CREATED");
		instance = this;
		// Scenes and sprites reach the engine through this shared reference.
		BaseEngine.currentGame = this;

		paused = false;
		stopRequested = false;

		gameThread = new Thread(this);

		// Sized from maxKeyEvents now; changing it later does not resize these arrays.
		keyCodes = new int[maxKeyEvents];
		releasedKeyCodes = new int[maxKeyEvents];
		gameActions = new int[maxKeyEvents];

		Display.getDisplay(this);

		screenWidth = -1;
		screenHeight = -1;
	}

	public final boolean hasKeyEvents() {
		if (keyEventCount > 0)
			return true;
		else
			return false;
	}

	public final void clearKeyEvents() {
		keyEventCount = 0;
		releaseEventCount = 0;
	}

	/**
	 * Only flags the loop; run finishes its current pass, exits and calls notifyDestroyed.
	 */
	public final void stop() {
		if (loader != null)
			loader.reset();
		stopRequested = true;
	}

	public abstract int getScreenHeight();

	public abstract int getScreenWidth();

	public abstract Canvas createCanvas();

	public abstract Scene createStartScene();

	public abstract void initGame();

	public abstract IndexedScreen createLoader();

	public final void paint(Graphics _g) {
		Graphics g = _g;
		// With useBuffer, everything is drawn offscreen and copied to the screen at the end.
		if (useBuffer)
			g = graphics;

		// Shifts the scene below the status strip; undone before drawStatus draws the strip at y =
		// 0.
		if (statusText != null)
			g.translate(0, statusBarHeight);

		if (errorMessage != null) {
			// Passes '.' as the line-break and '^' as the block-break character and draws only the
			// first resulting block.
			TextBlock tb = TextWrapper.wrapText(errorMessage, '.', '^', font, screenWidth)[0];
			setFullClip(g);
			g.setColor(Utils.BLACK);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(Utils.WHITE);
			for (int i = 0; i < tb.lineCount; i++)
				font.drawString(g, tb.lines[i].text, 0, i * font.getHeight());
		}

		if (currentScene == null) {
			// nothing to draw; the translation is still undone below
		} else if (sceneSwitching) {
			currentScene.paintLoading(g);
		} else if (!currentScene.ready) {
			// not loaded yet: nothing to draw either
		} else if (errorMessage == null) {
			// Reached only for a loaded scene with no error showing; a paint failure pauses
			// updates and the next repaint shows the message.
			currentScene.paintBackground(g);
			try {
				currentScene.paint(g);
			} catch (Exception e) {
				reportError(e);
				if (errorMessage != null)
					errorMessage = "PAINT ERROR:." + errorMessage;
				paused = true;
			}
		}

		if (statusText != null)
			g.translate(0, -statusBarHeight);

		drawStatus(g);
		if (useBuffer)
			_g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawProgressBar(Graphics g, int xo, int yo, int width, int height,
			int value, int max, int borderColor, int backColor, int colorFrom,
			int colorTo) {

		pushClip(g, xo - 1, yo - 1, width + 2, height + 2);
		// Fill width scales value over max inside a 1-pixel inset: value 2, max 4, width 102 gives
		// 50; max must be nonzero.
		int dwid = value * (width - 2) / max;

		g.setColor(borderColor);
		g.fillRect(xo - 1, yo - 1, width + 2, height + 2);
		g.setColor(backColor);
		g.fillRect(xo, yo, width, height);

		g.setColor(Utils.blend(colorFrom, colorTo, value, max));
		g.fillRect(xo + 1, yo + 1, dwid, height - 2);
		popClip(g);
	}

	/**
	 * Call at the start of onEnter with the exact number of updateLoading calls to follow;
	 * logLoadTime throws if the counts differ.
	 */
	public final void startLoading(int loadEventCount) {
		sceneSwitching = true;
		loadTotal = loadEventCount;
		loadProgress = 0;
		loadStartTime = System.currentTimeMillis();
		repaintCanvas();
	}

	/**
	 * Each step records elapsed time and repaints at once, so the bar moves during a blocking
	 * load.
	 */
	public final void updateLoading() {
		if (!sceneSwitching)
			return;
		loadProgress++;
		loadTimeMs = (int) (System.currentTimeMillis() - loadStartTime);
		int percent = (loadProgress * 100) / loadTotal;
		System.out.println(percent + "% complete (" + loadProgress + "/" + loadTotal + ")");
		logMemory();
		repaintCanvas();
	}

	/**
	 * Soft key codes are checked first, so they override the canvas's own game-action mapping.
	 */
	public final int mapKey(int c) {
		if (c == softKeyCodes[0])
			return Canvas.RIGHT;
		else if (c == softKeyCodes[1])
			return Canvas.UP;
		else if (c == softKeyCodes[2])
			return Canvas.LEFT;
		else if (c == softKeyCodes[3])
			return Canvas.DOWN;
		else
			return canvas.getGameAction(c);
	}

	/**
	 * Buffering stops when full, but the held flags below still update on every press.
	 */
	public final void keyPressed(int c) {
		int action = mapKey(c);
		if (keyEventCount < maxKeyEvents) {
			keyCodes[keyEventCount] = c;
			gameActions[keyEventCount++] = action;
		}

		switch (action) {
		case Canvas.DOWN:
			vertAxis = 1;
			break;
		case Canvas.UP:
			vertAxis = -1;
			break;
		case Canvas.LEFT:
			horizAxis = -1;
			break;
		case Canvas.RIGHT:
			horizAxis = 1;
			break;
		case Canvas.FIRE:
			fireHeld = true;
			break;
		case Canvas.GAME_A:
		case Canvas.GAME_B:
		case Canvas.GAME_C:
		case Canvas.GAME_D:
			gameActionPressed[action - Canvas.GAME_A] = true;
		}

		switch (c) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			// MIDP keypad codes equal the character values, so '0' to '9' index digitPressed
			// directly.
			digitPressed[c - '0'] = true;
			break;
		case '*':
			starPressed = true;
			break;
		case '#':
			hashPressed = true;
			break;
		}
	}

	/**
	 * Mirrors keyPressed, but releasing either direction zeroes its axis even if the opposite one
	 * is still held.
	 */
	public final void keyReleased(int c) {
		int action = mapKey(c);
		if (releaseEventCount < maxKeyEvents)
			releasedKeyCodes[releaseEventCount++] = c;

		switch (action) {
		case Canvas.DOWN:
			vertAxis = 0;
			break;
		case Canvas.UP:
			vertAxis = 0;
			break;
		case Canvas.LEFT:
			horizAxis = 0;
			break;
		case Canvas.RIGHT:
			horizAxis = 0;
			break;
		case Canvas.FIRE:
			fireHeld = false;
			break;
		case Canvas.GAME_A:
		case Canvas.GAME_B:
		case Canvas.GAME_C:
		case Canvas.GAME_D:
			gameActionPressed[action - Canvas.GAME_A] = false;
		}

		switch (c) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			digitPressed[c - '0'] = false;
			break;
		case '*':
			starPressed = false;
			break;
		case '#':
			hashPressed = false;
			break;
		}
	}

	public final void setFullClip(Graphics g) {
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	public final void drawStatus(Graphics g) {
		if (statusText != null) {
			setFullClip(g);
			g.setColor(Utils.BLACK);
			g.fillRect(0, 0, screenWidth, statusBarHeight);
			g.setColor(Utils.WHITE);
			font.drawCentered(g, statusText, 0);
		}
	}
	
	/**
	 * Saves the current clip at slot clipDepth * 4; calls must pair with popClip in reverse order,
	 * and a 17th nested push throws.
	 */
	public final void pushClip(Graphics g, int clipX, int clipY, int clipW, int clipH) {
		if (clipDepth == 16)
			throw new RuntimeException("CLIP STACK OVERFLOW");
		int x=clipDepth * 4;
		clipStack[x] = g.getClipX();
		clipStack[x+1] = g.getClipY();
		clipStack[x+2] = g.getClipWidth();
		clipStack[x+3] = g.getClipHeight();
		g.setClip(clipX, clipY, clipW, clipH);
		clipDepth++;
	}

	public final void popClip(Graphics g) {
		clipDepth--;
		if (clipDepth < 0)
			throw new RuntimeException("CLIP STACK UNDERFLOW");
		int x=clipDepth * 4;
		g.setClip(clipStack[x], clipStack[x+1], clipStack[x+2], clipStack[x+3]);
	}

	/**
	 * While paused the loop keeps spinning without updating; only stopRequested ends it.
	 */
	public void run() {
		int timeCarry = 0;
		lastTime = System.currentTimeMillis();
		int secNowCount = (int) (lastTime >> 10);
		while (!stopRequested) {

			if (!paused) {

				prevTime = lastTime;
				lastTime = System.currentTimeMillis();
				frameDelta = (int) (lastTime - prevTime);
				if (resetTimeFlag) {
					frameDelta = 0;
					resetTimeFlag = false;
				}
				// A 1 s stall becomes 333 ms and a 5 ms frame becomes 25 ms, so scenes never see a
				// zero or huge step.
				if (frameDelta > maxFrameMs)
					frameDelta = maxFrameMs;
				if (frameDelta < minFrameMs)
					frameDelta = minFrameMs;

				if (fixedStep) {
					// At a second boundary the pre-boundary slice is scaled by 1000 / frameDelta:
					// prevTime 4980, lastTime 5010, delta 30 gives 666, carrying 200.
					int secNew = (int) (lastTime / 1000L);
					if (secNew != secNowCount) {
						timeAccumulator = (int) (secNew * 1000L - prevTime);
						timeAccumulator = timeAccumulator * 1000 / frameDelta
								+ timeCarry;
						timeCarry = (timeAccumulator % 1000) * 1000 / frameDelta % 1000;
						timeAccumulator = timeAccumulator % 1000;
						secNowCount = secNew;
					}
				}

				// Painting happens before update, so each frame shows the state left by the
				// previous update.
				repaintCanvas();
				try {
					currentScene.update(frameDelta);
				} catch (Exception e) {
					reportError(e);
					if (errorMessage != null)
						errorMessage = "UPDATE ERROR:." + errorMessage;
					repaintCanvas();
					paused = true;
				}
				try {
					// Scene changes requested during update take effect here, after it returns; 3
					// means nothing is queued.
					switch (sceneOp) {
					case 0:
						doPushScene();
						break;
					case 1:
						doPopScene();
						break;
					case 2:
						doSetScene();
						break;
					}
				} catch (Exception e) {
					reportError(e);
					if (errorMessage != null)
						switch (sceneOp) {
						case 0:
							errorMessage = "PUSHSCENE ERROR:." + errorMessage;
							break;
						case 1:
							errorMessage = "POPSCENE ERROR:." + errorMessage;
							break;
						case 2:
							errorMessage = "SETSCENE ERROR:." + errorMessage;
							break;
						}
					repaintCanvas();
					paused = true;
				}

				// Unread key events are dropped at the end of every frame unless clearKeysPerFrame
				// is off.
				if (clearKeysPerFrame)
					clearKeyEvents();

				try {
					// Sleeps out the rest of minFrameMs, at least 1 ms: 10 ms of work with a 25 ms
					// budget sleeps 15 ms.
					Thread.sleep(Math.max(1, minFrameMs - (System.currentTimeMillis() - lastTime)));
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}

				frameCount++;
			}
		}
		notifyDestroyed();
	}

	public final void showCanvas() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	public final void requestPop() {
		pendingScene = currentScene.parentScene;
		sceneOp = 1;
	}

	/**
	 * The parent becomes current without activateScene, so its onEnter is not repeated and it
	 * resumes with the state it had when pushed.
	 */
	private void doPopScene() throws Exception {
		System.out.println("popScene()");
		deactivateScene();
		currentScene = pendingScene;
		System.out.println("activating (MALIGNOUS) new scene...");
		logMemory();
		pendingScene = null;
		sceneOp = 3;
	}
	

	/**
	 * The current scene is kept loaded rather than exited and becomes the new scene's parent.
	 */
	public final void pushScene(Scene scene) {
		pendingScene = scene;
		sceneOp = 0;
	}

	private void doPushScene() throws Exception {
		pendingScene.parentScene = currentScene;
		System.out.println("pushScene()");
		activateScene(pendingScene);
		if (sceneSwitching)
			logLoadTime();
		pendingScene = null;
		sceneOp = 3;
	}
	
	/**
	 * Immediate scenes are pushed instead of replacing. With no current scene, the change runs at
	 * once, so the first frame has a scene to update.
	 */
	public final void setScene(Scene scene) {
		if (scene.immediate){
			pushScene(scene);
			return;
		}
		pendingScene = scene;
		sceneOp = 2;
		if (currentScene == null)
			try { doSetScene(); }
			catch (Exception e){
				reportError(e);
				if (errorMessage != null)
					errorMessage = "INITIAL SET SCENE ERROR:."+errorMessage;
				repaintCanvas();
			}
	}

	private void doSetScene() throws Exception {
		System.out.println("setScene()");
		deactivateScene();
		activateScene(pendingScene);
		if (sceneSwitching)
			logLoadTime();
		pendingScene = null;
		sceneOp = 3;
	}
	
	/**
	 * Formats minutes:seconds:hundredths: 75230 ms gives 01:15:23.
	 */
	public static String formatTime(int timeMs) {
		int ms = timeMs % 1000;
		int secs = timeMs / 1000;
		int mins = secs / 60;
		secs = secs % 60;
		String out = "";
		out += ((mins >= 10) ? "" : "0") + mins;
		out += ":";
		out += ((secs >= 10) ? "" : "0") + secs;
		out += ":";
		out += ((ms / 10 >= 10) ? "" : "0") + ms / 10;
		return out;
	}

	public void destroyApp(boolean unconditional) {
		stop();
	}

	public void pauseApp() {
		paused = true;
	}

	public void startApp() {

		// On resume, only lastTime is reset, so the paused interval is not measured as one frame.
		if (paused) {
			paused = false;
			lastTime = System.currentTimeMillis();
			return;
		}

		try {
			initEngine();
			// The thread starts only if initialisation left no error message.
			if (errorMessage == null)
				gameThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears held buttons and axes; buffered key events are left alone.
	 */
	public final void resetInputState() {
		for (int i = 0; i < 4; i++)
			gameActionPressed[i] = false;
		for (int i = 0; i < 10; i++)
			digitPressed[i] = false;

		fireHeld = hashPressed = starPressed = false;
		vertAxis = horizAxis = 0;
	}

	public final void logMemory() {
		System.gc();
		System.out.println("free mem = " + runtime.freeMemory()
				+ " of " + runtime.totalMemory());
	}

	/**
	 * Both rates must be nonzero: (5, 30) gives maxFrameMs 200 and minFrameMs 33.
	 */
	public final void setFrameRates(int minFps, int maxFps) {
		this.maxFps = maxFps;
		this.minFps = minFps;
		maxFrameMs = 1000 / this.minFps;
		minFrameMs = 1000 / this.maxFps;
	}

	/**
	 * Free memory is recorded on the scene before onEnter for the leak check; ready is set only
	 * after onEnter returns, so paint skips a scene whose load threw.
	 */
	private void activateScene(Scene scene) throws Exception {
		currentScene = scene;
		resetInputState();
		System.out.println("activating new scene...");
		long memBeforeLoad = runtime.freeMemory();
		currentScene.memoryBefore = memBeforeLoad;
		currentScene.onEnter();
		System.gc();
		long memDiff = memBeforeLoad - runtime.freeMemory();
		System.out.println("scene uses " + memDiff + " bytes");
		logMemory();
		currentScene.ready = true;
	}

	private void deactivateScene() throws Exception {
		if (currentScene != null) {
			String leakWarn = "MEMORY LEAK WARNING";
			System.out.println("deactivating old scene...");
			// onExit runs before clearBackground, which also clears ready so paint stops drawing
			// the scene.
			currentScene.onExit();
			currentScene.clearBackground();
			System.gc();
			long memAfter = runtime.freeMemory();
			// Free memory after exit in thousandths of the amount before entry: 180000 of 200000
			// gives 900, under 950, so a leak is reported.
			long memDiff = memAfter * 1000L / currentScene.memoryBefore;
			if (memDiff < 950L) {
				if (debug)
					reportError(new RuntimeException(
							"MEMORY LEAK ERROR"));
				else
					System.out.println(leakWarn);
			}
			currentScene = null;
			logMemory();
		}
	}

	private void logLoadTime() {
		// Cleared before the check below, so paint leaves the loading screen even if it throws.
		sceneSwitching = false;
		String out = "load time = " + formatTime(loadTimeMs);
		System.out.println(out);
		if (loadProgress != loadTotal)
			throw new RuntimeException("LoadTracker error: (" + loadProgress
					+ "/" + loadTotal + ")");
	}

	/**
	 * A plain RuntimeException contributes only its message; other exceptions give toString, which
	 * adds the class name.
	 */
	private void reportError(Exception err) {
		err.printStackTrace();
		errorMessage = "Scene:." + (currentScene == null ? null : currentScene.getClass().getName()) + ".";
		errorMessage += "Error:.";
		if (err.getClass().getName().equals("java.lang.RuntimeException"))
			errorMessage += err.getMessage();
		else
			errorMessage += err.toString();
	}

	/**
	 * The font must exist before setScene builds a Scene, since Scene's constructor reads it, and
	 * the canvas must exist because loading repaints it.
	 */
	private void initEngine() {
		lastTime = System.currentTimeMillis();
		frameCount = 0L;
		vertAxis = horizAxis = 0;
		fireHeld = false;
		currentScene = null;
		screenWidth = getScreenWidth();
		screenHeight = getScreenHeight();
		font = new FontTextRenderer();
		font.setColorRgb(255, 255, 255);
		statusBarHeight = font.getHeight();

		loader = createLoader();
		canvas = createCanvas();
		// -1 from getScreenHeight or getScreenWidth falls back to the canvas size.
		if (screenHeight == -1)
			screenHeight = canvas.getHeight();
		if (screenWidth == -1)
			screenWidth = canvas.getWidth();
		
		initGame();
		
		showCanvas();
		setScene(createStartScene());
	}
	
	private void repaintCanvas(){
		canvas.repaint();
		// Blocks until the pending paint finishes, so the caller's drawing is complete on return.
		canvas.serviceRepaints();
	}
}
