/*
 * Tracks one cached ad entry through a state machine. requestIds sends a get_cache_id request, and
 * parseResponse fills the file map from the JSON reply. startDownloads then queues a
 * DownloadRequest only for files whose stored .hash differs. pollDownloads, called repeatedly,
 * advances those requests, writes the results, retries each file and finally sets DONE or FAILED.
 * Files live under cacheDir/id: __hashTag records the entry hash and file names so that
 * isCachedOnDisk can accept an earlier complete download, and __info stores the refresh limits and
 * counters.
 */
package com.solsatra.glads.cache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solsatra.glads.AdManager;
import com.solsatra.glads.AdType;

public final class CacheEntry {
    /**
     * Millisecond start of the current load; refresh resets it, and it is saved in __info.
     */
    long startTime;
    String cacheDir;
    private int adType;
    private String baseUrl;
    private int timeoutSeconds;
    private FileStore fileStore;
    int state = EntryState.LOADING;
    DownloadRequest request = null;
    /**
     * Maps each relative file name to its CacheFile; parseResponse checks keys with
     * isInsideEntryDir before inserting them.
     */
    private Map files;
    String id;
    String content;
    String hash;
    /**
     * The version the server listed for a pinned entry, taken on at its next clearExcept.
     */
    String pendingVersion;
    /**
     * Where store() puts the page until AdCache moves it to index.html.
     */
    String tempFile;
    /**
     * Taken from refresh_time in seconds times 1000; stays 0 when the reply omits it.
     */
    long refreshTimeMs;
    int refreshImpressions;
    int impressionCount;
    String tag;
    /**
     * Files that are present with a matching hash, counting both those found on disk by
     * startDownloads and those finished in pollDownloads.
     */
    private int downloadedCount;
    int attempts;

    CacheEntry(int adType, String cacheDir, String entryId, String hash, FileStore fileStore, String baseUrl, int timeoutSeconds) {
        this.adType = adType;
        this.cacheDir = cacheDir;
        this.id = entryId;
        this.hash = hash;
        this.fileStore = fileStore;
        this.baseUrl = baseUrl;
        this.timeoutSeconds = timeoutSeconds;
        refreshTimeMs = 0;
        refreshImpressions = 0;
        impressionCount = 0;
        startTime = fileStore.now();

        files = new HashMap();
    }

    /**
     * Restarts the entry from the id request even while a load is in progress, resetting attempts,
     * the impression count and the start time.
     */
    public final void refresh() {
        attempts = 0;
        startTime = fileStore.now();
        impressionCount = 0;
        requestIds();
    }

    /**
     * True only when index.html and every mapped file plus its .hash sidecar exist; file contents
     * are not compared here.
     */
    private boolean allFilesPresent() {
        if (!fileStore.exists(cacheDir + "/" + id + "/index.html"))
            return false;
        Set entries = files.entrySet();
        Iterator itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            String filename = cacheDir + "/" + id + "/" + f.getKey();
            if (!fileStore.exists(filename) || !fileStore.exists(filename + ".hash"))
                return false;
        }
        return true;
    }

    /**
     * The first line of __hashTag must equal the current hash, and each later line names a file
     * that must exist along with its .hash; index.html must also exist. A missing __hashTag throws
     * FileNotFoundException, an IOException, so the result is false.
     */
    final public boolean isCachedOnDisk() {
        FileInputStream fstream = null;
        try {
            fstream = new FileInputStream(cacheDir + "/" + id + "/__hashTag");
            BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
            String hashTag = br.readLine();
            if (hashTag == null || !hashTag.equals(hash))
                return false;
            String nextPath;
            while ((nextPath = br.readLine()) != null) {
                nextPath = cacheDir + "/" + id + "/" + nextPath;
                if (!fileStore.exists(nextPath) || !fileStore.exists(nextPath + ".hash"))
                    return false;
            }
        }
        catch (IOException e) {
            return false;
        }
        finally {
            // close stream
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileStore.exists(cacheDir + "/" + id + "/index.html");
    }

    /**
     * Writes the hash followed by one file name per line in map iteration order; for example, hash
     * h with files a.js and b.png gives h, a.js and b.png on three lines. Success is judged by the
     * file existing afterwards, since writeString reports no errors.
     */
    private boolean writeHashTag() {
        String filename = cacheDir + "/" + id + "/__hashTag";

        String hashTag = hash;
        Set entries = files.entrySet();
        Iterator itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            hashTag += "\n" + f.getKey();
        }
        fileStore.writeString(hashTag, filename);
        return fileStore.exists(filename);
    }

    /**
     * Resets the refresh limits and content first, so a failed parse leaves them at zero or empty.
     * The reply needs non-empty content and a files object, while refresh_time and
     * refresh_impressions are optional. A file key that escapes the entry directory, or that lacks
     * url or hash, fails the whole parse, but entries added before the failure stay in files.
     */
    boolean parseResponse(String response) {
        refreshTimeMs = 0;
        refreshImpressions = 0;
        content = "";
        if (response.equals(""))
            return false;

        JSONObject resp;
        try {
            resp = new JSONObject(response);
            content = resp.getString("content");

            if (content.equals(""))
                return false;
        } catch (JSONException e) {
                return false;
        }
        try {
            // Converts seconds to milliseconds in long arithmetic; for example, 300 becomes
            // 300000.
            refreshTimeMs = resp.getInt("refresh_time") * 1000L;
        } catch (JSONException ee) {
                // Ignore
        }
        try {
            refreshImpressions = resp.getInt("refresh_impressions");
        } catch (JSONException ee) {
            // Ignore
        }

        JSONObject f = new JSONObject();
        try {
        f = resp.getJSONObject("files");
        } catch (JSONException e) {
            return false;
        }

        JSONArray keys = f.names();
        // names() is null for an empty files object, which lists no files.
        for (int i=0; keys != null && i < keys.length(); i++) {
            try {
                String key = keys.getString(i);
                if (!isInsideEntryDir(key))
                    return false;
                JSONObject obj = f.getJSONObject(key);
                files.put(key, new CacheFile(this, obj.getString("url"), obj.getString("hash")));
            } catch (JSONException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Canonicalizes both paths, which resolves .. and symlinks, and requires the target to lie
     * strictly below the entry directory. Example: with cacheDir /c and id 7, img/a.png resolves
     * to /c/7/img/a.png and passes, while ../8/x resolves to /c/8/x and fails. A name that
     * resolves to /c/7 itself also fails, because of the trailing separator.
     */
    private boolean isInsideEntryDir(String name) {
        try {
            File base = new File(cacheDir + "/" + id).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes plain files in the entry directory other than index.html, __info, the mapped files
     * and their .hash sidecars; subdirectories are left alone.
     */
    void clearStale() {
        Vector ok_files = new Vector();
        ok_files.add("index.html");
        ok_files.add("__info");
        Set entries = files.entrySet();
        Iterator itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            ok_files.add(f.getKey());
            ok_files.add(f.getKey() + ".hash");
        }
        fileStore.deleteFilesExcept(cacheDir + "/" + id, ok_files);
    }

    /**
     * Reuses a file when both it and its .hash exist and the stored hash text equals the expected
     * hash. Otherwise it creates a DownloadRequest with an empty payload, which pollDownloads
     * later starts.
     */
    void startDownloads() {
        downloadedCount = 0;
        Set entries = files.entrySet();
        Iterator itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            String filename = cacheDir + "/" + id + "/" + f.getKey();
            if (fileStore.exists(filename) && fileStore.exists(filename + ".hash") && fileStore.readString(filename+".hash").equals(((CacheFile)f.getValue()).hash)) {
                downloadedCount++;
            }
            else {
                ((CacheFile)f.getValue()).request = new DownloadRequest(((CacheFile)f.getValue()).url, "", timeoutSeconds);
            }
        }
        state = EntryState.DOWNLOADING;
    }

    final public boolean isLoading() {
        return (state == EntryState.LOADING && request != null) || state == EntryState.DOWNLOADING || state == EntryState.READY;
    }

    /**
     * An entry whose files are downloading, or that is marked for update or removal, is kept when
     * the server drops it and is not restarted when it expires.
     */
    final boolean isPinned() {
        return state == EntryState.READY || state == EntryState.UPDATE || state == EntryState.REMOVE;
    }

    /**
     * Parses the get_cache_id reply and writes its page to tempFile.
     */
    boolean store(String response) {
        if (!parseResponse(response))
            return false;
        tempFile = cacheDir + "/" + id + ".tmp";
        fileStore.writeString(content, tempFile);
        return fileStore.exists(tempFile);
    }

    /**
     * With the page in place, drops stale files and queues the downloads of the listed ones.
     */
    void markCached() {
        clearStale();
        startDownloads();
    }

    void notifyReady() {
        state = EntryState.READY;
    }

    final public boolean isFinished() {
        return (state == EntryState.DONE || state == EntryState.EXPIRED || state == EntryState.STOPPED);
    }

    /**
     * Writes four space-separated numbers: refresh milliseconds, refresh impressions, start time
     * and impression count, for example 300000 5 1000 0.
     */
    public final void writeInfo() {
        String content = "";
        content += Long.toString(refreshTimeMs);
        content += " ";
        content += Integer.toString(refreshImpressions);
        content += " ";
        content += Long.toString(startTime);
        content += " ";
        content += Integer.toString(impressionCount);
        fileStore.writeString(content, cacheDir + "/" + id + "/__info");
    }

    /**
     * Each pass calls start on every open request and checks whether it is still pending. A
     * finished request in state 4 is saved along with its .hash sidecar. Any other finished
     * request is dropped and recreated while retries is under 3, so each file gets at most four
     * attempts.
     */
    void pollDownloads() {
        Set entries = files.entrySet();
        Iterator itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            String filename = (String)f.getKey();
            CacheFile cf = (CacheFile)f.getValue();
            DownloadRequest request = cf.request;
            if (request == null)
                continue;
            request.start();
            if (!request.isPending()) {
                // state 4: download finished
                boolean done = request.state == 4;
                if (done) {
                    fileStore.writeBytes(request.m_responseBytes, cacheDir + "/" + id + "/" + filename);
                    // The sidecar is written after the data, so a later startDownloads treats the
                    // file as current only once both exist.
                    fileStore.writeString(cf.hash, cacheDir + "/" + id + "/" + filename+".hash");
                    downloadedCount++;
                    cf.request = null;
                }
                else {
                    cf.request = null;
                    if (cf.retries < 3) {
                        cf.request = new DownloadRequest(cf.url, "", timeoutSeconds);
                        cf.retries++;
                    }
                }
            }
        }

        // Counts files with no open request, meaning those that succeeded or ran out of retries;
        // the entry settles only when this reaches the map size.
        int complete = 0;
        entries = files.entrySet();
        itr = entries.iterator();
        while (itr.hasNext()) {
            Map.Entry f = (Map.Entry)itr.next();
            if (((CacheFile)f.getValue()).request == null)
                complete++;
        }
        if (complete < files.size())
            return;

        // Equality means every file succeeded. Example: with 3 files, where one gave up after its
        // retries, complete is 3 and downloadedCount is 2, so the entry fails.
        if (complete == downloadedCount) {
            // DONE also requires the files on disk and a written __hashTag, after which __info is
            // saved.
            if (allFilesPresent() && writeHashTag()) {
                writeInfo();
                state = EntryState.DONE;
                return;
            }
            else {
                fail(224662);
                return;
            }
        }
        else {
            fail(223082);
            return;
        }
    }

    /**
     * Clears the file map and replaces any earlier request. The URL carries ad=banner for the
     * banner type and ad=fullscreen for any other type, so baseUrl B with id 7 gives
     * B?ad=banner&op=get_cache_id&id=7; the body comes from AdManager.buildPayload.
     */
    void requestIds() {
        state = EntryState.LOADING;
        files.clear();
        request = null;
        request = new DownloadRequest(
            baseUrl+"?ad="+((adType == AdType.BANNER) ? "banner" : "fullscreen")+"&op=get_cache_id&id="+id,
            AdManager.buildPayload(),
            timeoutSeconds
        );
        request.start();
    }

    /**
     * Sets FAILED and drops the id request; per-file requests in files are left as they are.
     */
    void fail(int code) {
        state = EntryState.FAILED;
        request = null;
    }
}
