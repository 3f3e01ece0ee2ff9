package com.solsatra.glads.cache;

// Marker key in the action queue; update() does not call anything on it
public interface PendingMarker { }
