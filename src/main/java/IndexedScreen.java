/**
 * Holds a frame counter starting at -1, which reset restores.
 */
public abstract class IndexedScreen extends BaseEngine {

    public int frame = -1;
    
    public final void reset() {
        this.frame = -1;
    }
}
