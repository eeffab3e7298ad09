/**
 * Wraps a message into pages, passing '|' as the line-break and '^' as the block-break character
 * and a width of the panel minus both margins. The panel takes the height of its tallest page.
 * When any key is buffered while the panel is visible and not done, isPageDone decides whether
 * moving past the current index finishes it, and all keys and held input are then consumed.
 */
public abstract class TextPanel extends Sprite {

	public TextRenderer font;
	public TextBlock[] pages;
	public boolean done;
	public int index;

	public int lineHeight;
	public int maxPageHeight = 0;
	public int pageCount;

	public TextPanel(String message, TextRenderer font, int panelWidth, int margin) {
		width = panelWidth;
		this.font = font;

		// fails early on a null message
		message.hashCode();

		char sepTag = '|';
		char densTag = '^';

		int wrapWidth = panelWidth - 2 * margin;

		pages = TextWrapper.wrapText(message, sepTag, densTag, font, wrapWidth);

		pageCount = pages.length;
		lineHeight = font.getHeight();

		for (int i = 0; i < pageCount; i++) {
			int textHeight = pages[i].lineCount * lineHeight;
			maxPageHeight = Math.max(maxPageHeight, textHeight);
		}
		height = maxPageHeight;
		done = false;
	}

	public final void release() {
		for (int i = 0; i < pages.length; i++) {
			pages[i].release();
			pages[i] = null;
		}
	}

	public abstract boolean isPageDone(int nextIdx);

	public final boolean handleKey(int key) {
		if (currentGame.hasKeyEvents() && !done && visible) {
			done = isPageDone(index + 1);
			currentGame.clearKeyEvents();
			currentGame.resetInputState();
		}
		return done;
	}

}
