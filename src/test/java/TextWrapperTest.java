import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapperTest {
	/**
	 * Checks TextWrapper.wrapText with the game's own font: '^' ends a header block, '\n' forces a
	 * line break, and long text wraps to the given width.
	 */
	private static TextRenderer font;

	@BeforeClass
	public static void startTheGame() throws Exception {
		GameDriver.start();
		font = GameDriver.game.textRenderer;
	}

	private static TextBlock[] wrap(String text, int width) {
		// The caret separates the header block from the body block, and newline separates lines.
		return TextWrapper.wrapText(text, '\n', '^', font, width);
	}

	@Test
	public void theHeaderEndsAtTheCaret() {
		TextBlock[] b = wrap("HELP^one two", 128);
		assertEquals(2, b.length);
		assertEquals(1, b[0].lineCount);
		assertEquals("HELP", b[0].lines[0].text);
		assertEquals("one two", b[1].lines[0].text);
	}

	@Test
	public void newlinesBreakLinesAndBlankLinesStay() {
		// The blank line between "\n\n" stays as an empty line, so the body has four lines.
		TextBlock body = wrap("H^a\nb\n\nc", 128)[1];
		assertEquals(4, body.lineCount);
		assertEquals("a", body.lines[0].text);
		assertEquals("b", body.lines[1].text);
		assertEquals("", body.lines[2].text);
		assertEquals("c", body.lines[3].text);
	}

	@Test
	public void emptyTextAndLettersBeyondLatin1Wrap() {
		assertEquals(0, wrap("", 128)[0].lineCount);
		assertEquals("5 \u20ac", wrap("H^5 \u20ac", 128)[1].lines[0].text);
	}

	@Test
	public void longTextWrapsWithinTheWidthAndKeepsEveryWord() {
		String words = "Four champions are chosen to fight for their nations";
		TextBlock body = wrap("H^" + words, 60)[1];
		assertTrue(body.lineCount > 1);
		String joined = "";
		for (int i = 0; i < body.lineCount; i++) {
			// Every line must be narrower than 60. Rejoining the lines with single spaces must
			// give back the original words, so breaks fall only at spaces and only the break space
			// is dropped.
			assertTrue(font.stringWidth(body.lines[i].text) < 60);
			joined += (i == 0 ? "" : " ") + body.lines[i].text;
		}
		assertEquals(words, joined);
	}
}
