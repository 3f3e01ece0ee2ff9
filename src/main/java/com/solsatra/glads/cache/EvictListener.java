/*
 * Called by AdCache.update() for a queued eviction, given the cache and the ID.
 */
package com.solsatra.glads.cache;

public interface EvictListener {
	public void onEvict(AdCache cache, String nextId);
}
