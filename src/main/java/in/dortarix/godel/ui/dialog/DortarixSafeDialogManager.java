package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import in.freecharge.checkout.android.R$layout;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.FileUtil;
import in.dortarix.godel.util.DortarixLogger;

/**
 * Process-wide singleton that shows the secure logo image in a dialog over the browser fragment.
 */
public class DortarixSafeDialogManager {
  final DortarixBrowserFragment fragment;
  private static DortarixSafeDialogManager instance;
  Dialog dialog;
  static final String logTag = DortarixSafeDialogManager.class.getName();
  /**
   * Set by the image downloader while it runs and cleared in its onPostExecute. The loader checks
   * it so that no second download is requested while one is in progress.
   */
  boolean downloading = false;
  
  private DortarixSafeDialogManager(DortarixBrowserFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Returns null when the file cannot be read or decoded. Errors are logged, not thrown. isAsset
   * chooses bundled assets over app storage.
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
    LayoutInflater inflater = LayoutInflater.from(fragment.getHostContext());
    return inflater.inflate(layout, null);
  }

  private void showDialog(View view) {
    // The dialog is built once and reused, keeping the content view it was given the first time.
    if(dialog == null) {
      dialog = new Dialog(fragment.getHostContext());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(true);
      dialog.setContentView(view);
      dialog.setOnCancelListener(new DortarixSafeDialogManager$2(this));
    }
    // Shows only if not already showing and the browser has a visible child fragment; otherwise
    // the case is just recorded as an analytics event.
    if (dialog != null && !dialog.isShowing() && fragment.getVisibleFragment() != null) {
      trackEvent("showing_at_" + fragment.getVisibleFragment().getClass().getSimpleName());
      dialog.show();
    } else {
      trackEvent("No fragment visible. Not showing dialog");
    }
  }
  
  /**
   * Needed to bind a new fragment, because getInstance ignores its argument once an instance
   * exists.
   */
  public static void reset(DortarixBrowserFragment fragment) {
    instance = null;
    getInstance(fragment);
  }

  // Accessors used by the task classes of this package
  static void access$2500(DortarixSafeDialogManager manager, View view) {
    manager.showDialog(view);
  }

  static void access$2600(DortarixSafeDialogManager manager, String message) {
    manager.trackEvent(message);
  }
  
  private void trackEvent(String message) {
    try {
      Event event = new Event().setLabel("dortarix_secure_logo_dialog").setValue(message).setCategory(Event.Category.UI);
      GodelTracker.getInstance().track(event);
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
    // Class lock so that concurrent first calls create one instance.
    synchronized (DortarixSafeDialogManager.class) {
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
    // Loading runs off the main thread; the image is set and the dialog shown in onPostExecute.
    final ImageView dortarixSafe = (ImageView) inflateView(R$layout.dortarix_secure_info);
    new DortarixSafeDialogManager$1(this, dortarixSafe).execute();
  }
  
  /**
   * Dismisses the dortarix safe dialog (Secure logo image). 
   */
  public void dismissDialog() {
    // cancel, not dismiss, so the cancel listener set in showDialog runs.
    if (dialog != null && dialog.isShowing()) {
      dialog.cancel();
      DortarixLogger.log(logTag, "Dismissing dortarix safe dialog");
      trackEvent("dismiss");
    }
  }
}
