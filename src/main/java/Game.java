/*
 * Concrete game engine. At init it loads the high score table and creates a white text renderer.
 * It supplies the game canvas and starts with a splash image sequence that leads to the main menu.
 * It also draws the loading screen used while scenes load: a centered progress bar with a
 * percentage, plus the load time in fixedStep mode. Screen size is reported as a fixed 128 by 128.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Game extends GameEngine
{ 
    public static final String[] splashImages = {"29", "28"};
    public FontTextRenderer textRenderer;
    public HighScores highScores;
    
    public Game()
    { 
        this.clearKeysPerFrame = false; 
    }
            
    public final void paintLoading(Graphics g)
    {
        int progressWidth, progressHeight, progressX, progressY;
        int percentage;
        int fontHeight;
        String str;
        
       this.setFullClip(g);
       g.setColor(0);
       g.fillRect(0, 0, this.screenWidth, this.screenHeight);
       // Bar size comes from Utils.relativeX and relativeY. The bar is then centered, halving the
       // leftover space with a shift.
       progressWidth = Utils.relativeX(800);
       progressHeight = Utils.relativeY(80);
       progressX = (this.screenWidth - progressWidth) >> 1;
       progressY = (this.screenHeight - progressHeight) >> 1;
       
       // Integer percent, so loadTotal must be nonzero here; for example, 3 of 5 steps gives 60.
       percentage = this.loadProgress * 100 / this.loadTotal;
       this.drawProgressBar(g, progressX, progressY,
                             progressWidth, progressHeight,
                             this.loadProgress, this.loadTotal,
                             Utils.BLACK,
                             Utils.WHITE,
                             Utils.LIGHT_GRAY,
                             Utils.LIGHT_GRAY);
       
       fontHeight = this.font.getHeight();
       this.font.color = Utils.WHITE;
       this.font.drawCentered(g, "Loading...", progressY - fontHeight - 2);
       // The percentage is drawn in black inside the bar, 9 pixels above its bottom edge, and the
       // font is left black afterwards.
       this.font.color = Utils.BLACK;
       this.font.drawCentered(g, percentage + "%", progressY + progressHeight - 9);
       
       // Elapsed load time appears only in fixedStep mode, one text line below the bar.
       if(this.fixedStep)
       {
			str = formatTime(this.loadTimeMs);
			this.font.drawCentered(g, str, progressY + progressHeight + fontHeight + 4);
       }
       
       // Two footer lines sit 25 and 14 pixels above the screen bottom.
       this.textRenderer.drawCentered(g, "Access:", this.screenHeight - 25);
       this.textRenderer.drawCentered(g, "www.gamestudio.example", this.screenHeight - 14);
    }

        public final void initGame()
        {
            // Stored scores are read before play starts, and the GameState flags are cleared so
            // that no stale game-over or score change carries over.
            highScores = new HighScores();
            highScores.load();
            GameState.scoresChanged = false;
            GameState.gameOver = false;
            this.textRenderer = new FontTextRenderer();
            this.textRenderer.color = Utils.WHITE;
        }

        public final Canvas createCanvas()
        {
            return new GameCanvas(this);
        }

        public final IndexedScreen createLoader()
        {
         return null;
        }             

        public final Scene createStartScene()
        {
           final Scene main;
           main = new MainMenuScreen();
           // Each splash image stays up to 2500 ms, or less if a key is pressed, before the main
           // menu scene takes over.
           final FrameSequence start = new FrameSequence(splashImages, 2500, main);
           start.setBackground(Utils.WHITE);
           return start;
        }

        public final int getScreenWidth()
        {
           return 128;
        }

       public final int getScreenHeight()
       {
          return 128;
       }      
    
}
