package com.solsatra.glads.cache;

import com.solsatra.glads.AdManager;
import com.solsatra.glads.AdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The cache for a given type of ad (banner or fullscreen). It downloads the cache IDs
// from the server, applies them to its entries, and refreshes them from time to time.
// Files are saved and restored through FileStore.
final class AdCache
{
    // Constants
    private static String bannerCacheDir = "glads/caches/banners";
    private static String fullscreenCacheDir = "glads/caches/fullscreenads";

    /**
     * Shared by the cache-ID request in update() and by each entry's download in processEntries():
     * a request runs at most maxRetries + 1 times, i.e. 4 attempts.
     */
    private static final int maxRetries = 3;
    
    // Default settings
    private static int defaultRefreshSeconds = 10 * 60;  // 10 minutes
    private static int defaultMaxDownloading = 1;
    /**
     * Used for the cache-ID request and for entries created later; the server's "timeout" field
     * can replace it.
     */
    private static final int defaultTimeoutSeconds = 20;     // No server response for this long = give up
    
    // Members:
    // What type of ad is this cache dealing with?
    private int m_adType;
    
    // File store: we ask it to save data on our behalf
    private FileStore m_fileStore;
    
    // Location where we save data
    private String m_cacheSubdir;
    
    // Base URL for server requests
    private String m_baseUrl;
    
    // Queue of actions, run at the next update()
    private ActionQueue m_actionQueue = new ActionQueue();
    
    // Current state (CacheState values)
    int m_state = CacheState.STATE_IDLE;
    
    // Refresh interval in milliseconds
    private long m_refreshIntervalMs; 
    /**
     * Zero turns off impression-based refresh in update(); any other value triggers a refresh once
     * m_impressionCount reaches it.
     */
    private int m_refreshImpressions = 0;
    private long m_lastRefreshTime;
    /**
     * Reset to 0 by startRefresh() and incremented by clearExcept() when it is given no ID.
     */
    int m_impressionCount;
    
    // Request for the cache ID data
    DownloadRequest m_download = null;
    /**
     * Reset in startRefresh(), so each refresh gets its own maxRetries retries.
     */
    private int m_retryCount;
    
    // Cache entries by ID
    Map m_entries;
    
    // Server settings
    private int m_maxDownloading = defaultMaxDownloading;
    /**
     * Entries created before a server change keep the timeout they were built with.
     */
    private int m_timeoutSeconds = defaultTimeoutSeconds;
    
    // Create a cache, but don't do anything with it for now.
    AdCache(int adType, FileStore fileStore, String sBaseUrl)
    {
        m_adType = adType;
        m_fileStore = fileStore;
        m_baseUrl = sBaseUrl;
        
        if (m_baseUrl.length() != 0 && !m_baseUrl.endsWith("/"))
            m_baseUrl = m_baseUrl + "/";
        
        // Every type other than BANNER is stored under the fullscreen directory.
        m_cacheSubdir = ((adType == AdType.BANNER) ? bannerCacheDir : fullscreenCacheDir);
        
        // Set default values
        m_refreshIntervalMs = ((long)defaultRefreshSeconds) * 1000;
        m_maxDownloading = defaultMaxDownloading;
        m_timeoutSeconds = defaultTimeoutSeconds;
        m_refreshImpressions = 0;
        
        // Create an (empty) entries list
        m_entries = new HashMap();
    }
    
    // Apply the server's response to our existing settings
    private void applyServerResponse(String sResponse)
    {
        // An empty, unparsable or "exit" response keeps the current settings and entries, but
        // still sets DONE so update() goes on processing entries.
        if (sResponse.equals(""))
        {
            m_state = CacheState.STATE_DONE;
            return;
        }
        
        JSONObject jResponse = null;
        try
        {
            jResponse = new JSONObject(sResponse);
        }
        catch (JSONException e)
        {
            jResponse = null;
        }
        
        // Make sure we have a valid JSON from the server
        if (jResponse == null)
        {
            m_state = CacheState.STATE_DONE;
            return;
        }
        
        // The server tells us to exit
        try
        {
            // getString throws when "action" is missing, which the catch below treats as "carry
            // on".
            String sAction = jResponse.getString("action");
            if (sAction.equals("exit"))
            {
                m_state = CacheState.STATE_DONE;
                return;
            }
        }
        catch (JSONException e)
        {
            // Do nothing: the server didn't tell us to shut down
        }
        
        // The server can give us a new refresh time. Otherwise, we stick with the old one
        try
        {
            // Seconds become milliseconds: 600 gives 600000. The 1000L makes the product a long,
            // so large values don't overflow int.
            m_refreshIntervalMs = jResponse.getInt("refresh_time") * 1000L;
        }
        catch (JSONException e)
        {
            // Just use the old time
        }
        
        // and likewise for maximum concurrent downloads
        try
        {
            m_maxDownloading = jResponse.getInt("max_downloading_assets");
        }
        catch (JSONException e)
        {
            // Keep the old value
        }
        
        // and timeout
        try
        {
            m_timeoutSeconds = jResponse.getInt("timeout");
        }
        catch (JSONException e)
        {
            // Keep the old value
        }
        
        // and refresh impressions
        try
        {
            m_refreshImpressions = jResponse.getInt("refresh_impressions");
        }
        catch (JSONException e)
        {
            // Keep the old value
        }
        
        // Get the list of ads we have been given
        JSONObject jInstalled = new JSONObject();
        try
        {
            // Without "cached_ids" jInstalled stays empty, so every unpinned entry is removed
            // below and none are created.
            jInstalled = jResponse.getJSONObject("cached_ids");
        }
        catch (JSONException e)
        {
            // No cached IDs: mark the cache done and go on with an empty list
            m_state = CacheState.STATE_DONE;
        }
        
        // Read values from JSON into a Java map, which is easier to work with
        JSONArray jKeys = jInstalled.names();
        
        Map vInstalled = new HashMap();
        
        // names() returns null for an object with no keys, hence the null check.
        for (int i = 0; jKeys != null && i < jKeys.length(); i++)
        {
            try
            {
                String sId = jKeys.getString(i);
                
                // Each ID names a directory inside the cache directory
                if (!isPathComponent(sId))
                    continue;
                
                String sVersion = jInstalled.getString(sId);
                vInstalled.put(sId, sVersion);
            }
            catch (JSONException e)
            {
                // Skip this ID
            }
        }
        
        // Remove entries that are no longer listed (or have another version), unless pinned;
        // pinned entries are marked for update or removal instead
        boolean hasDeactivated;
        // Removing from the map while iterating its entry set would throw
        // ConcurrentModificationException. So each pass picks one ID, leaves the loop and removes
        // it outside. This repeats until a full pass finds nothing.
        do
        {
            hasDeactivated = false;
            String sToDeactivateId = "";
        
            for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
            {
                Map.Entry entry = (Map.Entry)iter.next();
                CacheEntry c = (CacheEntry)entry.getValue();
                boolean bRemove;
                
                // Kept only when both ID and version match the server's list; a changed version
                // counts as not listed.
                if (vInstalled.containsKey(c.id) && c.hash.equals((String)vInstalled.get(c.id)))
                {
                    // This item is installed: do not remove it
                    bRemove = false;
                }
                else if (c.isPinned())
                {
                    // If it's still pinned, then re-check for updates. Never remove pinned items
                    bRemove = false;
                    
                    // Pinned entries keep running for now; clearExcept() later applies UPDATE or
                    // drops REMOVE entries.
                    if (vInstalled.containsKey(c.id))
                    {
                        // We can update onto this, as soon as we refresh
                        c.state = EntryState.UPDATE;
                        c.pendingVersion = (String)vInstalled.get(c.id);
                    }
                    else
                    {
                        // We do not support running a pinned ad that's no longer installed on the server
                        c.state = EntryState.REMOVE;
                    }
                }
                else if (c.isLoading())
                {
                    // Mark this entry to be deactivated
                    bRemove = true;
                }
                else
                {
                    // This item is not active and not installed, but it's not pinned.
                    // Go ahead and remove it
                    bRemove = true;
                }
                
                if (bRemove)
                {
                    sToDeactivateId = (String)entry.getKey();
                    hasDeactivated = true;
                    break;
                }
            }

            // Perform the remove request
            m_entries.remove(sToDeactivateId);
            
        } while (hasDeactivated);
        
        // Now install any newly-acquired key IDs
        for (Iterator iter = vInstalled.keySet().iterator(); iter.hasNext(); /*no op*/)
        {
            String sId = (String)iter.next();
            String sVersion = (String)vInstalled.get(sId);
            
            // If it's already there, don't create it again
            if (!m_entries.containsKey(sId))
            {
                // New entries take the current timeout and base URL; existing entries are not
                // rebuilt when these change.
                CacheEntry c = new CacheEntry(m_adType,
                    FileStore.cacheDir() + "/" + m_cacheSubdir, sId, sVersion, m_fileStore, m_baseUrl, m_timeoutSeconds);
                m_entries.put(sId, c);
            }
        }
        
        // Now, we continue processing the loaded items
        restoreEntries();
    }
    
    // True if the given name is a single directory name with no path separators
    private static boolean isPathComponent(String sName)
    {
        // Keeps server IDs inside the cache directory: "ad1" passes, while "", ".", "..", "a/b",
        // "a\\b" and names containing NUL are rejected.
        return sName.length() != 0 && !sName.equals(".") && !sName.equals("..")
            && sName.indexOf('/') < 0 && sName.indexOf('\\') < 0 && sName.indexOf('\0') < 0;
    }
    
    // Request cache IDs
    private void requestCacheIds()
    {
        // Setting LOADING makes the next update() start this new request.
        m_download = null;
        m_state = CacheState.STATE_LOADING;
        
        // Build our download request
        m_download = new DownloadRequest(m_baseUrl + "?ad=" + ((m_adType == AdType.BANNER) ? "banner" : "fullscreen") + "&op=get_cache_ids",
            AdManager.buildPayload(), m_timeoutSeconds);
    }

    // Start a refresh of the cache IDs, unless the cache is idle
    final void startRefresh()
    {
        // Idle caches, including ones cleared by reset(), ignore refresh requests.
        if (m_state == CacheState.STATE_IDLE)
        {
            return;
        }
        
        // Restarts both refresh triggers that update() checks: elapsed time and impression count.
        m_lastRefreshTime = FileStore.now();
        m_retryCount = 0;
        m_impressionCount = 0;
        
        // Request the cache IDs
        requestCacheIds();
    }
    
    // Now that we've retrieved cache IDs, restore the contents every ID represents
    private void restoreEntries()
    {
        // Create our local cache directory
        FileStore.ensureDir(FileStore.cacheDir() + "/" + m_cacheSubdir);

        // Write an index of the current entry IDs
        Vector vIndex = new Vector();
        
        for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
        {
            Map.Entry entry = (Map.Entry)iter.next();

            vIndex.add((String)entry.getKey());
        }
        
        // The index lists every entry ID currently held, in HashMap iteration order.
        FileStore.writeIndex(FileStore.cacheDir() + "/" + m_cacheSubdir, vIndex);
        // Folders of entries no longer held are deleted; the others keep their files.
        FileStore.deleteDirsExcept(FileStore.cacheDir() + "/" + m_cacheSubdir, vIndex);

        // Load the saved refresh settings of each entry
        for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
        {
            Map.Entry e = (Map.Entry)iter.next();
            CacheEntry c = (CacheEntry)e.getValue();
            
            // "__info" holds: refresh interval, refresh impressions, last refresh time, impression count
            String sInfo = FileStore.readString(c.cacheDir + "/" + c.id + "/" + "__info");
            
            if (sInfo != null && !sInfo.equals(""))
            {
                // "__info" is space-separated, e.g. "600000 5 12345 2". Fields are read in order.
                // A missing or non-numeric field stops parsing there: earlier fields stay set and
                // later ones keep their values.
                String sSettings[] = sInfo.split(" ");
            
                try
                {
                    c.refreshTimeMs = Long.parseLong(sSettings[0]);
                    c.refreshImpressions = Integer.parseInt(sSettings[1]);
                    c.startTime = Long.parseLong(sSettings[2]);
                    c.impressionCount = Integer.parseInt(sSettings[3]);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // If a loading entry is complete on disk, move it to READY
            if (c.state == EntryState.LOADING && c.isCachedOnDisk())
                c.state = EntryState.READY;
        }
        
        // The cache IDs are applied; from now on the entries are processed
        m_state = CacheState.STATE_DONE;
    }
    
    // Look at the current state of all download requests, and see what we can do about them
    private void processEntries()
    {
        // Count the active entries; the rest of the maximum are free download slots
        int downloadCount = 0;
        
        for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
        {
            Map.Entry e = (Map.Entry)iter.next();
            CacheEntry c = (CacheEntry)e.getValue();

            if (c.isLoading())
            {
                downloadCount++;
            }
        }

        int nRefreshCount = 0;
        // Slots left: with m_maxDownloading 2 and one active entry, refresh() is called on at most
        // one candidate. A zero or negative result calls none.
        int nFreeSlots = m_maxDownloading - downloadCount;
        
        if (nFreeSlots > 0)
        {
            List vRefreshCandidates = new ArrayList();
            
            for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
            {
                Map.Entry entry = (Map.Entry)iter.next();
                CacheEntry c = (CacheEntry)entry.getValue();
                
                // Loading entries are always candidates; others only when not pinned and expired
                if (c.state != EntryState.LOADING)
                {
                    // If it's pinned, skip it
                    if (c.isPinned())
                        continue;

                    boolean bExpired = false;
                    
                    // Zero turns this check off, likewise refreshImpressions below.
                    if (c.refreshTimeMs != 0)
                    {
                        long lElapsedMs = System.currentTimeMillis() - c.startTime;
                        
                        if (lElapsedMs >= c.refreshTimeMs)
                            bExpired = true;
                    }
                    
                    if (c.refreshImpressions != 0)
                    {
                        if (c.impressionCount >= c.refreshImpressions)
                            bExpired = true;
                    }
                    
                    if (!bExpired)
                        continue;
                }
                
                vRefreshCandidates.add(c);
            }
            
            // Fill the free slots, picking the candidate with the oldest refresh time first
            while (nRefreshCount < nFreeSlots && vRefreshCandidates.size() != 0)
            {
                CacheEntry oldest = null;
                long oldestTime = 0;
                
                for (Iterator iter = vRefreshCandidates.iterator(); iter.hasNext(); /*no op*/)
                {
                    CacheEntry c = (CacheEntry)iter.next();
                    
                    if (oldestTime == 0 || oldestTime > c.startTime)
                    {
                        oldestTime = c.startTime;
                        oldest = c;
                    }
                }
                
                // Take it off the list and hand it to refresh()
                vRefreshCandidates.remove(oldest);
                // oldest is never null here: the list is non-empty and oldestTime starts at 0, so
                // the first candidate is always taken.
                oldest.refresh();
                
                nRefreshCount++;
            }
        }
        
        // Advance each entry according to its state
        for (Iterator iter = m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
        {
            Map.Entry entry = (Map.Entry)iter.next();
            CacheEntry c = (CacheEntry)entry.getValue();
            
            switch (c.state)
            {
            case EntryState.LOADING:
                // Has this entry finished downloading? No = do not try to read from it yet. A
                // waiting entry has no request until refresh() starts one.
                if (c.request == null || c.request.isPending())
                    break;
                
                // If the entry failed to load, make sure it has exhausted reload attempts.
                if (c.request.isFailed())
                {
                    // attempts lives on each entry, so each download gets its own maxRetries
                    // retries.
                    if (c.attempts < maxRetries)
                    {
                        // Force a retry
                        c.attempts++;
                        c.requestIds();
                    }
                    else
                    {
                        c.fail(223080);
                    }
                    
                    break;
                }

                // Store the downloaded data
                if (c.store(new String(c.request.m_responseBytes)))
                {
                    // Create final directory
                    FileStore.ensureDir(c.cacheDir + "/" + c.id);
                    // The directory is created first so the target path exists. Data moves to
                    // <dir>/<id>/index.html only after store() succeeds.
                    FileStore.moveFile(c.tempFile, c.cacheDir + "/" + c.id + "/" + "index.html");
                    
                    // Cleared once moved, so the old temp path is not used again.
                    c.tempFile = null;

                    // Mark the entry as cached
                    c.markCached();
                    c.notifyReady();
                }
                else
                {
                    // The data could not be stored
                    c.fail(223081);
                }
                
                // The finished request is dropped after success and after failure alike.
                c.request = null;
                break;
                
            case EntryState.UPDATE:
                // Nothing to do
                
                break;
                
            case EntryState.REMOVE:
                // Nothing to do
                
                break;
                
            case EntryState.READY:
                // Finish the entry
                c.pollDownloads();
                
                break;
            }
        }
    }
    
    // Called regularly: runs the queued actions and advances the cache state.
    public final void update()
    {
        // Do we need to auto-refresh our cache now?
        if (m_state != CacheState.STATE_IDLE)
        {
            // Either trigger queues a refresh, which runs later in this same call when the queue
            // is drained below.
            if (FileStore.now() - m_lastRefreshTime >= m_refreshIntervalMs
                || (m_refreshImpressions != 0 && m_impressionCount >= m_refreshImpressions) )
            {    
                m_actionQueue.enqueue(new RefreshListener() {
						public final void onRefresh(AdCache what) {
							what.startRefresh();
						}
					}, this);
            }
        }
        
        // Now, if any actions are ready to go, take them off the queue, and send
        // them to the listening caches
        ActionQueue q = m_actionQueue;
        // The queue is copied and cleared under the lock, and listeners run after unlocking.
        // Actions enqueued during dispatch therefore wait for the next update().
        q.lock.lock();
        
        // Dispatch follows the order actions were queued, so a start queued after a clear wins.
        Map lActions = new LinkedHashMap();
        try
        {
        	try
        	{
        		lActions.putAll(q.pendingActions);
        	}
        	catch (Exception ex)
        	{
        		// Ignored: whatever was copied is dispatched
        	}
        	
            // We have nothing more to process, so clear it
            q.pendingActions.clear();
        }
        finally
        {
            q.lock.unlock();
        }
        
        // NOW for the fun part: call our listeners!
        for (Iterator iter = lActions.entrySet().iterator(); iter.hasNext(); /*no op*/)
        {
            Map.Entry o = (Map.Entry)iter.next();
            Object k = o.getKey();
            
            // Keys are listeners and values their sender; an EvictListener's value is a [cache,
            // id] list.
            if (k instanceof UpdateListener)
            {
                ((UpdateListener)k).onUpdate((AdCache)o.getValue());
            }
            else if (k instanceof ClearListener)
            {
                ((ClearListener)k).onClear((AdCache)o.getValue());
            }
            else if (k instanceof RefreshListener)
            {
                ((RefreshListener)k).onRefresh((AdCache)o.getValue());
            }
            else if (k instanceof PendingMarker)
            {
                List pending = (List)o.getValue();
                pending.get(0);
                pending.get(1);
            }
            else if (k instanceof EvictListener)
            {
                List v = (List)o.getValue();
                ((EvictListener)k).onEvict((AdCache)v.get(0), (String)v.get(1));
            }
        }
        
        // The state switch runs after dispatch, so a refresh or clear queued above takes effect in
        // this same call.
        switch (m_state)
        {
        case CacheState.STATE_LOADING:
            // Make sure the request is running
            m_download.start();
            
            // Is this download still running?...if so, we're still loading
            if (m_download.isPending())
                break;
            
            // If we failed, then try again (maxRetries times)
            if (m_download.isFailed())
            {
                // After maxRetries failures the cache goes to DONE and waits for the next timed or
                // impression refresh.
                if (m_retryCount < maxRetries)
                {
                    m_retryCount++;
                    requestCacheIds();
                }
                else
                {
                    // Give up for now: if the refresh time passes, we'll try again
                    m_download = null;
                    m_state = CacheState.STATE_DONE;
                }
                
                break;
            }
            
            // The response bytes are decoded with the platform default charset.
            applyServerResponse(new String(m_download.m_responseBytes));
            m_download = null;
            
            break;
        
        case CacheState.STATE_DONE:
            // Advance the entries
            processEntries();
            
            break;
        }
    }
    
    // Leave IDLE and refresh the cache IDs at the next update()
    final void start()
    {
        m_actionQueue.enqueue(new UpdateListener() {
            public final void onUpdate(AdCache what) {
                what.m_state = CacheState.STATE_DONE;
                what.m_lastRefreshTime = 0;
            }
        }, this);
    }
    
    // Clear our entries and stop processing requests. The clear operation will be
    // run at the next update() operation
    public final void reset()
    {
        // Nothing changes until the next update(); until then entries keep being processed.
        m_actionQueue.enqueue(new ClearListener() {
        	
			public final void onClear(AdCache what) {
				what.m_state = CacheState.STATE_IDLE;
				what.m_download = null;
				what.m_entries.clear();				
			}
		}, this);
    }
    
    // Count an impression for the given ID and drop the other entries marked for removal.
    // Applied at the next update()
    public final void clearExcept(String sId)
    {                
		// This list becomes the queue value: update() reads the cache from index 0 and the ID from
		// index 1.
		List pendingParams = new ArrayList();
		pendingParams.add(this);
		pendingParams.add(sId);
		
        // A fresh listener object is the key, so several calls before one update() each keep their
        // own action.
        this.m_actionQueue.enqueue(new EvictListener() {
			
			public void onEvict(AdCache cache, String nextId) {
				// A null or empty ID counts a cache-wide impression; otherwise the impression goes
				// to the matching entry below.
				if (nextId == null || nextId.equals(""))				
					cache.m_impressionCount++;
				
				// Remove entries marked for removal, except nextId
				boolean hasRemoved;
				// One removal per pass, as in applyServerResponse(), so the map is never changed
				// while being iterated.
				do
				{
					hasRemoved = false;
					String sToRemoveId = "";
					
					for (Iterator iter = cache.m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
					{
						Map.Entry e = (Map.Entry)iter.next();
						if (((String)e.getKey()).equals(nextId))
						{
							continue;
						}
					
						CacheEntry c = (CacheEntry)e.getValue();
						if (c.state != EntryState.REMOVE) continue;
						
						sToRemoveId = (String)e.getKey();
						hasRemoved = true;
						break;
					}
					
					cache.m_entries.remove(sToRemoveId);
				} while (hasRemoved);

				// Count the impression for nextId and advance the other entries
				for (Iterator iter = cache.m_entries.entrySet().iterator(); iter.hasNext(); /*no op*/)
				{
					Map.Entry e = (Map.Entry)iter.next();
					if (((String)e.getKey()).equals(nextId))
					{
						CacheEntry c = (CacheEntry)e.getValue();
						c.impressionCount++;
						c.writeInfo();
						continue;
					}
					CacheEntry c = (CacheEntry)e.getValue();
     
					switch (c.state)
					{
						case EntryState.UPDATE:
						{
							// Adopts the version the server listed in applyServerResponse().
							c.hash = c.pendingVersion;
							c.refresh();
							break;
						}
						case EntryState.REMOVE:
						{
							c.state = EntryState.READY;
						}
						break;
					}
				}
			}
		}, pendingParams);   
    }
}
