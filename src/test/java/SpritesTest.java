import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SpritesTest {
	@BeforeClass
	public static void holdTheGame() throws Exception {
		GameDriver.menu();
		GameDriver.hold();
	}

	@AfterClass
	public static void resumeTheGame() {
		GameDriver.resume();
	}

	@Test
	public void aSmoothMoverArrivesExactlyAtItsSpeed() {
		// The mover targets (20, 10) starting from 30 px away, and the loop counts frames until it
		// reports arrival by making the sprite visible; the cap of 100 stops a mover that never
		// arrives.
		Sprite s = new Sprite();
		s.setBehavior(new SmoothMover(20, 10, 100));
		int frames = 0;
		while (!s.visible && frames < 100) {
			GameDriver.game.frameCount++;
			s.handleInput(25);
			frames++;
		}
		// 30 px at 2.4 px a frame: 12 frames to come within 3 px, one to snap there, one to report it
		assertEquals(14, frames);
		// Positions are fixed point with 10 fractional bits, so the exact arrival point is 20 <<
		// 10 = 20480 and 10 << 10 = 10240.
		assertEquals(20 << 10, s.posX);
		assertEquals(10 << 10, s.posY);
	}

	@Test
	public void aTiledSpriteAdvancesByItsDelayFinishesOrLoops() {
		// Resource "2" yields three animation frames.
		TiledSprite t = new TiledSprite("2", 16, 10);
		assertEquals(3, t.frameCount);
		t.frameDelay = 100;
		// With a 100 ms delay, 150 ms moves to frame 1 and another 100 ms to frame 2. A further
		// 100 ms past the last frame makes handleKey return true while it stays on frame 2.
		t.handleKey(150);
		assertEquals(1, t.currentFrame);
		t.handleKey(100);
		assertEquals(2, t.currentFrame);
		assertFalse(t.finished);
		assertTrue(t.handleKey(100));
		assertEquals(2, t.currentFrame);

		t.reset();
		t.setLoopFrame(0);
		// After a reset with loop frame 0, 350 ms is three steps: 0→1→2→0.
		t.handleKey(350);
		assertEquals(0, t.currentFrame);
		assertFalse(t.finished);

		// past the end, a loop from frame 1 stays within frames 1..2
		t.setLoopFrame(1);
		// From frame 0, 500 ms is five steps: 0→1→2→1→2→1.
		t.handleKey(500);
		assertEquals(1, t.currentFrame);
	}

	@Test
	public void mirroredAnimationDataCountsCellsFromTheRightEdge() {
		SpriteAnimationData plain = new SpriteAnimationData("37", "anim", false);
		assertArrayEquals(new int[] { 0, 10 }, plain.srcX);
		assertArrayEquals(new int[] { 5, 20 }, plain.dstX);
		// Mirroring keeps each cell's width and replaces srcX and dstX with values measured from
		// the right edge, as listed.
		SpriteAnimationData mirrored = new SpriteAnimationData("37", "anim", true);
		assertArrayEquals(new int[] { 10, 20 }, mirrored.widths);
		assertArrayEquals(new int[] { 1070, 1050 }, mirrored.srcX);
		assertArrayEquals(new int[] { 51, 26 }, mirrored.dstX);
	}
}
