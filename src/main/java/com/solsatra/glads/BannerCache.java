/*
 * Keeps an on-disk copy of banner HTML under the app's files directory, with one folder per banner
 * id and files named by id and cache version. refreshCache first deletes local folders that hold
 * current-version HTML but whose id is missing from the new list. It then downloads each listed
 * banner with a conditional GET keyed on the stored ETag. The static updating flag stops a second
 * refresh from starting while one runs, and cancel stops the download loop before its next entry.
 * The version set by the latest refreshCache call is used for every path built afterwards,
 * including those of a download already in progress.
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

final class BannerCache {

    /**
     * Relative to getFilesDir(); the leading and trailing slashes let it be joined directly
     * between the files path and a banner id.
     */
    private static String bannerDirPath = "/glads/offline/banners/";
    /**
     * Set by refreshCache and cleared when downloadBanners finishes, is cancelled or gets an empty
     * list; while it is true, refreshCache only records the version.
     */
    private static boolean updating = false;
    private static boolean cancelled = false;
    private static int cacheVersion;

    /**
     * Deletes children before the directory itself, because File.delete does not remove a
     * non-empty directory. Any exception is swallowed, and whatever was not yet deleted stays in
     * place.
     */
    private static void deleteRecursive(File path) {
        try {
            if (path.isDirectory()) {
                String[] children = path.list();
                for (int i = 0; i < children.length; i++) {
                    deleteRecursive(new File(path, children[i]));
                }
            }

            // The path is renamed to a name with the current millisecond time appended, and only
            // the renamed file is deleted.
            File permanent = new File(path.getAbsolutePath() + System.currentTimeMillis());
            path.renameTo(permanent);
            permanent.delete();
        } catch (Exception e) {
        }
    }

    /**
     * DisplayConfig must already hold a context, because every path here starts from its files
     * directory.
     */
    public static void refreshCache(JSONArray banners, int version) {
        cacheVersion = version;
        if (!updating) {
            updating = true;
            ArrayList<String> localBanners = new ArrayList<String>();
            File localBannerFolder = new File(DisplayConfig.getContext().getFilesDir().getAbsolutePath() + bannerDirPath);

            // Only folders that hold the HTML for the current version are collected, so folders
            // from other versions are never pruned here. Example: with version 3, folder "abc"
            // counts only if it contains abc_3.html.
            if (localBannerFolder.exists()) {
                for (String bannerId : localBannerFolder.list()) {
                    boolean availableBanner = new File(
                            DisplayConfig.getContext().getFilesDir().getAbsolutePath() + bannerDirPath + bannerId,
                            bannerId + "_" + cacheVersion + ".html").exists();
                    if (availableBanner) localBanners.add(bannerId);
                }
            }
            // A local id is kept if any list entry has the same "id". Entries that are not objects
            // throw JSONException and simply don't match.
            for (String bannerId : localBanners.toArray(new String[0])) {
                boolean bannerUsed = false;
                for (int i = 0; i < banners.length(); i++) {
                    try {
                        if (bannerId.equals(banners.getJSONObject(i).optString("id")))
                            bannerUsed = true;
                    } catch (JSONException e) {
                    }
                }

                if (!bannerUsed) {
                    deleteRecursive(new File(
                            DisplayConfig.getContext().getFilesDir().getAbsolutePath() + bannerDirPath + bannerId));
                }
            }
            // Runs even when nothing was pruned; downloadBanners handles an empty list by only
            // clearing the flag.
            downloadBanners(banners);
        }
    }

    /**
     * Processes entries in list order on the calling thread, and each network call blocks until it
     * completes or fails.
     */
    private static void downloadBanners(JSONArray banners) {
        if (banners.length() > 0) {
            cancelled = false;
            for (int i = 0; i < banners.length(); i++) {
                // Checked once per entry, so cancel takes effect only between downloads. The
                // remaining entries are not fetched, and the flag is cleared so the next refresh
                // can start.
                if (cancelled) {
                    updating = false;
                    return;
                }
                JSONObject banner = banners.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (banner == null)
                    continue;
                // optString yields an empty string for a missing key, so an entry without an id
                // maps to the banner directory itself.
                String id = banner.optString("id");
                String bannerURL = banner.optString("URL");

                // Skips ids whose resolved file paths would fall outside the banner directory,
                // such as ids containing "../".
                if (!isInCacheDir(id))
                    continue;

                String tag_from_file = null;
                String tag_from_http = null;
                String html = null;

                try {
                    String tag_file_url = DisplayConfig.getContext().getFilesDir().getAbsolutePath() + bannerDirPath + id
                            + "/" + id + "_" + cacheVersion + ".tag";
                    // Null when no tag file exists. An existing but empty tag file gives "", and
                    // If-None-Match is still sent.
                    tag_from_file = readFile(tag_file_url);
                } catch (Exception exception) {
                }

                StringBuilder append = new StringBuilder().append("bannerURL: ").append(bannerURL);

                append = new StringBuilder().append("tag from file: ").append(tag_from_file);
                HttpClient http_client = new DefaultHttpClient();
                try {
                    HttpResponse http_response = null;
                    HttpGet bannerRequest = new HttpGet(bannerURL);
                    // With a stored ETag the server may answer 304. Like any other non-200 status,
                    // this leaves html null and the cached files unchanged.
                    if (tag_from_file != null)
                        bannerRequest.addHeader("If-None-Match", tag_from_file);

                    http_response = http_client.execute(bannerRequest);
                    if (http_response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        html = null;
                    } else {
                        Header header = http_response.getFirstHeader("Etag");
                        if (header != null) {
                            tag_from_http = header.getValue();
                        } else
                            tag_from_http = null;
                        // A 200 reply without an ETag stores an empty tag, so the next request for
                        // this id sends an empty If-None-Match header.
                        if (tag_from_http == null)
                            tag_from_http = "";

                        HttpEntity httpEntity = http_response.getEntity();
                        if (httpEntity != null) {
                            BufferedReader inBuf = new BufferedReader(
                                    new InputStreamReader(httpEntity.getContent()));
                            StringBuffer stringBuf = new StringBuffer("");
                            String line = "";
                            // readLine strips line endings and each line gets "\n", so CRLF
                            // becomes LF and non-empty HTML always ends with a newline.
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

                // The HTML is written before its tag. Neither file is touched when the request
                // failed, the status was not 200, or the reply had no body.
                if (html != null) {
                    writeFile(bannerDirPath + id, id + "_" + cacheVersion + ".html", html);
                    writeFile(bannerDirPath + id, id + "_" + cacheVersion + ".tag", tag_from_http);

                    append = new StringBuilder().append("finished downloading banner with id: ").append(id);
                }
            }
            updating = false;
        } else {
            updating = false;
        }
    }

    /**
     * Resolves the base directory and both cache file paths canonically. It returns true only if
     * both files lie under the base; a resolution error returns false, which skips the entry.
     */
    private static boolean isInCacheDir(String id) {
        try {
            String filesDir = DisplayConfig.getContext().getFilesDir().getAbsolutePath();
            String base = new File(filesDir + bannerDirPath).getCanonicalPath() + File.separator;
            File folder = new File(filesDir + bannerDirPath + id);
            String htmlPath = new File(folder, id + "_" + cacheVersion + ".html").getCanonicalPath();
            String tagPath = new File(folder, id + "_" + cacheVersion + ".tag").getCanonicalPath();
            return htmlPath.startsWith(base) && tagPath.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the whole file as a string: null if the file is missing or unreadable, "" if it is
     * empty. It reads in chunks of 1,024,000 chars, so a 1,500,000-char file gives one full chunk
     * plus the first 476,000 chars of a second read.
     */
    private static String readFile(String file) {
        String content = "";
        try {
            File file1 = new File(file);
            FileReader f_reader = new FileReader(file1);

            char[] buffer = new char[1000 * 1024];
            int i = 0;
            while ((i = f_reader.read(buffer)) != -1) {
                // After a partial read, the chars past index i are stale data from earlier reads,
                // so only the first i are appended.
                if (i == 1000 * 1024) {
                    content += new String(buffer);
                } else
                    content += new String(buffer).substring(0, i);
            }
            f_reader.close();
            return content;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates the folder under the files directory if needed and overwrites the file. Null content
     * deletes the file instead, and write errors are swallowed.
     */
    private static void writeFile(String folder, String file, String html) {
        try {
            File file_folder = new File(DisplayConfig.getContext().getFilesDir().getAbsolutePath() + folder);
            file_folder.mkdirs();

            File file_cache = new File(file_folder, file);
            FileWriter fwriter;
            if (html != null) {
                fwriter = new FileWriter(file_cache, false);
                fwriter.write(html);
                fwriter.flush();
                fwriter.close();
            } else {
                file_cache.delete();
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Only sets a flag; the running loop sees it before its next entry and stops.
     */
    public static void cancel() {
        cancelled = true;
    }
}
