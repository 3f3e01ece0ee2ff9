/*
 * Mirrors the colour resource ids of the GloftMOTR R.color class into the checkout package: every
 * field is a static final int set from the source field with the same name, so both names yield
 * the same id. The class holds no state beyond these constants and the path-based stream lookup,
 * which passes only the path to DisplayConfig and ignores its Class argument. Callers get resource
 * ids from these fields, not colour values, and nothing here computes or alters an id.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Declared final with only static members, so it is used through its name and cannot be
 * subclassed.
 */
public final class R$color {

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
        // Forwards to DisplayConfig exactly as the anim and bool classes do, so changing how paths
        // are resolved means changing DisplayConfig rather than any one of these copies.
        return DisplayConfig.getResourceAsStream(path);
    }

    /**
     * Each field is initialised from the source field of the same name; for example
     * abc_background_cache_hint_selector_material_dark here holds exactly the int the source field
     * of that name holds.
     */
    public static final int abc_background_cache_hint_selector_material_dark = com.solsatra.android.GloftMOTR.R.color.abc_background_cache_hint_selector_material_dark;

    /**
     * Pairs with the field above: the two differ only in the _dark and _light suffix, and each
     * reads its own source field, so changing one leaves the other untouched.
     */
    public static final int abc_background_cache_hint_selector_material_light = com.solsatra.android.GloftMOTR.R.color.abc_background_cache_hint_selector_material_light;

    /**
     * The initialiser names the source field directly, so renaming a field on only one side stops
     * this class compiling.
     */
    public static final int abc_color_highlight_material = com.solsatra.android.GloftMOTR.R.color.abc_color_highlight_material;

    public static final int abc_input_method_navigation_guard = com.solsatra.android.GloftMOTR.R.color.abc_input_method_navigation_guard;

    public static final int abc_primary_text_disable_only_material_dark = com.solsatra.android.GloftMOTR.R.color.abc_primary_text_disable_only_material_dark;

    public static final int abc_primary_text_disable_only_material_light = com.solsatra.android.GloftMOTR.R.color.abc_primary_text_disable_only_material_light;

    /**
     * The primary_text group spans four fields, disable_only and plain, each in dark and light,
     * each copied independently.
     */
    public static final int abc_primary_text_material_dark = com.solsatra.android.GloftMOTR.R.color.abc_primary_text_material_dark;

    public static final int abc_primary_text_material_light = com.solsatra.android.GloftMOTR.R.color.abc_primary_text_material_light;

    /**
     * A set of four: a base search_url_text value plus normal, pressed and selected variants, all
     * read from matching source fields.
     */
    public static final int abc_search_url_text = com.solsatra.android.GloftMOTR.R.color.abc_search_url_text;

    public static final int abc_search_url_text_normal = com.solsatra.android.GloftMOTR.R.color.abc_search_url_text_normal;

    public static final int abc_search_url_text_pressed = com.solsatra.android.GloftMOTR.R.color.abc_search_url_text_pressed;

    public static final int abc_search_url_text_selected = com.solsatra.android.GloftMOTR.R.color.abc_search_url_text_selected;

    public static final int abc_secondary_text_material_dark = com.solsatra.android.GloftMOTR.R.color.abc_secondary_text_material_dark;

    public static final int abc_secondary_text_material_light = com.solsatra.android.GloftMOTR.R.color.abc_secondary_text_material_light;

    /**
     * Accent ids come as a dark and light pair, copied one to one.
     */
    public static final int accent_material_dark = com.solsatra.android.GloftMOTR.R.color.accent_material_dark;

    public static final int accent_material_light = com.solsatra.android.GloftMOTR.R.color.accent_material_light;

    /**
     * Floating background and plain background below are two separate dark and light pairs.
     */
    public static final int background_floating_material_dark = com.solsatra.android.GloftMOTR.R.color.background_floating_material_dark;

    public static final int background_floating_material_light = com.solsatra.android.GloftMOTR.R.color.background_floating_material_light;

    public static final int background_material_dark = com.solsatra.android.GloftMOTR.R.color.background_material_dark;

    public static final int background_material_light = com.solsatra.android.GloftMOTR.R.color.background_material_light;

    /**
     * bright_foreground comes in three pairs, disabled, inverse and plain, six fields in all.
     */
    public static final int bright_foreground_disabled_material_dark = com.solsatra.android.GloftMOTR.R.color.bright_foreground_disabled_material_dark;

    public static final int bright_foreground_disabled_material_light = com.solsatra.android.GloftMOTR.R.color.bright_foreground_disabled_material_light;

    public static final int bright_foreground_inverse_material_dark = com.solsatra.android.GloftMOTR.R.color.bright_foreground_inverse_material_dark;

    public static final int bright_foreground_inverse_material_light = com.solsatra.android.GloftMOTR.R.color.bright_foreground_inverse_material_light;

    public static final int bright_foreground_material_dark = com.solsatra.android.GloftMOTR.R.color.bright_foreground_material_dark;

    public static final int bright_foreground_material_light = com.solsatra.android.GloftMOTR.R.color.bright_foreground_material_light;

    /**
     * Button background ids come in start and end pairs for three states, disabled, enabled and
     * pressed, giving six fields copied one to one.
     */
    public static final int button_background_disabled_end = com.solsatra.android.GloftMOTR.R.color.button_background_disabled_end;

    public static final int button_background_disabled_start = com.solsatra.android.GloftMOTR.R.color.button_background_disabled_start;

    public static final int button_background_enabled_end = com.solsatra.android.GloftMOTR.R.color.button_background_enabled_end;

    public static final int button_background_enabled_start = com.solsatra.android.GloftMOTR.R.color.button_background_enabled_start;

    public static final int button_background_pressed_end = com.solsatra.android.GloftMOTR.R.color.button_background_pressed_end;

    public static final int button_background_pressed_start = com.solsatra.android.GloftMOTR.R.color.button_background_pressed_start;

    /**
     * button_material is a plain dark and light pair, separate from the gradient-style start and
     * end fields above.
     */
    public static final int button_material_dark = com.solsatra.android.GloftMOTR.R.color.button_material_dark;

    public static final int button_material_light = com.solsatra.android.GloftMOTR.R.color.button_material_light;

    /**
     * description_bg and description_stroke form a background and stroke pair with no dark or
     * light variants.
     */
    public static final int description_bg = com.solsatra.android.GloftMOTR.R.color.description_bg;

    public static final int description_stroke = com.solsatra.android.GloftMOTR.R.color.description_stroke;

    /**
     * dim_foreground has a disabled pair and a plain pair, four fields each read from their own
     * source field.
     */
    public static final int dim_foreground_disabled_material_dark = com.solsatra.android.GloftMOTR.R.color.dim_foreground_disabled_material_dark;

    public static final int dim_foreground_disabled_material_light = com.solsatra.android.GloftMOTR.R.color.dim_foreground_disabled_material_light;

    public static final int dim_foreground_material_dark = com.solsatra.android.GloftMOTR.R.color.dim_foreground_material_dark;

    public static final int dim_foreground_material_light = com.solsatra.android.GloftMOTR.R.color.dim_foreground_material_light;

    /**
     * A standalone colour id; its value comes from the source class, so this class cannot give it
     * a different id.
     */
    public static final int fc_sdk_orange = com.solsatra.android.GloftMOTR.R.color.fc_sdk_orange;

    public static final int foreground_material_dark = com.solsatra.android.GloftMOTR.R.color.foreground_material_dark;

    public static final int foreground_material_light = com.solsatra.android.GloftMOTR.R.color.foreground_material_light;

    /**
     * fragmentSubtitleText and fragmentText use camel case, unlike most fields; the copy still
     * matches because the initialiser spells the source name the same way.
     */
    public static final int fragmentSubtitleText = com.solsatra.android.GloftMOTR.R.color.fragmentSubtitleText;

    public static final int fragmentText = com.solsatra.android.GloftMOTR.R.color.fragmentText;

    /**
     * A standalone stroke id with no dark or light partner.
     */
    public static final int help_rectangle_stroke = com.solsatra.android.GloftMOTR.R.color.help_rectangle_stroke;

    /**
     * highlighted_text and hint_foreground below are each a dark and light pair.
     */
    public static final int highlighted_text_material_dark = com.solsatra.android.GloftMOTR.R.color.highlighted_text_material_dark;

    public static final int highlighted_text_material_light = com.solsatra.android.GloftMOTR.R.color.highlighted_text_material_light;

    public static final int hint_foreground_material_dark = com.solsatra.android.GloftMOTR.R.color.hint_foreground_material_dark;

    public static final int hint_foreground_material_light = com.solsatra.android.GloftMOTR.R.color.hint_foreground_material_light;

    /**
     * holo_blue is a dark and light pair read from the source class like the rest.
     */
    public static final int holo_blue_dark = com.solsatra.android.GloftMOTR.R.color.holo_blue_dark;

    public static final int holo_blue_light = com.solsatra.android.GloftMOTR.R.color.holo_blue_light;

    /**
     * A standalone stroke id; its neighbours do not share its prefix.
     */
    public static final int manual_otp_edittext_stroke = com.solsatra.android.GloftMOTR.R.color.manual_otp_edittext_stroke;

    /**
     * The material_ fields with numeric suffixes, blue_grey 800 to 950, deep_teal 200 and 500, and
     * grey 50 to 900, each copy one source field; the numbers are only part of the names and no
     * code here computes with them.
     */
    public static final int material_blue_grey_800 = com.solsatra.android.GloftMOTR.R.color.material_blue_grey_800;

    public static final int material_blue_grey_900 = com.solsatra.android.GloftMOTR.R.color.material_blue_grey_900;

    public static final int material_blue_grey_950 = com.solsatra.android.GloftMOTR.R.color.material_blue_grey_950;

    public static final int material_deep_teal_200 = com.solsatra.android.GloftMOTR.R.color.material_deep_teal_200;

    public static final int material_deep_teal_500 = com.solsatra.android.GloftMOTR.R.color.material_deep_teal_500;

    public static final int material_grey_100 = com.solsatra.android.GloftMOTR.R.color.material_grey_100;

    public static final int material_grey_300 = com.solsatra.android.GloftMOTR.R.color.material_grey_300;

    public static final int material_grey_50 = com.solsatra.android.GloftMOTR.R.color.material_grey_50;

    public static final int material_grey_600 = com.solsatra.android.GloftMOTR.R.color.material_grey_600;

    public static final int material_grey_800 = com.solsatra.android.GloftMOTR.R.color.material_grey_800;

    public static final int material_grey_850 = com.solsatra.android.GloftMOTR.R.color.material_grey_850;

    public static final int material_grey_900 = com.solsatra.android.GloftMOTR.R.color.material_grey_900;

    /**
     * nb_dialog_bg and the two netbanking_frag fields that follow are copied the same way; a
     * shared prefix groups nothing in the code.
     */
    public static final int nb_dialog_bg = com.solsatra.android.GloftMOTR.R.color.nb_dialog_bg;

    public static final int netbanking_frag_bg = com.solsatra.android.GloftMOTR.R.color.netbanking_frag_bg;

    public static final int netbanking_frag_button = com.solsatra.android.GloftMOTR.R.color.netbanking_frag_button;

    /**
     * Standalone ids; off_white and otpColor below each read one source field.
     */
    public static final int off_white = com.solsatra.android.GloftMOTR.R.color.off_white;

    public static final int otpColor = com.solsatra.android.GloftMOTR.R.color.otpColor;

    /**
     * primary_dark and primary come as two dark and light pairs.
     */
    public static final int primary_dark_material_dark = com.solsatra.android.GloftMOTR.R.color.primary_dark_material_dark;

    public static final int primary_dark_material_light = com.solsatra.android.GloftMOTR.R.color.primary_dark_material_light;

    public static final int primary_material_dark = com.solsatra.android.GloftMOTR.R.color.primary_material_dark;

    public static final int primary_material_light = com.solsatra.android.GloftMOTR.R.color.primary_material_light;

    /**
     * primary_text_default and primary_text_disabled are two more dark and light pairs, separate
     * from the abc_primary_text group higher up.
     */
    public static final int primary_text_default_material_dark = com.solsatra.android.GloftMOTR.R.color.primary_text_default_material_dark;

    public static final int primary_text_default_material_light = com.solsatra.android.GloftMOTR.R.color.primary_text_default_material_light;

    public static final int primary_text_disabled_material_dark = com.solsatra.android.GloftMOTR.R.color.primary_text_disabled_material_dark;

    public static final int primary_text_disabled_material_light = com.solsatra.android.GloftMOTR.R.color.primary_text_disabled_material_light;

    /**
     * ripple is a dark and light pair.
     */
    public static final int ripple_material_dark = com.solsatra.android.GloftMOTR.R.color.ripple_material_dark;

    public static final int ripple_material_light = com.solsatra.android.GloftMOTR.R.color.ripple_material_light;

    /**
     * Row background ids come as start and end values for dark and for light_dark, four fields in
     * all, each copied from its own source field.
     */
    public static final int row_background_dark_end = com.solsatra.android.GloftMOTR.R.color.row_background_dark_end;

    public static final int row_background_dark_start = com.solsatra.android.GloftMOTR.R.color.row_background_dark_start;

    public static final int row_background_light_dark_end = com.solsatra.android.GloftMOTR.R.color.row_background_light_dark_end;

    public static final int row_background_light_dark_start = com.solsatra.android.GloftMOTR.R.color.row_background_light_dark_start;

    /**
     * secondary_text_default and secondary_text_disabled are two dark and light pairs.
     */
    public static final int secondary_text_default_material_dark = com.solsatra.android.GloftMOTR.R.color.secondary_text_default_material_dark;

    public static final int secondary_text_default_material_light = com.solsatra.android.GloftMOTR.R.color.secondary_text_default_material_light;

    public static final int secondary_text_disabled_material_dark = com.solsatra.android.GloftMOTR.R.color.secondary_text_disabled_material_dark;

    public static final int secondary_text_disabled_material_light = com.solsatra.android.GloftMOTR.R.color.secondary_text_disabled_material_light;

    /**
     * A standalone shadow id.
     */
    public static final int shadow_color = com.solsatra.android.GloftMOTR.R.color.shadow_color;

    /**
     * The switch_thumb fields cover three forms, disabled, plain and normal, each in dark and
     * light, giving six copies.
     */
    public static final int switch_thumb_disabled_material_dark = com.solsatra.android.GloftMOTR.R.color.switch_thumb_disabled_material_dark;

    public static final int switch_thumb_disabled_material_light = com.solsatra.android.GloftMOTR.R.color.switch_thumb_disabled_material_light;

    public static final int switch_thumb_material_dark = com.solsatra.android.GloftMOTR.R.color.switch_thumb_material_dark;

    public static final int switch_thumb_material_light = com.solsatra.android.GloftMOTR.R.color.switch_thumb_material_light;

    public static final int switch_thumb_normal_material_dark = com.solsatra.android.GloftMOTR.R.color.switch_thumb_normal_material_dark;

    public static final int switch_thumb_normal_material_light = com.solsatra.android.GloftMOTR.R.color.switch_thumb_normal_material_light;

    /**
     * text has no suffix; the fields after it add disabled, inverted, primary, secondary and
     * tertiary variants, most as dark and light pairs.
     */
    public static final int text = com.solsatra.android.GloftMOTR.R.color.text;

    /**
     * text_disabled pairs dark and light; text_inverted below stands alone.
     */
    public static final int text_disabled_dark = com.solsatra.android.GloftMOTR.R.color.text_disabled_dark;

    public static final int text_disabled_light = com.solsatra.android.GloftMOTR.R.color.text_disabled_light;

    public static final int text_inverted = com.solsatra.android.GloftMOTR.R.color.text_inverted;

    /**
     * text_primary, text_secondary and text_tertiary each come as a dark and light pair.
     */
    public static final int text_primary_dark = com.solsatra.android.GloftMOTR.R.color.text_primary_dark;

    public static final int text_primary_light = com.solsatra.android.GloftMOTR.R.color.text_primary_light;

    public static final int text_secondary_dark = com.solsatra.android.GloftMOTR.R.color.text_secondary_dark;

    public static final int text_secondary_light = com.solsatra.android.GloftMOTR.R.color.text_secondary_light;

    public static final int text_tertiary_dark = com.solsatra.android.GloftMOTR.R.color.text_tertiary_dark;

    public static final int text_tertiary_light = com.solsatra.android.GloftMOTR.R.color.text_tertiary_light;

    /**
     * The last field is a standalone pressed-state id and, like the rest, holds the source field's
     * int unchanged.
     */
    public static final int uber_button_pressed = com.solsatra.android.GloftMOTR.R.color.uber_button_pressed;

}
