package com.solsatra.glads.mraid;

/**
 * The ids an MRAID page reports for tracking (its "trackData" call). isLoaded is set once they
 * arrive; the ids are decimal strings.
 */
public class MRAIDView$TrackingData {
    public boolean isLoaded = false;
    public String mCreativeId = "0";
    public String mCampainId = "0";
    public String mLocationId = "0";
}
