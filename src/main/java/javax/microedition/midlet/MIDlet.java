package javax.microedition.midlet;

import android.app.Activity;
import android.content.Context;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The MIDlet base: the game's main class extends it, and its statics join the game to the launcher.
 */
public abstract class MIDlet {
    /**
     * The activity hosting the running game.
     */
    public static Activity activity;
    /**
     * A second activity of the running game (its wrapper screen), finished with it.
     */
    public static Activity wrapperActivity;
    /**
     * Set once the launcher has started.
     */
    public static boolean launcherStarted = false;
    /**
     * The JAD properties are in res/raw/content.txt instead of the assets' content.txt.
     */
    public static boolean propertiesInRaw = false;
    /**
     * The game asks for the SMS permission itself at launch.
     */
    public static boolean asksSmsPermission = false;
    /**
     * Set while a full-screen ad covers the game.
     */
    public static boolean fullScreenAdShown = false;
    /**
     * Full-screen ad state: 0 none, 1 shown, 2 closed.
     */
    public static int fullScreenAdState = 0;
    /**
     * The game's version, as the ad library reports it.
     */
    public static String gameVersion = "1.0";
    /**
     * The running MIDlet, null when none.
     */
    public static MIDlet instance;

    protected MIDlet() {
        instance = this;
    }

    /**
     * Starts the MIDlet.
     */
    public abstract void startApp();

    /**
     * Pauses the MIDlet: its display hides the current canvas, which stops the game loop.
     */
    public void pauseApp() {
        javax.microedition.lcdui.Display.getDisplay(this).setPaused(true);
    }

    /**
     * Stops the MIDlet: the game loop stops and the MIDlet is no longer the running one.
     */
    public void destroyApp(boolean unconditional) {
        pauseApp();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The MIDlet ends itself: it stops and its host activity closes.
     */
    public void notifyDestroyed() {
        destroyApp(true);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns a JAD property ("Key: value" lines) or null when it is not set.
     */
    public static String getAppProperty(Context context, String key) {
        InputStream in = null;
        try {
            if (propertiesInRaw) {
                int id = context.getResources().getIdentifier("content", "raw", context.getPackageName());
                in = context.getResources().openRawResource(id);
            } else {
                in = DisplayConfig.getResourceAsStream("/content.txt");
            }
            if (in == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (Exception e) {
            // a missing file gives no property
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
