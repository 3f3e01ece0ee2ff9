package in.dortarix.godel.analytics;

import in.dortarix.godel.util.DortarixLogger;

/**
 * Records the secure browser's events in its log.
 */
public class GodelTracker {
    private static final GodelTracker instance = new GodelTracker();

    public static GodelTracker getInstance() {
        return instance;
    }

    public void track(Event event) {
        DortarixLogger.log("GodelTracker", event.toString());
    }
}
