/*
 * Base scene with a background colour, an optional centred image and a loading screen. The engine
 * calls onEnter, then repeated update and paint, then onExit, and reads ready, immediate,
 * memoryBefore and parentScene to manage switching and stacking.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Scene extends BaseEngine {
	/**
	 * Reads the engine font, so scenes must be built after initEngine creates it.
	 */
	public Scene() {
		ready = false;
		immediate = false;
		parentScene = null;
		needsRedraw = false;
		font = currentGame.font;
	}

	public abstract void paint(Graphics g) throws Exception;

	public abstract void update(int timeDelta) throws Exception;

	public abstract void onEnter() throws Exception;

	public abstract void onExit() throws Exception;

	/**
	 * Star arms and hash fires: '*' then '#' returns true once; another '*' while armed disarms.
	 * Each flag read is cleared.
	 */
	public final boolean consumeFire() {
		if (wasPressed) {
			if (currentGame.starPressed) {
				wasPressed = false;
				currentGame.starPressed = false;
			}
			if (currentGame.hashPressed) {
				currentGame.hashPressed = false;
				return true;
			}
		} else if (currentGame.starPressed) {
			wasPressed = true;
			currentGame.starPressed = false;
		}
		return false;
	}

	public final void releaseImage() {
		background = null;
		System.gc();
	}

	public final void setBackground(int bgColor) {
		needsRedraw = true;
		this.bgColor = bgColor;
	}

	public final void setBackgroundImage(Image image) {
		releaseImage();
		needsRedraw = true;
		background = image;
	}

	public static void clipToScreen(Graphics g) {
		g.setClip(0, 0, currentGame.screenWidth, currentGame.screenHeight);
	}

	public void paintLoading(Graphics g) {
		clipToScreen(g);
		g.setColor(fillColor);
		g.fillRect(0, 0, screenWidth, screenHeight);

		int barWidth = relativeX(800);
		int barHeight = relativeY(80);
		// The shift binds after the subtraction, so this centres the bar: (240 - 200) >> 1 = 20.
		int barX = screenWidth - barWidth >> 1;
		int barY = screenHeight - barHeight >> 1;
		// Integer percent: 3 of 4 gives 75; loadTotal must be nonzero.
		int percent = 100 * currentGame.loadProgress / currentGame.loadTotal;

		currentGame.drawProgressBar(g, barX, barY, barWidth, barHeight, currentGame.loadProgress, currentGame.loadTotal, fillColor, borderColor, blendFrom, blendTo);

		int fh = font.getHeight();

		font.color = borderColor;

		String msg = "Carregando... (" + currentGame.loadProgress + "/"
				+ currentGame.loadTotal + ")";
		font.drawCentered(g, msg, barY - fh - 2);

		msg = percent + "%";
		font.drawCentered(g, msg, barY + barHeight + 2);

		// Elapsed load time is drawn only in fixed-step mode.
		if (!currentGame.fixedStep)
			return;

		msg = GameEngine.formatTime(currentGame.loadTimeMs);

		font.drawCentered(g, msg, barY + barHeight + fh + 4);
	}
	
	public final void clearBackground() {
		background = null;
		ready = false;
	}

	public final void paintBackground(Graphics g) {
		// Fills only while needsRedraw is set by setBackground or setBackgroundImage; an image
		// larger than the screen gets negative offsets.
		if (needsRedraw) {
			clipToScreen(g);
			g.setColor(bgColor);
			g.fillRect(0, 0, screenWidth, screenHeight);
			if (background != null) {
				int x = (screenWidth - background.getWidth()) / 2;
				int y = (screenHeight - background.getHeight()) / 2;
				g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public boolean wasPressed = false;

	public TextRenderer font = null;

	public int bgColor;

	public Image background;
	
	public boolean ready;
	public boolean immediate;
	public long memoryBefore;
	public boolean needsRedraw;

	public Scene parentScene;
}
