/*
 * Builds one analytics record with chained setters, for example new
 * Event().setCategory(BROWSER).setLabel("page_started").setValue(url). It renders as category,
 * label and value separated by spaces, and unset fields print as null.
 */
package in.dortarix.godel.analytics;

/**
 * One secure-browser analytics event.
 */
public class Event {

    /**
     * Kinds of secure-browser events.
     */
    public enum Category {
        UI,
        BROWSER
    }

    private String label;
    private String value;
    private Category category;

    public Event setLabel(String label) {
        this.label = label;
        return this;
    }

    public Event setValue(String value) {
        this.value = value;
        return this;
    }

    public Event setCategory(Category category) {
        this.category = category;
        return this;
    }

    @Override
    public String toString() {
        return category + " " + label + " " + value;
    }
}
