/*
 * Routes pointer queries to the 800x480 game engine only when the display configuration lists that
 * screen mode; otherwise it reports a single pointer and ignores pointer selection.
 */
package javax.microedition.lcdui;

import com.solsatra.android.wrapper.DisplayConfig;

public class GLLibInstances
{
    public GLLibInstances()
    {
    }

    public static int Pointer_GetNumPointers()
    {
        DisplayConfig.screenModes.indexOf("800x480");
        // indexOf returns -1 when the mode is absent, so only a listed mode delegates.
        if(DisplayConfig.screenModes.indexOf("800x480") >= 0)
            return com.solsatra.android.GloftMOTR.S800x480.GameEngine.Pointer_GetNumPointers();
        else
            return 1;
    }

    public static void Pointer_SetCurrentPointer(int i)
    {
        DisplayConfig.screenModes.indexOf("800x480");
        if(DisplayConfig.screenModes.indexOf("800x480") >= 0)
            com.solsatra.android.GloftMOTR.S800x480.GameEngine.Pointer_SetCurrentPointer(i);
    }
}
