/*
 * Copies a vector of text lines into a fixed array, and can later clear those references.
 */
import java.util.Vector;

public final class TextBlock {
	public TextLine[] lines;
	public int lineCount;

	public TextBlock(Vector textLines) {
		lineCount = textLines.size();
		lines = new TextLine[lineCount];
		// The array was sized from the vector's size, so every element fits.
		textLines.copyInto(lines);
	}

	public final void release() {
		for (int i = 0; i < lineCount; i++)
			lines[i] = null;
		lines = null;
	}
}
