/*
 * Holds the three cache states as int constants; values() returns a copy, so callers cannot change
 * the shared array.
 */
package com.solsatra.glads.cache;

// Cache state constants
final class CacheState
{
	public final static int STATE_IDLE = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_DONE = 3;
	private static final int[] STATE_VALUES = { STATE_IDLE, STATE_LOADING, STATE_DONE };

	public static int[] values()
	{
		return STATE_VALUES.clone();
	}

	protected CacheState(){ }
}
