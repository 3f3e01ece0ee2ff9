/*
 * Loads a raw image resource, named by PushNotification.iconResourceName, into one static bitmap
 * that getBitmap() returns later; loadIcon() must run first, and each call replaces the cached
 * bitmap.
 */
package com.solsatra.android.GloftMOTR.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class NotificationIcon
{
    private static Bitmap cachedBitmap;

    public static boolean loadIcon(Context context)
    {
        cachedBitmap = null;
        int iconId = 0;
        try
        {
            // getIdentifier returns 0 for a missing resource, which the iconId > 0 check rejects.
            iconId = context.getResources().getIdentifier(PushNotification.iconResourceName, "raw", context.getPackageName());
            cachedBitmap = BitmapFactory.decodeResource(context.getResources(), iconId);
        }
        catch(Exception exception)
        {
            cachedBitmap = null;
        }
        // Reports success only when a bitmap was decoded and the resource id was found.
        return cachedBitmap != null && iconId > 0;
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
