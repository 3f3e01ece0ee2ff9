package com.solsatra.android.GloftMOTR.S800x480;

/**
 * A cell of the broadphase's tile table. The collider only allocates them; it keeps no data in
 * them.
 */
final class Tile {
}
