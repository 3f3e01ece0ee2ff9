package com.solsatra.android.GloftMOTR.S800x480;

public final class EmptyScene extends Arbiter {
	@Override
	public final void solve(final ContactListener listener) {
	}

	/**
	 * getManifolds always returns null here, so callers must handle null.
	 */
	@Override
	public final ObjectList getManifolds() {
		return null;
	}
}
