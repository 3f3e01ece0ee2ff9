package com.solsatra.android.GloftMOTR.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class NotificationIcon
{
    private static Bitmap cachedBitmap;

    /**
     * Clears the cache first, so a failed lookup or decode leaves getBitmap() returning null.
     */
    public static boolean loadIcon(Context context)
    {
        cachedBitmap = null;
        int i = 0;
        try
        {
            // getIdentifier returns 0 for a missing resource, which the i > 0 check rejects.
            i = context.getResources().getIdentifier(PushNotification.iconResourceName, "raw", context.getPackageName());
            cachedBitmap = BitmapFactory.decodeResource(context.getResources(), i);
        }
        catch(Exception exception)
        {
            cachedBitmap = null;
        }
        return cachedBitmap != null && i > 0;
    }

    public static Bitmap getBitmap()
    {
        return cachedBitmap;
    }

    static 
    {
        cachedBitmap = null;
    }
}
