/**
 * Abstract timed trigger. While inactive, test runs at most once per game frame, with lastFrame as
 * the guard. Once test returns true, deltas add to elapsed, and every advance after elapsed
 * reaches threshold returns true and installs child, if set, as owner's behavior.
 */
public abstract class HoldTrigger extends BaseEngine {
	public HoldTrigger child;
	public Sprite owner;
	public int threshold;
	public long lastFrame = -1L;
	public boolean active = false;
	public int elapsed, posX, posY;
	private boolean fired = false;

	public abstract boolean test(int delta);

	public final boolean advance(int delta) {
		fired = false;
		if (active) {
			elapsed += delta;
			if (elapsed >= threshold) {
				fired = true;
				if (child != null)
					owner.setBehavior(child);
			}
		} else if (lastFrame != currentGame.frameCount) {
			lastFrame = currentGame.frameCount;
			if (test(delta)) {
				active = true;
				elapsed = 0;
			}
		}
		return fired;
	}
  
	public final void reset() {
		if (child != null) {
			child.reset();
			child = null;
		}
		owner = null;
	}
  
	public final void clearFired() {
		fired = false;
	}
  
	public final void setPosition(int px, int py) {
		posX = px; posY = py;
	}
}
