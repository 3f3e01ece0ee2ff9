package in.dortarix.godel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The secure browser's web view: the payment pages run script and keep DOM storage.
 */
public class DortarixWebView extends WebView {

    public DortarixWebView(Context context) {
        this(context, null);
    }

    public DortarixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
