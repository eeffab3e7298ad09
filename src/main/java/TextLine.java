/**
 * One wrapped line plus its centring offset: (100 - 60) >> 1 = 20.
 */
public final class TextLine {
	
	public String text;
	public int offsetX;

	public TextLine(String line, int rawLen, int lineLen,
			int width) {
		text = line;
		offsetX = width - lineLen >> 1;
	}
}
