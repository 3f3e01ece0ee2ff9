package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Shared scratch vector of the broadphase; not safe for concurrent use.
 */
final class Scratch {
    static Vec2 vec = new Vec2();
}
