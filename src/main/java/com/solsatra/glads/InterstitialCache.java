/*
 * Mirrors the banner cache for full-screen ads: the HTML and an ETag file for each interstitial id
 * live under a fullscreen folder of the app's files directory, named by id and cache version.
 * refreshCache prunes local folders that hold current-version HTML but are no longer listed.
 * downloadInterstitials then fetches each listed entry with If-None-Match and saves new content
 * and its tag. A static updating flag lets only one refresh run at a time; later calls just change
 * the shared cacheVersion, and cancel ends the download loop between entries. Its file reader and
 * writer are closed in finally blocks.
 */
package com.solsatra.glads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solsatra.android.wrapper.DisplayConfig;

final class InterstitialCache {

    /**
     * Joined directly onto the files directory path and then onto an id, for example files path +
     * "/glads/offline/fullscreen/" + "x7".
     */
    private static String fullscreenDirPath = "/glads/offline/fullscreen/";
    /**
     * True from the start of refreshCache until the download loop ends or is cancelled; while it
     * is set, new refreshCache calls only change the version.
     */
    private static boolean updating = false;
    private static boolean cancelled = false;
    private static int cacheVersion;

    /**
     * Children are deleted first because File.delete needs an empty directory. Each entry is
     * renamed with the current millisecond time appended, then deleted, and errors are swallowed.
     */
    private static void deleteRecursive(File path) {
        try {
            if (path.isDirectory()) {
                String[] children = path.list();
                for (int i = 0; i < children.length; i++) {
                    deleteRecursive(new File(path, children[i]));
                }
            }

            File permanent = new File(path.getAbsolutePath() + System.currentTimeMillis());
            path.renameTo(permanent);
            permanent.delete();
        } catch (Exception e) {
        }
    }

    /**
     * cacheVersion is assigned before the guard, so a call made during a running update changes
     * the file names that update reads and writes.
     */
    public static void refreshCache(JSONArray interstitials, int version) {
        cacheVersion = version;
        if (!updating) {
            updating = true;
            ArrayList<String> localBanners = new ArrayList<String>();
            File localFullscreenFolder = new File(
                    DisplayConfig.getContext().getFilesDir().getAbsolutePath() + fullscreenDirPath);
            // Collects only ids whose folder holds <id>_<version>.html for the current version; a
            // folder with only older-version files is neither counted nor pruned.
            if (localFullscreenFolder.exists()) {
                for (String bannerId : localFullscreenFolder.list()) {
                    boolean availableBanner = new File(
                            DisplayConfig.getContext().getFilesDir().getAbsolutePath() + fullscreenDirPath + bannerId,
                            bannerId + "_" + cacheVersion + ".html").exists();
                    if (availableBanner) localBanners.add(bannerId);
                }
            }
            // Example: with local "a" and "b" and list ids "a" and "c", "b" is deleted, "a" is
            // kept, and "c" is left for the download step.
            for (String bannerId : localBanners.toArray(new String[0])) {
                boolean bannerUsed = false;
                for (int i = 0; i < interstitials.length(); i++) {
                    try {
                        if (bannerId.equals(
                                interstitials.getJSONObject(i).optString("id")))
                            bannerUsed = true;
                    } catch (JSONException e) {
                    }
                }

                if (!bannerUsed) {
                    deleteRecursive(new File(
                            DisplayConfig.getContext().getFilesDir().getAbsolutePath() + fullscreenDirPath + bannerId));
                }
            }
            // Called on every run, including with an empty list, where it only clears the flag.
            downloadInterstitials(interstitials);
        }
    }

    /**
     * Canonicalizes both target files and checks that each starts with the canonical base plus a
     * separator, so an id like "../x" yields false. An IOException also yields false.
     */
    private static boolean isInCacheDir(String id) {
        try {
            String filesDir = DisplayConfig.getContext().getFilesDir().getAbsolutePath();
            String base = new File(filesDir + fullscreenDirPath).getCanonicalPath() + File.separator;
            File folder = new File(filesDir + fullscreenDirPath + id);
            String htmlPath = new File(folder, id + "_" + cacheVersion + ".html").getCanonicalPath();
            String tagPath = new File(folder, id + "_" + cacheVersion + ".tag").getCanonicalPath();
            return htmlPath.startsWith(base) && tagPath.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null for a missing or unreadable file and "" for an empty one; otherwise it returns
     * the whole text, read 1,024,000 chars at a time.
     */
    private static String readFile(String file) {
        String content = "";
        try {
            File file1 = new File(file);
            FileReader f_reader = new FileReader(file1);

            char[] buffer = new char[1000 * 1024];
            int i = 0;
            try {
                while ((i = f_reader.read(buffer)) != -1) {
                    // A full chunk is appended whole. A shorter read appends only its first i
                    // chars, because the rest of the buffer holds older data.
                    if (i == 1000 * 1024) {
                        content += new String(buffer);
                    } else
                        content += new String(buffer).substring(0, i);
                }
            } finally {
                // Runs on both success and read failure, so the reader is released before any
                // IOException reaches the outer catch.
                f_reader.close();
            }
            return content;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs on the caller's thread and blocks on each HTTP request. The updating flag is cleared
     * when the loop finishes, when it is cancelled, or when the list is empty.
     */
    private static void downloadInterstitials(JSONArray interstitials) {
        if (interstitials.length() > 0) {
            cancelled = false;
            for (int i = 0; i < interstitials.length(); i++) {
                // A cancel is seen only here, between entries, so a download already started
                // completes first.
                if (cancelled) {
                    updating = false;
                    return;
                }
                JSONObject banner = interstitials.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (banner == null)
                    continue;
                String id = banner.optString("id");
                String bannerURL = banner.optString("URL");

                if (!isInCacheDir(id))
                    continue;

                String tag_from_file = null;
                String tag_from_http = null;
                String html = null;

                try {
                    String tag_file_url = DisplayConfig.getContext().getFilesDir().getAbsolutePath()
                            + fullscreenDirPath + id + "/" + id + "_" + cacheVersion + ".tag";
                    // A missing tag file gives null and an unconditional GET; any stored tag, even
                    // "", is sent as If-None-Match.
                    tag_from_file = readFile(tag_file_url);
                } catch (Exception exception) {
                }

                StringBuilder append = new StringBuilder().append("interstitialURL: ").append(bannerURL);

                append = new StringBuilder().append("tag from file: ").append(tag_from_file);
                HttpClient http_client = new DefaultHttpClient();
                try {
                    HttpResponse http_response = null;
                    HttpGet bannerRequest = new HttpGet(bannerURL);
                    if (tag_from_file != null)
                        bannerRequest.addHeader("If-None-Match", tag_from_file);

                    http_response = http_client.execute(bannerRequest);
                    // Any non-200 reply, including 304 Not Modified, leaves the cached files as
                    // they are.
                    if (http_response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        html = null;
                    } else {
                        Header header = http_response.getFirstHeader("Etag");
                        if (header != null) {
                            tag_from_http = header.getValue();
                        } else
                            tag_from_http = null;
                        // Without an ETag header an empty tag is saved, replacing the previous
                        // one.
                        if (tag_from_http == null)
                            tag_from_http = "";

                        HttpEntity httpEntity = http_response.getEntity();
                        if (httpEntity != null) {
                            BufferedReader inBuf = new BufferedReader(
                                    new InputStreamReader(httpEntity.getContent()));
                            StringBuffer stringBuf = new StringBuffer("");
                            String line = "";
                            // Each line is re-terminated with "\n", which normalizes line endings
                            // and adds a final newline.
                            while ((line = inBuf.readLine()) != null) {
                                stringBuf.append(line + "\n");
                            }
                            inBuf.close();
                            html = stringBuf.toString();
                        }
                    }
                } catch (Exception e) {
                    html = null;
                } finally {
                    // Closes the connection, and with it the reply's stream, read or not.
                    http_client.getConnectionManager().shutdown();
                }

                // Files are written only for a 200 reply with a body, the HTML first and then the
                // tag.
                if (html != null) {
                    writeFile(fullscreenDirPath + id, id + "_" + cacheVersion + ".html", html);
                    writeFile(fullscreenDirPath + id, id + "_" + cacheVersion + ".tag", tag_from_http);

                    append = new StringBuilder().append("finished downloading interstitial with id: ").append(id);
                }
            }
            updating = false;
        } else {
            updating = false;
        }
    }

    /**
     * folder is relative to the files directory and is created with any missing parents. Non-null
     * content overwrites the file, and null deletes it.
     */
    private static void writeFile(String folder, String file, String html) {
        try {
            File file_folder = new File(DisplayConfig.getContext().getFilesDir().getAbsolutePath() + folder);
            file_folder.mkdirs();

            File file_cache = new File(file_folder, file);
            FileWriter fwriter;
            if (html != null) {
                fwriter = new FileWriter(file_cache, false);
                try {
                    fwriter.write(html);
                    fwriter.flush();
                } finally {
                    // Closing in finally releases the file even when write or flush fails; the
                    // IOException then reaches the catch and is dropped.
                    fwriter.close();
                }
            } else {
                file_cache.delete();
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * downloadInterstitials clears this flag when it starts on a non-empty list, so a cancel
     * issued before a refresh begins does not affect that refresh.
     */
    public static void cancel() {
        cancelled = true;
    }
}
