public abstract class TextPanel extends Sprite {

	public TextRenderer font;
	public TextBlock[] lines;
	public boolean done;
	public int index;

	public int lineHeight;
	public int maxLineWidth = 0;
	public int lineCount;

	public TextPanel(String message, TextRenderer font, int panelWidth, int margin) {
		width = panelWidth;
		this.font = font;

		// fails early on a null message
		message.hashCode();

		char sepTag = '|';
		char densTag = '^';

		int wrapWidth = panelWidth - 2 * margin;

		lines = TextWrapper.wrapText(message, sepTag, densTag, font, wrapWidth);

		lineCount = lines.length;
		lineHeight = font.getHeight();

		for (int i = 0; i < lineCount; i++) {
			int textHeight = lines[i].lineCount * lineHeight;
			maxLineWidth = Math.max(maxLineWidth, textHeight);
		}
		height = maxLineWidth;
		done = false;
	}

	public final void release() {
		for (int i = 0; i < lines.length; i++) {
			lines[i].release();
			lines[i] = null;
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
