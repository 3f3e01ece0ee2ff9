/*
 * Records a crash event through the SDK analytics with the error message, stack trace and device
 * memory figures. It then passes the same thread and throwable to the handler that was the default
 * when this object was built, so the usual crash handling still follows.
 */
package in.freecharge.checkout.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Actions;
import in.freecharge.checkout.android.commons.SdkConstants.Analytics.Params;
import in.freecharge.checkout.android.utils.SdkAnalytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public class FreechargeSdkCrashlytics implements Thread.UncaughtExceptionHandler {




    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    public FreechargeSdkCrashlytics(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    }



    public void uncaughtException(Thread t, Throwable e) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            Map deviceMemoryMap = new HashMap();
            // totalMem exists only from API 16, so older devices report available RAM and
            // threshold alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Bytes are divided by 1048576 (1024 × 1024) and truncated, so 3221225472 bytes
                // gives "3072 MB".
                deviceMemoryMap.put(Params.DEVICE_TOTAL_RAM,String.valueOf(memoryInfo.totalMem / 1048576L)+" MB");
            }
            deviceMemoryMap.put(Params.DEVICE_AVAILABLE_RAM,String.valueOf(memoryInfo.availMem / 1048576L)+" MB");
            deviceMemoryMap.put(Params.DEVICE_THRESHOLD,String.valueOf(memoryInfo.threshold / 1048576L)+" MB");


            Map eventMap = new HashMap();
            eventMap.put(Params.EVENT, Actions.SDK_CRASH);
            eventMap.put(Params.SDK_ERROR_LOCAL_MSG ,e.getLocalizedMessage());
            // The raw StackTraceElement array goes into the map as is, and the analytics layer
            // decides how it is serialised.
            eventMap.put(Params.SDK_ERROR_STACK_TRACE,e.getStackTrace());
            eventMap.put(Params.DEVICE_MEMORY_DETAILS,deviceMemoryMap);
            Analytics.getInstance().trackEvent(eventMap);

        defaultHandler.uncaughtException(t, e);
    }
}
