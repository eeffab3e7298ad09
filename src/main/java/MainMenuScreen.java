/*
 * Main menu built from three item images anchored at the bottom-right (contX, contY) and three
 * menu states. State 0 has five entries, state 1 three and state 2 four. The horizontal axis moves
 * the selection, and fire or 5 acts on it, either by starting another scene or by swapping item
 * images with SmoothMover slides. While a swap runs, blocked hides the cursors and ignores
 * selection input, and confirmPending together with startPending or quitPending carries the swap
 * across later updates.
 */
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends Scene {
	public Game game;
	public Sprite startItem, helpItem, quitItem;
	public TiledSprite cursorSprite, pointerSprite;
	public SmoothMover slideIn, slideOut, slideIn2, slideOut2;

	/**
	 * pressed is set by the first fire and ends the blinking prompt. blocked freezes cursor input
	 * while items slide, and confirmPending asks a later update to assign the outgoing slide.
	 */
	public boolean startPending, quitPending, pressed, blocked, confirmPending;
	public int contX, contY, slideStartX, slideStartY, promptY, idleTime, elapsedMs, selectedIdx, menuState;

	public final void onEnter() {
		this.game = (Game) currentGame;
		currentGame.startLoading(5);
		currentGame.updateLoading();
		// Scores changed on an earlier screen are saved once here, and then the flag is cleared.
		if (GameState.scoresChanged) {
			game.highScores.save();
			GameState.scoresChanged = false;
		}
		startPending = false; quitPending = false; pressed = false;
		blocked = false; confirmPending = false; elapsedMs = 0;
		idleTime = 0; selectedIdx = 0; menuState = 0;
		// The prompt sits 30 px below the vertical center; for example, a height of 128 and a font
		// height of 12 give 58 + 30 = 88.
		promptY = ((screenHeight - game.textRenderer.getHeight()) >> 1) + 30;
		currentGame.updateLoading();
		cursorSprite = new TiledSprite("2", 16, 10);
		cursorSprite.clearCells();
		cursorSprite.addCell(0, 0);
		cursorSprite.addCell(1, 0);
		cursorSprite.addCell(2, 0);
		cursorSprite.addCell(1, 0);
		// The cells 0,1,2,1 with loop frame 0 form a back-and-forth cycle with a frameDelay of
		// 120.
		cursorSprite.setLoopFrame(0);
		cursorSprite.frameDelay = 120;
		pointerSprite = new TiledSprite("3", 16, 10);
		pointerSprite.clearCells();
		pointerSprite.addCell(0, 0);
		pointerSprite.addCell(1, 0);
		pointerSprite.addCell(2, 0);
		pointerSprite.addCell(1, 0);
		pointerSprite.setLoopFrame(0);
		pointerSprite.frameDelay = 120;
		currentGame.updateLoading();
		startItem = new Sprite("22");
		helpItem  = new Sprite("23");
		quitItem  = new Sprite("7");
		setBackgroundImage(Utils.loadImage("15"));
		currentGame.updateLoading();
		// The items anchor 5 px in from the right and bottom edges. startItem starts just below
		// the screen with a SmoothMover built for (contX, contY), while the other two wait at x =
		// screenWidth.
		contX = screenWidth - startItem.width - 5;
		slideStartX = screenWidth - startItem.width - 5;
		contY = screenHeight - startItem.height - 5;
		slideStartY = screenHeight + 1;
		SmoothMover slide = new SmoothMover(contX, contY, 120);
		startItem.setBehavior(slide);
		startItem.setPosition(slideStartX, slideStartY);
		helpItem.setPosition(screenWidth, contY);
		quitItem.setPosition(screenWidth, contY);
		currentGame.updateLoading();
	}

	public final void paintLoading(Graphics g) {
		game.paintLoading(g);
	}

	public final void onExit() {
		startItem.release();
		helpItem.release();
		quitItem.release();
		cursorSprite.release();
		pointerSprite.release();
		releaseImage();
		slideIn = null; slideOut = null; slideIn2 = null; slideOut2 = null;
		startItem = null; helpItem = null; quitItem = null;
		cursorSprite = null; pointerSprite = null; game = null;
		System.gc();
	}

	public final void update(int delta) throws Exception {
		elapsedMs += delta;
		idleTime  += delta;
		// Cursor rows depend on the state: state 0 starts at contY+15 every 15 px, state 1 at
		// contY+22 every 19 px, and state 2 at contY+15 every 20 px. For example, state 1 entry 2
		// lands at contY+60, and the pointer sits 67 px right of the cursor.
		switch (menuState) {
			case 0:
				cursorSprite.setPosition(contX - 2, contY + 15 + (selectedIdx * 15));
				pointerSprite.setPosition(contX + 65, contY + 15 + (selectedIdx * 15));
				break;
			case 1:
				cursorSprite.setPosition(contX - 2, contY + 22 + (selectedIdx * 19));
				pointerSprite.setPosition(contX + 65, contY + 22 + (selectedIdx * 19));
				break;
			case 2:
				cursorSprite.setPosition(contX - 2, contY + 15 + (selectedIdx * 20));
				pointerSprite.setPosition(contX + 65, contY + 15 + (selectedIdx * 20));
				break;
		}
		// startItem's behavior, which is first the SmoothMover from onEnter, only advances after
		// the first press.
		if (pressed)
			startItem.handleInput(delta);
		if (startItem.visible && !blocked) {
			cursorSprite.handleInput(delta);
			pointerSprite.handleInput(delta);
		}
		// On the update after a swap into a submenu, helpItem (state 1) or quitItem (state 2)
		// receives slideOut, and startPending or quitPending records which one did.
		if (startItem.visible)
			switch (menuState) {
				case 1:
					helpItem.handleInput(delta);
					if (confirmPending) {
						confirmPending = false;
						helpItem.setBehavior(slideOut);
						startPending = true;
					}
					break;
				case 2:
					quitItem.handleInput(delta);
					if (confirmPending) {
						confirmPending = false;
						quitItem.setBehavior(slideOut);
						quitPending = true;
					}
					break;
				case 0:
					helpItem.handleInput(delta);
					quitItem.handleInput(delta);
					if (helpItem.visible && menuState == 0 && startPending) {
						blocked = false;
					}
					if (quitItem.visible && menuState == 0 && quitPending) {
						blocked = false;
					}
					break;
			}
		// After a return to state 0, the update that sees confirmPending with the matching pending
		// flag gives startItem slideOut2 and clears both flags. In states 1 and 2, blocked is
		// lifted once startItem is visible.
		if (helpItem.visible)
			switch (menuState) {
				case 0:
					if (confirmPending && startPending) {
						startPending = false;
						confirmPending = false;
						startItem.setBehavior(slideOut2);
					}
					break;
				case 1:
					if (startItem.visible) {
						blocked = false;
					}
					break;
			}
		if (quitItem.visible)
			switch (menuState) {
				case 0:
					if (confirmPending && quitPending) {
						quitPending = false;
						confirmPending = false;
						startItem.setBehavior(slideOut2);
					}
					break;
				case 2:
					if (startItem.visible) {
						blocked = false;
					}
					break;
			}
		if (currentGame.fireHeld || currentGame.digitPressed[5]) {
			currentGame.fireHeld = false;
			currentGame.digitPressed[5] = false;
			pressed = true;
			// State 0 actions: 0 opens state 2, 1 starts survival, 2 opens state 1, 3 pushes the
			// info text, and 4 saves scores and stops. State 1 actions: 0 pushes high scores, 1
			// pushes the intro, and 2 returns. State 2 actions: 0 to 2 open character select with
			// nextScreen 0, 1 or 2, and 3 returns.
			switch (selectedIdx) {
				case 0:
					if (startItem.visible && !blocked)
						switch (menuState) {
							case 0:
								// Opening a submenu resets startItem to the anchor, gives it
								// slideIn, sets blocked and restarts the selection at 0.
								slideIn = new SmoothMover(screenWidth, contY, 150);
								slideOut = new SmoothMover(contX, contY, 150);
								startItem.setPosition(contX, contY);
								quitItem.setPosition(screenWidth, contY);
								currentGame.fireHeld = false;
								startItem.setBehavior(slideIn);
								confirmPending = true;
								blocked = true;
								menuState = 2;
								selectedIdx = 0;
								break;
							case 1:
								currentGame.pushScene(new HighScoreScreen());
								break;
							case 2:
								GameState.nextScreen = 0;
								currentGame.setScene(new CharacterSelectScreen());
						}
					break;
				case 1:
					switch (menuState) {
						case 0:
							GameState.nextScreen = BattleScreen.SURVIVAL_MODE;
							currentGame.setScene(new CharacterSelectScreen());
							break;
						case 1:
							if (startItem.visible) {
								IntroScreen intro = new IntroScreen(Utils.readText("0"), game.textRenderer, this);
								currentGame.pushScene(intro);
							}
							break;
						case 2:
							GameState.nextScreen = 1;
							currentGame.setScene(new CharacterSelectScreen());
					}
					break;
				case 2:
					if (startItem.visible)
						switch (menuState) {
							case 0:
								if (!blocked) {
									slideIn = new SmoothMover(screenWidth, contY, 150);
									slideOut = new SmoothMover(contX, contY, 150);
									startItem.setPosition(contX, contY);
									helpItem.setPosition(screenWidth, contY);
									currentGame.fireHeld = false;
									startItem.setBehavior(slideIn);
									confirmPending = true;
									blocked = true;
									menuState = 1;
									selectedIdx = 0;
								}
								break;
							case 1:
								slideIn2 = new SmoothMover(screenWidth, contY, 150);
								slideOut2 = new SmoothMover(contX, contY, 150);
								helpItem.setPosition(contX, contY);
								startItem.setPosition(screenWidth, contY);
								currentGame.fireHeld = false;
								helpItem.setBehavior(slideIn2);
								confirmPending = true;
								blocked = true;
								// The return hides the other items until the later update hands
								// startItem slideOut2. The selection lands on entry 2, which is
								// the entry that opened state 1.
								startItem.visible = false;
								quitItem.visible = false;
								menuState = 0;
								selectedIdx = 2;
								break;
							case 2:
								GameState.nextScreen = 2;
								currentGame.setScene(new CharacterSelectScreen());
						}
					break;
				case 3:
					switch (menuState) {
						case 0:
							if (startItem.visible) {
								InfoScreen info = new InfoScreen(Utils.readText("16"), game.textRenderer, this);
								currentGame.pushScene(info);
							}
							break;
						case 2:
							slideIn2 = new SmoothMover(screenWidth, contY, 150);
							slideOut2 = new SmoothMover(contX, contY, 150);
							quitItem.setPosition(contX, contY);
							startItem.setPosition(screenWidth, contY);
							currentGame.fireHeld = false;
							quitItem.setBehavior(slideIn2);
							confirmPending = true;
							blocked = true;
							startItem.visible = false;
							helpItem.visible = false;
							menuState = 0;
							selectedIdx = 0;
					}
					break;
				case 4:
					switch (menuState) {
						case 0:
							game.highScores.save();
							GameState.scoresChanged = false;
							currentGame.stop();
							break;
					}
					break;
			}
		}
		// Left and right move the selection between 0 and the state's last entry (4, 2 or 3), only
		// while startItem is shown and nothing is sliding. The axis is reset so that each press
		// moves one step.
		if (currentGame.horizAxis == -1 && selectedIdx > 0 && startItem.visible && !blocked) {
			selectedIdx--;
			currentGame.horizAxis = 0;
		}
		if (currentGame.horizAxis == 1 && startItem.visible && !blocked) {
			currentGame.horizAxis = 0;
			switch (menuState) {
				case 0:
					if (selectedIdx < 4) selectedIdx++;
					break;
				case 1:
					if (selectedIdx < 2) selectedIdx++;
					break;
				case 2:
					if (selectedIdx < 3) selectedIdx++;
					break;
			}
		}
		// Keys 7 and 9 have no menu action, so their flags are only cleared so that they do not
		// linger.
		if (currentGame.digitPressed[7]) {
			currentGame.digitPressed[7] = false;
		}
		if (currentGame.digitPressed[9])
			currentGame.digitPressed[9] = false;
	}

	public final void paint(Graphics g) throws Exception {
		startItem.draw(g);
		helpItem.draw(g);
		quitItem.draw(g);
		// The prompt blinks until the first press: it shows while idleTime is under 1000 and stays
		// hidden until idleTime passes 2000. idleTime is then reset here in paint.
		if (!pressed)
			if (idleTime < 1000) {
				g.setColor(Utils.BLACK);
				g.fillRect(0, promptY - 1, screenWidth, 12);
				game.textRenderer.drawCentered(g, "Press 5 or ENTER", promptY);
			} else
				if (idleTime > 2000) idleTime = 0;
		if (startItem.visible && !blocked) {
			cursorSprite.draw(g);
			pointerSprite.draw(g);
		}
	}
}
