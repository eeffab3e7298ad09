/*
 * TextRenderer backed by the platform's small plain system font, drawing in its color field with
 * top-left anchoring.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FontTextRenderer extends TextRenderer {
	public Font font = null;
	
	public FontTextRenderer() {
		font  = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		color = TextRenderer.defaultColor;
	}
	
	public final int charWidth(char ch) {
		return font.charWidth(ch);
	}
	
	public final void drawChar(Graphics g, char ch, int posX, int posY) {
		// The font and color are set on every call because the shared Graphics may have been
		// changed by other drawing in between.
		g.setFont(font);
		g.setColor(color);
		g.drawChar(ch, posX, posY, Graphics.TOP | Graphics.LEFT);
	}
	
	public final void drawString(Graphics g, String str, int posX, int posY) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(str, posX, posY, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Uses the Font's own measurement in one call instead of the base class's per-character sum.
	 */
	public final int stringWidth(String str) {
		return font.stringWidth(str);
	}
	
	public final int getHeight() {
		return font.getHeight();
	}
}
