/*
 * Re-exports string integers under the in.freecharge.checkout.android package. Every public static
 * final int field is initialized from the same-named field of
 * com.solsatra.android.GloftMOTR.R.string and keeps that number for the life of the class. Unlike
 * the layout counterpart there is no static block, so plain initializers set every value in
 * textual order when the class is first initialized. A static GetResourceAsStream forwards a name
 * to DisplayConfig and returns its stream unchanged; the class holds no mutable state.
 */
package in.freecharge.checkout.android;

import com.solsatra.android.wrapper.DisplayConfig;

import java.io.InputStream;

/**
 * Final, so no subclass can add or shadow entries. Readers use the class name directly, as in
 * R$string.app_name.
 */
public final class R$string {

    /**
     * Names keep the exact spelling and case of the source field, including a leading capital here
     * and camelCase further down, because each initializer refers to the source by that same name.
     */
    public static final int Reload = com.solsatra.android.GloftMOTR.R.string.Reload;

    public static final int Whoops = com.solsatra.android.GloftMOTR.R.string.Whoops;

    /**
     * Every initializer here is a direct field read, with no blank finals. When the source field
     * is a compile-time constant this one is too and may serve as a switch case label; otherwise
     * it is read once, during class initialization.
     */
    public static final int abc_action_bar_home_description = com.solsatra.android.GloftMOTR.R.string.abc_action_bar_home_description;

    public static final int abc_action_bar_home_description_format = com.solsatra.android.GloftMOTR.R.string.abc_action_bar_home_description_format;

    public static final int abc_action_bar_home_subtitle_description_format = com.solsatra.android.GloftMOTR.R.string.abc_action_bar_home_subtitle_description_format;

    public static final int abc_action_bar_up_description = com.solsatra.android.GloftMOTR.R.string.abc_action_bar_up_description;

    public static final int abc_action_menu_overflow_description = com.solsatra.android.GloftMOTR.R.string.abc_action_menu_overflow_description;

    public static final int abc_action_mode_done = com.solsatra.android.GloftMOTR.R.string.abc_action_mode_done;

    public static final int abc_activity_chooser_view_see_all = com.solsatra.android.GloftMOTR.R.string.abc_activity_chooser_view_see_all;

    public static final int abc_activitychooserview_choose_application = com.solsatra.android.GloftMOTR.R.string.abc_activitychooserview_choose_application;

    public static final int abc_capital_off = com.solsatra.android.GloftMOTR.R.string.abc_capital_off;

    public static final int abc_capital_on = com.solsatra.android.GloftMOTR.R.string.abc_capital_on;

    public static final int abc_search_hint = com.solsatra.android.GloftMOTR.R.string.abc_search_hint;

    public static final int abc_searchview_description_clear = com.solsatra.android.GloftMOTR.R.string.abc_searchview_description_clear;

    public static final int abc_searchview_description_query = com.solsatra.android.GloftMOTR.R.string.abc_searchview_description_query;

    public static final int abc_searchview_description_search = com.solsatra.android.GloftMOTR.R.string.abc_searchview_description_search;

    public static final int abc_searchview_description_submit = com.solsatra.android.GloftMOTR.R.string.abc_searchview_description_submit;

    public static final int abc_searchview_description_voice = com.solsatra.android.GloftMOTR.R.string.abc_searchview_description_voice;

    public static final int abc_shareactionprovider_share_with = com.solsatra.android.GloftMOTR.R.string.abc_shareactionprovider_share_with;

    public static final int abc_shareactionprovider_share_with_application = com.solsatra.android.GloftMOTR.R.string.abc_shareactionprovider_share_with_application;

    public static final int abc_toolbar_collapse_description = com.solsatra.android.GloftMOTR.R.string.abc_toolbar_collapse_description;

    /**
     * The prefix does not always come first: compare action_settings_dortarix with
     * dortarix_brand_name. Lookups must use each name exactly as it is declared.
     */
    public static final int action_settings_dortarix = com.solsatra.android.GloftMOTR.R.string.action_settings_dortarix;

    public static final int app_name = com.solsatra.android.GloftMOTR.R.string.app_name;

    public static final int auto_submit_otp = com.solsatra.android.GloftMOTR.R.string.auto_submit_otp;

    public static final int build_version = com.solsatra.android.GloftMOTR.R.string.build_version;

    public static final int card_cvv_helper_text = com.solsatra.android.GloftMOTR.R.string.card_cvv_helper_text;

    public static final int card_exp_month_prompt = com.solsatra.android.GloftMOTR.R.string.card_exp_month_prompt;

    public static final int card_exp_year_prompt = com.solsatra.android.GloftMOTR.R.string.card_exp_year_prompt;

    public static final int cd_acs_otp = com.solsatra.android.GloftMOTR.R.string.cd_acs_otp;

    public static final int cd_acs_pass = com.solsatra.android.GloftMOTR.R.string.cd_acs_pass;

    public static final int cd_footer_bank_image = com.solsatra.android.GloftMOTR.R.string.cd_footer_bank_image;

    public static final int cd_footer_card_brand = com.solsatra.android.GloftMOTR.R.string.cd_footer_card_brand;

    public static final int cd_footer_help = com.solsatra.android.GloftMOTR.R.string.cd_footer_help;

    public static final int cd_footer_jp_secure = com.solsatra.android.GloftMOTR.R.string.cd_footer_jp_secure;

    public static final int cd_dortarix_logo = com.solsatra.android.GloftMOTR.R.string.cd_dortarix_logo;

    public static final int cd_maximize_fragment = com.solsatra.android.GloftMOTR.R.string.cd_maximize_fragment;

    /**
     * Mixed naming styles sit side by side. Java treats chooseAuthMethod and a snake_case spelling
     * as different identifiers, so callers must match the declared form.
     */
    public static final int chooseAuthMethod = com.solsatra.android.GloftMOTR.R.string.chooseAuthMethod;

    public static final int connectingToBank = com.solsatra.android.GloftMOTR.R.string.connectingToBank;

    public static final int doNotClose = com.solsatra.android.GloftMOTR.R.string.doNotClose;

    public static final int enable_permission_fragment_body = com.solsatra.android.GloftMOTR.R.string.enable_permission_fragment_body;

    public static final int enable_permission_fragment_title = com.solsatra.android.GloftMOTR.R.string.enable_permission_fragment_title;

    public static final int enter_otp = com.solsatra.android.GloftMOTR.R.string.enter_otp;

    public static final int enter_otp_manually = com.solsatra.android.GloftMOTR.R.string.enter_otp_manually;

    public static final int enter_url = com.solsatra.android.GloftMOTR.R.string.enter_url;

    /**
     * This field and the next two hold plain ints like all the others. This class does no parsing
     * and no boolean conversion.
     */
    public static final int godel_debuggable = com.solsatra.android.GloftMOTR.R.string.godel_debuggable;

    public static final int godel_remotes_version = com.solsatra.android.GloftMOTR.R.string.godel_remotes_version;

    public static final int godel_version = com.solsatra.android.GloftMOTR.R.string.godel_version;

    public static final int ignore_assets_if_threshold_reached = com.solsatra.android.GloftMOTR.R.string.ignore_assets_if_threshold_reached;

    public static final int initiateOTP = com.solsatra.android.GloftMOTR.R.string.initiateOTP;

    public static final int jp_browser_use_password_prompt = com.solsatra.android.GloftMOTR.R.string.jp_browser_use_password_prompt;

    /**
     * Endpoint and location entries also hold an int, never text. Turning that number into a
     * string is left to whichever code receives it.
     */
    public static final int dortarix_analytics_endpoint = com.solsatra.android.GloftMOTR.R.string.dortarix_analytics_endpoint;

    public static final int dortarix_brand_name = com.solsatra.android.GloftMOTR.R.string.dortarix_brand_name;

    public static final int dortarix_config_location = com.solsatra.android.GloftMOTR.R.string.dortarix_config_location;

    public static final int dortarix_server_config_endpoint = com.solsatra.android.GloftMOTR.R.string.dortarix_server_config_endpoint;

    public static final int dortarix_server_redirect_endpoint = com.solsatra.android.GloftMOTR.R.string.dortarix_server_redirect_endpoint;

    public static final int label_approve = com.solsatra.android.GloftMOTR.R.string.label_approve;

    public static final int label_authenticate_card = com.solsatra.android.GloftMOTR.R.string.label_authenticate_card;

    public static final int label_card_authenticate = com.solsatra.android.GloftMOTR.R.string.label_card_authenticate;

    public static final int label_dortarix_browser_approve = com.solsatra.android.GloftMOTR.R.string.label_dortarix_browser_approve;

    public static final int label_dortarix_browser_continue = com.solsatra.android.GloftMOTR.R.string.label_dortarix_browser_continue;

    public static final int label_otp_option_button = com.solsatra.android.GloftMOTR.R.string.label_otp_option_button;

    /**
     * Each of these four txn_action entries is a separate field. Adding another one needs the
     * matching field in the source class first, or this file will not compile.
     */
    public static final int label_txn_action_hdfc = com.solsatra.android.GloftMOTR.R.string.label_txn_action_hdfc;

    public static final int label_txn_action_hdfc_live = com.solsatra.android.GloftMOTR.R.string.label_txn_action_hdfc_live;

    public static final int label_txn_action_kotak = com.solsatra.android.GloftMOTR.R.string.label_txn_action_kotak;

    public static final int label_txn_action_krypton = com.solsatra.android.GloftMOTR.R.string.label_txn_action_krypton;

    public static final int label_vbv_password_button = com.solsatra.android.GloftMOTR.R.string.label_vbv_password_button;

    public static final int loadingPasswordPage = com.solsatra.android.GloftMOTR.R.string.loadingPasswordPage;

    public static final int open_sms_inbox = com.solsatra.android.GloftMOTR.R.string.open_sms_inbox;

    public static final int otpFieldHelp = com.solsatra.android.GloftMOTR.R.string.otpFieldHelp;

    public static final int otpReceived = com.solsatra.android.GloftMOTR.R.string.otpReceived;

    public static final int permission_enable_instructions = com.solsatra.android.GloftMOTR.R.string.permission_enable_instructions;

    public static final int permission_enable_instructions_default = com.solsatra.android.GloftMOTR.R.string.permission_enable_instructions_default;

    public static final int pleaseWait = com.solsatra.android.GloftMOTR.R.string.pleaseWait;

    public static final int processPayment = com.solsatra.android.GloftMOTR.R.string.processPayment;

    public static final int retrieveOTP = com.solsatra.android.GloftMOTR.R.string.retrieveOTP;

    public static final int sendSMSTo = com.solsatra.android.GloftMOTR.R.string.sendSMSTo;

    public static final int slowNetwork = com.solsatra.android.GloftMOTR.R.string.slowNetwork;

    public static final int sms_permission_fragment_body = com.solsatra.android.GloftMOTR.R.string.sms_permission_fragment_body;

    public static final int sms_permission_fragment_title = com.solsatra.android.GloftMOTR.R.string.sms_permission_fragment_title;

    public static final int status_bar_notification_info_overflow = com.solsatra.android.GloftMOTR.R.string.status_bar_notification_info_overflow;

    public static final int stillLoading = com.solsatra.android.GloftMOTR.R.string.stillLoading;

    public static final int three_pipe = com.solsatra.android.GloftMOTR.R.string.three_pipe;

    public static final int title_activity_dortarix_browser = com.solsatra.android.GloftMOTR.R.string.title_activity_dortarix_browser;

    /**
     * The value is copied once, at class initialization. If the source field were not final and
     * changed later, this field would keep the earlier value.
     */
    public static final int use_local_assets = com.solsatra.android.GloftMOTR.R.string.use_local_assets;

    public static final int wait_bank_otp = com.solsatra.android.GloftMOTR.R.string.wait_bank_otp;

    public static final int waitingForOTP = com.solsatra.android.GloftMOTR.R.string.waitingForOTP;

    /**
     * This is the last initializer; once it runs, class initialization finishes and every field
     * above holds its final value.
     */
    public static final int waitingMessage = com.solsatra.android.GloftMOTR.R.string.waitingMessage;

    /**
     * Any call to this method initializes the class first, which runs every field initializer
     * above. The method itself reads none of those fields.
     */
    public static final InputStream GetResourceAsStream(Class clazz, String name) {
        // The result, including what comes back for a null or unknown name, is decided by
        // DisplayConfig.getResourceAsStream alone.
        return DisplayConfig.getResourceAsStream(name);
    }
}
