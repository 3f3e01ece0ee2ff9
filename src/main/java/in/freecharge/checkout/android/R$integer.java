/*
 * Republishes five integer resource values by copying each from the field of the same name in
 * GloftMOTR.R.integer, and routes resource-stream lookups through DisplayConfig just as R$id does.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

public final class R$integer
{
    public static final int abc_config_activityDefaultDur = com.solsatra.android.GloftMOTR.R.integer.abc_config_activityDefaultDur;
    public static final int abc_config_activityShortDur = com.solsatra.android.GloftMOTR.R.integer.abc_config_activityShortDur;
    public static final int abc_max_action_buttons = com.solsatra.android.GloftMOTR.R.integer.abc_max_action_buttons;
    public static final int cancel_button_image_alpha = com.solsatra.android.GloftMOTR.R.integer.cancel_button_image_alpha;
    public static final int status_bar_notification_info_maxnum = com.solsatra.android.GloftMOTR.R.integer.status_bar_notification_info_maxnum;

    // Resources are loaded through the wrapper; the class argument is ignored.
    public static final InputStream GetResourceAsStream(Class cls, String name)
    {
        // Same pass-through as in R$id: the stream comes straight from DisplayConfig, and closing
        // it is left to the caller.
        return DisplayConfig.getResourceAsStream(name);
    }
}
