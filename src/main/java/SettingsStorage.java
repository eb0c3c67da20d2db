/**
 * Keeps player settings as one record under a fixed store name, held as a singleton. save packs
 * nine values from GameScreen2 and GameBoard into fields 0 to 8, and load reads them back by the
 * same indexes into the same statics. When no record exists, load sets defaults (empty texts,
 * sound and music on, language 127, volume 50, no exit request) and writes them at once, so the
 * next load finds a record; bestScore and elapsedText keep their current values. Exceptions are
 * printed and swallowed, so a load that fails partway keeps the fields already assigned.
 */
final class SettingsStorage extends RecordStorage {

   private static SettingsStorage instance = null;


   public SettingsStorage() {
      super.name = "RMSCandyLine";
   }

   public static RecordStorage getInstance() {
      if(instance == null) {
         instance = new SettingsStorage();
      }

      return instance;
   }

   /**
    * Writes the current settings; field indexes must match load.
    */
   public final void save() {
      try {
         RecordData record = new RecordData();
         record.putString(0, GameScreen2.lastText);
         record.putString(1, GameScreen2.playerName);
         record.putBoolean(2, GameScreen2.soundEnabled);
         record.putBoolean(3, GameScreen2.musicEnabled);
         record.putByte(4, GameScreen2.language);
         record.putInt(5, GameScreen2.defaultVolume);
         record.putInt(6, GameBoard.getInstance().bestScore);
         record.putString(7, GameBoard.getInstance().elapsedText);
         record.putBoolean(8, GameScreen2.exitRequested);
         this.writeRecord(super.name, record.toBytes());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void load() {
      try {
         byte[] bytes = this.readRecord(super.name);
         if(bytes == null) {
            GameScreen2.lastText = "";
            GameScreen2.playerName = "";
            GameScreen2.soundEnabled = true;
            GameScreen2.musicEnabled = true;
            GameScreen2.language = 127;
            GameScreen2.defaultVolume = 50;
            GameScreen2.exitRequested = false;
            this.save();
            return;
         }

         RecordData record = new RecordData(bytes);
         GameScreen2.lastText = record.getString(0);
         GameScreen2.playerName = record.getString(1);
         GameScreen2.soundEnabled = record.getBoolean(2);
         GameScreen2.musicEnabled = record.getBoolean(3);
         // language is kept as a byte, so the default 127 is the largest value it can hold.
         GameScreen2.language = record.getByte(4);
         GameScreen2.defaultVolume = record.getInt(5);
         GameBoard.getInstance().bestScore = record.getInt(6);
         GameBoard.getInstance().elapsedText = record.getString(7);
         GameScreen2.exitRequested = record.getBoolean(8);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
