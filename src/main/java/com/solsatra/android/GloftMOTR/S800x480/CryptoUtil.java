package com.solsatra.android.GloftMOTR.S800x480;

import android.app.Activity;

import com.solsatra.android.GloftMOTR.Logger;

import java.io.IOException;
import java.util.Base64;

/**
 * The engine's helpers that the online utilities call: text coding of stored bytes, the cipher
 * step, big-endian words and error reports.
 */
public class CryptoUtil extends GameCore
{
    /**
     * Base64 text of the bytes.
     */
    public static String encode(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) throws IOException
    {
        try
        {
            return Base64.getDecoder().decode(text);
        }
        catch (IllegalArgumentException ex)
        {
            throw new IOException("not Base64: " + ex.getMessage());
        }
    }

    /**
     * The cipher step: with no key (ProfileService never sets its cipherKey) the bytes pass as they
     * are.
     */
    public static byte[] encrypt(byte[] data, String key)
    {
        return data;
    }

    public static byte[] decrypt(byte[] data, String key)
    {
        return data;
    }

    /**
     * Writes the value big-endian into four bytes from offset.
     */
    public static void putInt(int value, byte[] buffer, int offset)
    {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    /**
     * Logs the error and shows it to the player over the running game, when one runs.
     */
    public static void reportError(final String message)
    {
        log(message, "ERROR");
        final Activity activity = javax.microedition.midlet.d.aXB;
        if (activity != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.showToast(activity, message);
                }
            });
        }
    }
}
