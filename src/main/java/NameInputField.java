/*
 * Abstract sprite for entering a fixed-length name, with one slot per cell. Each slot holds an
 * index into a 63-character alphabet whose index 0, '-', reads back as a space. setText arms
 * editing, handleKey edits with the axes and commits on fire by passing the text to the listener,
 * and drawAt centers each character in its cell, painting the cursor slot with cfont and an
 * underscore.
 */
import javax.microedition.lcdui.Graphics;

public abstract class NameInputField extends Sprite {
	public NameInputField(TextRenderer cf, TextRenderer f, int len, int id) {
		fieldId  = id;
		listener = null;
		
		length   = len;
		font     = f;
		cfont    = cf;
		charIndices = new int[length];
		
		// The field starts finished, so handleKey ignores input until setText is called.
		finished  = true;
		cpos      = 0;
		height    = font.getHeight();
		// cellWidth is already 13 here because field initializers run before the constructor body,
		// so 8 slots give a width of 104 px.
		width     = length * cellWidth;
		cursorOff = (cellWidth - font.charWidth('_')) / 2;
	}
  
	public final void setText(String s) {
		clear();
		finished = false;
		cpos     = 0;
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				// Characters beyond length are dropped, and slots past the end of s keep the 0 set
				// by clear.
				if (i < length) {
					int index = "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".indexOf(s.charAt(i));
					// characters outside the set fall back to the blank slot
					charIndices[i] = index < 0 ? 0 : index;
				}
			}
		}
	}
  
	public final void clear() {
		for (int i = 0; i < length; i++)
			charIndices[i] = 0;
	}
  
	public final String getText() {
		char[] carray = new char[length];
		for (int i = 0; i < length; i++)
			carray[i] = "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(charIndices[i]);
		// Blank slots become spaces and trim removes only those at the ends, so an all-blank field
		// returns "" while inner blanks stay.
		return new String(carray).replace('-', ' ').trim();
	}

	public void drawAt(Graphics g, int posX, int posY) {
		int drawX = posX + this.anchorOffsetX;
		int drawY = posY + this.anchorOffsetY;
		for (int i = 0, xPos = drawX; i < length; i++, xPos += cellWidth) {
			char c = "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(charIndices[i]);
			int fontW = font.charWidth(c);
			int xOff  = (cellWidth - fontW) / 2;
			TextRenderer cf = font;
			if (i == cpos) {
				cfont.drawChar(g, '_', xPos + cursorOff, drawY);
				cf = cfont;
			}
			cf.drawChar(g, c, xPos + xOff, drawY);
		}
	}
  
	public final boolean handleKey(int key) {
		if (finished)
			return true;
		// Star blanks every slot and moves the cursor to 0, and the axis and fire checks below
		// still run in the same call.
		if (currentGame.starPressed) {
			cpos = 0;
			for (int i = 0; i < length; i++)
				charIndices[i] = 0;
		}
		// Vertical input moves the cursor with wrap-around, so moving up from slot 0 goes to slot
		// length-1.
		switch (currentGame.vertAxis) {
			case -1:
				cpos--;
				if (cpos < 0)
					cpos = (length - 1);
				currentGame.vertAxis = 0;
				break;
			case 1:
				cpos++;
				if (cpos >= (length))
					cpos = 0;
				currentGame.vertAxis = 0;
				break;
		}
		// Left raises the index and right lowers it, wrapping between 0 and 62. For example, 'Z'
		// at 26 becomes 'a' at 27.
		switch (currentGame.horizAxis) {
			case -1:
				charIndices[cpos]++;
				if (charIndices[cpos] >= "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length())
					charIndices[cpos] = 0;
				currentGame.horizAxis = 0;
				break;
			case 1:
				charIndices[cpos]--;
				if (charIndices[cpos] < 0)
					charIndices[cpos] = "-ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length() - 1;
				currentGame.horizAxis = 0;
				break;
		}
		// Fire commits the field and reports fieldId with the trimmed text, and from then on every
		// call returns true.
		if (currentGame.fireHeld) {
			currentGame.fireHeld = false;
			finished = true;
			if (listener != null)
				listener.setName(fieldId, getText());
		}
		return finished;
	}

	public int cellWidth = 13;
	public int[] charIndices;
	public int length, fieldId, cpos, cursorOff;
	public boolean finished;
	public TextRenderer font, cfont;
	public HighScoreScreen2 listener;
}
