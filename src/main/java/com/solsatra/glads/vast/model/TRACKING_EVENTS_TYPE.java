package com.solsatra.glads.vast.model;

/**
 * The tracking events of a VAST linear creative, named as in the VAST document.
 */
public enum TRACKING_EVENTS_TYPE {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, rewind, resume,
    fullscreen, exitFullscreen, skip, close
}
