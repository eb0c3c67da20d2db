/**
 * Settings screen held as a singleton, driving the sound and music toggles and two navigation
 * buttons. disposeComponents registers widgets, then shows component 5 for sound and 7 for music
 * with tile 2 when on and tile 0 when off. In onUpdate, toggling 5 plays sound 6 when it turns on,
 * and toggling 7 plays music or stops all sounds; both redraw their tile and save settings at
 * once. Component 8 switches to scene 9 and 9 to scene 2. initComponents also loads strings and
 * map data for the current language, and drawing adds entry 2's string in the HUD tiles.
 */
final class OptionsLayer extends ComponentGroup {

   private static OptionsLayer instance = null;


   /**
    * Loading strings depends on language, so it must be restored from storage before this runs.
    */
   public final void initComponents(int[] layout, int count) {
      super.initComponents(layout, count);
      GameScreen2.loadStrings(GameScreen2.language);
      MapScreen.getInstance().initialize(GameScreen2.language);
   }

   public final void disposeComponents() {
      super.disposeComponents();
      this.setToggleState(5, GameScreen2.soundEnabled);
      this.setToggleState(7, GameScreen2.musicEnabled);
   }

   public final void onUpdate() {
      for(int index = 0; index < super.componentCount; ++index) {
         if(super.components[index] != null && GameScreen2.playClickIfActivated(super.components[index])) {
            switch(index) {
            case 5:
               GameScreen2.soundEnabled = !GameScreen2.soundEnabled;
               if(GameScreen2.soundEnabled) {
                  GameScreen2.playSound(6);
               }

               this.setToggleState(5, GameScreen2.soundEnabled);
               SettingsStorage.getInstance().save();
               break;
            case 7:
               GameScreen2.musicEnabled = !GameScreen2.musicEnabled;
               if(GameScreen2.musicEnabled) {
                  GameScreen2.playMusic();
               } else {
                  GameScreen2.stopAllSounds();
               }

               this.setToggleState(7, GameScreen2.musicEnabled);
               SettingsStorage.getInstance().save();
               break;
            case 8:
               GameScreen2.getInstance().setScene(9);
               break;
            case 9:
               GameScreen2.getInstance().setScene(2);
            }
         }
      }

   }

   public final void drawComponents(GraphicsWrapper graphics) {
      super.drawComponents(graphics);
      GameScreen2.hudTiles.drawString(graphics, GameScreen2.getString(ResourceUtil.getEntryField1(super.layoutData, 2)), ResourceUtil.getEntryField2(super.layoutData, 2), ResourceUtil.getEntryField3(super.layoutData, 2), ResourceUtil.getEntryField4(super.layoutData, 2));
   }

   public final void onHide() {
      super.onHide();
   }

   private void setToggleState(int index, boolean enabled) {
      int tile = 0;
      if(enabled) {
         tile = 2;
      }

      super.components[index].setTileSourceAt(GameScreen2.uiAtlas, tile, tile);
   }

   public static OptionsLayer getInstance() {
      if(instance == null) {
         instance = new OptionsLayer();
      }

      return instance;
   }
}
