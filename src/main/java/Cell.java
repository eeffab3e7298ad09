/**
 * Mutable column and row pair, printed as "x=.. y=..", that TiledSprite uses to pick a frame tile
 * from its sheet.
 */
public final class Cell extends BaseEngine
{
    public int x;
    public int y;

    public Cell()
    {
        this.x = 0;
        this.y = 0;
    }

    public Cell(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
    
    public final String toString() 
    {
        return "x=" + x + " y=" + y;
    }
    
}
