/*
 * Static helpers for the ad cache's on-disk files: they read and write whole text or byte files,
 * check existence, and prune a directory down to a list of plain-file or subdirectory names to
 * keep. Failures are swallowed: reads report null, while writes and deletes give no signal, so
 * callers check with exists afterwards. cacheDir depends on setRootView having stored a view whose
 * context supplies the app cache directory. Every deletion first renames its target to its path
 * plus the current millisecond count.
 */
package com.solsatra.glads.cache;

import android.view.ViewGroup;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public final class FileStore {
	private static ViewGroup rootView = null;

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Throws NullPointerException until setRootView has stored a view.
     */
    public static String cacheDir() {
        return rootView.getContext().getCacheDir().getAbsolutePath();
    }

    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns the whole file as one string, or null when the file is missing or a read fails; an
     * empty file yields an empty string.
     */
    public static String readString(String path) {
        String result = "";
        try {
            File f = new File(path);
            FileReader fr = new FileReader(f);
            char[] text = new char[1024000];
            int t=0;
            while ((t=fr.read(text)) != -1) {
                // A full buffer is appended whole; otherwise only the first t characters are
                // valid, because the rest of the array still holds older data or zeros.
                if (t == 1024000)
                    result += new String(text);
                else
                    result += new String(text).substring(0, t);
            }
            fr.close();
        } catch (FileNotFoundException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    public static Boolean exists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Null content writes nothing and leaves any existing file as it was; otherwise the file is
     * truncated and replaced.
     */
    public static void writeBytes(byte[] content, String filename) {
        if (content != null) {
            try {
                File file = new File(filename);
                BufferedOutputStream dos = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    dos.write(content);
                    dos.flush();
                }
                finally {
                    dos.close();
                }
            }
            catch (IOException ex) {
            }
        }
    }

    /**
     * Works depth-first, removing children before their directory, because a directory must be
     * empty to be deleted. An exception stops that branch silently.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        deleteRecursive(new File(fileOrDirectory, children[i]));
                    }
                }
            }
            // rename first, then delete the renamed file
            File to = new File(fileOrDirectory.getAbsolutePath() + System.currentTimeMillis());
            fileOrDirectory.renameTo(to);
            to.delete();
        }
        catch (Exception ex) {
        }
    }

    /**
     * keep holds bare names relative to path, and subdirectories are never touched. A missing or
     * unreadable path lists as empty, so nothing is deleted. Example: with files a, a.hash and b
     * and keep {a, a.hash}, only b is deleted.
     */
    public static void deleteFilesExcept(String path, Vector keep) {
        File dir = new File(path);
        String files[] = dir.list();
        if (files == null)
            files = new String[0];
        Vector files_list = new Vector();
        for (int i = 0; i < files.length; i++)
            if (!new File(path + "/" + files[i]).isDirectory())
                files_list.add(files[i]);
        files = (String[])files_list.toArray(new String[files_list.size()]);
        for (int i = 0; i < files.length; i++) {
            if (!keep.contains(files[i])) {
                String file = path + "/" + files[i];
                try {
                    File f = new File(file);
                    if (!f.isDirectory()) {
                        File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
                        f.renameTo(to);
                        to.delete();
                    }
                }
                catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Mirrors deleteFilesExcept for subdirectories: each one not named in keep is removed along
     * with all its contents, and plain files stay.
     */
    public static void deleteDirsExcept(String path, Vector keep) {
        File dir = new File(path);
        String files[] = dir.list();
        if (files == null)
            files = new String[0];
        Vector dirs_list = new Vector();
        for (int i = 0; i < files.length; i++)
            if (new File(path + "/" + files[i]).isDirectory())
                dirs_list.add(files[i]);

        Iterator it = dirs_list.iterator();

        while (it.hasNext()) {
            String name = (String)it.next();
            if (!keep.contains(name)) {
                String file = path + "/" + name;
                deleteRecursive(new File(file));
            }
        }
    }

    /**
     * Null content deletes the file; otherwise the file is overwritten, not appended, because the
     * append flag is false.
     */
    public static void writeString(String content, String filename) {
        try {
            File file = new File(filename);
            if (content != null) {
                FileWriter dos = new FileWriter(file, false);
                try {
                    dos.write(content);
                    dos.flush();
                }
                finally {
                    dos.close();
                }
            } 
            else {
                file.delete();
            }
        } 
        catch (IOException e) {
        }
    }

    /**
     * Replaces the target with the source file.
     */
    public static void moveFile(String from, String to) {
        new File(to).delete();
        new File(from).renameTo(new File(to));
    }

    /**
     * Writes the ids, one a line, to the directory's __index file.
     */
    public static void writeIndex(String dir, Vector ids) {
        StringBuilder index = new StringBuilder();
        for (Iterator it = ids.iterator(); it.hasNext(); )
            index.append((String) it.next()).append('\n');
        writeString(index.toString(), dir + "/__index");
    }

    /**
     * Must run before cacheDir; the view stays in a static field until it is replaced.
     */
    public static void setRootView(ViewGroup rv) {
        rootView = rv;
    }
}
