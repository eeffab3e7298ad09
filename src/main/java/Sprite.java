/*
 * Image sprite with a fixed-point position, an anchor with precomputed pixel offsets, and an
 * optional HoldTrigger behavior that sets visibility on each input tick. setPosition shifts pixel
 * coordinates up by the engine's tileShift and draw divides them back down, so sub-pixel movement
 * accumulates in posX and posY.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends BaseEngine {
	public Sprite() {
		setImage(null);
	}

	public Sprite(String path) {
		setImage(loadImage(path));
	}

	public final void centerPosition() {
		setPosition(screenWidth / 2, screenHeight / 2);
		setAnchor(Graphics.HCENTER | Graphics.VCENTER);
	}

	public void release() {
		image = null;
		releaseBehavior();
		behavior = null;
	}

	public final void releaseBehavior() {
		if (behavior != null) {
			behavior.reset();
			behavior = null;
		}
	}

	/**
	 * The old behavior is reset first; the new one must be non-null and starts immediately with
	 * the sprite hidden.
	 */
	public final void setBehavior(HoldTrigger behavior) {
		if (this.behavior != null) {
			this.behavior.reset();
			this.behavior = null;
		}
		this.behavior = behavior;
		this.behavior.owner = this;
		startBehavior();
	}

	public final void startBehavior() {
		behavior.clearFired();
		visible = false;
		behavior.test(1);
	}

	public void draw(Graphics g) {
		// With tileShift 10, setPosition(5, 7) stores 5120 and 7168, drawn at 5, 7.
		drawAt(g, posX / currentGame.tileSize, posY / currentGame.tileSize);
	}

	public void drawAt(Graphics g, int wx, int wy) {
		g.drawImage(image, wx, wy, anchor);
	}

	private void setImage(Image img) {
		height = 0;
		width = 0;
		image = img;

		if (img != null) {
			width = image.getWidth();
			height = image.getHeight();
		}

		sourceX = 0;
		sourceY = 0;

		anchor = Graphics.TOP | Graphics.LEFT;
		anchorOffsetX = 0;
		anchorOffsetY = 0;

		posX = 0;
		posY = 0;

		visible = true;
	}

	public final void setAnchor(int anchor) {
		this.anchor = anchor;
		// The sentinel stays when the anchor has no flag on that axis; RIGHT beats LEFT and TOP
		// beats BOTTOM. HCENTER with width 31 gives -15.
		anchorOffsetX = anchorOffsetY = -2000000000;
		
		if ((this.anchor & Graphics.RIGHT) > 0)
			anchorOffsetX = -width;
		else if ((this.anchor & Graphics.LEFT) > 0)
			anchorOffsetX = 0;
		else if ((this.anchor & Graphics.HCENTER) > 0)
			anchorOffsetX = -(width / 2);
		
		if ((this.anchor & Graphics.TOP) > 0)
			anchorOffsetY = 0;
		else if ((this.anchor & Graphics.BOTTOM) > 0)
			anchorOffsetY = -height;
		else if ((this.anchor & Graphics.VCENTER) > 0)
			anchorOffsetY = -(height / 2);
	}

	public final void setPosition(int xPos, int yPos) {
		posX = xPos << currentGame.tileShift;
		posY = yPos << currentGame.tileShift;
	}

	/**
	 * A behavior's advance result sets visible before the key handler runs.
	 */
	public final boolean handleInput(int delta) {
		if (behavior != null)
			visible = behavior.advance(delta);
		return handleKey(delta);
	}

	public boolean handleKey(int delta) {
		return false;
	}

	public Image image;
	public boolean visible;

	public int width;

	public int height;

	public int posX;

	public int posY;

	public HoldTrigger behavior = null;

	public int anchor;

	public int anchorOffsetX;

	public int anchorOffsetY;

	public int sourceX;

	public int sourceY;
}
