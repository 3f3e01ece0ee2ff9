/*
 * Republishes, under this package, the dimension resource identifiers held in
 * com.solsatra.android.GloftMOTR.R.dimen, and routes named resource-stream lookups to
 * DisplayConfig. Each public static final int takes the value of the same-named field in that
 * table, so code here can write R$dimen.x and get exactly the int the other table holds for x.
 * Nothing changes after class initialization: the constants are set once and the single method is
 * a pass-through that keeps no state. No call order is needed, because reading any field or
 * calling the method first triggers initialization of this class under the normal Java rules.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Final and made only of static members, so it cannot be subclassed, and an instance made through
 * the implicit public constructor would carry no data of its own.
 */
public final class R$dimen
{

    /**
     * Returns a stream for the resource named by s, using only s to choose it; the clazz argument
     * plays no part in the result, so two calls with different classes but the same s ask
     * DisplayConfig for the same resource.
     */
    public static final InputStream GetResourceAsStream (Class clazz, String s)
    {
        // s is handed over unchanged and the result is returned as is, with no catch or null check
        // here, so whatever DisplayConfig.getResourceAsStream returns or throws reaches the caller
        // directly; the caller is responsible for closing any stream it receives.
        return DisplayConfig.getResourceAsStream (s);
    }

    /**
     * Every field from here down is an alias: if the source field is a compile-time constant,
     * javac copies its int into this class, so a regenerated source table needs this class
     * recompiled to pick up new ids; otherwise the value is read when this class initializes,
     * which first loads the source table.
     */
    public static final int abc_action_bar_content_inset_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_content_inset_material;
    public static final int abc_action_bar_default_height_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_default_height_material;
    public static final int abc_action_bar_default_padding_end_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_default_padding_end_material;
    public static final int abc_action_bar_default_padding_start_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_default_padding_start_material;
    public static final int abc_action_bar_icon_vertical_padding_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_icon_vertical_padding_material;
    public static final int abc_action_bar_overflow_padding_end_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_overflow_padding_end_material;
    public static final int abc_action_bar_overflow_padding_start_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_overflow_padding_start_material;
    public static final int abc_action_bar_progress_bar_size = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_progress_bar_size;
    public static final int abc_action_bar_stacked_max_height = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_subtitle_bottom_margin_material;
    public static final int abc_action_bar_subtitle_top_margin_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_bar_subtitle_top_margin_material;
    public static final int abc_action_button_min_height_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_button_min_height_material;
    public static final int abc_action_button_min_width_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_button_min_width_material;
    public static final int abc_action_button_min_width_overflow_material = com.solsatra.android.GloftMOTR.R.dimen.abc_action_button_min_width_overflow_material;
    public static final int abc_alert_dialog_button_bar_height = com.solsatra.android.GloftMOTR.R.dimen.abc_alert_dialog_button_bar_height;
    public static final int abc_button_inset_horizontal_material = com.solsatra.android.GloftMOTR.R.dimen.abc_button_inset_horizontal_material;
    public static final int abc_button_inset_vertical_material = com.solsatra.android.GloftMOTR.R.dimen.abc_button_inset_vertical_material;
    public static final int abc_button_padding_horizontal_material = com.solsatra.android.GloftMOTR.R.dimen.abc_button_padding_horizontal_material;
    public static final int abc_button_padding_vertical_material = com.solsatra.android.GloftMOTR.R.dimen.abc_button_padding_vertical_material;
    /**
     * The mixed-case name must match the source field exactly; renaming either side stops this
     * line from compiling instead of failing later at runtime, which holds for every field here.
     */
    public static final int abc_config_prefDialogWidth = com.solsatra.android.GloftMOTR.R.dimen.abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = com.solsatra.android.GloftMOTR.R.dimen.abc_control_corner_material;
    public static final int abc_control_inset_material = com.solsatra.android.GloftMOTR.R.dimen.abc_control_inset_material;
    public static final int abc_control_padding_material = com.solsatra.android.GloftMOTR.R.dimen.abc_control_padding_material;
    public static final int abc_dialog_fixed_height_major = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_fixed_height_major;
    public static final int abc_dialog_fixed_height_minor = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_fixed_height_minor;
    public static final int abc_dialog_fixed_width_major = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_fixed_width_major;
    public static final int abc_dialog_fixed_width_minor = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_fixed_width_minor;
    public static final int abc_dialog_list_padding_vertical_material = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_list_padding_vertical_material;
    public static final int abc_dialog_min_width_major = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_min_width_major;
    public static final int abc_dialog_min_width_minor = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_min_width_minor;
    public static final int abc_dialog_padding_material = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_padding_material;
    public static final int abc_dialog_padding_top_material = com.solsatra.android.GloftMOTR.R.dimen.abc_dialog_padding_top_material;
    /**
     * Although named as an alpha, this field holds only the int copied from the source table, so
     * it cannot carry a fractional alpha itself; whatever reads it must resolve that int to get
     * the actual value.
     */
    public static final int abc_disabled_alpha_material_dark = com.solsatra.android.GloftMOTR.R.dimen.abc_disabled_alpha_material_dark;
    public static final int abc_disabled_alpha_material_light = com.solsatra.android.GloftMOTR.R.dimen.abc_disabled_alpha_material_light;
    public static final int abc_dropdownitem_icon_width = com.solsatra.android.GloftMOTR.R.dimen.abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left = com.solsatra.android.GloftMOTR.R.dimen.abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = com.solsatra.android.GloftMOTR.R.dimen.abc_dropdownitem_text_padding_right;
    public static final int abc_edit_text_inset_bottom_material = com.solsatra.android.GloftMOTR.R.dimen.abc_edit_text_inset_bottom_material;
    public static final int abc_edit_text_inset_horizontal_material = com.solsatra.android.GloftMOTR.R.dimen.abc_edit_text_inset_horizontal_material;
    public static final int abc_edit_text_inset_top_material = com.solsatra.android.GloftMOTR.R.dimen.abc_edit_text_inset_top_material;
    public static final int abc_floating_window_z = com.solsatra.android.GloftMOTR.R.dimen.abc_floating_window_z;
    public static final int abc_list_item_padding_horizontal_material = com.solsatra.android.GloftMOTR.R.dimen.abc_list_item_padding_horizontal_material;
    public static final int abc_panel_menu_list_width = com.solsatra.android.GloftMOTR.R.dimen.abc_panel_menu_list_width;
    public static final int abc_search_view_preferred_width = com.solsatra.android.GloftMOTR.R.dimen.abc_search_view_preferred_width;
    public static final int abc_search_view_text_min_width = com.solsatra.android.GloftMOTR.R.dimen.abc_search_view_text_min_width;
    public static final int abc_seekbar_track_background_height_material = com.solsatra.android.GloftMOTR.R.dimen.abc_seekbar_track_background_height_material;
    public static final int abc_seekbar_track_progress_height_material = com.solsatra.android.GloftMOTR.R.dimen.abc_seekbar_track_progress_height_material;
    public static final int abc_select_dialog_padding_start_material = com.solsatra.android.GloftMOTR.R.dimen.abc_select_dialog_padding_start_material;
    public static final int abc_switch_padding = com.solsatra.android.GloftMOTR.R.dimen.abc_switch_padding;
    /**
     * The text-size fields hold identifiers, not sizes in any unit; abc_text_size_body_1_material
     * equals com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_body_1_material and nothing
     * else.
     */
    public static final int abc_text_size_body_1_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_body_1_material;
    public static final int abc_text_size_body_2_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_body_2_material;
    public static final int abc_text_size_button_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_button_material;
    public static final int abc_text_size_caption_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_caption_material;
    public static final int abc_text_size_display_1_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_display_1_material;
    public static final int abc_text_size_display_2_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_display_2_material;
    public static final int abc_text_size_display_3_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_display_3_material;
    public static final int abc_text_size_display_4_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_display_4_material;
    public static final int abc_text_size_headline_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_headline_material;
    public static final int abc_text_size_large_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_large_material;
    public static final int abc_text_size_medium_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_medium_material;
    public static final int abc_text_size_menu_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_menu_material;
    public static final int abc_text_size_small_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_small_material;
    public static final int abc_text_size_subhead_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_subhead_material;
    public static final int abc_text_size_subtitle_material_toolbar = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_subtitle_material_toolbar;
    public static final int abc_text_size_title_material = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_title_material;
    public static final int abc_text_size_title_material_toolbar = com.solsatra.android.GloftMOTR.R.dimen.abc_text_size_title_material_toolbar;
    /**
     * Unprefixed names start here and follow the same one-to-one rule; fields appear in
     * alphabetical order, but each initializer stands alone, so reordering lines changes no value.
     */
    public static final int acs_button = com.solsatra.android.GloftMOTR.R.dimen.acs_button;
    public static final int activity_horizontal_margin = com.solsatra.android.GloftMOTR.R.dimen.activity_horizontal_margin;
    public static final int activity_vertical_margin = com.solsatra.android.GloftMOTR.R.dimen.activity_vertical_margin;
    public static final int button_height_minimum = com.solsatra.android.GloftMOTR.R.dimen.button_height_minimum;
    public static final int disabled_alpha_material_dark = com.solsatra.android.GloftMOTR.R.dimen.disabled_alpha_material_dark;
    public static final int disabled_alpha_material_light = com.solsatra.android.GloftMOTR.R.dimen.disabled_alpha_material_light;
    /**
     * A dimension added to the source table is not reachable through this class until a matching
     * line is added here, and removing one here leaves the source table untouched.
     */
    public static final int fab_elevation_lollipop = com.solsatra.android.GloftMOTR.R.dimen.fab_elevation_lollipop;
    public static final int fab_icon_size = com.solsatra.android.GloftMOTR.R.dimen.fab_icon_size;
    public static final int fab_shadow_offset = com.solsatra.android.GloftMOTR.R.dimen.fab_shadow_offset;
    public static final int fab_shadow_radius = com.solsatra.android.GloftMOTR.R.dimen.fab_shadow_radius;
    public static final int fab_size_mini = com.solsatra.android.GloftMOTR.R.dimen.fab_size_mini;
    public static final int fab_size_normal = com.solsatra.android.GloftMOTR.R.dimen.fab_size_normal;
    public static final int fab_stroke_width = com.solsatra.android.GloftMOTR.R.dimen.fab_stroke_width;
    public static final int fragment_subtitle = com.solsatra.android.GloftMOTR.R.dimen.fragment_subtitle;
    public static final int fragment_title = com.solsatra.android.GloftMOTR.R.dimen.fragment_title;
    public static final int fragment_title_padding = com.solsatra.android.GloftMOTR.R.dimen.fragment_title_padding;
    /**
     * The numeric suffix is part of the name only; fragment_title_padding_10 holds whatever int
     * the source table assigns to that name, which need not be 10.
     */
    public static final int fragment_title_padding_10 = com.solsatra.android.GloftMOTR.R.dimen.fragment_title_padding_10;
    public static final int fragment_title_padding_12 = com.solsatra.android.GloftMOTR.R.dimen.fragment_title_padding_12;
    public static final int highlight_alpha_material_colored = com.solsatra.android.GloftMOTR.R.dimen.highlight_alpha_material_colored;
    public static final int highlight_alpha_material_dark = com.solsatra.android.GloftMOTR.R.dimen.highlight_alpha_material_dark;
    public static final int highlight_alpha_material_light = com.solsatra.android.GloftMOTR.R.dimen.highlight_alpha_material_light;
    public static final int notification_large_icon_height = com.solsatra.android.GloftMOTR.R.dimen.notification_large_icon_height;
    public static final int notification_large_icon_width = com.solsatra.android.GloftMOTR.R.dimen.notification_large_icon_width;
    public static final int notification_subtext_size = com.solsatra.android.GloftMOTR.R.dimen.notification_subtext_size;
    /**
     * The upper-case part of the name is kept exactly as in the source table, because the
     * reference on the right must name an existing field for this class to compile.
     */
    public static final int received_OTP = com.solsatra.android.GloftMOTR.R.dimen.received_OTP;
    /**
     * The two slidingmenu fields are separate identifiers copied independently; nothing here ties
     * the offset to the shadow width or checks that either is non-zero.
     */
    public static final int slidingmenu_offset = com.solsatra.android.GloftMOTR.R.dimen.slidingmenu_offset;
    public static final int slidingmenu_shadow_width = com.solsatra.android.GloftMOTR.R.dimen.slidingmenu_shadow_width;
    /**
     * Last alias in the table; like every field above, its int is taken from the same-named source
     * field and never reassigned, since final static fields are fixed once initialization
     * completes.
     */
    public static final int waiting_bottom_margin = com.solsatra.android.GloftMOTR.R.dimen.waiting_bottom_margin;
}
