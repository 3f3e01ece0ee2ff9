package in.dortarix.godel.ui.dialog;

import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Starts the download of the secure logo, from the host that serves the payment page.
 */
class DortarixSafeDialogManager$1$1 implements Runnable {
    final DortarixSafeDialogManager$1 loader;

    DortarixSafeDialogManager$1$1(DortarixSafeDialogManager$1 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            String logoUrl = new URL(new URL(SessionInfo.getInstance().getValue("url")), "/images/dortarix_info_dialog.png").toString();
            new DortarixSafeDialogManager$ImageDownloader(loader.manager, loader.manager.fragment.getHostContext()).execute(logoUrl);
        } catch (MalformedURLException e) {
            DortarixLogger.logException(DortarixSafeDialogManager.logTag, "No page to fetch the secure logo from", e);
        }
    }
}
