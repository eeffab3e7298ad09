/*
 * Text panel that draws its current page over a vertical color gradient with a border. It steps
 * the color in fixed point from startColor to endColor down the bar. The public constructor passes
 * one color for both ends, so that gradient comes out flat. isPageDone selects a page and resizes
 * the panel to that page's line count, or reports the end once the page is past the last one.
 */
import javax.microedition.lcdui.Graphics;

public final class GradientBar extends TextPanel
{
    public int startColor;
    public int endColor;
    public int borderColor;
    public int padding;
    public int labelInset;

    public GradientBar(String text, TextRenderer font, int width, int color, int border)
    {
    this(text, font, width, color, color, border);
    }

    private GradientBar(String text, TextRenderer font, int width, int start, int end, int border)
    {
        super(text, font, width, Graphics.HCENTER | Graphics.VCENTER);
        padding = 3;
        labelInset = 3;
        startColor = start;
        endColor = end;
        borderColor = border;
    }

    public final void drawAt(Graphics g, int x, int y)
    {
    TextBlock block;
    int lineCount;
    int barWidth;
    int barHeight;
    int innerHeight;
    int colorStep;
    int position;
    int i;
    
    // Anchor offsets from the base panel move the origin before anything is drawn.
    x += anchorOffsetX;
    y += anchorOffsetY;
    block = pages[index];
    lineCount = block.lineCount;

    barWidth = this.width;
    barHeight = this.height;
    // The gradient and border cover the text height plus padding, so the box is padding pixels
    // taller than its lines.
    innerHeight = barHeight + padding;
    // colorStep is 1/innerHeight in 20-bit fixed point, and position >> 10 passes a 10-bit factor.
    // For example, innerHeight 16 gives a step of 65536, so row 8 passes 524288 >> 10 = 512.
    colorStep = 0x100000 / innerHeight;
    position = 0;
    for (i = 0; i < innerHeight; i++)
    {
        g.setColor(Utils.blendScaled(startColor, endColor, position >> 10));
        g.drawLine(x, y + i,
                         x + barWidth - 1, y + i);
        position += colorStep;
    }
    g.setColor(borderColor);
    g.drawRect(x, y,
                     barWidth, innerHeight);

    for (i = 0; i < lineCount; i++)
    {
        int lineTop = i * lineHeight;
        // Each line uses its own horizontal offset plus labelInset, shifted down by padding.
        font.drawString(g, block.lines[i].text,
                                 x + block.lines[i].offsetX + labelInset,
                                 y + lineTop + padding);
    }
    }

    public final boolean isPageDone(int page)
    {
    // Page numbers at or past pageCount report done without changing the current page.
    if (page >= pageCount)
    {
        return true;
    }
    else
    {
        index = page;
        // The height follows the chosen page's line count, and the anchor is reapplied so that the
        // offsets match the new height.
        height = pages[index].lineCount * lineHeight;
        setAnchor(anchor);
        
        return false;
    }
    }
    
}
