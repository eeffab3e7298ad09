/*
 * Draws a filled, bordered frame 6 pixels larger than the inherited name field, then draws that
 * field inset 3 pixels inside the frame.
 */
import javax.microedition.lcdui.Graphics;

public final class FramedBox extends NameInputField {
	
	public FramedBox(TextRenderer font, TextRenderer titleFont, int maxLength, int margin) {
		super(font, titleFont, maxLength, margin);
		width+=6;
		height+=6;
	}
	
	public final void drawAt(Graphics g, int BoxX, int BoxY) {
		int frameX = BoxX + anchorOffsetX;
		int frameY = BoxY + anchorOffsetY;
		g.setColor(fillColor);
		g.fillRect(frameX, frameY, width, height);
		g.setColor(borderColor);
		g.drawRect(frameX, frameY, width, height);
		super.drawAt(g, BoxX+3, BoxY+3);
	}

}
