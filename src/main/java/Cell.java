import java.util.Vector;

public final class Cell extends BaseEngine
{
    public int row;
    public int column;

    static
    {
        new Vector();
    }

    public Cell()
    {
        this.row = 0;
        this.column = 0;
    }

    public Cell(int x, int y)
    {
        this.row = x;
        this.column = y;
    }
    
    public final String toString() 
    {
        return "x=" + row + " y=" + column;
    }
    
}
