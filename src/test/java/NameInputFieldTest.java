import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NameInputFieldTest {
	/**
	 * Tests FramedBox directly while the game loop is held, so only handleKey reads the keys.
	 * LETTERS lists the letter set in index order; index 0 is '-', which shows as the letter
	 * before 'A'.
	 */
	private static final String LETTERS = "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	@BeforeClass
	public static void holdTheGame() throws Exception {
		GameDriver.menu();
		GameDriver.hold();
	}

	@AfterClass
	public static void resumeTheGame() {
		GameDriver.resume();
	}

	private static FramedBox field() {
		// Every test starts from an empty field.
		FramedBox f = new FramedBox(GameDriver.game.textRenderer, GameDriver.game.textRenderer, 8, 3);
		f.setText("");
		return f;
	}

	/** Presses the key, lets the field read it, and releases it. */
	private static void key(FramedBox f, int key) {
		// The key is down only while handleKey runs, which is how the field sees exactly one
		// press.
		GameDriver.press(key);
		f.handleKey(0);
		GameDriver.release(key);
	}

	@Test
	public void readsBackItsTextWithUnknownCharactersBlank() {
		FramedBox f = field();
		f.setText("Ab9");
		assertEquals("Ab9", f.getText());
		// '!' and '#' are outside the letter set and read back as spaces.
		f.setText("x!y#z");
		assertEquals("x y z", f.getText());
	}

	@Test
	public void cursorAndLetterWrapAround() {
		FramedBox f = field();
		// UP from place 0 wraps to 7 and DOWN from 7 wraps to 0. RIGHT from '-' (index 0) wraps to
		// the last letter, and LEFT wraps it back to 0.
		key(f, GameDriver.UP);
		assertEquals(7, f.cpos);
		key(f, GameDriver.DOWN);
		assertEquals(0, f.cpos);
		key(f, GameDriver.RIGHT);
		assertEquals(LETTERS.length() - 1, f.charIndices[0]);
		key(f, GameDriver.LEFT);
		assertEquals(0, f.charIndices[0]);
	}

	@Test
	public void starClearsTheName() {
		FramedBox f = field();
		f.setText("ABC");
		// '*' clears the text from any cursor place and puts the cursor back at 0.
		f.cpos = 2;
		key(f, '*');
		assertEquals("", f.getText());
		assertEquals(0, f.cpos);
	}

	@Test
	public void fireHandsTheNameWithoutSpacesToTheScreen() {
		FramedBox f = field();
		f.listener = new HighScoreScreen2();
		f.setText("a b");
		// FIRE marks the field finished and gives the listener "a b" with its space dropped, as
		// "ab".
		key(f, GameDriver.FIRE);
		assertTrue(f.finished);
		assertEquals("ab", f.listener.playerName);
	}
}
