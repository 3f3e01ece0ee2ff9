/*
 * Gives the checkout package its animation resource ids by copying, field for field, the int of
 * the same name from the GloftMOTR R.anim class, so each id here equals the one there. The stream
 * lookup ignores its Class argument and hands the path straight to DisplayConfig, so its result
 * depends only on the path.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

public final class R$anim {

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
        // Because clazz is dropped, calls with different classes but the same path reach
        // DisplayConfig identically; what happens on a null or unknown path is whatever
        // DisplayConfig.getResourceAsStream does.
        return DisplayConfig.getResourceAsStream(path);
    }

    /**
     * Each field is a static final copy of the source constant, so changing an id means changing
     * it in the source R.anim class, not here.
     */
    public static final int abc_fade_in = com.solsatra.android.GloftMOTR.R.anim.abc_fade_in;

    public static final int abc_fade_out = com.solsatra.android.GloftMOTR.R.anim.abc_fade_out;

    public static final int abc_grow_fade_in_from_bottom = com.solsatra.android.GloftMOTR.R.anim.abc_grow_fade_in_from_bottom;

    public static final int abc_popup_enter = com.solsatra.android.GloftMOTR.R.anim.abc_popup_enter;

    public static final int abc_popup_exit = com.solsatra.android.GloftMOTR.R.anim.abc_popup_exit;

    public static final int abc_shrink_fade_out_from_bottom = com.solsatra.android.GloftMOTR.R.anim.abc_shrink_fade_out_from_bottom;

    public static final int abc_slide_in_bottom = com.solsatra.android.GloftMOTR.R.anim.abc_slide_in_bottom;

    public static final int abc_slide_in_top = com.solsatra.android.GloftMOTR.R.anim.abc_slide_in_top;

    public static final int abc_slide_out_bottom = com.solsatra.android.GloftMOTR.R.anim.abc_slide_out_bottom;

    public static final int abc_slide_out_top = com.solsatra.android.GloftMOTR.R.anim.abc_slide_out_top;

    /**
     * The dortarix fields follow the same one-to-one rule; for example dortarix_help_screen_enter
     * holds exactly the int of the source field with that name.
     */
    public static final int dortarix_help_screen_enter = com.solsatra.android.GloftMOTR.R.anim.dortarix_help_screen_enter;

    public static final int dortarix_help_screen_exit = com.solsatra.android.GloftMOTR.R.anim.dortarix_help_screen_exit;

    public static final int dortarix_otpfield_help_from_bottom = com.solsatra.android.GloftMOTR.R.anim.dortarix_otpfield_help_from_bottom;

    public static final int dortarix_otpfield_help_to_bottom = com.solsatra.android.GloftMOTR.R.anim.dortarix_otpfield_help_to_bottom;

    public static final int dortarix_slide_from_below = com.solsatra.android.GloftMOTR.R.anim.dortarix_slide_from_below;

    public static final int dortarix_slide_to_above = com.solsatra.android.GloftMOTR.R.anim.dortarix_slide_to_above;

}
