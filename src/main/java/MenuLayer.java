/**
 * Runs the board screen as a singleton that owns five sub-dialogs. Each onUpdate updates every
 * sub-dialog first. Only when none is active does it handle its own buttons, tick the board and,
 * while isMenuBusy holds, call helpLayer.disposeComponents. Component 3 opens gameDialog from
 * LevelTable.LAYOUT_DATA with 7 entries and touches the title, help and info singletons. Drawing
 * goes own components, board, then sub-dialogs in a fixed order, so later ones paint on top.
 * disposeComponents registers widgets, sets up the board and, unless exit was requested, calls
 * resetMenuState. isMenuBusy is true when not exiting and score is at least 50 or moves exceed 90,
 * so score 50 with 0 moves counts.
 */
final class MenuLayer extends ComponentGroup {

   private static MenuLayer instance = null;
   private ConfirmMenu confirmMenu = new ConfirmMenu();
   private MainMenu gameOverMenu = new MainMenu();
   private ShopMenu shopMenu = new ShopMenu();
   private ScoreScreen helpLayer = new ScoreScreen();
   private GameScreen gameDialog = new GameScreen();


   public static MenuLayer getInstance() {
      if(instance == null) {
         instance = new MenuLayer();
      }

      return instance;
   }

   public final void initComponents(int[] layout, int count) {
      super.initComponents(layout, count);
   }

   public final void disposeComponents() {
      super.disposeComponents();
      GameBoard.getInstance().initBoard();
      if(!GameScreen2.exitRequested) {
         this.resetMenuState();
      }

   }

   public final void onUpdate() {
      this.confirmMenu.onUpdate();
      this.gameOverMenu.onUpdate();
      this.shopMenu.onUpdate();
      this.helpLayer.onUpdate();
      this.gameDialog.onUpdate();
      if(!this.confirmMenu.isActive() && !this.gameOverMenu.isActive() && !this.shopMenu.isActive() && !this.helpLayer.isActive() && !this.gameDialog.isActive()) {
         for(int index = 0; index < super.componentCount; ++index) {
            if(super.components[index] != null && GameScreen2.playClickIfActivated(super.components[index])) {
               switch(index) {
               case 3:
                  this.gameDialog.enter(LevelTable.LAYOUT_DATA, 7);
                  loadMenuAssets();
               }
            }
         }

         GameBoard.getInstance().tick();
         if(isMenuBusy()) {
            this.helpLayer.disposeComponents();
         }
      }

   }

   public final void drawComponents(GraphicsWrapper graphics) {
      super.drawComponents(graphics);
      GameBoard.getInstance().draw(graphics);
      this.confirmMenu.drawComponents(graphics);
      this.gameOverMenu.drawComponents(graphics);
      this.shopMenu.drawComponents(graphics);
      this.helpLayer.drawComponents(graphics);
      this.gameDialog.drawComponents(graphics);
   }

   public final void onHide() {
      super.onHide();
   }

   public final void showGameOver() {
      this.gameOverMenu.enter(LevelLayout.slotLayout, 7);
   }

   public static boolean isMenuBusy() {
      return !GameScreen2.exitRequested && (GameBoard.getInstance().score >= 50 || GameBoard.getInstance().moves > 90)?true:false;
   }

   public final void resetMenuState() {
      ResourceUtil.currentTimeMillis();
   }

   public static void loadMenuAssets() {
      TitleScreen2.getInstance();
      TitleScreen2.getInstance();
      HelpScreen.getInstance();
      HelpScreen.getInstance();
      InfoScene.getInstance();
      InfoScene.getInstance();
   }
}
