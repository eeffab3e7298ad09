/*
 * Greedy word wrap: each token is appended after one space while the line stays strictly narrower
 * than width, each line-break hit from the tokenizer flushes a line, and a block-break hit closes
 * the current block. One static tokenizer is reused by every call.
 */
import java.util.Vector;

public final class TextWrapper {
	private static Tokenizer tokenizer = new Tokenizer();

	public static TextBlock[] wrapText(String text, char lineBreak,
			char blockBreak, TextRenderer font, int width) {
		tokenizer.init(text, lineBreak, blockBreak);
		String line = "";
		String nextTok = tokenizer.nextToken();
		Vector blockLines = new Vector();
		Vector blocks = new Vector();
		int len = 0;
		while (nextTok != null) {
			for (int k = 0; k < tokenizer.delimiterHits; k++) {
				addLine(blockLines, line, font, width);
				line = "";
			}
			if (tokenizer.secondDelimiterHits > 0) {
				addLine(blockLines, line, font, width);
				blocks.addElement(new TextBlock(blockLines));
				blockLines.removeAllElements();
				line = "";
			}
			// len is measured before appending; a final token that began its own line is added at
			// once, otherwise the leftover line is added after the loop.
			len = font.stringWidth(line);
			String tempTok = nextTok;
			if (len != 0)
				tempTok = " " + tempTok;
			int tempTokLen = font.stringWidth(tempTok);
			if (len + tempTokLen >= width) {
				addLine(blockLines, line, font, width);
				line = nextTok;
			} else
				line = line + tempTok;
			nextTok = tokenizer.nextToken();
			if (nextTok == null && tempTokLen != 0 && len == 0)
				addLine(blockLines, tempTok, font,
						width);
		}
		if (len != 0)
			addLine(blockLines, line, font, width);
		blocks.addElement(new TextBlock(blockLines));
		TextBlock[] out = new TextBlock[blocks
				.size()];
		blocks.copyInto(out);
		return out;
	}

	private static void addLine(Vector blockLines, String line,
			TextRenderer font, int width) {
		TextLine textLine = new TextLine(line, line.length(),
				font.stringWidth(line), width);
		blockLines.addElement(textLine);
	}
}
