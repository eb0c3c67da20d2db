/*
 * Saves and loads one byte array per named RMS record store, always in record 1. One shared static
 * store handle is opened and closed around each call.
 */
import javax.microedition.rms.RecordStore;

class RecordStorage {

    private static RecordStore store;
    protected String name = "";

    public RecordStorage() {
        name = "";
    }

    public void save() {
    }

    public void load() {
    }

    private static void closeStore() {
        if (store == null) {
            return;
        }
        try {
            /* close opened record */
            store.closeRecordStore();
        } catch (Exception e) {
        }

        store = null;
    }

    private static void openStore(String recordName) {
        try {
            store = RecordStore.openRecordStore(recordName, true);
        } catch (Exception e) {
        }
    }

    protected static byte[] readRecord(String recordName) {
        byte[] buffer = null;
        try {
            openStore(recordName);
            // Returns record 1 when the store has records and null when it is empty; any exception
            // also gives null.
            if (store.getNumRecords() > 0) {
                buffer = store.getRecord(1);
            }
            closeStore();
        } catch (Exception ex) {
            buffer = null;
        }
        return buffer;
    }

    protected static void writeRecord(String recordName, byte[] buffer) {
        try {
            openStore(recordName);
            // In a new store the added record gets ID 1, and later writes overwrite it. Errors are
            // dropped, and the store is closed either way.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, buffer, 0, buffer.length);
            } else {
                store.addRecord(buffer, 0, buffer.length);
            }
        } catch (Exception ex) {
        }
        closeStore();
    }
}
