/*
 * Keeps MIDP record stores as numbered byte records in memory, with one file per store named after
 * it in an "rms" folder under the app's files directory. Opening a store loads its file, or
 * creates the file when create is set, and caches the store by name. Each add or set rewrites the
 * whole file before returning, so nothing in memory is ever newer than the disk. Records are
 * looked up by id through two parallel lists that stay in insertion order.
 */
package javax.microedition.rms;

import android.content.Context;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MIDP RecordStore: numbered byte records kept in one file per store under the app's files
 * folder ("rms/NAME"); every change is written through.
 */
public class RecordStore {
    /**
     * Cache of open stores by name, so a second open returns the same object. Only closeAll and
     * deleteAll empty it.
     */
    private static final Map<String, RecordStore> open = new HashMap<>();

    private final File file;
    /**
     * Parallel to records: ids.get(i) is the id of records.get(i).
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<byte[]> records = new ArrayList<>();
    /**
     * Next id to hand out. It is saved in the file, so a reopened store continues the count
     * instead of starting again at 1.
     */
    private int nextId = 1;

    private RecordStore(File file) {
        this.file = file;
    }

    private static File folder() {
        Context context = DisplayConfig.getContext();
        if (context == null) {
            throw new IllegalStateException("no context for the record stores");
        }
        // Throws when DisplayConfig has no context yet, so stores can only be opened once a
        // context is set.
        return new File(context.getFilesDir(), "rms");
    }

    /**
     * Opens a record store; without create a missing store is an error.
     */
    public static synchronized RecordStore openRecordStore(String name, boolean create) throws IOException {
        // A cached store is returned whatever create says.
        RecordStore store = open.get(name);
        if (store != null) {
            return store;
        }
        File file = new File(folder(), name);
        store = new RecordStore(file);
        if (file.exists()) {
            store.load();
        } else if (create) {
            // Writes an empty store at once (nextId 1, count 0), so the file exists before any
            // record is added.
            store.save();
        } else {
            throw new IOException("record store " + name + " not found");
        }
        open.put(name, store);
        return store;
    }

    /**
     * Closes every open record store; their data is already on disk.
     */
    public static synchronized void closeAll() {
        // Nothing has to be flushed, because every change was already saved.
        open.clear();
    }

    /**
     * Deletes every record store: the demo's saved progress does not outlive a locked game.
     */
    public static synchronized void deleteAll() {
        open.clear();
        File[] files = folder().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public synchronized int getNumRecords() {
        return ids.size();
    }

    /** Adds a record and returns its id (ids start at 1). */
    public synchronized int addRecord(byte[] data, int offset, int length) throws IOException {
        byte[] copy = new byte[length];
        // The record gets its own copy, so later changes to the caller's array do not alter it.
        System.arraycopy(data, offset, copy, 0, length);
        ids.add(nextId);
        records.add(copy);
        nextId++;
        save();
        // nextId was already advanced. The first add stores id 1, moves nextId to 2 and returns 1.
        return nextId - 1;
    }

    public synchronized byte[] getRecord(int id) throws IOException {
        // Linear search over the boxed ids, compared with equals.
        int i = ids.indexOf(id);
        if (i < 0) {
            throw new IOException("invalid record id " + id);
        }
        // Returns a clone, so the caller cannot change the stored bytes.
        return records.get(i).clone();
    }

    public synchronized void setRecord(int id, byte[] data, int offset, int length) throws IOException {
        int i = ids.indexOf(id);
        if (i < 0) {
            throw new IOException("invalid record id " + id);
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        records.set(i, copy);
        save();
    }

    /**
     * File layout, big-endian as DataInputStream reads it: nextId, record count, then for each
     * record its id, its length and its bytes.
     */
    private void load() throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            nextId = in.readInt();
            for (int n = in.readInt(); n > 0; n--) {
                ids.add(in.readInt());
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                records.add(data);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Serializes the whole store to memory first, then overwrites the file in one write. One
     * 3-byte record takes 4+4+4+4+3 = 19 bytes.
     */
    private void save() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(nextId);
        out.writeInt(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            out.writeInt(ids.get(i));
            out.writeInt(records.get(i).length);
            out.write(records.get(i));
        }
        // Creates the rms folder on the first save.
        file.getParentFile().mkdirs();
        FileOutputStream fileOut = new FileOutputStream(file);
        try {
            fileOut.write(bytes.toByteArray());
        } finally {
            fileOut.close();
        }
    }
}
