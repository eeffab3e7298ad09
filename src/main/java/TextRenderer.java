/*
 * Base text drawer whose subclasses supply per-character width, drawing and line height.
 * drawString and stringWidth walk the string one char at a time, and drawCentered centers on the
 * full screen width.
 */
import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer extends BaseEngine {
	public int  color = defaultColor;
	
	public void drawString(Graphics g, String str, int posX, int posY) {
		int xPos = posX;
		for (int i = 0; i < str.length(); ++i) {
			char ch = str.charAt(i);
			drawChar(g, ch, xPos, posY);
			xPos += charWidth(ch);
		}
	}
	
	public int stringWidth(String str) {
		int sWidth = 0;
		for (int i = 0; i < str.length(); ++i)
			sWidth += charWidth(str.charAt(i));
		return sWidth;
	}
	
	public final void drawCentered(Graphics g, String str, int posY) {
		// The division truncates, so a 128 px screen with a 51 px string gives x = 38.
		drawString(g, str, (screenWidth - stringWidth(str)) / 2, posY);
	}
	
	public final void setColorRgb(int r, int g, int b) {
		color = rgb(r, g, b);
	}
	
	public abstract int  charWidth(char ch);
	public abstract void drawChar (Graphics g, char ch, int posX, int posY);
	public abstract int getHeight();
}
