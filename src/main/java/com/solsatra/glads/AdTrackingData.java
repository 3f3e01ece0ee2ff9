/*
 * Mutable record of one tracking event, which callers fill field by field and pass to
 * AdManager.trackEvent. Ids default to 0 and extraData to "0", the same value the ad classes set
 * explicitly.
 */
package com.solsatra.glads;

final class AdTrackingData {
    public int adType = 0;
    public int campaignId = 0;
    public int count = 0;
    public int creativeId = 0;
    public int elapsedSeconds = 0;
    public int eventAction = 0;
    public int eventCategory = 0;
    public int eventCode = 0;
    public int eventLabel = 0;
    public int locationId = 0;
    public String metaData = "";
    public String extraData = "0";
    public String extraInfo = "";
    public float posX = 0.0f;
    public float posY = 0.0f;
    public String sessionId = "";
    public int sequence = 0;
    /**
     * 182344 for the banner, whose timing AdManager.trackEvent reads from AdLifecycleHelper.
     */
    public int source = 0;
    public float requestDuration = 0.0f;
    public float loadDuration = 0.0f;
    public String placementId = "";
    public String networkInfo = "";
    public String adNetworkName = "";
    public int volumeBefore = 0;
    public int volumeState = 0;
    public int adTypeCode = 0;

    AdTrackingData() {
    }
}
