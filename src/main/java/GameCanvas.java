/*
 * Full-screen canvas that forwards key and paint events to the engine. When engine.useBuffer is
 * set, it creates a screen-sized off-screen image and points engine.graphics at it.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas {
	public GameEngine engine = null;
	
	public GameCanvas(GameEngine engine) {
		this.engine = engine;
		if (engine.useBuffer) {
			engine.buffer = Image.createImage(engine.screenWidth, engine.screenHeight);
			engine.graphics = engine.buffer.getGraphics();
		}
	}
	
	public final void keyPressed(int keyCode) {
		engine.keyPressed(keyCode);
	}

	public final void keyReleased(int keyCode) {
		engine.keyReleased(keyCode);
	}

	public final void paint(Graphics g) {
		engine.paint(g);
	}
}
