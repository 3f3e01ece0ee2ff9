/*
 * Holds one ad tracking policy as plain fields that callers read and set directly; the constructor
 * only fills in defaults and has no further logic.
 */
package com.solsatra.glads;

import java.util.Date;
import java.util.Vector;

public final class AdTrackingPolicy {

    public boolean enabled = false;
    String label;
    String detectionKey;
    public String mode;
    public String clickUrl;
    public String clickId;
    private Date startDate;
    Date endDate;
    Vector pendingClicks = new Vector();
    private boolean detectClicks;
    private boolean reportedOnce;
    private int delayMs;
    private int maxSamples;

    /**
     * Defaults: disabled, mode "none", empty label, click URL and click id, no start or end date,
     * at most 100 samples, a 1000 ms delay and click detection on.
     */
    public AdTrackingPolicy() {
        super();
        this.pendingClicks.clear();
        this.startDate = null;
        this.endDate = null;
        this.label = "";
        clickUrl = "";
        detectionKey = "glftAfterClickDetection";
        clickId = "";
        mode = "none";
        maxSamples = 100;
        delayMs = 1000;
        reportedOnce = false;
        detectClicks = true;
    }

}
