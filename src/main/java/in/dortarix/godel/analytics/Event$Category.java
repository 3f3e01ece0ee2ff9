package in.dortarix.godel.analytics;

/**
 * Kinds of secure-browser events.
 */
public enum Event$Category {
    UI,
    BROWSER
}
