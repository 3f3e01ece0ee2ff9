/*
 * Loads whole files into byte arrays, either from the app's bundled assets or from a private
 * directory named dortarix, which getDir creates when it is absent. Both paths share one copy loop
 * and close their streams with try-with-resources.
 */
package in.dortarix.godel.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the browser's files: bundled assets, or the app's private "dortarix" directory where
 * downloads are saved.
 */
public class FileUtil {

    public static byte[] readFromAssets(String fileName, Context context) throws IOException {
        // A missing asset throws, unlike readFromStorage, which returns null.
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        }
    }

    /** Null when the file was never saved. */
    public static byte[] readFromStorage(String fileName, Context context) throws IOException {
        File file = new File(context.getDir("dortarix", Context.MODE_PRIVATE), fileName);
        // A missing name or a directory gives null, while a read failure on an existing file still
        // throws.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB chunks until the end of the stream; closing the stream is left to the caller.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
