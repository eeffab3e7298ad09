/*
 * Shows one of two high-score tables, chosen with up and down, with an animated cursor beside the
 * mode title, and key 9 pops back to the previous scene. onEnter builds the cursor and precomputes
 * the positions, and update handles input. paint draws the header band, the six rows of the chosen
 * table and the footer, and onExit releases the images.
 */
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends Scene {
	public Game game;
	public TiledSprite cursor;
	public int mode;
	public int challengeCursorX, survivalCursorX, cursorY, titleY, footerY;

	public final void onEnter() {
		this.game = (Game) currentGame;
		// The count of 4 matches the four updateLoading calls below.
		currentGame.startLoading(4);
		currentGame.updateLoading();
		setBackground(Utils.rgb(100, 100, 100));
		currentGame.updateLoading();
		cursor = new TiledSprite("24", 16, 16);
		cursor.clearCells();
		cursor.addCell(0, 0);
		cursor.addCell(1, 0);
		currentGame.updateLoading();
		footerY = screenHeight - 12;
		titleY = Utils.relativeY(55);
		cursorY = 4;
		mode = 0;
		currentGame.updateLoading();
		// The cursor sits 18 px left of the centered survival title, or at the right end of the
		// challenge title. For example, with a width of 128 and an 80 px title, x is 24 - 18 = 6
		// or 24 + 80 = 104.
		survivalCursorX = (screenWidth - game.textRenderer.stringWidth("SURVIVAL MODE")) >> 1;
		survivalCursorX -= 18;
		challengeCursorX = (screenWidth - game.textRenderer.stringWidth("CHALLENGE MODE")) >> 1;
		challengeCursorX += game.textRenderer.stringWidth("CHALLENGE MODE");
	}

	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}

	public final void onExit() {
		releaseImage();
		cursor.release();
		game = null;
		cursor = null;
		System.gc();
	}

	public final void update(int timeDelta) throws Exception {
		cursor.handleKey(timeDelta);
		// The axis is reset after use so that one press moves one step, and mode stays within
		// 0..1.
		if (currentGame.vertAxis == 1 && mode < 1) {
			mode++;
			currentGame.vertAxis = 0;
		}
		if (currentGame.vertAxis == -1 && mode > 0) {
			mode--;
			currentGame.vertAxis = 0;
		}
		// Fire is swallowed here so that it does not carry over to later screens.
		if (currentGame.fireHeld)
			currentGame.fireHeld = false;
		if (currentGame.digitPressed[9]) {
			currentGame.digitPressed[9] = false;
			currentGame.requestPop();
		}
	}

	public final void paint(Graphics g) throws Exception {
		g.setColor(Utils.DARK_GRAY);
		g.fillRect(0, 0, screenWidth, 26);
		g.setColor(Utils.BLACK);
		g.drawLine(0, 26, screenWidth, 26);
		g.drawLine(0, 27, screenWidth, 27);
		game.textRenderer.drawCentered(g, "Name    Points", Utils.relativeY(260));
		switch (mode) {
			case 0: game.textRenderer.drawCentered(g, "CHALLENGE MODE", titleY); break;
			case 1: game.textRenderer.drawCentered(g, "SURVIVAL MODE", titleY); break;
		}
		game.textRenderer.drawCentered(g, "Press 9 to return", footerY);
		switch (mode) {
			case 0:
				cursor.currentFrame = 1;
				cursor.drawAt(g, challengeCursorX, cursorY);
				// The six rows are 80 relative units apart starting at 350, so the last row sits
				// at relativeY(750).
				for (int i = 0; i < 6; i++)
					game.textRenderer.drawCentered(g, 
						new StringBuffer(String.valueOf(game.highScores.historyNames[i])).append(": ").append(game.highScores.historyScores[i]).toString(), Utils.relativeY(350 + i * 80));
				break;
			case 1:
				cursor.currentFrame = 0;
				cursor.drawAt(g, survivalCursorX, cursorY);
				for (int i = 0; i < 6; i++)
					game.textRenderer.drawCentered(g, 
						new StringBuffer(String.valueOf(game.highScores.suicideNames[i])).append(": ").append(game.highScores.suicideScores[i]).toString(), Utils.relativeY(350 + i * 80));
				break;
		}
	}
}
