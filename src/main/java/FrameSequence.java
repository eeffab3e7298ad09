/*
 * Scene that shows a list of images one at a time, each centered on screen, then hands the game
 * over to a following scene. onEnter loads the first image. update moves to the next image once
 * the frame duration is exceeded or a key event is pending. When the list runs out, nextScene is
 * set. Only one image is held at a time, because the previous one is dropped before the next
 * loads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameSequence extends Scene
{
    public String frameNames[];
    public Scene nextScene;
    public int frameDuration;
    public int frameIndex;
    public Image frame;
    public int frameX;
    public int frameY;
    public int elapsed;
    public int frameColors[];

    public FrameSequence(String[] frames, int duration, Scene next)
    {
        frame = null;
        frameNames = frames;
        nextScene = next;
        frameDuration = duration;
        frameColors = new int[frames.length];
        for(int i = 0; i < frameColors.length; i++)
            frameColors[i] = MAGENTA;
    }

    public final void onEnter()
    {
        elapsed = 0;
        // Starts at -1 so that the nextFrame call below lands on index 0.
        frameIndex = -1;
        nextFrame();
    }

    public final void onExit()
    {
        frame = null;
    }

    public final void paint(Graphics g)
        throws Exception
    {
        currentGame.setFullClip(g);
        g.drawImage(frame, frameX, frameY, Graphics.LEFT | Graphics.TOP);
    }

    public final void update(int delta)
        throws Exception
    {
        elapsed += delta;
        if(elapsed > frameDuration || currentGame.hasKeyEvents())
        {
            // The timer restarts rather than carrying the overshoot, so each frame gets a full
            // duration.
            elapsed = 0;
            if(!nextFrame())
                currentGame.setScene(nextScene);
        }
    }

    private boolean nextFrame()
    {
        // The old image is released and collected before the next one loads, so two images are
        // never held at once.
        frame = null;
        System.gc();
        frameIndex++;
        if(frameIndex == frameNames.length)
            return false;
        if(frameColors[frameIndex] != MAGENTA)
            setBackground(frameColors[frameIndex]);
        frame = loadImage(frameNames[frameIndex]);
        // Centers the image; for example, a 100-wide image on a 128-wide screen gives frameX 14.
        frameX = (screenWidth - frame.getWidth()) / 2;
        frameY = (screenHeight - frame.getHeight()) / 2;
        return true;
    }
    
}
