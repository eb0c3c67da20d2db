/**
 * An in-game dialog on GameScreen4 whose buttons act only while it is active. enter sets the tile
 * offsets of component 2 from the music flag and of component 3 from the sound flag, and onUpdate
 * keeps them matched on each toggle. Turning music on plays it and turning it off stops all
 * sounds; turning sound on plays sound 6. Component 4 restarts the board and hides; component 5
 * marks the game paused, saves it and switches to scene 2 before hiding; component 6 only hides.
 * It draws nothing while inactive.
 */
final class GameScreen extends GameScreen4 {

   public final void enter(int[] layout, int count) {
      super.enter(layout, count);
      if(GameScreen2.musicEnabled) {
         super.components[2].setOffset(9, 10);
      } else {
         super.components[2].setOffset(11, 12);
      }

      if(GameScreen2.soundEnabled) {
         super.components[3].setOffset(13, 14);
      } else {
         super.components[3].setOffset(15, 16);
      }

   }

   public final void onUpdate() {
      if(super.active) {
         for(int index = 0; index < super.componentCount; ++index) {
            if(super.components[index] != null && GameScreen2.playClickIfActivated(super.components[index])) {
               switch(index) {
               case 2:
                  GameScreen2.musicEnabled = !GameScreen2.musicEnabled;
                  if(GameScreen2.musicEnabled) {
                     GameScreen2.playMusic();
                     super.components[2].setOffset(9, 10);
                  } else {
                     GameScreen2.stopAllSounds();
                     super.components[2].setOffset(11, 12);
                  }

                  // Each toggle writes the settings record at once.
                  SettingsStorage.getInstance().save();
                  break;
               case 3:
                  GameScreen2.soundEnabled = !GameScreen2.soundEnabled;
                  if(GameScreen2.soundEnabled) {
                     GameScreen2.playSound(6);
                     super.components[3].setOffset(13, 14);
                  } else {
                     super.components[3].setOffset(15, 16);
                  }

                  SettingsStorage.getInstance().save();
                  break;
               case 4:
                  GameBoard.getInstance().restart();
                  super.onHide();
                  break;
               case 5:
                  // Leaving to the title keeps the game: it is marked paused and saved for resume.
                  GameScreen2.paused = true;
                  SaveGameScreen.getInstance().save();
                  GameScreen2.getInstance().setScene(2);
                  // falls through: the dialog is hidden as well
               case 6:
                  super.onHide();
               }
            }
         }
      }

   }

   public final void drawComponents(GraphicsWrapper graphics) {
      if(super.active) {
         super.drawComponents(graphics);
      }

   }

   public final void onHide() {
      super.onHide();
   }
}
