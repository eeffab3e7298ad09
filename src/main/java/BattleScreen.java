/*
 * Runs one fight between the player's fighter on the left and a computer-driven opponent on the
 * right. Each side is drawn by one of two sprite arrays, indexed by the action that side is
 * playing. onEnter loads images and builds the sprites. update reads digit keys, runs the
 * opponent's timer, resolves hits when an attack animation reaches frame 3, and tracks damage,
 * power meters and rounds lost. paint draws everything from the same fields and also writes
 * blinkHidden, showFinal and the displayed win counts, which update and advanceStage then read.
 * After a round ends, a curtain closes and advanceStage either resets the round or switches scene
 * through GameState.
 */
import javax.microedition.lcdui.Graphics;

public final class BattleScreen extends Scene
{
    public Sprite titleLabel;
    public Sprite stageLabel;
    public Sprite hintLabel;
    public Sprite scoreLabel;
    public Sprite timeLabel;
    public Sprite nameLabel;
    public Sprite valueLabel;
    /**
     * Eight sprites per side, one per action index: 0 loops at rest, 1 to 3 are the moves dealing
     * 2, 3 and 6 damage, 4 and 5 follow keys 4 and 7, 6 plays after damage stays under 44, and 7
     * plays when damage reaches 44. leftChoice and rightChoice pick the entry that update animates
     * and paint draws.
     */
    public TiledSprite leftRacers[];
    public TiledSprite rightRacers[];
    public String playerNames[];
    public String bannerTextA;
    public String bannerTextB;
    /**
     * Milliseconds since the opponent rolled its next move; the move fires once this reaches
     * reactionDelay.
     */
    public int pressTimer;
    public int reactionDelay;
    /**
     * holdTime grows while holdRunning is set; when it reaches holdLimit the opponent's held move
     * ends and its cycle restarts.
     */
    public int holdTime;
    public int holdLimit;
    /**
     * Milliseconds into the current round's intro, clamped to 6001 once it passes 6000; no move
     * from either side is accepted before that point.
     */
    public int raceProgress;
    /**
     * Milliseconds since a side reached the damage cap; it drives the red flash, the result
     * banners and, from 7000, the curtain.
     */
    public int finishTimer;
    /**
     * Milliseconds accumulated while the curtain closes; divided by 10, it gives how far each half
     * has moved in.
     */
    public int scrollOffset;
    /**
     * 0 while fighting, 4 when the left side alone hit the cap, 5 when the right side alone did, 6
     * when both did in the same exchange; paint turns it into a banner band offset of 18 pixels
     * per unit.
     */
    public int resultKind;
    public int leftChoice;
    public int rightChoice;
    /**
     * Rounds in this fight that ended without a double knockout; the intro banner moves up by 18
     * pixels per such round.
     */
    public int finishCount;
    /**
     * Power meters from 0 to 16, raised by every resolved exchange; the left move 3 needs exactly
     * 16 and empties the meter, and the opponent's move 3 does the same.
     */
    public int leftPower;
    public int rightPower;
    /**
     * leftPressCount counts the opponent's attacks absorbed by the left side's hold, and
     * rightPressCount the reverse; once a count reaches 10, a matching attack deals its damage
     * anyway.
     */
    public int leftPressCount;
    public int rightPressCount;
    /**
     * Damage taken, from 0 to 44; reaching 44 clamps it and ends the round. paint hides one pixel
     * of the matching name bar per point.
     */
    public int leftDamage;
    public int rightDamage;
    /**
     * Copies of leftWins and rightWins, made by paint only after the first 3000 ms of the end
     * phase; the win markers and advanceStage read these copies, not the live counters.
     */
    public int leftWinCount;
    public int rightWinCount;
    /**
     * rightWins counts rounds where only the right side's damage hit the cap; leftWins counts
     * rounds where only the left side's did.
     */
    public int rightWins;
    public int leftWins;
    public int nextStage;
    /**
     * The opponent's pending move, rolled when spawnSet is false and acted on once pressTimer
     * reaches reactionDelay.
     */
    public int roll;
    /**
     * leftKey is the type of the left attack (2 for move 1, 1 for moves 2 and 3), and rightMode is
     * the left hold (1 for key 4, 2 for key 7, 0 for none). rightKey and leftMode are the same
     * pair for the opponent, with 3 as leftMode's value for no hold. An attack whose type equals
     * the other side's hold value is absorbed.
     */
    public int leftKey;
    public int rightKey;
    public int rightMode;
    public int leftMode;
    public int leftStartX;
    public int leftStartY;
    public int rightStartX;
    public int rightStartY;
    public int panelX;
    public int panelY;
    public int leftNameX;
    public int rightNameX;
    public int nameY;
    public int leftPressX;
    public int rightPressX;
    public int pressY;
    public int leftBoxX;
    public int rightBoxX;
    public int boxY;
    public int bannerX;
    public int bannerY;
    /**
     * Left x of the two half-width black rectangles: -width/2 and width keep both off screen,
     * while 0 and width/2 cover it.
     */
    public int curtainLeft;
    public int curtainRight;
    public int leftTextX;
    public int rightTextX;
    public int textY;
    public int textWidth;
    public int pauseX;
    public int pauseY;
    public boolean leftPending;
    public boolean rightPending;
    /**
     * True once the opponent has rolled a move and set reactionDelay, so the roll happens only
     * once per cycle; every branch of the move switch clears it.
     */
    public boolean spawnSet;
    public boolean rightResolved;
    public boolean leftResolved;
    public boolean leftHolding;
    public boolean rightHolding;
    public boolean holdActive;
    /**
     * Set while the opponent waits out reactionDelay; pressTimer only advances while it is true.
     */
    public boolean leftRacing;
    public boolean holdRunning;
    /**
     * True once the intro has run 6000 ms and no side has hit the cap; every key branch and
     * opponent move checks it.
     */
    public boolean raceReady;
    public boolean raceOver;
    public boolean curtainDown;
    /**
     * True until the closing curtain halves meet; it is then cleared so that the next pass runs
     * the opening phase.
     */
    public boolean curtainOpen;
    public boolean leftBannerShown;
    public boolean rightBannerShown;
    /**
     * Set by paint during the first 1000 ms after a knockout; update skips sprite animation while
     * it is true, freezing both fighters during the flash.
     */
    public boolean blinkHidden;
    /**
     * Set by paint when either side ends the round with zero damage, which swaps the late result
     * banner to another band.
     */
    public boolean showFinal;
    public SpriteAnimationData leftTemplate;
    public SpriteAnimationData rightTemplate;
    public SmoothMover leftBanner;
    public SmoothMover rightBanner;
    public Game game;

    /**
     * Builds a fresh fight from GameState: the fighters, the mode in nextScreen and the carried
     * damage. All of these must be set before this screen is entered.
     */
    public final void onEnter()
    {
        game = (Game)BaseEngine.currentGame;
        // updateLoading is called exactly 25 times in this method: nine times outside the loop,
        // twice in each of the seven loop passes, and once more for i = 6 and for i = 7. That
        // total matches this argument, so adding or removing a call breaks the match.
        BaseEngine.currentGame.startLoading(25);
        BaseEngine.currentGame.updateLoading();
        // Indexed by fighter number 0 to 3, the same indices the fighter switches below handle.
        playerNames = new String[4];
        playerNames[0] = "Tului";
        playerNames[1] = "Jonny";
        playerNames[2] = "Philip";
        playerNames[3] = "Ghalib";
        // The racers get their positions only here and in the loop below, so these coordinates are
        // where each side is always drawn.
        leftStartX = 23;
        rightStartX = 36;
        leftStartY = Utils.relativeY(550);
        rightStartY = Utils.relativeY(550);
        leftBoxX = Utils.relativeX(15);
        rightBoxX = Utils.relativeX(930);
        boxY = Utils.relativeY(380);
        // The curtain starts fully open, with both black halves placed just off screen.
        curtainLeft = -(BaseEngine.currentGame.screenWidth / 2);
        curtainRight = BaseEngine.currentGame.screenWidth;
        pressTimer = 0;
        finishTimer = 0;
        raceProgress = 0;
        scrollOffset = 0;
        leftPower = 0;
        rightPower = 0;
        leftPressCount = 0;
        rightPressCount = 0;
        finishCount = 0;
        BaseEngine.currentGame.updateLoading();
        // In survival mode the left side starts with the damage carried from the previous fight;
        // in any other mode it starts at 0.
        leftDamage = GameState.nextScreen != BattleScreen.SURVIVAL_MODE ? 0 : GameState.carriedDamage;
        rightDamage = 0;
        leftPending = false;
        rightPending = false;
        spawnSet = false;
        raceOver = false;
        holdRunning = false;
        leftRacing = false;
        rightResolved = false;
        leftResolved = false;
        leftHolding = false;
        holdActive = false;
        rightHolding = false;
        raceReady = false;
        leftBannerShown = false;
        rightBannerShown = false;
        curtainDown = false;
        showFinal = false;
        blinkHidden = false;
        curtainOpen = true;
        rightRacers = null;
        leftRacers = null;
        leftChoice = 0;
        rightChoice = 0;
        resultKind = 0;
        leftWinCount = 0;
        rightWinCount = 0;
        leftWins = 0;
        rightWins = 0;
        // leftMode 3 means the opponent holds nothing, and rightMode 0 means the left side holds
        // nothing, so the first attacks cannot be absorbed.
        leftMode = 3;
        rightMode = 0;
        rightKey = 0;
        leftKey = 0;
        // centre the 126x80 pause box on screen
        pauseX = ((BaseEngine.screenWidth - 126) >> 1) - 1;
        pauseY = (BaseEngine.screenHeight - 80) >> 1;
        System.gc();
        BaseEngine.currentGame.updateLoading();
        // An opponent index outside 0 to 3 matches no case and leaves the background unset.
        switch(GameState.opponentFighter)
        {
        case 0:
            setBackgroundImage(Utils.loadImage("32"));
            break;

        case 1:
            setBackgroundImage(Utils.loadImage("31"));
            break;

        case 2:
            setBackgroundImage(Utils.loadImage("33"));
            break;

        case 3:
            setBackgroundImage(Utils.loadImage("30"));
            break;
        }
        titleLabel = new Sprite("4");
        // Centres the title panel. Name, press and box positions are fixed offsets from it, so
        // with a 240-pixel screen and a 120-pixel title, panelX is 60 and rightPressX is 137.
        panelX = (BaseEngine.screenWidth - titleLabel.width) >> 1;
        panelY = 5;
        leftPressX = panelX + 1;
        rightPressX = panelX + 77;
        pressY = panelY + 16;
        titleLabel.setPosition(panelX, panelY);
        nameLabel = new Sprite("18");
        valueLabel = new Sprite("6");
        stageLabel = new Sprite("25");
        BaseEngine.currentGame.updateLoading();
        // Centres the banner strip horizontally. paint reuses bannerX both as the banner's resting
        // x and as the start position for rightBanner.
        bannerX = (BaseEngine.screenWidth - stageLabel.width) / 2;
        bannerY = Utils.relativeY(300);
        // paint places stageLabel at -width before attaching leftBanner and at bannerX before
        // attaching rightBanner, so the two movers are used in that order during the intro.
        leftBanner = new SmoothMover(bannerX, bannerY, 170);
        rightBanner = new SmoothMover(BaseEngine.screenWidth, bannerY, 170);
        scoreLabel = new Sprite("9");
        timeLabel = new Sprite("10");
        hintLabel = new Sprite("21");
        leftRacers = new TiledSprite[8];
        rightRacers = new TiledSprite[8];
        BaseEngine.currentGame.updateLoading();
        System.gc();
        // Both sides load the same pair of resources for a given fighter index and differ only in
        // the third argument. An index outside 0 to 3 leaves the template null.
        switch(GameState.playerFighter)
        {
        case 0:
            leftTemplate = new SpriteAnimationData("37", "36", false);
            break;

        case 1:
            leftTemplate = new SpriteAnimationData("41", "40", false);
            break;

        case 2:
            leftTemplate = new SpriteAnimationData("39", "38", false);
            break;

        case 3:
            leftTemplate = new SpriteAnimationData("35", "34", false);
            break;
        }
        System.gc();
        BaseEngine.currentGame.updateLoading();
        switch(GameState.opponentFighter)
        {
        case 0:
            rightTemplate = new SpriteAnimationData("37", "36", true);
            break;

        case 1:
            rightTemplate = new SpriteAnimationData("41", "40", true);
            break;

        case 2:
            rightTemplate = new SpriteAnimationData("39", "38", true);
            break;

        case 3:
            rightTemplate = new SpriteAnimationData("35", "34", true);
            break;
        }
        System.gc();
        BaseEngine.currentGame.updateLoading();
        // Index 0 uses the six cells with second argument 0 and loops back to frame 0, so it keeps
        // playing rather than finishing.
        leftRacers[0] = new FrameSprite(leftTemplate);
        leftRacers[0].clearCells();
        leftRacers[0].addCell(0, 0);
        leftRacers[0].addCell(1, 0);
        leftRacers[0].addCell(2, 0);
        leftRacers[0].addCell(3, 0);
        leftRacers[0].addCell(4, 0);
        leftRacers[0].addCell(5, 0);
        leftRacers[0].setLoopFrame(0);
        leftRacers[0].frameDelay = 100;
        leftRacers[0].setPosition(leftStartX, leftStartY);
        rightRacers[0] = new FrameSprite(rightTemplate);
        rightRacers[0].clearCells();
        rightRacers[0].addCell(0, 0);
        rightRacers[0].addCell(1, 0);
        rightRacers[0].addCell(2, 0);
        rightRacers[0].addCell(3, 0);
        rightRacers[0].addCell(4, 0);
        rightRacers[0].addCell(5, 0);
        rightRacers[0].setPosition(rightStartX, rightStartY);
        rightRacers[0].setLoopFrame(0);
        rightRacers[0].frameDelay = 100;
        BaseEngine.currentGame.updateLoading();
        // Entries 1 to 7 share each side's template but differ in cell lists and frame delays.
        // update resolves hits at currentFrame 3, so every attack entry needs at least four cells.
        for(int i = 1; i < 8; i++)
        {
            leftRacers[i] = new FrameSprite(leftTemplate);
            leftRacers[i].clearCells();
            rightRacers[i] = new FrameSprite(rightTemplate);
            rightRacers[i].clearCells();
            BaseEngine.currentGame.updateLoading();
            // Indices 1 to 3 get six cells each from their own band i; index 1 runs at 100 ms per
            // frame, and indices 2 and 3 at 130 ms.
            if(i < 4)
            {
                leftRacers[i].addCell(0, i);
                leftRacers[i].addCell(1, i);
                leftRacers[i].addCell(2, i);
                leftRacers[i].addCell(3, i);
                leftRacers[i].addCell(4, i);
                leftRacers[i].addCell(5, i);
                rightRacers[i].addCell(0, i);
                rightRacers[i].addCell(1, i);
                rightRacers[i].addCell(2, i);
                rightRacers[i].addCell(3, i);
                rightRacers[i].addCell(4, i);
                rightRacers[i].addCell(5, i);
                switch(i)
                {
                case 1:
                    leftRacers[i].frameDelay = 100;
                    rightRacers[i].frameDelay = 100;
                    break;

                case 2:
                case 3:
                    leftRacers[i].frameDelay = 130;
                    rightRacers[i].frameDelay = 130;
                    break;
                }
            } else
            {
                // Indices 4 and 5 take two cells each from band 4, while 6 and 7 use band 5 with
                // three and six cells. Entry 6 has only cells 0 to 2, so it finishes quickly.
                switch(i)
                {
                case 4:
                    leftRacers[i].addCell(1, i);
                    leftRacers[i].addCell(2, i);
                    leftRacers[i].frameDelay = 85;
                    rightRacers[i].addCell(1, i);
                    rightRacers[i].addCell(2, i);
                    rightRacers[i].frameDelay = 85;
                    break;

                case 5:
                    leftRacers[i].addCell(4, 4);
                    leftRacers[i].addCell(5, 4);
                    leftRacers[i].frameDelay = 85;
                    rightRacers[i].addCell(4, 4);
                    rightRacers[i].addCell(5, 4);
                    rightRacers[i].frameDelay = 85;
                    break;

                case 6:
                    leftRacers[i].addCell(0, 5);
                    leftRacers[i].addCell(1, 5);
                    leftRacers[i].addCell(2, 5);
                    leftRacers[i].frameDelay = 85;
                    BaseEngine.currentGame.updateLoading();
                    rightRacers[i].addCell(0, 5);
                    rightRacers[i].addCell(1, 5);
                    rightRacers[i].addCell(2, 5);
                    rightRacers[i].frameDelay = 85;
                    break;

                case 7:
                    leftRacers[i].addCell(0, 5);
                    leftRacers[i].addCell(1, 5);
                    leftRacers[i].addCell(2, 5);
                    leftRacers[i].addCell(3, 5);
                    leftRacers[i].addCell(4, 5);
                    leftRacers[i].addCell(5, 5);
                    leftRacers[i].frameDelay = 120;
                    BaseEngine.currentGame.updateLoading();
                    rightRacers[i].addCell(0, 5);
                    rightRacers[i].addCell(1, 5);
                    rightRacers[i].addCell(2, 5);
                    rightRacers[i].addCell(3, 5);
                    rightRacers[i].addCell(4, 5);
                    rightRacers[i].addCell(5, 5);
                    rightRacers[i].frameDelay = 120;
                    break;
                }
            }
            BaseEngine.currentGame.updateLoading();
            leftRacers[i].setPosition(leftStartX, leftStartY);
            rightRacers[i].setPosition(rightStartX, rightStartY);
        }

        System.gc();
        leftNameX = panelX + 1;
        rightNameX = panelX + 81;
        nameY = panelY + 8;
        // textWidth is reused for both names, each centred inside the nameLabel width: a 40-pixel
        // label with 30-pixel text gives an offset of 5.
        textWidth = game.textRenderer.stringWidth(playerNames[GameState.playerFighter]);
        leftTextX = leftNameX + ((nameLabel.width - textWidth) >> 1);
        textWidth = game.textRenderer.stringWidth(playerNames[GameState.opponentFighter]);
        rightTextX = rightNameX + ((nameLabel.width - textWidth) >> 1);
        textY = nameY - 3;
        BaseEngine.currentGame.updateLoading();
    }

    /**
     * Draws the engine's loading display plus a line with the 1-based stage number, so stageIndex
     * 0 shows "STAGE 1", and a place chosen by opponent index. An index outside 0 to 3 adds no
     * line.
     */
    public final void paintLoading(Graphics g)
    {
        game.paintLoading(g);
        switch(GameState.opponentFighter)
        {
        case 0:
            game.textRenderer.drawCentered(g, (new StringBuffer()).append("STAGE ").append(GameState.stageIndex + 1).append(": Mongolia").toString(), Utils.relativeY(100));
            break;

        case 1:
            game.textRenderer.drawCentered(g, (new StringBuffer()).append("STAGE ").append(GameState.stageIndex + 1).append(": Sweden").toString(), Utils.relativeY(100));
            break;

        case 2:
            game.textRenderer.drawCentered(g, (new StringBuffer()).append("STAGE ").append(GameState.stageIndex + 1).append(": England").toString(), Utils.relativeY(100));
            break;

        case 3:
            game.textRenderer.drawCentered(g, (new StringBuffer()).append("STAGE ").append(GameState.stageIndex + 1).append(": Syria").toString(), Utils.relativeY(100));
            break;
        }
    }

    /**
     * Releases every sprite that onEnter created and clears the references before requesting
     * collection. It dereferences all eight entries of both racer arrays, so it needs onEnter to
     * have completed.
     */
    public final void onExit()
    {
        titleLabel.release();
        nameLabel.release();
        stageLabel.release();
        hintLabel.release();
        scoreLabel.release();
        timeLabel.release();
        valueLabel.release();
        for(int i = 0; i < 8; i++)
        {
            leftRacers[i].release();
            rightRacers[i].release();
            leftRacers[i] = null;
            rightRacers[i] = null;
        }

        titleLabel = null;
        nameLabel = null;
        game = null;
        leftRacers = null;
        rightRacers = null;
        leftTemplate = null;
        rightTemplate = null;
        scoreLabel = null;
        timeLabel = null;
        valueLabel = null;
        bannerTextA = null;
        bannerTextB = null;
        playerNames[0] = null;
        playerNames[1] = null;
        playerNames[2] = null;
        playerNames[3] = null;
        playerNames = null;
        leftBanner = null;
        rightBanner = null;
        stageLabel = null;
        hintLabel = null;
        System.gc();
    }

    /**
     * One frame of fight logic. It runs in this order: pause and menu checks, timers, left keys,
     * returns to rest, hit resolution, the opponent's move choice, animation, and finally the
     * curtain, which may call advanceStage.
     */
    public final void update(int elapsedMs)
        throws Exception
    {
        // Switches to a new main menu when consumeFire reports true; the rest of the frame still
        // runs unless the pause flag is set.
        if(consumeFire())
            game.setScene(new MainMenuScreen());
        // While paused, every timer and animation stays frozen, because nothing below runs; paint
        // draws the pause box from the same flag.
        if(wasPressed)
            return;
        // When the opponent's entry 6 finishes, the hold timer is forced to its limit, so the
        // hold-expiry check further down ends any opponent hold in this same frame.
        if(rightRacers[6].finished)
            holdTime = holdLimit;
        // Grows while the curtain is closing; otherwise it winds back toward 0, where one step may
        // dip below 0 before being clamped on the next frame.
        scrollOffset = curtainOpen && curtainDown ? scrollOffset + elapsedMs : scrollOffset <= 0 ? 0 : scrollOffset - elapsedMs;
        if(raceOver)
            finishTimer += elapsedMs;
        if(raceProgress < 6000)
        {
            raceProgress += elapsedMs;
            raceReady = false;
        }
        // The clamp to 6001 stops raceProgress from growing further and keeps paint past both
        // intro phases.
        if(!raceOver && raceProgress >= 6000)
        {
            raceReady = true;
            raceProgress = 6001;
        }
        // The opponent's wait only counts while it has scheduled a move, the left side has not
        // just been hit, and no opponent attack is in flight.
        if(leftRacing && !leftResolved && !rightPending)
            pressTimer += elapsedMs;
        if(holdRunning)
            holdTime += elapsedMs;
        // Keys 1 to 3 start attacks only when the left sprite is at rest (leftChoice 0). Their
        // pressed flags are cleared here so that one press yields one attack.
        if(BaseEngine.currentGame.digitPressed[1] && leftChoice == 0 && raceReady)
        {
            leftChoice = 1;
            leftRacers[leftChoice].reset();
            leftPending = true;
            BaseEngine.currentGame.digitPressed[1] = false;
            leftKey = 2;
        }
        if(BaseEngine.currentGame.digitPressed[2] && leftChoice == 0 && raceReady)
        {
            leftChoice = 2;
            leftRacers[leftChoice].reset();
            leftPending = true;
            BaseEngine.currentGame.digitPressed[2] = false;
            leftKey = 1;
        }
        // Move 3 requires a full meter of exactly 16 and spends all of it.
        if(BaseEngine.currentGame.digitPressed[3] && leftChoice == 0 && leftPower == 16 && raceReady)
        {
            leftPower = 0;
            leftChoice = 3;
            leftRacers[leftChoice].reset();
            leftPending = true;
            BaseEngine.currentGame.digitPressed[3] = false;
            leftKey = 1;
        }
        // Keys 4 and 7 start holds. Their flags are left set because the release checks below read
        // them every frame to detect when the key is let go.
        if(BaseEngine.currentGame.digitPressed[4] && leftChoice == 0 && raceReady)
        {
            leftChoice = 4;
            leftHolding = true;
            rightMode = 1;
        }
        if(BaseEngine.currentGame.digitPressed[7] && leftChoice == 0 && raceReady)
        {
            leftChoice = 5;
            rightHolding = true;
            rightMode = 2;
        }
        // A finished left animation drops back to entry 0 unless a hold is active or it is the
        // knockout entry 7. Entry 7 therefore stays on screen until the round resets.
        if(!leftHolding && !rightHolding && leftRacers[leftChoice].finished && leftChoice != 7)
        {
            leftRacers[leftChoice].reset();
            leftChoice = 0;
            leftPending = false;
            rightResolved = false;
        }
        // Releasing key 4 ends the hold and resets rightMode to 0, so opponent attacks are no
        // longer absorbed.
        if(leftHolding && !BaseEngine.currentGame.digitPressed[4] && raceReady)
        {
            leftRacers[leftChoice].reset();
            leftChoice = 0;
            leftHolding = false;
            leftPending = false;
            rightResolved = false;
            rightMode = 0;
        }
        // If the left side is still holding key 4 after its hit reaction (entry 6) finishes, it
        // returns to entry 0 but keeps leftHolding set. The release check above therefore still
        // applies.
        if(leftHolding && BaseEngine.currentGame.digitPressed[4] && raceReady && leftRacers[6].finished && rightResolved)
        {
            leftChoice = 0;
            rightResolved = false;
            rightMode = 1;
        }
        if(rightHolding && !BaseEngine.currentGame.digitPressed[7] && raceReady)
        {
            leftRacers[leftChoice].reset();
            leftChoice = 0;
            rightHolding = false;
            leftPending = false;
            rightResolved = false;
            rightMode = 0;
        }
        if(rightHolding && BaseEngine.currentGame.digitPressed[7] && raceReady && leftRacers[6].finished && rightResolved)
        {
            leftChoice = 0;
            rightResolved = false;
            rightMode = 0;
        }
        // A finished opponent animation returns it to rest and clears its hold value, unless an
        // opponent hold is running or it is the knockout entry.
        if(!holdActive && rightRacers[rightChoice].finished && rightChoice != 7)
        {
            rightRacers[rightChoice].reset();
            rightChoice = 0;
            leftMode = 3;
            rightPending = false;
            leftResolved = false;
        }
        // Ends an opponent hold after holdLimit ms (900, or sooner via the entry-6 shortcut) and
        // clears its whole scheduling cycle, so a new move is rolled next.
        if(holdActive && holdTime >= holdLimit && raceReady)
        {
            rightRacers[rightChoice].reset();
            rightChoice = 0;
            leftResolved = false;
            rightPending = false;
            holdActive = false;
            holdRunning = false;
            leftRacing = false;
            spawnSet = false;
            holdTime = 0;
            pressTimer = 0;
            leftMode = 3;
        }
        // Both sides have an attack in flight. If both reach frame 3 in the same frame, both
        // damages land; otherwise whichever reaches frame 3 first lands and cancels the other.
        if(leftPending && rightPending)
        {
            if(leftRacers[leftChoice].currentFrame == 3 && rightRacers[rightChoice].currentFrame == 3)
            {
                if(leftChoice == 1)
                    rightDamage += 2;
                if(leftChoice == 2)
                    rightDamage += 3;
                if(leftChoice == 3)
                    rightDamage += 6;
                if(rightChoice == 1)
                    leftDamage += 2;
                if(rightChoice == 2)
                    leftDamage += 3;
                if(rightChoice == 3)
                    leftDamage += 6;
                // For example, with left damage at 40, a move 2 from the opponent gives 43, which
                // plays entry 6; a move 3 gives 46, which is clamped to 44 and plays knockout
                // entry 7.
                if(leftDamage < 44)
                {
                    leftChoice = 6;
                    leftRacers[leftChoice].reset();
                } else
                {
                    leftDamage = 44;
                    leftChoice = 7;
                    leftRacers[leftChoice].reset();
                    raceOver = true;
                    raceReady = false;
                }
                if(rightDamage < 44)
                {
                    rightChoice = 6;
                    rightRacers[rightChoice].reset();
                } else
                {
                    rightDamage = 44;
                    rightChoice = 7;
                    rightRacers[rightChoice].reset();
                    raceOver = true;
                    raceReady = false;
                }
                // A double knockout sets resultKind 6 and counts for neither side; a single
                // knockout bumps the loser's counter.
                if(leftChoice == 7 && rightChoice == 7)
                {
                    resultKind = 6;
                } else
                {
                    if(leftChoice == 7)
                    {
                        leftWins++;
                        resultKind = 4;
                    }
                    if(rightChoice == 7)
                    {
                        rightWins++;
                        resultKind = 5;
                    }
                }
                holdActive = false;
                leftPending = false;
                rightPending = false;
                leftResolved = true;
                rightResolved = true;
                // A simultaneous exchange gives both sides 3 power. Anything at 13 or above jumps
                // to the cap, so 12 becomes 15 and 13 becomes 16.
                leftPower = leftPower >= 13 ? 16 : leftPower + 3;
                rightPower = rightPower >= 13 ? 16 : rightPower + 3;
            } else
            {
                // A left hit landing first gives the hitter 1 power and the side being hit 2,
                // capped at 16: a right meter at 14 or 15 becomes 16.
                if(leftRacers[leftChoice].currentFrame == 3 && rightRacers[rightChoice].currentFrame < 3 && !leftResolved)
                {
                    if(leftChoice == 1)
                        rightDamage += 2;
                    if(leftChoice == 2)
                        rightDamage += 3;
                    if(leftChoice == 3)
                        rightDamage += 6;
                    if(rightDamage < 44)
                    {
                        rightChoice = 6;
                        rightRacers[rightChoice].reset();
                    } else
                    {
                        rightDamage = 44;
                        rightChoice = 7;
                        rightRacers[rightChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 5;
                        rightWins++;
                    }
                    leftPending = false;
                    rightPending = false;
                    leftResolved = true;
                    leftPower = leftPower >= 16 ? 16 : leftPower + 1;
                    rightPower = rightPower >= 14 ? 16 : rightPower + 2;
                }
                if(rightRacers[rightChoice].currentFrame == 3 && leftRacers[leftChoice].currentFrame < 3 && !rightResolved)
                {
                    if(rightChoice == 1)
                        leftDamage += 2;
                    if(rightChoice == 2)
                        leftDamage += 3;
                    if(rightChoice == 3)
                        leftDamage += 6;
                    if(leftDamage < 44)
                    {
                        leftChoice = 6;
                        leftRacers[leftChoice].reset();
                    } else
                    {
                        leftDamage = 44;
                        leftChoice = 7;
                        leftRacers[leftChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 4;
                        leftWins++;
                    }
                    leftPending = false;
                    rightPending = false;
                    rightResolved = true;
                    leftPower = leftPower >= 14 ? 16 : leftPower + 2;
                    rightPower = rightPower >= 15 ? 16 : rightPower + 1;
                }
            }
        } else
        {
            // Only the left attack is in flight. It lands normally unless its type matches the
            // opponent's hold value, in which case it is absorbed.
            if(leftPending && !rightPending && leftRacers[leftChoice].currentFrame == 3 && !leftResolved)
            {
                if(leftKey != leftMode)
                {
                    if(leftChoice == 1)
                        rightDamage += 2;
                    if(leftChoice == 2)
                        rightDamage += 3;
                    if(leftChoice == 3)
                        rightDamage += 6;
                    // If the opponent's damage stays under 44, the right side switches to its hit
                    // entry 6; only at 44 does the round end.
                    if(rightDamage < 44)
                    {
                        rightRacers[rightChoice].reset();
                        rightChoice = 6;
                    } else
                    {
                        rightDamage = 44;
                        rightChoice = 7;
                        rightRacers[rightChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 5;
                        rightWins++;
                    }
                    leftResolved = true;
                    leftPower = leftPower >= 16 ? 16 : leftPower + 1;
                    rightPower = rightPower >= 14 ? 16 : rightPower + 2;
                } else
                if(rightPressCount < 10)
                {
                    rightPressCount++;
                } else
                {
                    if(leftChoice == 1)
                        rightDamage += 2;
                    if(leftChoice == 2)
                        rightDamage += 3;
                    if(leftChoice == 3)
                        rightDamage += 6;
                    if(rightDamage >= 44)
                    {
                        rightDamage = 44;
                        rightChoice = 7;
                        rightRacers[rightChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 5;
                        rightWins++;
                    }
                }
                // Whatever the outcome, the opponent's scheduling cycle restarts, so it rolls a
                // fresh move after being attacked.
                leftPending = false;
                leftRacing = false;
                spawnSet = false;
                pressTimer = 0;
            }
            // Mirror of the block above for an opponent attack with no left attack in flight; a
            // match between rightKey and the left hold value counts toward leftPressCount.
            if(!leftPending && rightPending && rightRacers[rightChoice].currentFrame == 3 && !rightResolved)
            {
                if(rightMode != rightKey)
                {
                    if(rightChoice == 1)
                        leftDamage += 2;
                    if(rightChoice == 2)
                        leftDamage += 3;
                    if(rightChoice == 3)
                        leftDamage += 6;
                    if(leftDamage < 44)
                    {
                        leftChoice = 6;
                        leftRacers[leftChoice].reset();
                    } else
                    {
                        leftDamage = 44;
                        leftChoice = 7;
                        leftRacers[leftChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 4;
                        leftWins++;
                    }
                    rightResolved = true;
                    leftPower = leftPower >= 14 ? 16 : leftPower + 2;
                    rightPower = rightPower >= 15 ? 16 : rightPower + 1;
                } else
                if(leftPressCount < 10)
                {
                    leftPressCount++;
                } else
                {
                    if(rightChoice == 1)
                        leftDamage += 2;
                    if(rightChoice == 2)
                        leftDamage += 3;
                    if(rightChoice == 3)
                        leftDamage += 6;
                    if(leftDamage >= 44)
                    {
                        leftDamage = 44;
                        leftChoice = 7;
                        leftRacers[leftChoice].reset();
                        raceOver = true;
                        raceReady = false;
                        resultKind = 4;
                        leftWins++;
                    }
                }
                rightPending = false;
            }
        }
        // computer-controlled side picks and triggers its next move
        if(!leftResolved && rightChoice == 0 && !rightPending && !holdActive && raceReady)
        {
            // Rolls the next move and its delay once per cycle. The delay shrinks with
            // GameState.nextScreen outside survival mode, and with the stage number in survival
            // mode.
            if(!spawnSet)
            {
                roll = Utils.randomRange(1, 5);
                if(roll != 6)
                {
                    leftMode = 3;
                    if(roll == 1)
                    {
                        rightKey = 2;
                        leftMode = 3;
                    }
                    if(roll == 2)
                    {
                        rightKey = 1;
                        leftMode = 3;
                    }
                    if(roll == 3)
                    {
                        rightKey = 1;
                        leftMode = 3;
                    }
                    // Outside survival mode, nextScreen 0, 1 and 2 give reaction delays of 400,
                    // 250 and 100 ms.
                    if(GameState.nextScreen != BattleScreen.SURVIVAL_MODE)
                    {
                        reactionDelay = 400 - 150 * GameState.nextScreen;
                    } else
                    {
                        // In survival mode, the delay drops 10 ms per stage and is floored at 0,
                        // so stage index 12 waits 280 ms.
                        reactionDelay = 400 - 10 * GameState.stageIndex;
                        if(reactionDelay < 0)
                            reactionDelay = 0;
                    }
                } else
                {
                    if(GameState.nextScreen != BattleScreen.SURVIVAL_MODE)
                    {
                        reactionDelay = 650 - 150 * GameState.nextScreen;
                    } else
                    {
                        reactionDelay = 650 - 10 * GameState.stageIndex;
                        if(reactionDelay < 0)
                            reactionDelay = 0;
                    }
                    leftMode = 3;
                }
                leftRacing = true;
                spawnSet = true;
            }
            // The move fires once the delay has passed. Each branch clears spawnSet and pressTimer
            // so that the next move is rolled afresh.
            if(pressTimer >= reactionDelay)
                switch(roll)
                {
                case 1:
                case 2:
                    pressTimer = 0;
                    rightChoice = roll;
                    rightRacers[rightChoice].reset();
                    rightPending = true;
                    leftRacing = false;
                    spawnSet = false;
                    break;

                // Move 3 fires only with a full meter; otherwise the turn is spent without
                // attacking.
                case 3:
                    if(rightPower == 16)
                    {
                        rightChoice = roll;
                        rightRacers[rightChoice].reset();
                        rightPending = true;
                        rightPower = 0;
                    }
                    leftRacing = false;
                    spawnSet = false;
                    pressTimer = 0;
                    break;

                // A hold sets leftMode to 1 for roll 4 or 2 for roll 5, so left attacks of that
                // type are absorbed for up to 900 ms.
                case 4:
                case 5:
                    leftMode = roll != 4 ? 2 : 1;
                    rightChoice = roll;
                    rightRacers[rightChoice].reset();
                    holdRunning = true;
                    holdActive = true;
                    holdTime = 0;
                    pressTimer = 0;
                    leftRacing = false;
                    spawnSet = false;
                    holdLimit = 900;
                    break;

                case 6:
                    pressTimer = 0;
                    leftRacing = false;
                    spawnSet = false;
                    break;
                }
        }
        // Animation advances only while the knockout flash is not freezing the sprites; the banner
        // strip keeps moving regardless.
        if(!blinkHidden)
            rightRacers[rightChoice].handleInput(elapsedMs);
        if(!blinkHidden)
            leftRacers[leftChoice].handleInput(elapsedMs);
        stageLabel.handleInput(elapsedMs);
        // From 7000 ms after a knockout, the curtain phase runs. While curtainOpen is true and
        // curtainLeft is below 0 it closes; otherwise it opens.
        if(finishTimer >= 7000)
        {
            curtainDown = true;
            if(curtainLeft >= 0 || !curtainOpen)
            {
                // Opening moves each half by elapsedMs / 10 pixels per frame, so a 50 ms frame
                // moves 5 pixels and frames under 10 ms move nothing. Once fully off screen, the
                // state is reset for the next round.
                curtainLeft -= elapsedMs / 10;
                curtainRight += elapsedMs / 10;
                if(curtainLeft <= -(BaseEngine.currentGame.screenWidth / 2))
                {
                    curtainLeft = -(BaseEngine.currentGame.screenWidth / 2);
                    curtainRight = BaseEngine.currentGame.screenWidth;
                    finishTimer = 0;
                    curtainDown = false;
                    curtainOpen = true;
                }
            } else
            {
                // Closing derives positions from scrollOffset. On a 240-pixel screen the halves
                // meet after 1200 ms, when advanceStage runs and the frame ends at once.
                curtainLeft = -BaseEngine.screenWidth / 2 + scrollOffset / 10;
                curtainRight = BaseEngine.screenWidth - scrollOffset / 10;
                if(curtainLeft >= 0)
                {
                    curtainLeft = 0;
                    curtainRight = BaseEngine.currentGame.screenWidth / 2;
                    curtainOpen = false;
                    advanceStage();
                    return;
                }
            }
        }
    }

    /**
     * Called once, when the curtain has closed after a knockout. It either starts the next round
     * in this same screen or hands off to another scene, depending on mode and the win counts that
     * paint copied.
     */
    private void advanceStage()
    {
        // A double knockout does not advance finishCount, so the next intro reuses the same banner
        // band.
        if(resultKind != 6)
            finishCount++;
        showFinal = false;
        if(GameState.nextScreen != BattleScreen.SURVIVAL_MODE)
        {
            // Neither side has two rounds yet, so a fresh round starts in place. It resets damage
            // and move state but keeps power meters and press counts.
            if(leftWinCount != 2 && rightWinCount != 2)
            {
                // Score for winning a round is 375 minus 10 per point of left damage, so finishing
                // with 20 damage adds 175. A round lost or drawn adds nothing.
                if(resultKind == 5)
                    GameState.totalScore += -leftDamage * 10 + 310 + 65;
                // New movers are built for the next intro because the banner row shifts up by 18
                // pixels per finished round.
                leftBanner = new SmoothMover(bannerX, bannerY - 18 * finishCount, 170);
                rightBanner = new SmoothMover(BaseEngine.screenWidth, bannerY - 18 * finishCount, 170);
                leftBannerShown = false;
                rightBannerShown = false;
                pressTimer = 0;
                raceProgress = 0;
                leftDamage = 0;
                rightDamage = 0;
                leftPending = false;
                rightPending = false;
                spawnSet = false;
                leftRacing = false;
                holdRunning = false;
                resultKind = 0;
                leftChoice = 0;
                rightChoice = 0;
                rightResolved = false;
                leftResolved = false;
                holdActive = false;
                raceOver = false;
                leftRacers[leftChoice].reset();
                rightRacers[leftChoice].reset();
            } else
            {
                // When the right side's count reaches 2, the player advances: the next opponent
                // comes from opponentOrder until storyStage reaches 2, after which two texts are
                // shown before the high-score screen.
                if(rightWinCount == 2)
                {
                    GameState.totalScore += -leftDamage * 10 + 310 + 65;
                    if(GameState.storyStage < 2)
                    {
                        GameState.storyStage++;
                        GameState.opponentFighter = GameState.opponentOrder[GameState.storyStage];
                        BaseEngine.currentGame.setScene(new PlayScene());
                    } else
                    {
                        bannerTextA = Utils.readText("8");
                        bannerTextB = Utils.readText("5");
                        BaseEngine.currentGame.setScene(new GameplayScene(bannerTextA, game.textRenderer, new AboutScreen(bannerTextB, game.textRenderer, new HighScoreScreen2())));
                    }
                }
                // If the left side's count has reached 2, the game ends on the high-score screen.
                if(leftWinCount != 2)
                    return;
                GameState.gameOver = true;
                BaseEngine.currentGame.setScene(new HighScoreScreen2());
            }
        } else
        if(resultKind == 5)
        {
            // In survival mode, a right knockout continues with a random opponent that differs
            // from both the current opponent and the player.
            do
                nextStage = Utils.randomRange(0, 3);
            while(nextStage == GameState.opponentFighter || nextStage == GameState.playerFighter);
            GameState.stageIndex++;
            GameState.opponentFighter = nextStage;
            GameState.totalScore += -leftDamage * 10 + 310 + 65;
            // Carries the player's damage into the next fight minus 8, floored at 0, so 30 becomes
            // 22 and 5 becomes 0; onEnter reads it back.
            GameState.carriedDamage = leftDamage - 8;
            if(GameState.carriedDamage < 0)
                GameState.carriedDamage = 0;
            BaseEngine.currentGame.setScene(new BattleScreen());
        } else
        {
            GameState.gameOver = true;
            BaseEngine.currentGame.setScene(new HighScoreScreen2());
        }
    }

    /**
     * Draws back to front: fighters, power boxes, round markers, banners, name bars, press bars,
     * names, curtain, then the pause box on top. It also writes some state that update reads.
     */
    public final void paint(Graphics g)
        throws Exception
    {
        rightRacers[rightChoice].draw(g);
        leftRacers[leftChoice].draw(g);
        scoreLabel.drawAt(g, leftBoxX, boxY);
        // The clip top moves down by 5 pixels per power point below 16: at 16 the full 80-pixel
        // fill shows, and at 8 only its lower 40 pixels show.
        BaseEngine.currentGame.pushClip(g, leftBoxX + 2, boxY + 80 - 5 * leftPower + 2, timeLabel.width, timeLabel.height);
        timeLabel.drawAt(g, leftBoxX + 2, boxY + 2);
        BaseEngine.currentGame.popClip(g);
        scoreLabel.drawAt(g, rightBoxX, boxY);
        BaseEngine.currentGame.pushClip(g, rightBoxX + 2, boxY + 80 - 5 * rightPower + 2, timeLabel.width, timeLabel.height);
        timeLabel.drawAt(g, rightBoxX + 2, boxY + 2);
        BaseEngine.currentGame.popClip(g);
        // One marker per counted round, 10 pixels apart: right-side counts grow rightward from x
        // 3, and left-side counts grow leftward from x 117.
        for(int i = 0; i < rightWinCount; i++)
            hintLabel.drawAt(g, 3 + 10 * i, panelY + (titleLabel.height >> 1) + 8);

        for(int i = 0; i < leftWinCount; i++)
            hintLabel.drawAt(g, 117 - 10 * i, panelY + (titleLabel.height >> 1) + 8);

        // During the first 3000 ms of the intro, the strip band for the current finishCount slides
        // in and then out. Between 3000 and 6000 ms, the band 54 pixels up (three 18-pixel rows)
        // is shown.
        if(raceProgress <= 3000)
        {
            g.setColor(255, 0, 0);
            g.fillRect(0, bannerY - 1, BaseEngine.screenWidth, stageLabel.height / 9 + 1);
            // The clip is one ninth of the strip's height, so only one band of stageLabel shows;
            // moving the strip up selects which band.
            BaseEngine.currentGame.pushClip(g, 0, bannerY, BaseEngine.screenWidth, stageLabel.height / 9);
            if(raceProgress <= 1200 && !leftBannerShown)
            {
                stageLabel.setPosition(-stageLabel.width, bannerY - 18 * finishCount);
                stageLabel.setBehavior(leftBanner);
                leftBannerShown = true;
            }
            if(raceProgress >= 1900 && !rightBannerShown)
            {
                stageLabel.setPosition(bannerX, bannerY - 18 * finishCount);
                stageLabel.setBehavior(rightBanner);
                rightBannerShown = true;
            }
            stageLabel.draw(g);
            BaseEngine.currentGame.popClip(g);
        } else
        if(raceProgress <= 6000)
        {
            g.setColor(255, 0, 0);
            g.fillRect(0, bannerY - 1, BaseEngine.screenWidth, stageLabel.height / 9 + 1);
            BaseEngine.currentGame.pushClip(g, 0, bannerY, BaseEngine.screenWidth, stageLabel.height / 9);
            stageLabel.setPosition(bannerX, bannerY - 54);
            stageLabel.draw(g);
            BaseEngine.currentGame.popClip(g);
        }
        // For the first 3000 ms after a knockout, the band at 144 is shown. During the first 1000
        // ms the sprites are frozen and the whole screen flashes red on every third frame.
        if(finishTimer < 3000 && raceOver)
        {
            if(leftDamage == 0 || rightDamage == 0)
                showFinal = true;
            g.setColor(255, 0, 0);
            g.fillRect(0, bannerY - 1, BaseEngine.screenWidth, stageLabel.height / 9 + 1);
            BaseEngine.currentGame.pushClip(g, 0, bannerY, BaseEngine.screenWidth, stageLabel.height / 9);
            stageLabel.setPosition(bannerX, bannerY - 144);
            stageLabel.draw(g);
            BaseEngine.currentGame.popClip(g);
            blinkHidden = finishTimer <= 1000;
            if(BaseEngine.currentGame.frameCount % 3L == 0L && finishTimer <= 1000)
            {
                g.setColor(255, 0, 0);
                g.fillRect(0, 0, BaseEngine.screenWidth, BaseEngine.screenHeight);
            }
        } else
        if(raceOver)
        {
            // After 3000 ms the displayed win counts catch up with the live counters. The banner
            // then shows the band for resultKind, or from 4500 ms the band at 126 if a side took
            // no damage.
            g.setColor(255, 0, 0);
            g.fillRect(0, bannerY - 1, BaseEngine.screenWidth, stageLabel.height / 9 + 1);
            rightWinCount = rightWins;
            leftWinCount = leftWins;
            if(finishTimer >= 4500 && showFinal)
            {
                BaseEngine.currentGame.pushClip(g, 0, bannerY, BaseEngine.screenWidth, stageLabel.height / 9);
                stageLabel.setPosition(bannerX, bannerY - 126);
                stageLabel.draw(g);
                BaseEngine.currentGame.popClip(g);
            } else
            {
                BaseEngine.currentGame.pushClip(g, 0, bannerY, BaseEngine.screenWidth, stageLabel.height / 9);
                stageLabel.setPosition(bannerX, bannerY - 18 * resultKind);
                stageLabel.draw(g);
                BaseEngine.currentGame.popClip(g);
            }
        }
        titleLabel.draw(g);
        // Each name bar loses one pixel per damage point: the left bar from its left edge and the
        // right bar from its right edge, so 44 damage hides 44 pixels.
        BaseEngine.currentGame.pushClip(g, panelX + 1 + leftDamage, panelY + 5, nameLabel.width + 1, nameLabel.height);
        nameLabel.drawAt(g, panelX + 1, panelY + 5);
        BaseEngine.currentGame.popClip(g);
        BaseEngine.currentGame.pushClip(g, panelX + 80, panelY + 5, (nameLabel.width + 1) - rightDamage, nameLabel.height);
        nameLabel.drawAt(g, panelX + 81, panelY + 5);
        BaseEngine.currentGame.popClip(g);
        // Each press bar loses 5 pixels per absorbed attack, so 10 absorbed attacks hide 50
        // pixels.
        BaseEngine.currentGame.pushClip(g, leftPressX + 5 * leftPressCount, pressY, valueLabel.width, valueLabel.height);
        valueLabel.drawAt(g, leftPressX, pressY);
        BaseEngine.currentGame.popClip(g);
        BaseEngine.currentGame.pushClip(g, rightPressX - 4, pressY, (valueLabel.width + 4) - 5 * rightPressCount, valueLabel.height);
        valueLabel.drawAt(g, rightPressX, pressY);
        BaseEngine.currentGame.popClip(g);
        game.textRenderer.drawString(g, playerNames[GameState.playerFighter], leftTextX - 2, textY);
        game.textRenderer.drawString(g, playerNames[GameState.opponentFighter], rightTextX - 2, textY);
        g.setColor(0);
        // The two curtain halves are drawn last among the game visuals so that they cover
        // everything except the pause box.
        g.fillRect(curtainLeft, 0, BaseEngine.currentGame.screenWidth / 2, BaseEngine.currentGame.screenHeight);
        g.fillRect(curtainRight, 0, BaseEngine.currentGame.screenWidth / 2, BaseEngine.currentGame.screenHeight);
        if(wasPressed)
        {
            g.setColor(0, 0, 255);
            g.drawRect(pauseX, pauseY - 1, 127, 81);
            g.setColor(0);
            g.fillRect(pauseX + 1, pauseY, 126, 80);
            game.textRenderer.drawCentered(g, "PAUSE", pauseY + 1);
            game.textRenderer.drawCentered(g, "Press:", pauseY + 16);
            game.textRenderer.drawCentered(g, "'*' to return to", pauseY + 28);
            game.textRenderer.drawCentered(g, "the game", pauseY + 40);
            game.textRenderer.drawCentered(g, "'#' to return to", pauseY + 54);
            game.textRenderer.drawCentered(g, "the title screen.", pauseY + 66);
        }
    }

    /**
     * The GameState.nextScreen value that selects survival mode: damage carries over, the next
     * opponent is random, and reaction delays follow the stage number.
     */
    public static final int SURVIVAL_MODE = 3;
}
