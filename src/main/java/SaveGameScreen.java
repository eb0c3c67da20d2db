/**
 * Saves and restores the paused game under a fixed record name. Key 0 holds the paused flag, and
 * only while that flag is set do key 1 hold the board score and key 2 the board state. If no
 * record is stored when loading, the flag is cleared and a fresh record is written.
 */
final class SaveGameScreen extends RecordStorage {
    private static SaveGameScreen instance = null;

    public SaveGameScreen() {
        this.name = "RMSCandyLineBoard";
    }

    /**
     * Returns the single shared instance.
     */
    public static RecordStorage getInstance() {
        if (instance == null) {
            instance = new SaveGameScreen();
        }
        return instance;
    }

    public final void save() {
        try {
            RecordData record = new RecordData();
            record.putBoolean(0, GameScreen2.paused);
            if (GameScreen2.paused) {
                record.putInt(1, GameBoard.getInstance().score);
                // load reads key 2 with getIntArray, so the board state comes back only if
                // getBoardState returned an int[].
                record.putArray(2, GameBoard.getInstance().getBoardState());
            }
            writeRecord(this.name, record.toBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void load() {
        try {
            byte[] savedData;
            if ((savedData = readRecord(this.name)) == null) {
                GameScreen2.paused = false;
                save();
                return;
            }
            RecordData recordData = new RecordData(savedData);
            // The assignment inside the test sets GameScreen2.paused itself. A missing or
            // undecodable flag reads as false, and the board is then left untouched.
            if ((GameScreen2.paused = recordData.getBoolean(0))) {
                GameBoard.getInstance().score = recordData.getInt(1);
                GameBoard.getInstance().setBoardState(recordData.getIntArray(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
