/*
 * Scene that wraps a text into a header line and a body, then scrolls the body through a clipped
 * viewport. scrollOffset is in 1/1024 px and grows by speed times delta, with the speed chosen
 * from the horizontal axis or set to zero by vertical input. A non-zero autoSpeed makes the text
 * enter from below and finish after scrollLimit pixels, while zero clamps it for manual browsing.
 */
import javax.microedition.lcdui.Graphics;

public class ScrollingTextScreen extends Scene {
	public ScrollingTextScreen(String text, TextRenderer font, Scene nextScreen) {
		this(text, font);
		this.nextScreen = nextScreen;
	}
	
	public ScrollingTextScreen(String text, TextRenderer font) {
		textFont  = font;
		viewportX = 0;
		fontHeight  = font.getHeight();
		startY      = fontHeight;
		viewportWidth   = screenWidth;
		viewportHeight  = screenHeight - startY;
		autoSpeed = 25;
		upSpeed   = 45;
		downSpeed = 10;
		
		this.text   = text;
	}
	
	public void onEnter() {
		scrollOffset = 0;
		scrollState  = 0;
		finished     = false;
		// The first block's first line is the header and the second block is the body, so the text
		// must wrap into at least two blocks.
		TextBlock[] blocks = TextWrapper.wrapText(text, '\n', '^', textFont, viewportWidth);
		headerText = blocks[0].lines[0].text;
		lines = blocks[1];
		// One viewport is added so that auto-scrolling text can pass fully out of view; for
		// example, 20 lines of 12 px with a 100 px viewport give 340.
		scrollLimit = lines.lineCount * (fontHeight + lineSpacing);
		scrollLimit += viewportHeight;
	}
	
	public void onExit() {
		lines = null;
	}
  
	public void paint(Graphics g) {
		if (finished) {
			textFont.drawCentered(g, "Pressione uma tecla", screenHeight / 2);
			return;
		}
		int baseX = viewportX;
		// scroll offset is kept in 1/1024 pixel units
		int offY = (scrollOffset >> 10);
		int posY = startY - offY;
		if (autoSpeed != 0)
			posY += viewportHeight;
		g.setColor(textColor);
		textFont.drawCentered(g, headerText, 0);
		currentGame.pushClip(g, viewportX, startY, viewportWidth, viewportHeight);
		TextLine[] textLines = lines.lines;
		for (int i = 0; i < lines.lineCount; i++) {
			// Lines at the very top or past the screen's bottom are skipped, and the clip trims
			// the rest to the viewport.
			if (posY < screenHeight && posY > 1)
				textFont.drawString(g, textLines[i].text, textLines[i].offsetX + baseX, posY);
			posY += textFont.getHeight() + lineSpacing;
		}
		currentGame.popClip(g);
	}
  
	public final void setViewport(int x, int y, int width, int height) {
		viewportX = x;
		startY = y;
		viewportWidth = width;
		viewportHeight = height;
	}
  
	public final void setSpeeds(int downSpeed, int autoSpeed, int upSpeed) {
		this.autoSpeed = autoSpeed;
		this.upSpeed   = upSpeed;
		this.downSpeed = downSpeed;
	}
  
	public void update(int delta) {
		if (!finished) {
			boolean scrollActive = false;
			if (!keysLocked) {
				if (currentGame.horizAxis == -1) {
					scrollActive = true;
					scrollSpeed = upSpeed;
				}
				if (currentGame.horizAxis == 1) {
					scrollActive = true;
					scrollSpeed = downSpeed;
				}
				if (currentGame.horizAxis == 0) {
					scrollActive = true;
					scrollSpeed = autoSpeed;
				}
				// Any vertical input overrides the horizontal choice and halts scrolling.
				if (currentGame.vertAxis != 0) {
					scrollActive = true;
					scrollSpeed = 0;
				}
			}
			// For example, a speed of 20 over a delta of 50 adds 1000 units, just under one pixel.
			scrollOffset += scrollSpeed * delta;
			int mmOffY = (scrollOffset >> 10);
			if (mmOffY > scrollLimit && autoSpeed != 0)
				finished = true;
			if (autoSpeed == 0 && scrollActive) {
				// In manual mode, disp is the body height minus one viewport; for example, 240 -
				// 100 = 140. Past that point the offset is pinned to (disp + 1) << 10, because +
				// binds before <<.
				int disp = scrollLimit - 2 * viewportHeight;
				if (scrollOffset < 0) {
					scrollOffset = -1;
					scrollState = 0;
				} else if (mmOffY > disp) {
					scrollState = 2;
					scrollOffset = disp + 1 << 10;
				} else
					scrollState = 1;
			}
		}
		// This parses as (events and finished) or fire, so fire leaves even in the middle of a
		// scroll.
		if (currentGame.hasKeyEvents() && finished || currentGame.fireHeld) {
			currentGame.fireHeld = false;
			if (nextScreen != null)
				currentGame.setScene(nextScreen);
			else if (parentScene != null)
				currentGame.requestPop();
		}
	}
	public int downSpeed, upSpeed, autoSpeed;
	public int viewportX, viewportWidth, viewportHeight, fontHeight, startY, textColor, scrollState = -1, lineSpacing = 0, scrollOffset, scrollLimit, scrollSpeed;
	public  boolean finished = false, keysLocked = false;
	public TextBlock lines;
	public TextRenderer textFont = null;
	public String text, headerText;
	public Scene nextScreen;
}
