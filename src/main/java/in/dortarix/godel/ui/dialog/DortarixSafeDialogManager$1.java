package in.dortarix.godel.ui.dialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import in.dortarix.godel.util.DortarixLogger;

/**
 * Reads the cached logo in the background, then shows it in the manager's dialog.
 */
class DortarixSafeDialogManager$1 extends AsyncTask<Void, Void, Bitmap> {
    final DortarixSafeDialogManager manager;
    final ImageView imageView;

    DortarixSafeDialogManager$1(final DortarixSafeDialogManager manager, final ImageView imageView) {
        super();
        this.manager = manager;
        this.imageView = imageView;
    }

    protected Bitmap doInBackground(final Void... params) {
        // Reads app storage, where the image downloader saves this same file name.
        final Bitmap bitmap = this.manager.loadBitmap(this.manager.fragment.getHostContext(), "dortarix_info_dialog.png", false);
        if (bitmap == null && !this.manager.downloading) {
            // No cached image and no download running: follow-up work is posted to the main
            // looper, and nothing is shown this time.
            new Handler(Looper.getMainLooper()).post(new DortarixSafeDialogManager$1$1(this));
        }
        return bitmap;
    }

    protected void onPostExecute(final Bitmap bitmap) {
        try {
            if (bitmap != null && this.imageView != null && this.manager.fragment.getHostContext() != null) {
                this.imageView.setImageBitmap(bitmap);
                DortarixSafeDialogManager.access$2500(this.manager, this.imageView);
            }
        }
        catch (WindowManager.BadTokenException ex) {
            DortarixLogger.logException(DortarixSafeDialogManager.logTag, "Activity was killed while showing Dialog", ex);
        }
        catch (Exception ex2) {
            DortarixLogger.logException(DortarixSafeDialogManager.logTag, "Exception while showing Dortarix secure Dialog", ex2);
        }
    }
}
