/*
 * Sprite whose image is a sheet of equal tiles; cells lists the column and row of the tile for
 * each frame, in play order. load cuts the sheet into whole tiles and fills cells row by row, or
 * callers may clear cells and add their own. handleKey advances currentFrame by the number of
 * whole frameDelay periods that have elapsed. It wraps back to loopFrame when looping; otherwise
 * it stops on the last frame and sets finished. Drawing clips to one tile and offsets the whole
 * sheet so that only the chosen tile shows.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledSprite extends Sprite
{
    public int frameCount;
    public int frameDelay;
    public int currentFrame;
    public boolean finished;
    public int elapsedTime;
    public boolean looping;
    public int loopFrame;
    public Vector cells;
    /**
     * Counts of whole tiles across and down the sheet; leftover pixels at the right or bottom are
     * ignored.
     */
    public int columns, rows;
    
    public TiledSprite()
    {
        cells = new Vector();
        frameDelay = 0;
        currentFrame = 0;
        finished = false;
        elapsedTime = 0;
        loopFrame = 0;
        columns = 0;
        rows = 0;
    }

    public TiledSprite(String s, int w, int h)
    {
        cells = new Vector();
        frameDelay = 0;
        currentFrame = 0;
        finished = false;
        elapsedTime = 0;
        loopFrame = 0;
        columns = 0;
        rows = 0;
        load(loadImage(s), w, h);
    }

    public final void release()
    {
        super.release();
        // cells becomes null, so the sprite cannot take addCell calls or draw after release.
        this.cells.removeAllElements();
        this.cells = null;
    }

    public final void addCell(int i, int j)
    {
        cells.addElement(new Cell(i, j));
        // frameCount always equals the number of cells added so far.
        this.frameCount = cells.size();
    }

    public final void clearCells()
    {
        this.frameCount = 0;
        this.cells.removeAllElements();
    }

    public final void buildCells()
    {
        int i;
        int j;
        this.clearCells();
        // Row-major order: a 3-by-2 sheet yields frames (0,0), (1,0), (2,0), (0,1), (1,1), (2,1).
        for(i = 0; i < rows; i++)
            for(j = 0; j < columns; j++)
                addCell(j, i);
    }

    public final void draw(Graphics g)
    {
        // The stored position is divided by tileSize to get screen coordinates, matching the
        // scaled positions SmoothMover writes.
        int x = this.posX / currentGame.tileSize;
        int y = this.posY / currentGame.tileSize;
        this.drawAt(g, x, y);
    }

    public void drawAt(Graphics g, int x, int y)
    {
        this.drawFrame(g, x, y, this.currentFrame);
    }

    public final void drawFrame(Graphics g, int x, int y, int f)
    {
        Cell cell;

        x += this.anchorOffsetX;
        y += this.anchorOffsetY;
        int sx = x;
        int sy = y;
        // f must be a valid index into cells, or elementAt throws.
        cell = (Cell) cells.elementAt(f);
        this.sourceX = cell.x * this.width;
        this.sourceY = cell.y * this.height;

        // Clips to one tile, then draws the whole sheet shifted so the chosen tile lands at (x,
        // y). For example, cell (2,0) with 16-px tiles draws the sheet 32 px to the left. popClip
        // must pair with this pushClip.
        currentGame.pushClip(g, x, y, this.width, this.height);
        g.drawImage(this.image, sx - this.sourceX, sy - this.sourceY, Graphics.LEFT | Graphics.TOP);
        currentGame.popClip(g);
    }

    public final void reset()
    {
        this.finished = false;
        this.currentFrame = 0;
    }

    public final void setLoopFrame(int f)
    {
        // Ignored when f is not below frameCount, so cells must be added first.
        if(f >= frameCount)
            return;
        else
        {
            this.looping = true;
            this.loopFrame = f;
            return;
        }
    }

    public final boolean handleKey(int delta)
    {
        int steps = 0;

        this.elapsedTime += delta;
        if(this.frameDelay > 0)
        {
            // Counts whole frameDelay periods and keeps the remainder for the next call. Because
            // the test is strictly greater, an exact multiple leaves one period pending. With
            // frameDelay 0 or less, frames never advance.
            for(; this.elapsedTime > this.frameDelay; this.elapsedTime -= this.frameDelay)
                steps++;
            int nextFrame = this.currentFrame + steps;
            // Looping wraps into the range from loopFrame up to frameCount. For example, 4 frames
            // with loopFrame 1 and nextFrame 5 give 1 + 4 % 3 = 2. Without looping, the sprite
            // holds on the last frame and stays finished until reset.
            if(nextFrame >= this.frameCount)
                if(this.looping)
                    nextFrame = this.loopFrame + (nextFrame - this.loopFrame) % (this.frameCount - this.loopFrame);
                else
                {
                    nextFrame = this.frameCount - 1;
                    this.finished = true;
                }
            this.currentFrame = nextFrame;
        }
        return this.finished;
    }

    public final void load(Image image, int tileWidth, int tileHeight)
    {
        // tileWidth and tileHeight must be nonzero, because they divide the sheet size below.
        this.image = image;
        this.frameCount = 0;
        this.looping = false;
        this.width = tileWidth;
        this.height = tileHeight;
        this.columns = this.image.getWidth() / tileWidth;
        this.rows = this.image.getHeight() / tileHeight;
        buildCells();
    }
    
}
