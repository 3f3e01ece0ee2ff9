/*
 * Republishes view identifiers under this package by copying each value from the field of the same
 * name in com.solsatra.android.GloftMOTR.R.id. Code written against
 * in.freecharge.checkout.android.R$id therefore gets the other package's values. Most fields take
 * their value at their declaration. dortarix_browser_fragment and progressBar are blank finals
 * that the static block fills in once, when the class is initialized. No id is computed here, so
 * adding, renaming or removing a view in the source table needs the matching change here. The one
 * method passes resource-stream lookups on to DisplayConfig.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and an instance would carry no state.
 */
public final class R$id
{
    /**
     * Each field in this run copies the field of the same name in GloftMOTR.R.id, so the two
     * values always match. If those source fields are compile-time constants, Java folds them in
     * when this class is compiled, and a changed source id shows up here only after recompiling.
     */
    public static final int HeadText = com.solsatra.android.GloftMOTR.R.id.HeadText;
    public static final int Regenerate_otp = com.solsatra.android.GloftMOTR.R.id.Regenerate_otp;
    /**
     * acs_options_title, like HeadText and Regenerate_otp above, keeps the source's exact spelling
     * and capitalization. Java names are case-sensitive, so changing the case here breaks every
     * caller that uses the old name.
     */
    public static final int acs_options_title = com.solsatra.android.GloftMOTR.R.id.acs_options_title;
    /**
     * From action0 onward, each action_* field is copied the same way. A field can exist here only
     * if its source field does, so removing a source id makes this class fail to compile at the
     * matching declaration.
     */
    public static final int action0 = com.solsatra.android.GloftMOTR.R.id.action0;
    public static final int action_bar = com.solsatra.android.GloftMOTR.R.id.action_bar;
    public static final int action_bar_activity_content = com.solsatra.android.GloftMOTR.R.id.action_bar_activity_content;
    public static final int action_bar_container = com.solsatra.android.GloftMOTR.R.id.action_bar_container;
    public static final int action_bar_root = com.solsatra.android.GloftMOTR.R.id.action_bar_root;
    public static final int action_bar_spinner = com.solsatra.android.GloftMOTR.R.id.action_bar_spinner;
    public static final int action_bar_subtitle = com.solsatra.android.GloftMOTR.R.id.action_bar_subtitle;
    public static final int action_bar_title = com.solsatra.android.GloftMOTR.R.id.action_bar_title;
    public static final int action_context_bar = com.solsatra.android.GloftMOTR.R.id.action_context_bar;
    public static final int action_divider = com.solsatra.android.GloftMOTR.R.id.action_divider;
    public static final int action_enter_url = com.solsatra.android.GloftMOTR.R.id.action_enter_url;
    /**
     * action_error_1 and action_error_2, like the timeout pair below, are separate fields copied
     * from separate source fields. Nothing here orders or relates their values, so callers must
     * not derive one from the other by arithmetic.
     */
    public static final int action_error_1 = com.solsatra.android.GloftMOTR.R.id.action_error_1;
    public static final int action_error_2 = com.solsatra.android.GloftMOTR.R.id.action_error_2;
    public static final int action_instant_timeout = com.solsatra.android.GloftMOTR.R.id.action_instant_timeout;
    public static final int action_menu_divider = com.solsatra.android.GloftMOTR.R.id.action_menu_divider;
    public static final int action_menu_presenter = com.solsatra.android.GloftMOTR.R.id.action_menu_presenter;
    public static final int action_mode_bar = com.solsatra.android.GloftMOTR.R.id.action_mode_bar;
    public static final int action_mode_bar_stub = com.solsatra.android.GloftMOTR.R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = com.solsatra.android.GloftMOTR.R.id.action_mode_close_button;
    public static final int action_timeout_1 = com.solsatra.android.GloftMOTR.R.id.action_timeout_1;
    public static final int action_timeout_2 = com.solsatra.android.GloftMOTR.R.id.action_timeout_2;
    public static final int activity_chooser_view_content = com.solsatra.android.GloftMOTR.R.id.activity_chooser_view_content;
    public static final int after_timer_layout = com.solsatra.android.GloftMOTR.R.id.after_timer_layout;
    public static final int alertTitle = com.solsatra.android.GloftMOTR.R.id.alertTitle;
    /**
     * always, auto and the other short names such as none, never and normal are plain copies too.
     * Being ints, any two can be compared with ==, but nothing here promises that their values
     * differ.
     */
    public static final int always = com.solsatra.android.GloftMOTR.R.id.always;
    public static final int auto = com.solsatra.android.GloftMOTR.R.id.auto;
    public static final int bank = com.solsatra.android.GloftMOTR.R.id.bank;
    public static final int beginning = com.solsatra.android.GloftMOTR.R.id.beginning;
    public static final int bottom = com.solsatra.android.GloftMOTR.R.id.bottom;
    public static final int bottom_line = com.solsatra.android.GloftMOTR.R.id.bottom_line;
    /**
     * buttonPanel and button_panel on the next line are distinct fields, each read from its own
     * source field. They are not aliases, and swapping one for the other in a caller can change
     * the value it gets.
     */
    public static final int buttonPanel = com.solsatra.android.GloftMOTR.R.id.buttonPanel;
    public static final int button_panel = com.solsatra.android.GloftMOTR.R.id.button_panel;
    public static final int cancel_action = com.solsatra.android.GloftMOTR.R.id.cancel_action;
    public static final int card_brand = com.solsatra.android.GloftMOTR.R.id.card_brand;
    /**
     * checkbox, chronometer and the other single-word ids are ordinary fields. A caller that
     * switches on them needs them to be constant expressions, which holds only if the source
     * fields are.
     */
    public static final int checkbox = com.solsatra.android.GloftMOTR.R.id.checkbox;
    public static final int chronometer = com.solsatra.android.GloftMOTR.R.id.chronometer;
    public static final int collapseActionView = com.solsatra.android.GloftMOTR.R.id.collapseActionView;
    public static final int contentPanel = com.solsatra.android.GloftMOTR.R.id.contentPanel;
    public static final int custom = com.solsatra.android.GloftMOTR.R.id.custom;
    public static final int customPanel = com.solsatra.android.GloftMOTR.R.id.customPanel;
    public static final int custom_help_dialog_root_view = com.solsatra.android.GloftMOTR.R.id.custom_help_dialog_root_view;
    public static final int customer_id_fragment = com.solsatra.android.GloftMOTR.R.id.customer_id_fragment;
    public static final int decor_content_parent = com.solsatra.android.GloftMOTR.R.id.decor_content_parent;
    public static final int default_activity_button = com.solsatra.android.GloftMOTR.R.id.default_activity_button;
    /**
     * default_wait, like otp_wait and wait_30s further down, is only an id copied from the source
     * table; this class stores and computes no timing value.
     */
    public static final int default_wait = com.solsatra.android.GloftMOTR.R.id.default_wait;
    public static final int disableHome = com.solsatra.android.GloftMOTR.R.id.disableHome;
    public static final int do_not_close_text = com.solsatra.android.GloftMOTR.R.id.do_not_close_text;
    public static final int edit_query = com.solsatra.android.GloftMOTR.R.id.edit_query;
    public static final int empty_view = com.solsatra.android.GloftMOTR.R.id.empty_view;
    public static final int empty_view_opaque = com.solsatra.android.GloftMOTR.R.id.empty_view_opaque;
    public static final int end = com.solsatra.android.GloftMOTR.R.id.end;
    public static final int end_padder = com.solsatra.android.GloftMOTR.R.id.end_padder;
    public static final int expand_activities_button = com.solsatra.android.GloftMOTR.R.id.expand_activities_button;
    public static final int expanded_menu = com.solsatra.android.GloftMOTR.R.id.expanded_menu;
    public static final int fab_label = com.solsatra.android.GloftMOTR.R.id.fab_label;
    /**
     * fragment_content and show_fragment_content further down are separate copies, not one value
     * under two names.
     */
    public static final int fragment_content = com.solsatra.android.GloftMOTR.R.id.fragment_content;
    public static final int generic_password_text = com.solsatra.android.GloftMOTR.R.id.generic_password_text;
    public static final int generic_show_password_button = com.solsatra.android.GloftMOTR.R.id.generic_show_password_button;
    /**
     * The help_* run through help_text_title follows the same rule: each value is read from the
     * source field of the same name, and the order of the run has no effect on the values.
     */
    public static final int help_acs_messages = com.solsatra.android.GloftMOTR.R.id.help_acs_messages;
    public static final int help_acs_otp_image = com.solsatra.android.GloftMOTR.R.id.help_acs_otp_image;
    public static final int help_acs_otp_text = com.solsatra.android.GloftMOTR.R.id.help_acs_otp_text;
    public static final int help_acs_panel_otp = com.solsatra.android.GloftMOTR.R.id.help_acs_panel_otp;
    public static final int help_acs_panel_pass = com.solsatra.android.GloftMOTR.R.id.help_acs_panel_pass;
    public static final int help_acs_pass_image = com.solsatra.android.GloftMOTR.R.id.help_acs_pass_image;
    public static final int help_acs_pass_text = com.solsatra.android.GloftMOTR.R.id.help_acs_pass_text;
    public static final int help_acs_title = com.solsatra.android.GloftMOTR.R.id.help_acs_title;
    public static final int help_approve_button = com.solsatra.android.GloftMOTR.R.id.help_approve_button;
    public static final int help_approve_panel = com.solsatra.android.GloftMOTR.R.id.help_approve_panel;
    public static final int help_approve_panel_topline = com.solsatra.android.GloftMOTR.R.id.help_approve_panel_topline;
    public static final int help_approve_text = com.solsatra.android.GloftMOTR.R.id.help_approve_text;
    public static final int help_dialog_title = com.solsatra.android.GloftMOTR.R.id.help_dialog_title;
    public static final int help_fullscreen_rootlayout = com.solsatra.android.GloftMOTR.R.id.help_fullscreen_rootlayout;
    public static final int help_otp_title = com.solsatra.android.GloftMOTR.R.id.help_otp_title;
    public static final int help_otp_toptext = com.solsatra.android.GloftMOTR.R.id.help_otp_toptext;
    public static final int help_screen = com.solsatra.android.GloftMOTR.R.id.help_screen;
    public static final int help_text_body = com.solsatra.android.GloftMOTR.R.id.help_text_body;
    public static final int help_text_title = com.solsatra.android.GloftMOTR.R.id.help_text_title;
    public static final int home = com.solsatra.android.GloftMOTR.R.id.home;
    public static final int homeAsUp = com.solsatra.android.GloftMOTR.R.id.homeAsUp;
    public static final int icon = com.solsatra.android.GloftMOTR.R.id.icon;
    public static final int ifRoom = com.solsatra.android.GloftMOTR.R.id.ifRoom;
    public static final int image = com.solsatra.android.GloftMOTR.R.id.image;
    public static final int info = com.solsatra.android.GloftMOTR.R.id.info;
    /**
     * This run of dortarix ids sits between info and left rather than in alphabetical order. The
     * order of these declarations does not affect their values, because no initializer here reads
     * another field of this class; each reads only GloftMOTR.R.id.
     */
    public static final int dortarixSecureFooter = com.solsatra.android.GloftMOTR.R.id.dortarixSecureFooter;
    public static final int dortarix_brand_name = com.solsatra.android.GloftMOTR.R.id.dortarix_brand_name;
    public static final int dortarix_branding_animation = com.solsatra.android.GloftMOTR.R.id.dortarix_branding_animation;
    /**
     * This field has no initializer, so Java requires the static block below to assign it exactly
     * once before class initialization ends. Dropping that assignment or repeating it is a compile
     * error.
     */
    public static final int dortarix_browser_fragment;
    /**
     * The remaining dortarix_* fields take their values at their declarations, unlike
     * dortarix_browser_fragment just above, which waits for the static block.
     */
    public static final int dortarix_browser_fragment_activity = com.solsatra.android.GloftMOTR.R.id.dortarix_browser_fragment_activity;
    public static final int dortarix_browser_frame = com.solsatra.android.GloftMOTR.R.id.dortarix_browser_frame;
    public static final int dortarix_browser_user_input_area = com.solsatra.android.GloftMOTR.R.id.dortarix_browser_user_input_area;
    public static final int dortarix_browser_view = com.solsatra.android.GloftMOTR.R.id.dortarix_browser_view;
    public static final int dortarix_osd = com.solsatra.android.GloftMOTR.R.id.dortarix_osd;
    public static final int dortarix_secure_info = com.solsatra.android.GloftMOTR.R.id.dortarix_secure_info;
    /**
     * left and left_line, like their right, top and bottom counterparts, are independent copies;
     * nothing here relates a side's plain id to its _line id.
     */
    public static final int left = com.solsatra.android.GloftMOTR.R.id.left;
    public static final int left_line = com.solsatra.android.GloftMOTR.R.id.left_line;
    public static final int line1 = com.solsatra.android.GloftMOTR.R.id.line1;
    public static final int line3 = com.solsatra.android.GloftMOTR.R.id.line3;
    public static final int listMode = com.solsatra.android.GloftMOTR.R.id.listMode;
    public static final int list_item = com.solsatra.android.GloftMOTR.R.id.list_item;
    public static final int loader_image = com.solsatra.android.GloftMOTR.R.id.loader_image;
    public static final int maximize_fragment_button = com.solsatra.android.GloftMOTR.R.id.maximize_fragment_button;
    public static final int media_actions = com.solsatra.android.GloftMOTR.R.id.media_actions;
    public static final int mid_line = com.solsatra.android.GloftMOTR.R.id.mid_line;
    public static final int middle = com.solsatra.android.GloftMOTR.R.id.middle;
    public static final int mini = com.solsatra.android.GloftMOTR.R.id.mini;
    public static final int multiply = com.solsatra.android.GloftMOTR.R.id.multiply;
    /**
     * nb_dortarix_logo differs from the dortarix run above only in its prefix; it is copied the
     * same way, at its declaration.
     */
    public static final int nb_dortarix_logo = com.solsatra.android.GloftMOTR.R.id.nb_dortarix_logo;
    public static final int netbanking_default_fragment = com.solsatra.android.GloftMOTR.R.id.netbanking_default_fragment;
    public static final int never = com.solsatra.android.GloftMOTR.R.id.never;
    public static final int next_action_button = com.solsatra.android.GloftMOTR.R.id.next_action_button;
    public static final int none = com.solsatra.android.GloftMOTR.R.id.none;
    public static final int normal = com.solsatra.android.GloftMOTR.R.id.normal;
    /**
     * The otp_* run is copied field by field; this class holds nothing but these ints.
     */
    public static final int otp_approve_button = com.solsatra.android.GloftMOTR.R.id.otp_approve_button;
    public static final int otp_counter = com.solsatra.android.GloftMOTR.R.id.otp_counter;
    public static final int otp_enter_manually = com.solsatra.android.GloftMOTR.R.id.otp_enter_manually;
    public static final int otp_layout = com.solsatra.android.GloftMOTR.R.id.otp_layout;
    public static final int otp_message = com.solsatra.android.GloftMOTR.R.id.otp_message;
    public static final int otp_option = com.solsatra.android.GloftMOTR.R.id.otp_option;
    public static final int otp_received_message = com.solsatra.android.GloftMOTR.R.id.otp_received_message;
    public static final int otp_value = com.solsatra.android.GloftMOTR.R.id.otp_value;
    public static final int otp_wait = com.solsatra.android.GloftMOTR.R.id.otp_wait;
    public static final int otp_waiting_layout = com.solsatra.android.GloftMOTR.R.id.otp_waiting_layout;
    public static final int otp_waiting_message = com.solsatra.android.GloftMOTR.R.id.otp_waiting_message;
    public static final int parentPanel = com.solsatra.android.GloftMOTR.R.id.parentPanel;
    public static final int password_generic_fragment = com.solsatra.android.GloftMOTR.R.id.password_generic_fragment;
    public static final int password_helper_fragment = com.solsatra.android.GloftMOTR.R.id.password_helper_fragment;
    public static final int password_label = com.solsatra.android.GloftMOTR.R.id.password_label;
    public static final int password_text = com.solsatra.android.GloftMOTR.R.id.password_text;
    /**
     * The permission_* fields read the source at their declarations, like their neighbors. Only
     * dortarix_browser_fragment and progressBar depart from that pattern.
     */
    public static final int permission_fragment_help_text = com.solsatra.android.GloftMOTR.R.id.permission_fragment_help_text;
    public static final int permission_instructions_layout = com.solsatra.android.GloftMOTR.R.id.permission_instructions_layout;
    public static final int permission_instructions_text = com.solsatra.android.GloftMOTR.R.id.permission_instructions_text;
    public static final int please_wait_text = com.solsatra.android.GloftMOTR.R.id.please_wait_text;
    /**
     * Like dortarix_browser_fragment, this is assigned in the static block, so it is read at run
     * time and cannot be a switch case label. Moving the assignment up to the declaration would
     * change how callers see both fields.
     */
    public static final int progressBar;
    public static final int progress_circular = com.solsatra.android.GloftMOTR.R.id.progress_circular;
    public static final int progress_horizontal = com.solsatra.android.GloftMOTR.R.id.progress_horizontal;
    public static final int radio = com.solsatra.android.GloftMOTR.R.id.radio;
    public static final int reload_image_button = com.solsatra.android.GloftMOTR.R.id.reload_image_button;
    public static final int report_issue_edittext = com.solsatra.android.GloftMOTR.R.id.report_issue_edittext;
    public static final int right = com.solsatra.android.GloftMOTR.R.id.right;
    public static final int right_line = com.solsatra.android.GloftMOTR.R.id.right_line;
    public static final int screen = com.solsatra.android.GloftMOTR.R.id.screen;
    public static final int scrollIndicatorDown = com.solsatra.android.GloftMOTR.R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = com.solsatra.android.GloftMOTR.R.id.scrollIndicatorUp;
    public static final int scrollView = com.solsatra.android.GloftMOTR.R.id.scrollView;
    /**
     * Every search_* field from search_badge to search_voice_btn is copied at its declaration.
     * Declaration initializers run in textual order, so all of them are set before the static
     * block below runs.
     */
    public static final int search_badge = com.solsatra.android.GloftMOTR.R.id.search_badge;
    public static final int search_bar = com.solsatra.android.GloftMOTR.R.id.search_bar;
    public static final int search_button = com.solsatra.android.GloftMOTR.R.id.search_button;
    public static final int search_close_btn = com.solsatra.android.GloftMOTR.R.id.search_close_btn;
    public static final int search_edit_frame = com.solsatra.android.GloftMOTR.R.id.search_edit_frame;
    public static final int search_go_btn = com.solsatra.android.GloftMOTR.R.id.search_go_btn;
    public static final int search_mag_icon = com.solsatra.android.GloftMOTR.R.id.search_mag_icon;
    public static final int search_plate = com.solsatra.android.GloftMOTR.R.id.search_plate;
    public static final int search_src_text = com.solsatra.android.GloftMOTR.R.id.search_src_text;
    public static final int search_voice_btn = com.solsatra.android.GloftMOTR.R.id.search_voice_btn;
    public static final int select_dialog_listview = com.solsatra.android.GloftMOTR.R.id.select_dialog_listview;
    public static final int selected_view = com.solsatra.android.GloftMOTR.R.id.selected_view;
    public static final int shortcut = com.solsatra.android.GloftMOTR.R.id.shortcut;
    public static final int showCustom = com.solsatra.android.GloftMOTR.R.id.showCustom;
    public static final int showHome = com.solsatra.android.GloftMOTR.R.id.showHome;
    public static final int showTitle = com.solsatra.android.GloftMOTR.R.id.showTitle;
    public static final int show_fragment_content = com.solsatra.android.GloftMOTR.R.id.show_fragment_content;
    public static final int show_fragment_topline = com.solsatra.android.GloftMOTR.R.id.show_fragment_topline;
    public static final int show_password_button = com.solsatra.android.GloftMOTR.R.id.show_password_button;
    public static final int smsOTP_label = com.solsatra.android.GloftMOTR.R.id.smsOTP_label;
    public static final int sms_read_approve_button = com.solsatra.android.GloftMOTR.R.id.sms_read_approve_button;
    public static final int spacer = com.solsatra.android.GloftMOTR.R.id.spacer;
    public static final int split_action_bar = com.solsatra.android.GloftMOTR.R.id.split_action_bar;
    /**
     * src_atop, src_in and src_over, like multiply above, are ids like the rest, and nothing in
     * this class uses their values.
     */
    public static final int src_atop = com.solsatra.android.GloftMOTR.R.id.src_atop;
    public static final int src_in = com.solsatra.android.GloftMOTR.R.id.src_in;
    public static final int src_over = com.solsatra.android.GloftMOTR.R.id.src_over;
    public static final int status_bar_latest_event_content = com.solsatra.android.GloftMOTR.R.id.status_bar_latest_event_content;
    public static final int stop_auto_submit_button = com.solsatra.android.GloftMOTR.R.id.stop_auto_submit_button;
    public static final int store_customer_id = com.solsatra.android.GloftMOTR.R.id.store_customer_id;
    public static final int strut = com.solsatra.android.GloftMOTR.R.id.strut;
    public static final int submit_area = com.solsatra.android.GloftMOTR.R.id.submit_area;
    public static final int submit_otp_counter = com.solsatra.android.GloftMOTR.R.id.submit_otp_counter;
    public static final int tabMode = com.solsatra.android.GloftMOTR.R.id.tabMode;
    public static final int text = com.solsatra.android.GloftMOTR.R.id.text;
    public static final int text2 = com.solsatra.android.GloftMOTR.R.id.text2;
    public static final int textSpacerNoButtons = com.solsatra.android.GloftMOTR.R.id.textSpacerNoButtons;
    public static final int time = com.solsatra.android.GloftMOTR.R.id.time;
    public static final int title = com.solsatra.android.GloftMOTR.R.id.title;
    public static final int title_template = com.solsatra.android.GloftMOTR.R.id.title_template;
    public static final int top = com.solsatra.android.GloftMOTR.R.id.top;
    public static final int topPanel = com.solsatra.android.GloftMOTR.R.id.topPanel;
    public static final int top_line = com.solsatra.android.GloftMOTR.R.id.top_line;
    /**
     * The uber_* fields are copied like the rest. Adding one requires a field of the same name in
     * GloftMOTR.R.id, since each initializer names that field directly.
     */
    public static final int uber_float_btn = com.solsatra.android.GloftMOTR.R.id.uber_float_btn;
    public static final int uber_progressbar = com.solsatra.android.GloftMOTR.R.id.uber_progressbar;
    public static final int uber_view = com.solsatra.android.GloftMOTR.R.id.uber_view;
    public static final int up = com.solsatra.android.GloftMOTR.R.id.up;
    public static final int useLogo = com.solsatra.android.GloftMOTR.R.id.useLogo;
    /**
     * vbv_password_option and the password_* fields are int ids only; this class stores no
     * password text or other user input.
     */
    public static final int vbv_password_option = com.solsatra.android.GloftMOTR.R.id.vbv_password_option;
    public static final int wait_30s = com.solsatra.android.GloftMOTR.R.id.wait_30s;
    public static final int wait_animation = com.solsatra.android.GloftMOTR.R.id.wait_animation;
    public static final int wait_otp_animation = com.solsatra.android.GloftMOTR.R.id.wait_otp_animation;
    /**
     * waitingMessage, waiting_dialog_message and waiting_message are three independent fields,
     * each with its own source field; nothing here ties them together.
     */
    public static final int waitingMessage = com.solsatra.android.GloftMOTR.R.id.waitingMessage;
    public static final int waiting_dialog_logo = com.solsatra.android.GloftMOTR.R.id.waiting_dialog_logo;
    public static final int waiting_dialog_message = com.solsatra.android.GloftMOTR.R.id.waiting_dialog_message;
    public static final int waiting_dialog_submessage = com.solsatra.android.GloftMOTR.R.id.waiting_dialog_submessage;
    public static final int waiting_message = com.solsatra.android.GloftMOTR.R.id.waiting_message;
    public static final int webview_layout = com.solsatra.android.GloftMOTR.R.id.webview_layout;
    public static final int withText = com.solsatra.android.GloftMOTR.R.id.withText;
    /**
     * This is the last field set at its declaration. After it, the static block assigns the two
     * blank finals, so by the end of class initialization every field holds its source value.
     */
    public static final int wrap_content = com.solsatra.android.GloftMOTR.R.id.wrap_content;

    /**
     * Java runs this block once, when R$id is initialized, after the declaration initializers
     * above it. Both assignments must stay here, because each blank final must be definitely
     * assigned by the end of static initialization.
     */
    static
    {
        // The value is read from the source table at initialization time. Unless that source field
        // is a compile-time constant, this read first initializes GloftMOTR.R.id if that has not
        // happened yet.
        dortarix_browser_fragment = com.solsatra.android.GloftMOTR.R.id.dortarix_browser_fragment;
        // progressBar is assigned alongside dortarix_browser_fragment. Both values are fixed from
        // then on, and no code here can change them after initialization.
        progressBar = com.solsatra.android.GloftMOTR.R.id.progressBar;
    }

    // Resources are loaded through the wrapper; the class argument is ignored.
    public static final InputStream GetResourceAsStream(Class cls, String name)
    {
        // The name is passed through unchanged and DisplayConfig's stream is returned as is.
        // Whether an unknown name yields null or an exception is decided in DisplayConfig, and the
        // caller must close any stream it receives.
        return DisplayConfig.getResourceAsStream(name);
    }
}
