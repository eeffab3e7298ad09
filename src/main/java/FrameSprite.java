/*
 * Sprite that draws one clipped strip of a single sheet image per frame, using the per-cell
 * offsets and widths copied from SpriteAnimationData.
 */
import javax.microedition.lcdui.Graphics;

public final class FrameSprite extends TiledSprite {
	public FrameSprite(SpriteAnimationData data) {
		this.image = data.sheet;
		this.trimOffsets = data.srcX;
		this.originX = data.dstX;
		this.clipWidths = data.widths;
		this.rows = data.frameCount;
		this.columns = data.cellsPerFrame;
		this.clipHeight = data.frameHeight;
		this.buildCells();
	}
 
	public final void drawAt(Graphics g, int posX, int posY) {
		int drawX = posX + this.anchorOffsetX;
		int drawY = posY + this.anchorOffsetY;
		Cell cell = (Cell) cells.elementAt(currentFrame);
		paintCell(g, drawX, drawY, cell.y, cell.x);
	}
	
	private void paintCell(Graphics g, int rx, int ry, int part, int frame) {
		// Part and frame select a slot in the flat arrays, so with columns 3, frame 2 and part 1
		// give idx 7. The whole sheet is drawn shifted left by trimOffsets and clipped to that
		// strip's width and clipHeight.
		int idx = part + (frame * columns);
		currentGame.pushClip(g, rx + originX[idx], ry, clipWidths[idx], clipHeight);
		g.drawImage(image, rx + originX[idx] - trimOffsets[idx], ry, Graphics.TOP | Graphics.LEFT);
		currentGame.popClip(g);
	}

	public int[] trimOffsets;
	public int[] originX;
	public int[] clipWidths;
	public int clipHeight;
}
