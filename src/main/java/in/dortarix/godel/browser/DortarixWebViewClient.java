/*
 * Logs every page start and finish of the secure browser through the shared GodelTracker. Each
 * becomes a BROWSER event labelled page_started or page_finished, with the URL as its value. The
 * web view and its browser fragment are kept for subclasses; this class itself only records.
 */
package in.dortarix.godel.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * The secure browser's web view client: every page start and finish is a browser event.
 */
public class DortarixWebViewClient extends WebViewClient {
    protected final WebView webView;
    protected final DortarixBrowserFragment browserFragment;

    public DortarixWebViewClient(WebView webView, DortarixBrowserFragment browserFragment) {
        this.webView = webView;
        this.browserFragment = browserFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base handler runs first, so WebViewClient's default behaviour is kept and the
        // tracking is added after it.
        super.onPageStarted(view, url, favicon);
        GodelTracker.getInstance().track(new Event().setCategory(Event.Category.BROWSER).setLabel("page_started").setValue(url));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GodelTracker.getInstance().track(new Event().setCategory(Event.Category.BROWSER).setLabel("page_finished").setValue(url));
    }
}
