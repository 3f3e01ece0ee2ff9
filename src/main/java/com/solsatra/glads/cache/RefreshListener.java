package com.solsatra.glads.cache;

// A refresh listener... its onRefresh will be called at the cache's next update()
public interface RefreshListener {
	/**
	 * update() queues one when a refresh is due; it calls startRefresh().
	 */
	public void onRefresh(AdCache what);
}
