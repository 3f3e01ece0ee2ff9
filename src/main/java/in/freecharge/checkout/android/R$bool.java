/*
 * Exposes boolean resource ids to the checkout package by copying each same-named int from the
 * GloftMOTR R.bool class, and forwards resource-path lookups to DisplayConfig with the Class
 * argument unused.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

public final class R$bool {

    /**
     * Get the input stream for a resource by its path.
     * 
     * @param clazz
     *            not used
     * @param path
     *            path of the resource
     * @return the stream returned by the wrapper for "path"
     */
    public static final InputStream GetResourceAsStream(Class clazz, String path) {
        // Same forwarding as the other shown R classes, so a given path yields the same stream
        // whichever of them is called.
        return DisplayConfig.getResourceAsStream(path);
    }

    /**
     * The field is an int copied from the source class, not a boolean; reading the flag itself
     * takes a further lookup using this int.
     */
    public static final int abc_action_bar_embed_tabs = com.solsatra.android.GloftMOTR.R.bool.abc_action_bar_embed_tabs;

    public static final int abc_action_bar_embed_tabs_pre_jb = com.solsatra.android.GloftMOTR.R.bool.abc_action_bar_embed_tabs_pre_jb;

    public static final int abc_action_bar_expanded_action_views_exclusive = com.solsatra.android.GloftMOTR.R.bool.abc_action_bar_expanded_action_views_exclusive;

    public static final int abc_allow_stacked_button_bar = com.solsatra.android.GloftMOTR.R.bool.abc_allow_stacked_button_bar;

    public static final int abc_config_actionMenuItemAllCaps = com.solsatra.android.GloftMOTR.R.bool.abc_config_actionMenuItemAllCaps;

    public static final int abc_config_allowActionMenuItemTextWithIcon = com.solsatra.android.GloftMOTR.R.bool.abc_config_allowActionMenuItemTextWithIcon;

    public static final int abc_config_closeDialogWhenTouchOutside = com.solsatra.android.GloftMOTR.R.bool.abc_config_closeDialogWhenTouchOutside;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = com.solsatra.android.GloftMOTR.R.bool.abc_config_showMenuShortcutsWhenKeyboardPresent;

}
