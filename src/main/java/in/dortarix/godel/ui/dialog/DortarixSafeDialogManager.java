/*
 * Shows the secure-logo image in a dialog over the browser screen, loading it from app storage and
 * fetching it over wifi when absent. showSecureLogo starts a LogoLoader that reads the stored PNG
 * in the background. If the PNG is missing and no download is running, an ImageDownloader is
 * started from the main thread and saves the image for a later call, so that first call shows
 * nothing. One manager per process holds the dialog and the shared downloading flag, and the
 * dialog's show, dismiss and cancel and the download steps are reported through the tracker.
 */
package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import in.freecharge.checkout.android.R$layout;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.FileUtil;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class DortarixSafeDialogManager {
  final DortarixBrowserFragment fragment;
  /**
   * Single shared instance, created under the class lock in getInstance and replaced by reset.
   */
  private static DortarixSafeDialogManager instance;
  Dialog dialog;
  static final String logTag = DortarixSafeDialogManager.class.getName();
  /**
   * True from the start of a wifi download until ImageDownloader's onPostExecute; while true,
   * LogoLoader does not start another download.
   */
  boolean downloading = false;
  
  private DortarixSafeDialogManager(DortarixBrowserFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Returns null when the file yields no bytes, when BitmapFactory cannot decode them, or when
   * reading throws; errors are logged, not rethrown.
   */
  final Bitmap loadBitmap(Context context, String fileName, boolean isAsset) {
    Bitmap bitmap = null;
    byte[] byteArray = null;
    try {
      if(isAsset) {
        byteArray = FileUtil.readFromAssets(fileName, context);
      } else {
        byteArray = FileUtil.readFromStorage(fileName, context);
      } 
      if (byteArray != null) {
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
      } 
    } catch (RuntimeException e) {
      DortarixLogger.logException(logTag, "Exception while loading bitmap file", e);
    } catch (Exception e) {
      DortarixLogger.logException(logTag, "Exception while loading bitmap file", e);
    }
    return bitmap;
  }

  private View inflateView(int layout) {
    return LayoutInflater.from(fragment.getHostContext()).inflate(layout, null);
  }

  /**
   * The Dialog is built on the first call and reused by later calls. It is shown only when it is
   * not already showing and the fragment reports a visible child fragment, whose class name is
   * tracked.
   */
  private void showDialog(View view) {
    if(dialog == null) {
      dialog = new Dialog(fragment.getHostContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setContentView(view);
      dialog.setOnCancelListener(new DialogCancelListener(this));
    }
    if (dialog != null && !dialog.isShowing() && fragment.getVisibleFragment() != null) {
      trackEvent("showing_at_" + fragment.getVisibleFragment().getClass().getSimpleName());
      dialog.show();
    } else {
      trackEvent("No fragment visible. Not showing dialog");
    }
  }
  
  /**
   * Drops the current instance and creates a new one bound to the given fragment; the old
   * instance's dialog is not dismissed here.
   */
  public static void reset(DortarixBrowserFragment fragment) {
    instance = null;
    getInstance(fragment);
  }

  /**
   * Failures while tracking are logged and swallowed, so analytics cannot interrupt showing or
   * dismissing the dialog.
   */
  private void trackEvent(String message) {
    try {
      GodelTracker.getInstance().track(new Event().setLabel("dortarix_secure_logo_dialog").setValue(message).setCategory(Event.Category.UI));
    } catch (Exception e) {
      DortarixLogger.logException(logTag, "Exception while sending dortarix safe dialog event", e);
    }
  }
  
  /**
   * Creates DortarixSafeDialog singleton instance if not previously instantiated.
   * @param fragment The Browser fragment referenced by the dialog.
   * @return A singleton/static DortarixSafeDialog instance.
   */
  public static DortarixSafeDialogManager getInstance(DortarixBrowserFragment fragment) {
    synchronized (DortarixSafeDialogManager.class) {
      // The fragment argument is used only when no instance exists yet; otherwise the existing
      // manager, still bound to its original fragment, is returned.
      if (instance == null) {
        instance = new DortarixSafeDialogManager(fragment);
      }
      return instance;
    }
  }
  
  public void clearInstance() {
    instance = null;
  }

  /**
   * Downloads (if not cached) the dortarix secure logo/image and displays 
   * it in a dialog when invoked.
   */
  public void showSecureLogo() {
    final ImageView dortarixSafe = (ImageView) inflateView(R$layout.dortarix_secure_info);
    // The loader runs on the AsyncTask executor, so the file read stays off the main thread.
    new LogoLoader(this, dortarixSafe).execute();
  }
  
  /**
   * Dismisses the dortarix safe dialog (Secure logo image). 
   */
  public void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      // cancel() also fires DialogCancelListener, so a dismissal here records both "cancelled" and
      // "dismiss".
      dialog.cancel();
      DortarixLogger.log(logTag, "Dismissing dortarix safe dialog");
      trackEvent("dismiss");
    }
  }

  private static class LogoLoader extends AsyncTask<Void, Void, Bitmap> {
    final DortarixSafeDialogManager manager;
    final ImageView imageView;

    LogoLoader(final DortarixSafeDialogManager manager, final ImageView imageView) {
      super();
      this.manager = manager;
      this.imageView = imageView;
    }

    /**
     * Reads the stored PNG under the same name ImageDownloader saves. On a miss with no download
     * running, the download is posted to the main looper because an AsyncTask must be started from
     * the main thread.
     */
    protected Bitmap doInBackground(final Void... params) {
      final Bitmap bitmap = this.manager.loadBitmap(this.manager.fragment.getHostContext(), "dortarix_info_dialog.png", false);
      if (bitmap == null && !this.manager.downloading) {
        new Handler(Looper.getMainLooper()).post(new LogoDownloadStarter(this));
      }
      return bitmap;
    }

    /**
     * Runs on the main thread; a null bitmap (not stored yet) or a host context that is gone shows
     * nothing. BadTokenException means the host activity's window can no longer hold a dialog.
     */
    protected void onPostExecute(final Bitmap bitmap) {
      try {
        if (bitmap != null && this.imageView != null && this.manager.fragment.getHostContext() != null) {
          this.imageView.setImageBitmap(bitmap);
          this.manager.showDialog(this.imageView);
        }
      }
      catch (WindowManager.BadTokenException e) {
        DortarixLogger.logException(logTag, "Activity was killed while showing Dialog", e);
      }
      catch (Exception e) {
        DortarixLogger.logException(logTag, "Exception while showing Dortarix secure Dialog", e);
      }
    }
  }

  /**
   * Starts the download of the secure logo, from the host that serves the payment page.
   */
  private static class LogoDownloadStarter implements Runnable {
    final LogoLoader loader;

    LogoDownloadStarter(LogoLoader loader) {
      this.loader = loader;
    }

    @Override
    public void run() {
      try {
        // The absolute path replaces the path of the session page URL, so a page at any path on a
        // host yields that host's /images/dortarix_info_dialog.png. A malformed page URL ends here
        // with a log entry and no download.
        String logoUrl = new URL(new URL(SessionInfo.getInstance().getValue("url")), "/images/dortarix_info_dialog.png").toString();
        new ImageDownloader(loader.manager, loader.manager.fragment.getHostContext()).execute(logoUrl);
      } catch (MalformedURLException e) {
        DortarixLogger.logException(logTag, "No page to fetch the secure logo from", e);
      }
    }
  }

  /**
   * Records that the user closed the secure-logo dialog.
   */
  private static class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DortarixSafeDialogManager manager;

    DialogCancelListener(DortarixSafeDialogManager manager) {
      this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
      manager.trackEvent("cancelled");
    }
  }

  private static class ImageDownloader extends AsyncTask<String, Void, Void> {
    private final String logTag = ImageDownloader.class.getName();
    private Context context;
    final DortarixSafeDialogManager manager;

    ImageDownloader(final DortarixSafeDialogManager manager, final Context context) {
      super();
      this.manager = manager;
      this.context = context;
    }

    /**
     * Writes the bitmap as PNG into the app-private "dortarix" directory; the quality value of 100
     * is ignored for lossless PNG. File errors are logged and skipped, so no image is stored.
     */
    private void saveBitmap(final Context context, final Bitmap bitmap, final String fileName) {
      try {
        // getDir creates the "dortarix" directory if it is absent, and an existing file is
        // overwritten.
        final FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getDir("dortarix", Context.MODE_PRIVATE), fileName));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.close();
        this.manager.trackEvent("saved_image");
      }
      catch (FileNotFoundException e) {
        DortarixLogger.logException(this.logTag, "File not found ", e);
      }
      catch (IOException e) {
        DortarixLogger.logException(this.logTag, "IO exception ", e);
      }
    }

    @Override
    protected Void doInBackground(final String... urls) {
      try {
        // Only downloads over wifi
        if (SessionInfo.getInstance().getNetworkType(this.context).equals("wifi")) {
          this.manager.trackEvent("downloading_image");
          // Set here, off the main thread, and read by LogoLoader to hold off another download.
          // Any RuntimeException from the fetch, decode or save below is logged, and onPostExecute
          // still clears the flag.
          this.manager.downloading = true;
          final byte[] imageBytes = RestClient.get(urls[0]);
          final Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
          this.manager.trackEvent("downloaded_image");
          this.saveBitmap(this.context, bitmap, "dortarix_info_dialog.png");
        }
      }
      catch (RuntimeException e) {
        DortarixLogger.logException(this.logTag, "Error Downloading Image ", e);
      }
      return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
      this.manager.downloading = false;
    }
  }
}
