/*
 * Map scene shown before a battle. onEnter loads the background, a four-frame marker animation at
 * the stored marker position, and four banner sprites placed off screen, reporting loading steps
 * as it goes. For the first 1500 ms the marker only animates. It is then given a mover toward the
 * opponent's country, the map country is set from the opponent order for the current story stage,
 * and the banners start getting updates. Once every sprite is visible, the scene waits another
 * 1500 ms and switches to BattleScreen. paint shows the current country name in a black strip at
 * the top.
 */
import javax.microedition.lcdui.Graphics;

public final class PlayScene extends Scene
{
    public int spacing;
    public int elapsedTime;
    public SmoothMover markerMover;
    public TiledSprite mapAnimation;
    public Sprite leftBanner;
    public Sprite rightBanner;
    public Sprite topBanner;
    public Sprite bottomBanner;
    public SmoothMover leftMover;
    public SmoothMover rightMover;
    public SmoothMover topMover;
    public SmoothMover bottomMover;
    public boolean running;
    public Game game;
    public int idleTime;
    public boolean finished;

      public final void onEnter()
   {
    game = (Game)super.currentGame;
    // Five loading steps, matching the five updateLoading calls below, one after each group of
    // loads.
    super.currentGame.startLoading(5);
    super.currentGame.updateLoading();
    // One third of the screen width; for example, 128 gives 42, and the banner targets below are
    // laid out around that spacing.
    spacing = screenWidth / 3;
    running = true;
    finished = false;
    elapsedTime = 0;
    idleTime = 0;
    setBackgroundImage(Utils.loadImage("42"));
    final SpriteAnimationData mapAnimData;
    mapAnimData = new SpriteAnimationData("20", "19", false);
    mapAnimation = new FrameSprite(mapAnimData);
    mapAnimation.clearCells();
    // Four cells from the first row of the sheet form the marker's frames, cycled every 120 ms.
    // setLoopFrame must follow these calls, because it is ignored while frameCount is still 0.
    mapAnimation.addCell(0, 0);
    mapAnimation.addCell(1, 0);
    mapAnimation.addCell(2, 0);
    mapAnimation.addCell(3, 0);
    mapAnimation.setLoopFrame(0);
    mapAnimation.frameDelay = 120;
    mapAnimation.setPosition(GameState.markerPosition[0], GameState.markerPosition[1]);
    super.currentGame.updateLoading();
    // Only opponent values 0 to 3 create markerMover; other values leave it unset.
    switch(GameState.opponentFighter)
    {
    case 0:
        markerMover = new SmoothMover(GameState.countryPositions[0][0], GameState.countryPositions[0][1], 50);
        break;
    case 1:
        markerMover = new SmoothMover(GameState.countryPositions[1][0], GameState.countryPositions[1][1], 50);
        break;
    case 2:
        markerMover = new SmoothMover(GameState.countryPositions[2][0], GameState.countryPositions[2][1], 50);
        break;
    case 3:
        markerMover = new SmoothMover(GameState.countryPositions[3][0], GameState.countryPositions[3][1], 50);
        break;
    }
    // playerFighter must be 0 to 3, because leftBanner is used right after to set positions.
    switch(GameState.playerFighter)
    {
    case 0:
        leftBanner = new Sprite("13");
        break;
    case 1:
        leftBanner = new Sprite("12");
        break;
    case 2:
        leftBanner = new Sprite("14");
        break;
    case 3:
        leftBanner = new Sprite("11");
        break;
    }
    super.currentGame.updateLoading();
    switch(GameState.opponentFighter)
    {
    case 0:
        rightBanner = new Sprite("13");
        break;
    case 1:
        rightBanner = new Sprite("12");
        break;
    case 2:
        rightBanner = new Sprite("14");
        break;
    case 3:
        rightBanner = new Sprite("11");
        break;
    }
    // The side banners start just past the left and right edges and are centered vertically using
    // rightBanner's height. Since >> binds looser than -, this is (screenHeight - height) / 2; for
    // example, 128 and 40 give 44.
    leftBanner.setPosition(-leftBanner.width - 1, screenHeight - rightBanner.height >> 1);
    rightBanner.setPosition(screenWidth + 1, screenHeight - rightBanner.height >> 1);
    topBanner = new Sprite("44");
    bottomBanner = new Sprite("43");
    // The top banner starts left of the screen at its bottom edge, and the bottom banner starts
    // right of the screen at its top edge.
    topBanner.setPosition(-topBanner.width - 1, screenHeight);
    bottomBanner.setPosition(screenWidth + 1, 0);
    super.currentGame.updateLoading();
    // The left target sits 5 px left of the first third line, and the right target sits 7 px past
    // the second. The top and bottom banners end just above and below the centered row and move at
    // speeds 185 and 145 against 50 for the sides.
    leftMover = new SmoothMover((spacing - leftBanner.width) - 5, screenHeight - rightBanner.height >> 1, 50);
    rightMover = new SmoothMover(spacing * 2 + 7, screenHeight - rightBanner.height >> 1, 50);
    topMover = new SmoothMover(spacing, (screenHeight - rightBanner.height >> 1) - 7, 185);
    bottomMover = new SmoothMover(spacing + 20, (screenHeight - rightBanner.height >> 1) + 5, 145);
    leftBanner.setBehavior(leftMover);
    rightBanner.setBehavior(rightMover);
    topBanner.setBehavior(topMover);
    bottomBanner.setBehavior(bottomMover);
    super.currentGame.updateLoading();
    }

  public final void paintLoading(Graphics g){
      game.paintLoading(g);
  }
   
   public final void onExit()
   {
      // Releases every image and drops all references, then asks for a collection. The scene must
      // pass through onEnter again before reuse.
      super.releaseImage();
      mapAnimation.release();
      leftBanner.release();
      rightBanner.release();
      topBanner.release();
      bottomBanner.release();
      markerMover = null;
      leftMover = null;
      rightMover = null;
      topMover = null;
      bottomMover = null;
      game = null;
      mapAnimation = null;
      leftBanner = null;
      rightBanner = null;
      topBanner = null;
      bottomBanner = null;
      System.gc();
   }

   public final void update(int i)
      throws Exception
   {
    // elapsedTime counts only while running; idleTime counts only after finished is set.
    if(running)
        elapsedTime += i;
    if(finished)
        idleTime += i;
    // Clamping to 1500 and clearing running makes this block run once. The marker then gets its
    // mover and restarts from frame 0.
    if(elapsedTime > 1500)
    {
        elapsedTime = 1500;
        running = false;
        mapAnimation.setBehavior(markerMover);
        mapAnimation.reset();
    }
    mapAnimation.handleInput(i);
    // After the marker starts moving, the map country and marker position are rewritten on every
    // update from the current story stage. The banners receive their per-frame updates only from
    // this point on.
    if(mapAnimation.visible && !running)
    {
        GameState.stageIndex = GameState.storyStage;
        GameState.mapCountry = GameState.opponentOrder[GameState.stageIndex];
        GameState.markerPosition[0] = GameState.countryPositions[GameState.mapCountry][0];
        GameState.markerPosition[1] = GameState.countryPositions[GameState.mapCountry][1];
        leftBanner.handleInput(i);
        rightBanner.handleInput(i);
        topBanner.handleInput(i);
        bottomBanner.handleInput(i);
    }
    // finished is set once every sprite reports visible, which starts the idle countdown below.
    if(mapAnimation.visible && 
            !running && !finished &&
            leftBanner.visible &&
            rightBanner.visible &&
            topBanner.visible && bottomBanner.visible){
        finished = true;
    }
    // 1500 ms after everything became visible, a new BattleScreen replaces this scene.
    if(idleTime > 1500)
        currentGame.setScene(new BattleScreen());
   }

   public final void paint(Graphics g) throws Exception
   {
    mapAnimation.draw(g);
    g.setColor(0);
    // A black strip behind the country title is drawn over the marker. Only countries 0 to 3 have
    // a name.
    g.fillRect(0, 4, screenWidth, 13);
    switch(GameState.mapCountry)
    {
    case 0:
        game.textRenderer.drawCentered(g, "Mongolia", 5);
        break;
    case 1:
        game.textRenderer.drawCentered(g, "Sweden", 5);
        break;
    case 2:
        game.textRenderer.drawCentered(g, "England", 5);
        break;
    case 3:
        game.textRenderer.drawCentered(g, "Syria", 5);
        break;
    }
    // The banners are drawn last so they sit on top of the map and the title.
    leftBanner.draw(g);
    rightBanner.draw(g);
    topBanner.draw(g);
    bottomBanner.draw(g);
   }
   
}
