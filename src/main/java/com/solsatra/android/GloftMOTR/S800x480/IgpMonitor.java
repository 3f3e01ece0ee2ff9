/*
 * Opens and then releases the "igp19" record store, creating it if the plain open fails. When
 * startCheck gets an index within igpSuffixes, it first sets the shared running flag and starts a
 * thread that idles until that flag is cleared. isEnabled always reports true, and reset does
 * nothing.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.util.Hashtable;

public final class IgpMonitor
    implements Runnable
{

    private static final String IGP_SIGNATURE = "2.2";
    private static final String URL_KEY = "URL";
    private static final String WN_KEY = "WN";
    private static final String BS_KEY = "BS";
    private static final String igpCtgToken = "XXXX";
    private static String igpSuffixes[] = new String[0];
    /**
     * A single runner reused by every call; each qualifying startCheck starts a new thread on this
     * same instance.
     */
    private static IgpMonitor instance = null;
    private static boolean running = false;
    private static String lastSwitchKey;

    public static boolean isEnabled()
    {
        return true;
    }

    /**
     * The thread branch runs only for an index inside igpSuffixes, but the record store steps
     * below run on every call.
     */
    public static void startCheck(String s, int index)
    {
        if(index >= 0 && index < igpSuffixes.length)
        {
            running = true;
            javax.microedition.lcdui.Font.getFont(0, 0, 8);
            if(instance == null)
                instance = new IgpMonitor();
            (new Thread(instance)).start();
        }
        javax.microedition.rms.RecordStore store = null;
        // The first call is made with false. Only if it throws is the same call retried with true.
        // If both throw, store stays null and the follow-up call is skipped.
        try
        {
            store = javax.microedition.rms.RecordStore.openRecordStore("igp19", false);
        }
        catch(Exception exception)
        {
            try
            {
                store = javax.microedition.rms.RecordStore.openRecordStore("igp19", true);
            }
            catch(Exception exception1) { }
        }
        if(store != null)
            try
            {
                // Reached only when one of the opens returned a store.
                javax.microedition.rms.RecordStore.closeAll();
            }
            catch(Exception exception2) { }
    }

    public static void reset()
    {
    }

    @Override
    public final void run()
    {
        // Each thread checks the shared running flag once a second and ends after it becomes
        // false; interrupted sleeps are ignored.
        while(running)
            try
            {
                Thread.sleep(1000L);
            }
            catch(Exception exception) { }

    }

    static 
    {
        new StringBuffer("IGP-Signature=").append(IGP_SIGNATURE);
        String urlSubKeys[] = {
            (new StringBuffer()).append(URL_KEY).append("-").append(WN_KEY).toString(), (new StringBuffer()).append(URL_KEY).append("-").append(BS_KEY).toString(), URL_KEY
        };
        new StringBuffer("&ctg=").append(igpCtgToken);
        lastSwitchKey = null;
        new Hashtable();
    }
}
