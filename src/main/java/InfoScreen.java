/*
 * Shows a scrolling text page with a title image at the top, two white rules under it and arrow
 * hints at the right edge. The text, renderer and next scene pass to ScrollingTextScreen, whose
 * enter, update, paint and exit steps this class wraps. Fire or key 5 leaves the page through
 * requestPop.
 */
import javax.microedition.lcdui.Graphics;

public final class InfoScreen extends ScrollingTextScreen {
   
    public Sprite arrow;
    public Sprite title;
    public Game game;

    public InfoScreen(String str, TextRenderer renderer, Scene nextScene) {
        super(str, renderer, nextScene);
    }

    @Override
    public final void onEnter() {
        this.game = (Game)BaseEngine.currentGame;
        // Four loading steps, matched by the four updateLoading calls in this method.
        BaseEngine.currentGame.startLoading(4);
        BaseEngine.currentGame.updateLoading();
        this.arrow = new Sprite("27");
        BaseEngine.currentGame.updateLoading();
        this.setBackground(Utils.BLACK);
        // The text viewport starts at y 31, below the title drawn at y 5 and the rules under it.
        this.setViewport(5, 31, BaseEngine.screenWidth - 13, BaseEngine.screenHeight - 32);
        this.setSpeeds(100, 0, -100);
        BaseEngine.currentGame.updateLoading();
        this.title = new Sprite("1");
        this.title.setPosition(BaseEngine.screenWidth - this.title.width >> 1, 5);
        // Runs after the viewport and speeds are set.
        super.onEnter();
        BaseEngine.currentGame.updateLoading();
        return;
    }

    @Override
    public final void paintLoading(Graphics g) {
        this.game.paintLoading(g);
    }

    @Override
    public final void onExit() {
        this.title.release();
        this.arrow.release();
        super.onExit();
        this.game = null;
        this.arrow = null;
        this.title = null;
        System.gc();
    }

    @Override
    public final void update(int dt) {
        // Both flags are cleared so the same press does not trigger another pop.
        if (BaseEngine.currentGame.fireHeld || BaseEngine.currentGame.digitPressed[5]) {
            BaseEngine.currentGame.fireHeld = false;
            BaseEngine.currentGame.digitPressed[5] = false;
            BaseEngine.currentGame.requestPop();
        }
        super.update(dt);
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        this.title.draw(g);
        g.setColor(Utils.WHITE);
        // The title's bottom is at 5 plus its height, so these two lines form a two-pixel white
        // rule with a two-pixel gap above it.
        g.drawLine(0, this.title.height + 7, BaseEngine.screenWidth, this.title.height + 7);
        g.drawLine(0, this.title.height + 8, BaseEngine.screenWidth, this.title.height + 8);
        // When scrollState is not 0, the top hint shows only the upper half of the arrow sprite,
        // clipped at y 30.
        if (this.scrollState != 0) {
            this.arrow.setPosition(BaseEngine.screenWidth - 8, 30);
            BaseEngine.currentGame.pushClip(g, BaseEngine.screenWidth - 8, 30, this.arrow.width, this.arrow.height / 2);
            this.arrow.draw(g);
            BaseEngine.currentGame.popClip(g);
        }
        if (this.scrollState != 2) {
            this.arrow.setPosition(BaseEngine.screenWidth - 8, BaseEngine.screenHeight - 18);
            // The sprite is placed at screenHeight-18, but the clip starts at screenHeight-9 with
            // half the sprite's height, so only the part starting 9 pixels below the sprite's top
            // shows.
            BaseEngine.currentGame.pushClip(g, BaseEngine.screenWidth - 8, BaseEngine.screenHeight - 9, this.arrow.width, this.arrow.height / 2);
            this.arrow.draw(g);
            BaseEngine.currentGame.popClip(g);
        }
    }
}
