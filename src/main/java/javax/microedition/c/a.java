package javax.microedition.c;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.File;

/**
 * The record store: the game's saved records, one folder of the app's files.
 */
public final class a {
    static File folder() {
        return new File(DisplayConfig.getContext().getFilesDir(), "rms");
    }

    /**
     * Deletes every record store: a locked demo leaves no progress behind.
     */
    public static void Ah() {
        DisplayConfig.deleteRecursive(folder().getPath());
    }
}
