/**
 * Lets the player type a name of up to 15 characters on an on-screen keyboard and then submits the
 * score. Components 5 to 30 type ALPHABET letters, 31 deletes the last character, 32 leaves for
 * scene 5, and 33, visible only while the name is non-empty, confirms. If the stored name was
 * empty on entry, confirming starts one HttpClient thread with an upload query, and each update
 * polls it. Success keeps the response text after its first comma, saves and exits; failure shows
 * string 14 for 3000 ms. Otherwise the score goes to ScoreScreen2, and the scene changes once
 * isSubmitted reports true.
 */
final class NameEntryLayer extends ComponentGroup {

   private static NameEntryLayer instance = null;
   private String playerName = "";
   private HttpClient uploadTask = null;
   private boolean nameConfirmed = false;
   private boolean uploadRequested = false;
   private boolean uploadPending = false;
   private Thread uploadThread = null;
   private Font pressedKeyFont = null;
   private Font keyFont = null;


   public static NameEntryLayer getInstance() {
      if(instance == null) {
         instance = new NameEntryLayer();
      }

      return instance;
   }

   public final void initComponents(int[] layout, int count) {
      if(super.components == null) {
         super.initComponents(layout, count);

         for(int index = 5; index < 31; ++index) {
            super.components[index].setText("" + ScreenLayout2.ALPHABET[index - 5], GameScreen2.tilesA);
            super.components[index].inflate(15);
         }

         super.components[31].setText(GameScreen2.getString(26), GameScreen2.tilesA);
         super.components[31].inflate(15);
         super.components[32].inflate(15);
      }
   }

   public final void disposeComponents() {
      this.initComponents(ScreenLayout2.LAYOUT_DATA, 34);
      super.disposeComponents();
      ResourceUtil.loadResourceById(0, false);
      this.pressedKeyFont = ResourceUtil.loadFont(8, 9);
      this.keyFont = ResourceUtil.loadFont(10, 11);
      ResourceUtil.releaseResources();

      for(int index = 5; index <= 31; ++index) {
         super.components[index].setFont(this.keyFont, this.pressedKeyFont);
      }

      this.playerName = GameScreen2.playerName;
      this.nameConfirmed = false;
      this.uploadRequested = false;
      if("".equals(GameScreen2.playerName)) {
         this.uploadRequested = true;
         this.uploadPending = false;
         super.components[33].setVisible(false);
      }

      this.uploadThread = null;
   }

   public final void onUpdate() {
      if(this.nameConfirmed) {
         if(ScoreScreen2.getInstance().isSubmitted()) {
            this.nameConfirmed = false;
            GameScreen2.getInstance().setScene(5);
            if(GameBoard.getInstance().hasNewBest()) {
               GameBoard.getInstance().saveBest();
            } else {
               SettingsStorage.getInstance().save();
            }
         }

      } else {
         Toast.getInstance().update();
         super.onUpdate();
         if(!super.components[33].isVisible() && this.playerName.length() > 0) {
            super.components[33].setVisible(true);
         } else if(super.components[33].isVisible() && this.playerName.length() <= 0) {
            super.components[33].setVisible(false);
         }

         for(int index = 0; index < super.componentCount; ++index) {
            if(super.components[index] != null && GameScreen2.playClickIfActivated(super.components[index])) {
               switch(index) {
               case 5:
               case 6:
               case 7:
               case 8:
               case 9:
               case 10:
               case 11:
               case 12:
               case 13:
               case 14:
               case 15:
               case 16:
               case 17:
               case 18:
               case 19:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
               case 30:
                  if(this.playerName.length() <= 15) {
                     this.handleKeyInput(ScreenLayout2.ALPHABET[index - 5]);
                  }
                  break;
               case 31:
                  this.handleKeyInput(ScreenLayout2.ALPHABET[ScreenLayout2.ALPHABET.length - 1]);
                  break;
               case 32:
                  GameScreen2.getInstance().setScene(5);
                  break;
               case 33:
                  if(!this.playerName.equals("")) {
                     if(this.uploadRequested) {
                        if(this.uploadTask == null) {
                           this.uploadTask = new HttpClient();
                        }

                        if(this.uploadThread == null) {
                           this.uploadThread = new Thread(this.uploadTask);
                           this.uploadThread.start();
                           StringBuffer dataBuffer = new StringBuffer();
                           String data = dataBuffer.append("400x240").append(",").append(GameBoard.getInstance().getElapsedText()).toString();
                           StringBuffer queryBuffer = new StringBuffer();
                           String query = queryBuffer.append(" ").append("?method=upload&user=").append(this.playerName).append("&data=").append(data).append("&score=").append(GameBoard.getInstance().score).append("&key=").append("YOUR_API_KEY").append("&type=string&did=0").toString();
                           this.uploadTask.get(query);
                           this.uploadPending = true;
                        }
                     } else {
                        GameScreen2.playerName = this.playerName;
                        this.nameConfirmed = true;
                        ScoreScreen2.getInstance().submitScore(this.playerName, GameBoard.getInstance().score, GameBoard.getInstance().getElapsedText());
                     }
                  }
               }
            }
         }

         if(this.uploadPending) {
            if(this.uploadTask.isIdle()) {
               this.uploadThread = null;
               if(this.uploadTask.isSuccess()) {
                  String response = this.uploadTask.getResponse();
                  GameScreen2.lastText = response.substring(response.indexOf(',') + 1);
                  GameScreen2.playerName = this.playerName;
                  if(GameBoard.getInstance().hasNewBest()) {
                     GameBoard.getInstance().saveBest();
                  } else {
                     SettingsStorage.getInstance().save();
                  }

                  ScoreScreen2.exitToMenu();
               } else {
                  Toast.getInstance().show(GameScreen2.getString(14), ScreenLayout2.MENU_POS[0], ScreenLayout2.MENU_POS[1], 3000L);
               }

               this.uploadPending = false;
            }
         }

      }
   }

   public final void drawComponents(GraphicsWrapper graphics) {
      super.drawComponents(graphics);
      GameScreen2.hudTiles.drawString(graphics, GameScreen2.getString(ResourceUtil.getEntryField1(super.layoutData, 2)), ResourceUtil.getEntryField2(super.layoutData, 2), ResourceUtil.getEntryField3(super.layoutData, 2), ResourceUtil.getEntryField4(super.layoutData, 2));
      this.keyFont.drawString(graphics, this.playerName, ScreenLayout2.TITLE_POS[0], ScreenLayout2.TITLE_POS[1], GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_TOP);
      if(this.playerName.length() < 15 && System.currentTimeMillis() % 1000L < 500L) {
         graphics.setColor(16777215);
         graphics.fillRectangle(ScreenLayout2.TITLE_POS[0] + (this.keyFont.getStringWidth(this.playerName) >> 1) + 1, ScreenLayout2.TITLE_POS[1] - 2, 5, 2);
      }

      Toast.getInstance().draw(graphics);
   }

   public final void onHide() {
      this.pressedKeyFont = null;
      this.keyFont = null;
      super.onHide();
   }

   private void handleKeyInput(char key) {
      if(key == ScreenLayout2.ALPHABET[ScreenLayout2.ALPHABET.length - 1]) {
         if(this.playerName.length() > 0) {
            this.playerName = this.playerName.substring(0, this.playerName.length() - 1);
         }
      } else if(this.playerName.length() < 15) {
         this.playerName = this.playerName + key;
      }

   }
}
