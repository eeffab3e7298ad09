/*
 * Ends a run by showing either a game-over text or a finishing message, with the score and the
 * chosen fighter's portrait. It also lets the player type a name, which is saved to one of two
 * high score lists. onEnter builds the portrait, a name input field and a prompt bar, and it
 * registers this scene as the input field's listener. setName takes a mode flag and raw text and
 * stores the name without spaces. update waits for fire: a press while entering ends name entry,
 * and a later press saves the name and score and returns to the main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen2 extends Scene {
    
    public Game game;
    public Sprite portrait;
    public int portraitX;
    public int textY;
    public boolean entering;
    public NameInputField nameInput;
    public TextPanel nameBox;
    public String playerName;

    public final void onEnter() {
        this.game = (Game)BaseEngine.currentGame;
        // Five loading steps, matched by the five updateLoading calls in this method.
        BaseEngine.currentGame.startLoading(5);
        this.entering = true;
        BaseEngine.currentGame.updateLoading();

        // Uses the same resource per fighter id as the selection screen, so fighter 2 loads "14".
        switch (GameState.playerFighter) {
            case 0:
                this.portrait = new Sprite("13");
                break;
            case 1:
                this.portrait = new Sprite("12");
                break;
            case 2:
                this.portrait = new Sprite("14");
                break;
            case 3:
                this.portrait = new Sprite("11");
        }

        this.setBackground(Utils.BLACK);
        BaseEngine.currentGame.updateLoading();
        // Centres the portrait horizontally; paint draws it 15 pixels above textY.
        this.portraitX = (BaseEngine.screenWidth - this.portrait.width) / 2;
        this.textY = Utils.relativeY(690);
        // The input field is given 8 and GameState.nextScreen, then centred before its text is
        // cleared.
        this.nameInput = new FramedBox(
            this.game.textRenderer, 
            this.game.textRenderer, 
            8, 
            GameState.nextScreen
        );
        BaseEngine.currentGame.updateLoading();
        this.nameInput.centerPosition();
        this.nameInput.listener = this;
        this.nameInput.setText("");

        // The prompt bar spans the screen width, with two grey colours, and is anchored by its
        // centre at half the screen width and relativeY(200).
        this.nameBox = new GradientBar(
            "Type a name with up to 8 characters", 
            this.game.textRenderer, 
            BaseEngine.screenWidth, 
            Utils.rgb(85, 85, 85), 
            Utils.rgb(190, 190, 190)
        );
        BaseEngine.currentGame.updateLoading();
        this.nameBox.isPageDone(0);
        this.nameBox.setPosition(BaseEngine.screenWidth / 2, Utils.relativeY(200));
        this.nameBox.setAnchor(Graphics.HCENTER | Graphics.VCENTER);
        BaseEngine.currentGame.updateLoading();
    }

    public final void onExit() {
        this.nameInput.release();
        this.portrait.release();
        this.nameInput = null;
        this.game = null;
        this.portrait = null;
        this.nameBox = null;
        this.playerName = null;
    }

    public final void paintLoading(Graphics g) {
        this.game.paintLoading(g);
    }

    public final void update(int dt) throws Exception {
        if (BaseEngine.currentGame.fireHeld) {
            // While entering, fire only ends name entry; a later fire press leads to the save.
            if (this.entering) {
                this.entering = false;
            } else {
                BaseEngine.currentGame.fireHeld = false;
                // Survival scores go to addSuicideScore and others to addHistoryScore; both paths
                // flag the scores as changed, clear gameOver and return to the main menu.
                if (GameState.nextScreen != BattleScreen.SURVIVAL_MODE) {
                    this.game.highScores.addHistoryScore(this.playerName, GameState.totalScore);
                    GameState.scoresChanged = true;
                    GameState.gameOver = false;
                    BaseEngine.currentGame.setScene(new MainMenuScreen());
                } else {
                    this.game.highScores.addSuicideScore(this.playerName, GameState.totalScore);
                    GameState.scoresChanged = true;
                    GameState.gameOver = false;
                    BaseEngine.currentGame.setScene(new MainMenuScreen());
                }
            }
        }

        // The input field gets dt on every update, whether or not entry is still open.
        this.nameInput.handleKey(dt);
    }

    public final void paint(Graphics g) throws Exception {
        // A game-over run shows its text, the points and the portrait in every phase.
        if (GameState.gameOver) {
            this.game.textRenderer.drawCentered(
                g, 
                "GAME OVER", 
                Utils.relativeY(200)
            );
            this.game.textRenderer.drawCentered(
                g, 
                new StringBuffer("Points: ").append(GameState.totalScore).toString(), 
                Utils.relativeY(370)
            );
            this.portrait.drawAt(
                g, 
                this.portraitX, 
                this.textY - 15
            );
        } else {
            // The finishing message and the portrait appear only after name entry has ended, while
            // the points line always shows.
            if (!this.entering) {
                this.game.textRenderer.drawCentered(
                    g, 
                    "Congratulations, you have", 
                    Utils.relativeY(50)
                );
                this.game.textRenderer.drawCentered(
                    g, 
                    "finished the game", 
                    Utils.relativeY(160)
                );
                this.portrait.drawAt(
                    g, 
                    this.portraitX, 
                    this.textY - 15
                );
            }
            this.game.textRenderer.drawCentered(
                g, 
                new StringBuffer("Points: ").append(GameState.totalScore).toString(), 
                Utils.relativeY(370)
            );
        }
        // Drawn last, so the input field and the prompt bar sit above the rest of the screen.
        if (this.entering) {
            this.nameInput.draw(g);
            this.nameBox.draw(g);
        }
    }

    /**
     * Both branches drop every space and keep the other characters in order, so "A B" becomes "AB"
     * and a name of only spaces becomes "".
     */
    public final void setName(int flag, String rawName) {
        String filtered = "";
        if (flag != BattleScreen.SURVIVAL_MODE) {
            // Rimuove solo gli spazi
            for (int i = 0; i < rawName.length(); i++) {
                char c = rawName.charAt(i);
                if (c != ' ') {
                    filtered = new StringBuffer(filtered).append(c).toString();
                }
            }
        } else {
            // Stessa logica del primo caso
            for (int i = 0; i < rawName.length(); i++) {
                char c = rawName.charAt(i);
                if (c != ' ') {
                    filtered = new StringBuffer(filtered).append(c).toString();
                }
            }
        }
        this.playerName = filtered;
    }
}
