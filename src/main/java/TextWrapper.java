import java.util.Vector;

public final class TextWrapper {
	private static Tokenizer tokenizer = new Tokenizer();

	public static TextBlock[] wrapText(String text, char tag1,
			char tag2, TextRenderer font, int width) {
		tokenizer.init(text, tag1, tag2);
		String line = "";
		String nextTok = tokenizer.nextToken();
		Vector myPBL = new Vector();
		Vector myPSL = new Vector();
		int len = 0;
		while (nextTok != null) {
			for (int k = 0; k < tokenizer.delimiterHits; k++) {
				addLine(myPBL, line, font, width);
				line = "";
			}
			if (tokenizer.secondDelimiterHits > 0) {
				addLine(myPBL, line, font, width);
				myPSL.addElement(new TextBlock(myPBL));
				myPBL.removeAllElements();
				line = "";
			}
			len = font.stringWidth(line);
			String tempTok = nextTok;
			if (len != 0)
				tempTok = " " + tempTok;
			int tempTokLen = font.stringWidth(tempTok);
			if (len + tempTokLen >= width) {
				addLine(myPBL, line, font, width);
				line = nextTok;
			} else
				line = line + tempTok;
			nextTok = tokenizer.nextToken();
			if (nextTok == null && tempTokLen != 0 && len == 0)
				addLine(myPBL, tempTok, font,
						width);
		}
		if (len != 0)
			addLine(myPBL, line, font, width);
		myPSL.addElement(new TextBlock(myPBL));
		TextBlock[] out = new TextBlock[myPSL
				.size()];
		myPSL.copyInto(out);
		return out;
	}

	private static void addLine(Vector myPBL, String line,
			TextRenderer font, int width) {
		TextLine TextLine = new TextLine(line, line.length(),
				font.stringWidth(line), width);
		myPBL.addElement(TextLine);
	}
}
