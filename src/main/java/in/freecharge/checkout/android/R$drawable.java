/*
 * Makes the application's drawable resource IDs available under this package. Each int field
 * copies the field of the same name in the application's R.drawable, so code in this package can
 * refer to those drawables without importing the application's R class. No field reads any other
 * field of this class, so the order of declarations does not affect any value. The single static
 * method passes resource stream lookups to DisplayConfig and forwards only the name.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Holds only static members, so callers read the fields on the class directly. Adding an entry
 * needs a drawable with exactly the same name in the application's R.drawable. Removing an entry
 * breaks any caller in this package that still refers to it, and the compiler reports that break.
 */
public final class R$drawable {
    /**
     * Each initializer reads a single field of the application's R.drawable and nothing else. If
     * that source field is a compile-time constant, the compiler inlines its value here. If it is
     * not, the value is copied when this class is initialized and stays fixed from then on.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = com.solsatra.android.GloftMOTR.R.drawable.abc_action_bar_item_background_material;
    public static final int abc_btn_borderless_material = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_borderless_material;
    public static final int abc_btn_check_material = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_check_material;
    /**
     * The numeric suffixes in this pair and in the similar pairs below are part of the names. They
     * must match the source names character for character, and this class computes nothing from
     * them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_check_to_on_mtrl_000;
    public static final int abc_btn_check_to_on_mtrl_015 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_check_to_on_mtrl_015;
    public static final int abc_btn_colored_material = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_default_mtrl_shape;
    /**
     * The radio entries are handled like the check entries above. The plain _material name and
     * each suffixed name are separate fields, each copied on its own, and this class records no
     * link between them.
     */
    public static final int abc_btn_radio_material = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_radio_material;
    public static final int abc_btn_radio_to_on_mtrl_000 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_radio_to_on_mtrl_000;
    public static final int abc_btn_radio_to_on_mtrl_015 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_radio_to_on_mtrl_015;
    public static final int abc_btn_rating_star_off_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_rating_star_off_mtrl_alpha;
    public static final int abc_btn_rating_star_on_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_rating_star_on_mtrl_alpha;
    /**
     * The two switch entries differ only in their suffix, yet each is a distinct field with its
     * own source. Renaming one here without renaming its source stops the file compiling.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_switch_to_on_mtrl_00001;
    public static final int abc_btn_switch_to_on_mtrl_00012 = com.solsatra.android.GloftMOTR.R.drawable.abc_btn_switch_to_on_mtrl_00012;
    public static final int abc_cab_background_internal_bg = com.solsatra.android.GloftMOTR.R.drawable.abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material = com.solsatra.android.GloftMOTR.R.drawable.abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = com.solsatra.android.GloftMOTR.R.drawable.abc_control_background_material;
    public static final int abc_dialog_material_background_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_dialog_material_background_dark;
    public static final int abc_dialog_material_background_light = com.solsatra.android.GloftMOTR.R.drawable.abc_dialog_material_background_light;
    public static final int abc_edit_text_material = com.solsatra.android.GloftMOTR.R.drawable.abc_edit_text_material;
    /**
     * The icon entries from here to the voice search entry are plain one-to-one copies. They pass
     * through no lookup, mapping or fallback, so a caller gets exactly the ID the application
     * assigned.
     */
    public static final int abc_ic_ab_back_mtrl_am_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_ab_back_mtrl_am_alpha;
    public static final int abc_ic_clear_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_clear_mtrl_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_go_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_search_api_mtrl_alpha;
    /**
     * The 16dp and 36dp star entries, and the half-star entries that follow, are four independent
     * names. This class does not pick between sizes; any choice of size is left to the caller.
     */
    public static final int abc_ic_star_black_16dp = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_star_black_16dp;
    public static final int abc_ic_star_black_36dp = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_star_black_36dp;
    public static final int abc_ic_star_half_black_16dp = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_star_half_black_16dp;
    public static final int abc_ic_star_half_black_36dp = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_star_half_black_36dp;
    public static final int abc_ic_voice_search_api_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_ic_voice_search_api_mtrl_alpha;
    /**
     * The dark and light variants below come in pairs, but each field is set on its own. Nothing
     * here switches between dark and light, so a caller that wants the other variant must name it
     * explicitly.
     */
    public static final int abc_item_background_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_item_background_holo_dark;
    public static final int abc_item_background_holo_light = com.solsatra.android.GloftMOTR.R.drawable.abc_item_background_holo_light;
    public static final int abc_list_divider_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = com.solsatra.android.GloftMOTR.R.drawable.abc_list_focused_holo;
    public static final int abc_list_longpressed_holo = com.solsatra.android.GloftMOTR.R.drawable.abc_list_longpressed_holo;
    public static final int abc_list_pressed_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_list_pressed_holo_dark;
    public static final int abc_list_pressed_holo_light = com.solsatra.android.GloftMOTR.R.drawable.abc_list_pressed_holo_light;
    public static final int abc_list_selector_background_transition_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_background_transition_holo_dark;
    public static final int abc_list_selector_background_transition_holo_light = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_background_transition_holo_light;
    public static final int abc_list_selector_disabled_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_disabled_holo_dark;
    public static final int abc_list_selector_disabled_holo_light = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_disabled_holo_light;
    public static final int abc_list_selector_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_holo_dark;
    public static final int abc_list_selector_holo_light = com.solsatra.android.GloftMOTR.R.drawable.abc_list_selector_holo_light;
    public static final int abc_menu_hardkey_panel_mtrl_mult = com.solsatra.android.GloftMOTR.R.drawable.abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult = com.solsatra.android.GloftMOTR.R.drawable.abc_popup_background_mtrl_mult;
    /**
     * The three ratingbar entries are distinct IDs copied one-to-one, with no shared value or
     * default between them.
     */
    public static final int abc_ratingbar_full_material = com.solsatra.android.GloftMOTR.R.drawable.abc_ratingbar_full_material;
    public static final int abc_ratingbar_indicator_material = com.solsatra.android.GloftMOTR.R.drawable.abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_small_material = com.solsatra.android.GloftMOTR.R.drawable.abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_scrubber_control_off_mtrl_alpha;
    /**
     * The _000 and _005 scrubber entries follow the same suffix rule as the pairs above: each
     * suffix must match its source name exactly.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = com.solsatra.android.GloftMOTR.R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = com.solsatra.android.GloftMOTR.R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
    public static final int abc_scrubber_primary_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_scrubber_primary_mtrl_alpha;
    public static final int abc_scrubber_track_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_scrubber_track_mtrl_alpha;
    public static final int abc_seekbar_thumb_material = com.solsatra.android.GloftMOTR.R.drawable.abc_seekbar_thumb_material;
    public static final int abc_seekbar_track_material = com.solsatra.android.GloftMOTR.R.drawable.abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material = com.solsatra.android.GloftMOTR.R.drawable.abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material = com.solsatra.android.GloftMOTR.R.drawable.abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material = com.solsatra.android.GloftMOTR.R.drawable.abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_tab_indicator_mtrl_alpha;
    public static final int abc_text_cursor_material = com.solsatra.android.GloftMOTR.R.drawable.abc_text_cursor_material;
    public static final int abc_textfield_activated_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha = com.solsatra.android.GloftMOTR.R.drawable.abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material = com.solsatra.android.GloftMOTR.R.drawable.abc_textfield_search_material;
    /**
     * The two entries between the abc_ names and the dortarix_ block follow the same copy rule.
     * Their position in the file is only grouping and has no effect on their values.
     */
    public static final int accessibility_freecharge_ic = com.solsatra.android.GloftMOTR.R.drawable.accessibility_freecharge_ic;
    public static final int fab_shadow = com.solsatra.android.GloftMOTR.R.drawable.fab_shadow;
    /**
     * The dortarix_ entries follow the same rule as the rest: each one mirrors the identically named
     * application drawable. A misspelled name on the right-hand side fails at compile time, not at
     * runtime.
     */
    public static final int dortarix_allahabad = com.solsatra.android.GloftMOTR.R.drawable.dortarix_allahabad;
    public static final int dortarix_amex = com.solsatra.android.GloftMOTR.R.drawable.dortarix_amex;
    /**
     * The _states entry and the pressed, unpressed and disabled entries next to it are four
     * independent IDs here. This class records no link between them, and each one is copied from
     * its own source field.
     */
    public static final int dortarix_approve_button_states = com.solsatra.android.GloftMOTR.R.drawable.dortarix_approve_button_states;
    public static final int dortarix_approve_disabled = com.solsatra.android.GloftMOTR.R.drawable.dortarix_approve_disabled;
    public static final int dortarix_approve_pressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_approve_pressed;
    public static final int dortarix_approve_unpressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_approve_unpressed;
    public static final int dortarix_arrow_up = com.solsatra.android.GloftMOTR.R.drawable.dortarix_arrow_up;
    public static final int dortarix_axis = com.solsatra.android.GloftMOTR.R.drawable.dortarix_axis;
    public static final int dortarix_black_translucent = com.solsatra.android.GloftMOTR.R.drawable.dortarix_black_translucent;
    public static final int dortarix_boi = com.solsatra.android.GloftMOTR.R.drawable.dortarix_boi;
    public static final int dortarix_btn_blue = com.solsatra.android.GloftMOTR.R.drawable.dortarix_btn_blue;
    /**
     * The three keyboard key entries are separate copies. Referring to one does not bring in the
     * others, and none of them defaults to another.
     */
    public static final int dortarix_btn_keyboard_key_disabled = com.solsatra.android.GloftMOTR.R.drawable.dortarix_btn_keyboard_key_disabled;
    public static final int dortarix_btn_keyboard_key_normal = com.solsatra.android.GloftMOTR.R.drawable.dortarix_btn_keyboard_key_normal;
    public static final int dortarix_btn_keyboard_key_pressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_btn_keyboard_key_pressed;
    public static final int dortarix_button_arrow = com.solsatra.android.GloftMOTR.R.drawable.dortarix_button_arrow;
    public static final int dortarix_canara = com.solsatra.android.GloftMOTR.R.drawable.dortarix_canara;
    /**
     * The ten check_ entries that follow are one field per name. Nothing in this class selects
     * among them by state, so any such selection happens wherever the IDs are used.
     */
    public static final int dortarix_check_off_disabled_focused_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_off_disabled_focused_holo_dark;
    public static final int dortarix_check_off_disabled_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_off_disabled_holo_dark;
    public static final int dortarix_check_off_focused_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_off_focused_holo_dark;
    public static final int dortarix_check_off_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_off_holo_dark;
    public static final int dortarix_check_off_pressed_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_off_pressed_holo_dark;
    public static final int dortarix_check_on_disabled_focused_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_on_disabled_focused_holo_dark;
    public static final int dortarix_check_on_disabled_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_on_disabled_holo_dark;
    public static final int dortarix_check_on_focused_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_on_focused_holo_dark;
    public static final int dortarix_check_on_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_on_holo_dark;
    public static final int dortarix_check_on_pressed_holo_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_check_on_pressed_holo_dark;
    public static final int dortarix_checkbox_white = com.solsatra.android.GloftMOTR.R.drawable.dortarix_checkbox_white;
    public static final int dortarix_citi = com.solsatra.android.GloftMOTR.R.drawable.dortarix_citi;
    /**
     * The two customer_id_frag entries are plain aliases. Their values are whatever the
     * application's R.drawable holds under the same names.
     */
    public static final int dortarix_customer_id_frag_button = com.solsatra.android.GloftMOTR.R.drawable.dortarix_customer_id_frag_button;
    public static final int dortarix_customer_id_frag_pass_field = com.solsatra.android.GloftMOTR.R.drawable.dortarix_customer_id_frag_pass_field;
    public static final int dortarix_description_background = com.solsatra.android.GloftMOTR.R.drawable.dortarix_description_background;
    public static final int dortarix_diners_club = com.solsatra.android.GloftMOTR.R.drawable.dortarix_diners_club;
    public static final int dortarix_discover = com.solsatra.android.GloftMOTR.R.drawable.dortarix_discover;
    public static final int dortarix_dismiss_border_on_reload_dialog = com.solsatra.android.GloftMOTR.R.drawable.dortarix_dismiss_border_on_reload_dialog;
    public static final int dortarix_eye_hide = com.solsatra.android.GloftMOTR.R.drawable.dortarix_eye_hide;
    public static final int dortarix_eye_show = com.solsatra.android.GloftMOTR.R.drawable.dortarix_eye_show;
    public static final int dortarix_fragment_minimize_button = com.solsatra.android.GloftMOTR.R.drawable.dortarix_fragment_minimize_button;
    public static final int dortarix_fragment_shadow_top = com.solsatra.android.GloftMOTR.R.drawable.dortarix_fragment_shadow_top;
    public static final int dortarix_hdfc = com.solsatra.android.GloftMOTR.R.drawable.dortarix_hdfc;
    public static final int dortarix_help_cards = com.solsatra.android.GloftMOTR.R.drawable.dortarix_help_cards;
    public static final int dortarix_help_rectangle = com.solsatra.android.GloftMOTR.R.drawable.dortarix_help_rectangle;
    public static final int dortarix_horizontal_gradient_line = com.solsatra.android.GloftMOTR.R.drawable.dortarix_horizontal_gradient_line;
    public static final int dortarix_hsbc = com.solsatra.android.GloftMOTR.R.drawable.dortarix_hsbc;
    public static final int dortarix_ic_reload = com.solsatra.android.GloftMOTR.R.drawable.dortarix_ic_reload;
    public static final int dortarix_icici = com.solsatra.android.GloftMOTR.R.drawable.dortarix_icici;
    public static final int dortarix_idbi = com.solsatra.android.GloftMOTR.R.drawable.dortarix_idbi;
    public static final int dortarix_ing = com.solsatra.android.GloftMOTR.R.drawable.dortarix_ing;
    public static final int dortarix_iob = com.solsatra.android.GloftMOTR.R.drawable.dortarix_iob;
    public static final int dortarix_jcb = com.solsatra.android.GloftMOTR.R.drawable.dortarix_jcb;
    public static final int dortarix_jk = com.solsatra.android.GloftMOTR.R.drawable.dortarix_jk;
    /**
     * This field and dortarix_safe_branding_animation further down are two distinct fields, each
     * tied to its own source name. Changing or removing one leaves the other untouched.
     */
    public static final int dortarix_dortarix_safe_branding_animation = com.solsatra.android.GloftMOTR.R.drawable.dortarix_dortarix_safe_branding_animation;
    public static final int dortarix_kotak = com.solsatra.android.GloftMOTR.R.drawable.dortarix_kotak;
    public static final int dortarix_logo_white = com.solsatra.android.GloftMOTR.R.drawable.dortarix_logo_white;
    public static final int dortarix_logo_with_bold_text = com.solsatra.android.GloftMOTR.R.drawable.dortarix_logo_with_bold_text;
    public static final int dortarix_logo_without_text = com.solsatra.android.GloftMOTR.R.drawable.dortarix_logo_without_text;
    public static final int dortarix_maestro = com.solsatra.android.GloftMOTR.R.drawable.dortarix_maestro;
    /**
     * Like every entry here, this one only forwards the application's ID. This class does not
     * check that the ID refers to a drawable of any particular kind.
     */
    public static final int dortarix_manual_otp_edittext_border = com.solsatra.android.GloftMOTR.R.drawable.dortarix_manual_otp_edittext_border;
    public static final int dortarix_mastercard = com.solsatra.android.GloftMOTR.R.drawable.dortarix_mastercard;
    public static final int dortarix_nb_waiting_black_bg = com.solsatra.android.GloftMOTR.R.drawable.dortarix_nb_waiting_black_bg;
    public static final int dortarix_next_button = com.solsatra.android.GloftMOTR.R.drawable.dortarix_next_button;
    public static final int dortarix_next_button_disabled = com.solsatra.android.GloftMOTR.R.drawable.dortarix_next_button_disabled;
    public static final int dortarix_next_button_states = com.solsatra.android.GloftMOTR.R.drawable.dortarix_next_button_states;
    /**
     * The otp group repeats the states, disabled, pressed and unpressed layout used for approve.
     * The four fields are copied independently, so adding a new state means adding both the source
     * drawable and a matching field here.
     */
    public static final int dortarix_otp_button_states = com.solsatra.android.GloftMOTR.R.drawable.dortarix_otp_button_states;
    public static final int dortarix_otp_disabled = com.solsatra.android.GloftMOTR.R.drawable.dortarix_otp_disabled;
    public static final int dortarix_otp_pressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_otp_pressed;
    public static final int dortarix_otp_unpressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_otp_unpressed;
    /**
     * The pass entries and the password states entry after them are separate fields with separate
     * sources. The difference between the pass and password prefixes must be kept exactly as it is
     * in the source.
     */
    public static final int dortarix_pass_disabled = com.solsatra.android.GloftMOTR.R.drawable.dortarix_pass_disabled;
    public static final int dortarix_pass_pressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_pass_pressed;
    public static final int dortarix_pass_unpressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_pass_unpressed;
    public static final int dortarix_password_button_states = com.solsatra.android.GloftMOTR.R.drawable.dortarix_password_button_states;
    public static final int dortarix_placeholder = com.solsatra.android.GloftMOTR.R.drawable.dortarix_placeholder;
    public static final int dortarix_pnb = com.solsatra.android.GloftMOTR.R.drawable.dortarix_pnb;
    public static final int dortarix_powered_by_dortarix_safe = com.solsatra.android.GloftMOTR.R.drawable.dortarix_powered_by_dortarix_safe;
    public static final int dortarix_rectangle = com.solsatra.android.GloftMOTR.R.drawable.dortarix_rectangle;
    /**
     * The reload states entry and its pressed and unpressed entries are three independent copies;
     * this class links none of them to another.
     */
    public static final int dortarix_reload_button_states = com.solsatra.android.GloftMOTR.R.drawable.dortarix_reload_button_states;
    public static final int dortarix_reload_pressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_reload_pressed;
    public static final int dortarix_reload_unpressed = com.solsatra.android.GloftMOTR.R.drawable.dortarix_reload_unpressed;
    /**
     * These two names are spelled exactly as in the source class. Changing the spelling in only
     * one place would stop the file compiling.
     */
    public static final int dortarix_row_backgroud_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_row_backgroud_dark;
    public static final int dortarix_row_backgroud_light_dark = com.solsatra.android.GloftMOTR.R.drawable.dortarix_row_backgroud_light_dark;
    public static final int dortarix_safe_branding_animation = com.solsatra.android.GloftMOTR.R.drawable.dortarix_safe_branding_animation;
    public static final int dortarix_safe_cards = com.solsatra.android.GloftMOTR.R.drawable.dortarix_safe_cards;
    public static final int dortarix_safe_nb = com.solsatra.android.GloftMOTR.R.drawable.dortarix_safe_nb;
    public static final int dortarix_sbi = com.solsatra.android.GloftMOTR.R.drawable.dortarix_sbi;
    public static final int dortarix_scb = com.solsatra.android.GloftMOTR.R.drawable.dortarix_scb;
    /**
     * The four uber_ entries are independent aliases. Together with the rest of the dortarix_
     * block, they take on any change to the application's IDs at the point where this class gets
     * its values.
     */
    public static final int dortarix_uber_button_icon = com.solsatra.android.GloftMOTR.R.drawable.dortarix_uber_button_icon;
    public static final int dortarix_uber_float_mini = com.solsatra.android.GloftMOTR.R.drawable.dortarix_uber_float_mini;
    public static final int dortarix_uber_float_normal = com.solsatra.android.GloftMOTR.R.drawable.dortarix_uber_float_normal;
    public static final int dortarix_uber_sliding_menu_shadow = com.solsatra.android.GloftMOTR.R.drawable.dortarix_uber_sliding_menu_shadow;
    public static final int dortarix_vbv = com.solsatra.android.GloftMOTR.R.drawable.dortarix_vbv;
    public static final int dortarix_vertical_divider = com.solsatra.android.GloftMOTR.R.drawable.dortarix_vertical_divider;
    public static final int dortarix_vertical_gradient_line = com.solsatra.android.GloftMOTR.R.drawable.dortarix_vertical_gradient_line;
    public static final int dortarix_vertical_half_translucent = com.solsatra.android.GloftMOTR.R.drawable.dortarix_vertical_half_translucent;
    public static final int dortarix_waiting_dialog_generic_bg = com.solsatra.android.GloftMOTR.R.drawable.dortarix_waiting_dialog_generic_bg;
    public static final int dortarix_whoops_border_on_reload_dialog = com.solsatra.android.GloftMOTR.R.drawable.dortarix_whoops_border_on_reload_dialog;
    /**
     * The names after the dortarix_ block are also one-to-one aliases. Nothing in this class checks
     * that the application IDs are distinct or non-zero. Whatever the application R.drawable holds
     * is passed through unchanged.
     */
    public static final int notification_template_icon_bg = com.solsatra.android.GloftMOTR.R.drawable.notification_template_icon_bg;
    /**
     * otp_button2 and otp_buttons are two different names with two different sources. A caller
     * must use the exact one it needs, because neither stands in for the other.
     */
    public static final int otp_button2 = com.solsatra.android.GloftMOTR.R.drawable.otp_button2;
    public static final int otp_buttons = com.solsatra.android.GloftMOTR.R.drawable.otp_buttons;
    /**
     * Like the other entries after the dortarix_ block, this field copies its source as is. Its
     * value changes only when the application's value changes and this class is built or
     * initialized against it.
     */
    public static final int powered_by_dortarix_small = com.solsatra.android.GloftMOTR.R.drawable.powered_by_dortarix_small;
    /**
     * The short name progress still has to match the source field exactly. No prefix or mapping is
     * applied anywhere in this class.
     */
    public static final int progress = com.solsatra.android.GloftMOTR.R.drawable.progress;
    public static final int refresh_button_pressed = com.solsatra.android.GloftMOTR.R.drawable.refresh_button_pressed;
    public static final int refresh_button_unpressed = com.solsatra.android.GloftMOTR.R.drawable.refresh_button_unpressed;

    /**
     * Returns what DisplayConfig.getResourceAsStream produces for name. resourceClass is not
     * passed on, so the result depends on name alone. The method returns the stream as it receives
     * it and does not close it, so the caller must close it after reading. Because the method is
     * static, callers invoke it on the class without creating an instance.
     */
    public static final InputStream GetResourceAsStream(Class resourceClass, String name) {
        return DisplayConfig.getResourceAsStream(name);
    }
}
