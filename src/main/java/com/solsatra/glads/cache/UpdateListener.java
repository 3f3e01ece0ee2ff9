package com.solsatra.glads.cache;

// An update listener... its onUpdate will be called at the cache's next update()
public interface UpdateListener {
	/**
	 * Receives the sender that was queued with it.
	 */
	public void onUpdate(AdCache what);
}
