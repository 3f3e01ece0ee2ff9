/*
 * Called by AdCache.update() for a queued clear, given that cache.
 */
package com.solsatra.glads.cache;

public interface ClearListener {
	public void onClear(AdCache what);
}
