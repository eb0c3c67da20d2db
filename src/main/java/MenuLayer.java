/**
 * Main play layer that owns five overlay dialogs and the board.
 */
final class MenuLayer extends ComponentGroup {

   private static MenuLayer instance = null;
   private ConfirmMenu titleLayer = new ConfirmMenu();
   private MainMenu optionsLayer = new MainMenu();
   private ShopMenu scoreLayer = new ShopMenu();
   private ScoreScreen helpLayer = new ScoreScreen();
   private GameScreen dialogLayer = new GameScreen();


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
      // The board is reset every time this layer is shown.
      GameBoard.getInstance().initBoard();
      if(!GameScreen2.exitRequested) {
         this.resetMenuState();
      }

   }

   public final void onUpdate() {
      this.titleLayer.onUpdate();
      this.optionsLayer.onUpdate();
      this.scoreLayer.onUpdate();
      this.helpLayer.onUpdate();
      this.dialogLayer.onUpdate();
      // Buttons and the board tick only while no overlay is active, so overlays block play.
      if(!this.titleLayer.isActive() && !this.optionsLayer.isActive() && !this.scoreLayer.isActive() && !this.helpLayer.isActive() && !this.dialogLayer.isActive()) {
         for(int index = 0; index < super.componentCount; ++index) {
            if(super.components[index] != null && GameScreen2.playClickIfActivated(super.components[index])) {
               switch(index) {
               case 3:
                  // Slot 3 opens the settings dialog with seven components.
                  this.dialogLayer.enter(LevelTable.LAYOUT_DATA, 7);
                  loadMenuAssets();
               }
            }
         }

         GameBoard.getInstance().tick();
         // Once score reaches 50 or moves pass 90, and no exit was requested, the ScoreScreen
         // layer is shown; this runs every tick while the condition holds.
         if(isMenuBusy()) {
            this.helpLayer.disposeComponents();
         }
      }

   }

   public final void drawComponents(GraphicsWrapper graphics) {
      // Overlays are drawn after the board so they sit on top of it.
      super.drawComponents(graphics);
      GameBoard.getInstance().draw(graphics);
      this.titleLayer.drawComponents(graphics);
      this.optionsLayer.drawComponents(graphics);
      this.scoreLayer.drawComponents(graphics);
      this.helpLayer.drawComponents(graphics);
      this.dialogLayer.drawComponents(graphics);
   }

   public final void onHide() {
      super.onHide();
   }

   public final void showPlayPrompt() {
      this.optionsLayer.enter(LevelLayout.slotLayout, 7);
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
