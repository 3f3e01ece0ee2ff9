/*
 * Re-exports layout integers under the in.freecharge.checkout.android package. Each public static
 * final int field takes its value from the same-named field of
 * com.solsatra.android.GloftMOTR.R.layout, so code here can write R$layout.x and get exactly the
 * number stored there. Most fields are set by their own initializer. Two are blank finals that the
 * static block fills in, and it runs after every field initializer above it. A static
 * GetResourceAsStream hands a name to DisplayConfig and returns the stream it gets back; the class
 * keeps no mutable state.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Final, and every member is static. No constructor is declared, so Java supplies a public no-arg
 * one, yet an instance carries no data.
 */
public final class R$layout {

    /**
     * Each initializer names the source field by its fully qualified path, so no import of that
     * nested class is needed. If the source field is a compile-time constant, Java inlines its
     * value here and into every class that reads this field, and a change on the source side then
     * needs those readers recompiled.
     */
    public static final int abc_action_bar_title_item = com.solsatra.android.GloftMOTR.R.layout.abc_action_bar_title_item;

    public static final int abc_action_bar_up_container = com.solsatra.android.GloftMOTR.R.layout.abc_action_bar_up_container;

    public static final int abc_action_bar_view_list_nav_layout = com.solsatra.android.GloftMOTR.R.layout.abc_action_bar_view_list_nav_layout;

    public static final int abc_action_menu_item_layout = com.solsatra.android.GloftMOTR.R.layout.abc_action_menu_item_layout;

    public static final int abc_action_menu_layout = com.solsatra.android.GloftMOTR.R.layout.abc_action_menu_layout;

    public static final int abc_action_mode_bar = com.solsatra.android.GloftMOTR.R.layout.abc_action_mode_bar;

    public static final int abc_action_mode_close_item_material = com.solsatra.android.GloftMOTR.R.layout.abc_action_mode_close_item_material;

    public static final int abc_activity_chooser_view = com.solsatra.android.GloftMOTR.R.layout.abc_activity_chooser_view;

    public static final int abc_activity_chooser_view_list_item = com.solsatra.android.GloftMOTR.R.layout.abc_activity_chooser_view_list_item;

    public static final int abc_alert_dialog_button_bar_material = com.solsatra.android.GloftMOTR.R.layout.abc_alert_dialog_button_bar_material;

    public static final int abc_alert_dialog_material = com.solsatra.android.GloftMOTR.R.layout.abc_alert_dialog_material;

    public static final int abc_dialog_title_material = com.solsatra.android.GloftMOTR.R.layout.abc_dialog_title_material;

    public static final int abc_expanded_menu_layout = com.solsatra.android.GloftMOTR.R.layout.abc_expanded_menu_layout;

    public static final int abc_list_menu_item_checkbox = com.solsatra.android.GloftMOTR.R.layout.abc_list_menu_item_checkbox;

    public static final int abc_list_menu_item_icon = com.solsatra.android.GloftMOTR.R.layout.abc_list_menu_item_icon;

    public static final int abc_list_menu_item_layout = com.solsatra.android.GloftMOTR.R.layout.abc_list_menu_item_layout;

    public static final int abc_list_menu_item_radio = com.solsatra.android.GloftMOTR.R.layout.abc_list_menu_item_radio;

    public static final int abc_popup_menu_item_layout = com.solsatra.android.GloftMOTR.R.layout.abc_popup_menu_item_layout;

    /**
     * The right-hand name must exist in the source class. Renaming or removing it there stops this
     * file compiling, while renaming the field here only breaks callers that use the old name.
     */
    public static final int abc_screen_content_include = com.solsatra.android.GloftMOTR.R.layout.abc_screen_content_include;

    public static final int abc_screen_simple = com.solsatra.android.GloftMOTR.R.layout.abc_screen_simple;

    public static final int abc_screen_simple_overlay_action_mode = com.solsatra.android.GloftMOTR.R.layout.abc_screen_simple_overlay_action_mode;

    public static final int abc_screen_toolbar = com.solsatra.android.GloftMOTR.R.layout.abc_screen_toolbar;

    public static final int abc_search_dropdown_item_icons_2line = com.solsatra.android.GloftMOTR.R.layout.abc_search_dropdown_item_icons_2line;

    public static final int abc_search_view = com.solsatra.android.GloftMOTR.R.layout.abc_search_view;

    public static final int abc_select_dialog_material = com.solsatra.android.GloftMOTR.R.layout.abc_select_dialog_material;

    /**
     * A blank final with no initializer; the static block below gives it its only assignment.
     * Unlike its neighbours it can never be a compile-time constant, so it cannot be a switch case
     * label, and each read goes through this class.
     */
    public static final int activity_pay_init;

    /**
     * Entries stay in alphabetical order. That order has no effect at runtime, because no
     * initializer here reads another field of this class.
     */
    public static final int dortarix_acs_options_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_acs_options_fragment;

    public static final int dortarix_activity_payment = com.solsatra.android.GloftMOTR.R.layout.dortarix_activity_payment;

    public static final int dortarix_custom_help_fullscreen = com.solsatra.android.GloftMOTR.R.layout.dortarix_custom_help_fullscreen;

    public static final int dortarix_custom_waiting_dialog = com.solsatra.android.GloftMOTR.R.layout.dortarix_custom_waiting_dialog;

    public static final int dortarix_footer = com.solsatra.android.GloftMOTR.R.layout.dortarix_footer;

    public static final int dortarix_generic_loading = com.solsatra.android.GloftMOTR.R.layout.dortarix_generic_loading;

    public static final int dortarix_help_acs_fullscreen = com.solsatra.android.GloftMOTR.R.layout.dortarix_help_acs_fullscreen;

    public static final int dortarix_help_otp_fullscreen = com.solsatra.android.GloftMOTR.R.layout.dortarix_help_otp_fullscreen;

    public static final int dortarix_helper_dialog = com.solsatra.android.GloftMOTR.R.layout.dortarix_helper_dialog;

    public static final int dortarix_maximize_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_maximize_fragment;

    public static final int dortarix_netbanking_customerid_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_netbanking_customerid_fragment;

    public static final int dortarix_netbanking_default_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_netbanking_default_fragment;

    public static final int dortarix_netbanking_loading = com.solsatra.android.GloftMOTR.R.layout.dortarix_netbanking_loading;

    public static final int dortarix_otp_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_otp_fragment;

    public static final int dortarix_password_generic_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_password_generic_fragment;

    public static final int dortarix_password_helper_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_password_helper_fragment;

    public static final int dortarix_reload_alert_box = com.solsatra.android.GloftMOTR.R.layout.dortarix_reload_alert_box;

    public static final int dortarix_report_issue_dialog = com.solsatra.android.GloftMOTR.R.layout.dortarix_report_issue_dialog;

    public static final int dortarix_request_sms_permission = com.solsatra.android.GloftMOTR.R.layout.dortarix_request_sms_permission;

    public static final int dortarix_secure_info = com.solsatra.android.GloftMOTR.R.layout.dortarix_secure_info;

    public static final int dortarix_uber_menu = com.solsatra.android.GloftMOTR.R.layout.dortarix_uber_menu;

    public static final int dortarix_waiting_fragment = com.solsatra.android.GloftMOTR.R.layout.dortarix_waiting_fragment;

    public static final int dortarix_webview = com.solsatra.android.GloftMOTR.R.layout.dortarix_webview;

    /**
     * This is the second blank final, assigned in the static block right after activity_pay_init.
     * The same switch-label and inlining limits apply to it.
     */
    public static final int loader_layout;

    public static final int notification_media_action = com.solsatra.android.GloftMOTR.R.layout.notification_media_action;

    public static final int notification_media_cancel_action = com.solsatra.android.GloftMOTR.R.layout.notification_media_cancel_action;

    public static final int notification_template_big_media = com.solsatra.android.GloftMOTR.R.layout.notification_template_big_media;

    public static final int notification_template_big_media_narrow = com.solsatra.android.GloftMOTR.R.layout.notification_template_big_media_narrow;

    public static final int notification_template_lines = com.solsatra.android.GloftMOTR.R.layout.notification_template_lines;

    public static final int notification_template_media = com.solsatra.android.GloftMOTR.R.layout.notification_template_media;

    public static final int notification_template_part_chronometer = com.solsatra.android.GloftMOTR.R.layout.notification_template_part_chronometer;

    public static final int notification_template_part_time = com.solsatra.android.GloftMOTR.R.layout.notification_template_part_time;

    public static final int select_dialog_item_material = com.solsatra.android.GloftMOTR.R.layout.select_dialog_item_material;

    public static final int select_dialog_multichoice_material = com.solsatra.android.GloftMOTR.R.layout.select_dialog_multichoice_material;

    public static final int select_dialog_singlechoice_material = com.solsatra.android.GloftMOTR.R.layout.select_dialog_singlechoice_material;

    /**
     * This is the last field initializer. When the static block starts, every field above except
     * the two blank finals already holds its value.
     */
    public static final int support_simple_spinner_dropdown_item = com.solsatra.android.GloftMOTR.R.layout.support_simple_spinner_dropdown_item;

    static {
        // Java requires each blank final to be assigned exactly once before static initialization
        // ends. Deleting either line here, or adding a second assignment, is a compile error.
        activity_pay_init = com.solsatra.android.GloftMOTR.R.layout.activity_pay_init;
        loader_layout = com.solsatra.android.GloftMOTR.R.layout.loader_layout;
    }

    /**
     * Calling this static method initializes the class first, so every field initializer and the
     * static block run before the lookup.
     */
    public static final InputStream GetResourceAsStream(Class clazz, String name) {
        // Only name is passed on. The stream, or the result for a null or unknown name, comes from
        // DisplayConfig.getResourceAsStream, and nothing here wraps or closes it.
        return DisplayConfig.getResourceAsStream(name);
    }
}
