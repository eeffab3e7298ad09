/*
 * Shows four fighters in a row at the bottom of the screen and lets the player move a blinking
 * frame across them. Pressing fire chooses one and writes the player, stage and opponent picks
 * into the shared GameState before switching scene. onEnter loads the background and four sprites
 * in the index order that paint and the selection use, and onExit releases them. update drives the
 * blink timer, the left/right moves and the final pick, but returns early while wasPressed is set.
 * paint draws the selected fighter's text, the row, the frame and, while wasPressed is set, a
 * pause panel on top.
 */
import javax.microedition.lcdui.Graphics;

public final class CharacterSelectScreen extends Scene {
   
    public Game game;
    public String lore;
    public Sprite[] characters;
    /**
     * Index 0 to 3 of the highlighted fighter; it picks the text case in paint and the sprite the
     * frame surrounds, and it becomes GameState.playerFighter on fire.
     */
    public int selected;     // personaggio selezionato
    /**
     * Loop flag for drawing opponent slots after the first; it must be true when each slot's while
     * loop starts, so it begins true and is set back after every slot.
     */
    public boolean retry;
    public int pick;         // indice casuale scelto
    /**
     * Sums dt; each time it reaches 300 the cursor toggles and 300 is taken off.
     */
    public int timer;        // timer lampeggio
    public boolean cursorOn; // stato lampeggiante del cursore
    /**
     * Y of the faction line, from relativeY(250); the two alias lines sit 12 and 24 below it.
     */
    public int lineGap;

    // Dimensioni di base per disegnare il pannello di PAUSA
    public int panelX;
    public int panelY;

    // Coordinate della fila di personaggi mostrata in basso
    public int startX;
    public int startY;

    @Override
    public final void onEnter() {
        this.game = (Game)BaseEngine.currentGame;
        // Four loading steps, matched by the four updateLoading calls below.
        BaseEngine.currentGame.startLoading(4);
        BaseEngine.currentGame.updateLoading();

        // Inizializza cursore e selezione
        GameState.totalScore = 0;
        this.timer    = 0;
        this.retry    = true;
        this.cursorOn = true;
        this.selected = 0;

        // Calcola posizione pannello di pausa
        this.panelX = BaseEngine.screenWidth - 126 >> 1;
        this.panelY = BaseEngine.screenHeight - 80 >> 1;

        this.lineGap = Utils.relativeY(250);
        BaseEngine.currentGame.updateLoading();

        // Carica immagine di sfondo (risorsa "26")
        this.setBackgroundImage(Utils.loadImage("26"));

        // Carica sprite dei personaggi
        this.characters = new Sprite[4];
        this.characters[0] = new Sprite("13");
        this.characters[1] = new Sprite("12");
        this.characters[2] = new Sprite("14");
        this.characters[3] = new Sprite("11");

        // Calcolo posizione di partenza per disegnare gli sprite
        this.startX = (BaseEngine.currentGame.screenWidth - 126) / 2;
        // All four sprites share this y, taken from the first sprite's height, leaving 6 pixels
        // below the row.
        this.startY = BaseEngine.screenHeight - this.characters[0].height - 6;

        BaseEngine.currentGame.updateLoading();
        System.gc();
        BaseEngine.currentGame.updateLoading();
    }

    @Override
    public final void paintLoading(Graphics g) {
        this.game.paintLoading(g);
    }

    @Override
    public final void onExit() {
        // Releases all four sprites, then clears the references so the memory can be collected by
        // the gc call below.
        for (int i = 0; i < 4; ++i) {
            this.characters[i].release();
            this.characters[i] = null;
        }
        super.releaseImage();
        this.lore = null;
        this.game = null;
        this.characters = null;
        System.gc();
    }

    @Override
    public final void update(int dt) throws Exception {
        // Se richiesto, torna al menu principale
        if (consumeFire()) {
            this.game.setScene(new MainMenuScreen());
        }

        // Se il pannello di PAUSA è aperto, ferma tutto
        if (wasPressed) return;

        // Aggiorna il timer per cursore lampeggiante
        this.timer += dt;
        // Keeping the remainder holds the blink period at 300 despite uneven frames: a timer of
        // 280 plus a dt of 40 gives 320, which toggles the cursor and leaves 20.
        if (this.timer >= 300) {
            this.cursorOn = !this.cursorOn;
            this.timer -= 300;
        }

        // Navigazione verso sinistra
        if (BaseEngine.currentGame.horizAxis == -1) {
            // Clearing the axis makes one input move a single step; at index 0 nothing moves. The
            // timer and cursor reset so the frame shows at once on the new fighter.
            BaseEngine.currentGame.horizAxis = 0;
            if (this.selected > 0) {
                this.timer    = 0;
                this.cursorOn = true;
                this.selected--;
            }
        }

        // Navigazione verso destra
        if (BaseEngine.currentGame.horizAxis == 1) {
            BaseEngine.currentGame.horizAxis = 0;
            // Index 3 is the last of the four fighters, so moving right stops there.
            if (this.selected < 3) {
                this.timer    = 0;
                this.cursorOn = true;
                this.selected++;
            }
        }

        if (BaseEngine.currentGame.fireHeld) {
            // Cleared so the same press is not handled again on the next update.
            BaseEngine.currentGame.fireHeld = false;
            // A new run always begins at stage 0, and the map country follows the chosen fighter.
            GameState.stageIndex = 0;
            GameState.storyStage = 0;
            GameState.playerFighter = this.selected;
            GameState.mapCountry = GameState.playerFighter;

            Scene next;
            // Outside survival mode, every slot of opponentOrder is filled with a random fighter.
            if (GameState.nextScreen != BattleScreen.SURVIVAL_MODE) {
                for (int i = 0; i < GameState.opponentOrder.length; ++i) {
                    if (i != 0) {
                        // Genera un nuovo indice casuale che NON sia già scelto
                        while (this.retry) {
                            this.pick = Utils.randomRange(0, 3);
                            boolean conflict = false;
                            for (int j = 0; j < i; ++j) {
                                if (this.pick == GameState.playerFighter 
                                    || this.pick == GameState.opponentOrder[j]) {
                                    conflict = true;
                                    break;
                                }
                            }
                            this.retry = conflict;
                        }
                    } else {
                        // Solo per il primo slot, evita che coincida con il personaggio scelto
                        do {
                            this.pick = Utils.randomRange(0, 3);
                        } while (this.pick == GameState.playerFighter);
                    }
                    GameState.opponentOrder[i] = this.pick;
                    this.retry = true; // resetta per prossima iterazione
                }

                // Imposta con l'indice generato alla posizione stageIndex
                GameState.opponentFighter = GameState.opponentOrder[GameState.stageIndex];

                // Copia la coppia di offset del personaggio scelto
                GameState.markerPosition[0] = GameState.countryPositions[GameState.playerFighter][0];
                GameState.markerPosition[1] = GameState.countryPositions[GameState.playerFighter][1];

                // Carica lore dalla risorsa "17"
                this.lore = Utils.readText("17");

                // The text read from resource "17" goes to a text screen that leads on into
                // PlayScene; the field keeps it until onExit clears it.
                next   = new CreditsScreen(this.lore, this.game.textRenderer, new PlayScene());
            } else {
                // Scelta casuale di un indice diverso dal personaggio scelto
                while (true) {
                    this.pick = Utils.randomRange(0, 3);
                    if (this.pick != GameState.playerFighter) break;
                }
                GameState.opponentFighter = this.pick;

                next   = new BattleScreen();
            }
            BaseEngine.currentGame.setScene(next);
        }
    }

    @Override
    public final void paint(Graphics g) throws Exception {
        TextRenderer tr = this.game.textRenderer;
        // Each case draws the name at relativeY(30), then the faction line and the alias below
        // lineGap.
        switch (this.selected) {
            case 0:
                tr.drawCentered(g, "TULUI KHOSRODEI", Utils.relativeY(30));
                tr.drawCentered(g, "Chosen by the Mongols.", this.lineGap);
                tr.drawCentered(g, "Also known as:", this.lineGap + 12);
                tr.drawCentered(g, "Swift Falcon", this.lineGap + 24);
                break;
            case 1:
                tr.drawCentered(g, "JOHNNY LINGER", Utils.relativeY(30));
                tr.drawCentered(g, "Chosen by the Vikings.", this.lineGap);
                tr.drawCentered(g, "Also known as:", this.lineGap + 12);
                tr.drawCentered(g, "Red Horn", this.lineGap + 24);
                break;
            case 2:
                tr.drawCentered(g, "PHILIP WALLACE", Utils.relativeY(30));
                tr.drawCentered(g, "Chosen by the Templars.", this.lineGap);
                tr.drawCentered(g, "Also known as:", this.lineGap + 12);
                tr.drawCentered(g, "The Executioner", this.lineGap + 24);
                break;
            case 3:
                tr.drawCentered(g, "FAKHIR GHALIB", Utils.relativeY(30));
                tr.drawCentered(g, "Chosen by the Arabs.", this.lineGap);
                tr.drawCentered(g, "Also known as:", this.lineGap + 12);
                tr.drawCentered(g, "Proud Fighter", this.lineGap + 24);
                break;
        }

        // Disegna i quattro personaggi in fila
        for (int i = 0; i < 4; ++i) {
            this.characters[i].drawAt(
                g,
                this.startX + (this.characters[0].width + 2) * i,
                this.startY
            );
        }

        // Disegna il rettangolo lampeggiante sul personaggio selezionato
        if (this.cursorOn) {
            g.setColor(Utils.WHITE);
            // MIDP drawRect covers w+1 by h+1 pixels, so this box lies one pixel outside the
            // sprite on every side and the next one a pixel further out, giving a two-pixel frame.
            int rectX = this.startX + (this.characters[0].width + 2) * this.selected - 1;
            g.drawRect(
                rectX,
                this.startY - 1,
                this.characters[0].width + 1,
                this.characters[0].height + 1
            );
            g.drawRect(
                rectX - 1,
                this.startY - 2,
                this.characters[0].width + 3,
                this.characters[0].height + 3
            );
        }

        // Se il pannello di PAUSA è aperto, lo disegno in cima
        if (this.wasPressed) {
            // A blue 127x81 outline is drawn first, then the black 126x80 fill one pixel inside
            // it, and the text lines go on top.
            g.setColor(0, 0, 255);
            g.drawRect(this.panelX, this.panelY - 1, 127, 81);
            g.setColor(0);
            g.fillRect(this.panelX + 1, this.panelY, 126, 80);

            tr.drawCentered(g, "PAUSE", this.panelY + 1);
            tr.drawCentered(g, "Press:", this.panelY + 16);
            tr.drawCentered(g, "'*' to return to", this.panelY + 28);
            tr.drawCentered(g, "the game", this.panelY + 40);
            tr.drawCentered(g, "'#' to return to", this.panelY + 54);
            tr.drawCentered(g, "the title screen.", this.panelY + 66);
        }
    }
}
