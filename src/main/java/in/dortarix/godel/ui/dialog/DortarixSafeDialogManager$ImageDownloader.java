package in.dortarix.godel.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches the image at the URL in the first argument and caches it under the name the loader
 * reads.
 */
class DortarixSafeDialogManager$ImageDownloader extends AsyncTask<String, Void, Void> {
    private final String logTag = DortarixSafeDialogManager$ImageDownloader.class.getName();
    private Context context;
    final DortarixSafeDialogManager manager;
    
    DortarixSafeDialogManager$ImageDownloader(final DortarixSafeDialogManager manager, final Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }
    
    private void saveBitmap(final Context context, final Bitmap bitmap, final String s) {
        try {
            // Mode 0 is MODE_PRIVATE. getDir creates the "dortarix" directory if it is absent, and
            // an existing file is overwritten.
            final FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getDir("dortarix", 0), s));
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            DortarixSafeDialogManager.access$2600(this.manager, "saved_image");
        }
        catch (FileNotFoundException ex) {
            DortarixLogger.logException(this.logTag, "File not found ", ex);
        }
        catch (IOException ex2) {
            DortarixLogger.logException(this.logTag, "IO exception ", ex2);
        }
    }
    
    @Override
    protected Void doInBackground(final String... array) {
        try {
            // Only downloads over wifi
            if (SessionInfo.getInstance().getNetworkType(this.context).equals("wifi")) {
                DortarixSafeDialogManager.access$2600(this.manager, "downloading_image");
                // Set before the network call so that loaders running meanwhile do not request
                // another download. onPostExecute clears it even when nothing was fetched.
                this.manager.downloading = true;
                final byte[] value = RestClient.get(array[0]);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
                DortarixSafeDialogManager.access$2600(this.manager, "downloaded_image");
                this.saveBitmap(this.context, bitmap, "dortarix_info_dialog.png");
            }
        }
        catch (RuntimeException ex) {
            DortarixLogger.logException(this.logTag, "Error Downloading Image ", ex);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(final Void void1) {
        this.manager.downloading = false;
    }
}
