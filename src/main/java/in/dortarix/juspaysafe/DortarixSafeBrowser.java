package in.dortarix.juspaysafe;

/**
 * Holds the callback of the running secure-browser session; the host sets it before the browser
 * starts, and the browser and its web view clients report to it.
 */
public class DortarixSafeBrowser {
    public static BrowserCallback callBack;
}
