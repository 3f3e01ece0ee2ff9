/*
 * Receives the device actions an MRAIDView page asks for. Most take the command's url query
 * parameter; the track-data call takes nothing, because the ids are already stored in
 * MRAIDView.trackingData.
 */
package com.solsatra.glads.mraid;

/**
 * Native features an MRAID page asks for.
 */
public interface MRAIDNativeFeatureListener {
    void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

    void mraidNativeFeatureOpenBrowser(String url);

    void mraidNativeFeaturePlayVideo(String url);

    void mraidNativeFeatureSendSms(String url);

    void mraidNativeFeatureStorePicture(String url);

    void mraidNativeFeatureTrackDataLoaded();
}
