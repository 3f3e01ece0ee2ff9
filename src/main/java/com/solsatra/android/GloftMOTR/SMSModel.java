/*
 * Drives which launcher layout Start shows and what its buttons do. setLayout inflates a layout,
 * records its id in memory and in preferences, and binds the buttons. On a logo it calls
 * setLayoutDelayed, whose Timer brings the next screen. onClick sends each button to the demo, a
 * purchase dialog, the unlock-code or age screens, the language cycle or a dialog on Start. Demo
 * trials are counted in preferences by playDemo, which starts the game for request 274. All state
 * is static and shared with Start and the other launcher classes, and most methods need
 * Start.instance to be non-null.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.wrapper.WrapperConfig;

import java.util.Arrays;
import java.util.Timer;

import javax.microedition.midlet.MIDlet;

/**
 * The launcher's screen state machine: which layout Start shows, the logo timers, the demo and
 * its trials, and the purchase screens.
 */
public final class SMSModel implements View.OnClickListener {
    /**
     * How long each logo stays on screen.
     */
    static final int LOGO_TIME = 2000;
    /**
     * Lowercase two-letter codes; isLatamCountry lowercases the SIM's country before looking it up
     * here.
     */
    static final String[] LATAM_COUNTRIES = {"ar", "bo", "br", "cl", "co", "cr", "cu", "do", "ec", "gt", "hn", "mx", "ni", "pa", "pe", "py", "sv", "uy", "ve"};
    /**
     * The buttons a layout may hold; each leads to one job (see onClick).
     */
    private static final int[] BUTTONS = {R.id.btn_play, R.id.btn_buy, R.id.btn_enter_code, R.id.btn_language,
            R.id.btn_legal, R.id.btn_exit, R.id.btn_menu, R.id.btn_retry, R.id.btn_ok, R.id.btn_resume_game};

    /**
     * Written here only by setDisclaimerAccepted.
     */
    public boolean enterConfirmed = false;

    public static String MCC, MNC, countryCode, fullVersionUrl, gamePackage, gameActivity, wrapperActivity, mainClass;
    public static String inputAge, inputCode, selectedLanguage, listCountryAskAge, listGameShareAge;
    public static String packageName, simCountryIso, simOperator;

    /**
     * -1 means no layout has been shown yet; setLayout sets it to a positive layout id.
     */
    public static int currentLayoutId = -1;
    /**
     * Both pending ids are set only when a logo is shown: the logo itself and the screen scheduled
     * after it.
     */
    public static int pendingLayoutId = -1;
    public static int pendingParentLayoutId = -1;
    /**
     * Demo trials and time are kept encoded (Logger.encodeInt/encodeLong) once Start has read them.
     */
    public static int demoTrials = 3;
    /**
     * 90000 ms is 90 seconds; it lies between 10000 and 500000, so getDemoTimeMs returns it as it
     * stands, not decoded.
     */
    public static long demoTime = 90000;
    public static int hdidfvUpdate = 0;
    public static int launchCounter = 0;
    public static int operatorLogoId = 0;
    public static int solsatraLogoId = 0;
    public static int smsWaitTime = -1;

    public static Drawable background;
    public static Handler handler;
    public static View loadingView;
    public static LocaleUtils localeUtils;
    public static DeviceManager deviceManager;
    public static PlayerSession playerSession;
    public static ProfileController profileController = new ProfileController();
    /**
     * After a logo it holds the same Timer as screenTimer; onDestroy and resetState clear it.
     */
    public static Timer logoTimer;
    public static Timer screenTimer;

    public static boolean askSmsPermissionAtLaunch, created, stopped, demoEnded, exiting, forceEnglish, gameRunning;
    public static boolean hasFocus, hasFocusOnResume, ignoreBack, isComeBackFromWrapperScreen, isMale, isFemale;
    public static boolean isFullGame, isPromoState, layoutLoaded, loadProfilesSuccess, loadDigpProfilesForPromoSuccess;
    public static boolean logoInterrupted, paused, permissionRequested, profileLoading, profileReady;
    public static boolean recentlyBought, removeOneClickFlowForDigp, retryEnabled = true, retryPending, showDisclaimer;
    public static boolean walletPurchase, useAdsInDemo, useAgeGate, useBlueDesign, useCacheProfile;
    public static boolean useCacheDigpProfileForPromo, useCustomEndDemo, useDemoUnlockLatamFlow, useEncryptedContent;
    public static boolean useEnglishFallback = true, useFreechargePayment, useGlClub, useIgpPhd, useLatamWhenNoSim;
    public static boolean useNewTnbUi, usePopupConfirmWhenBuy, useReadPhoneStatePermission, useSilentSmsBilling;
    public static boolean useTnbLocalizedTnc, useTnbPromo, legalAccepted, ageConfirmed;

    // ---- screens ----

    /**
     * Shows a layout as Start's content and binds its controls. Logos schedule the screen after
     * them.
     */
    public void setLayout(int layoutId) {
        // Without Start there is no activity to inflate into, and ids of 0 or below are not
        // layouts, so nothing changes.
        if (layoutId <= 0 || Start.instance == null) {
            return;
        }
        Activity activity = Start.instance;
        // Runs only when the demo-ended screen is entered from another layout, not when that
        // screen is laid out again, as refreshUi does.
        if (layoutId == R.layout.layout_demo_ended && currentLayoutId != layoutId) com.solsatra.android2d.igp.IGP.showScreenshots(activity);
        currentLayoutId = layoutId;
        // The Freecharge layout id stays set only while that layout is on screen.
        if (layoutId != FreechargePayment.layoutId) {
            FreechargePayment.layoutId = -1;
        }
        // Keeps the current layout in preferences, so it is still there after the process ends.
        Logger.savePreference("PREFERENCES_CURRENT_LAYOUT", Integer.valueOf(layoutId));
        View root = LayoutInflater.from(activity).inflate(layoutId, null);
        root.setOnTouchListener(new TouchWakeListener(this));
        activity.setContentView(root);
        if (background != null) {
            activity.getWindow().setBackgroundDrawable(background);
        }
        layoutLoaded = true;
        // Back is ignored on the logos and on the SMS-sending screen (see onBackKey); any other
        // layout clears the lock.
        WrapperConfig.layoutLocked = isLogo(layoutId) || layoutId == R.layout.layout_sms_sending;
        // Binding must come after setContentView, since bind reads the state of the layout just
        // inflated.
        bind(root);
        if (isLogo(layoutId)) {
            logoInterrupted = false;
            pendingLayoutId = layoutId;
            // The chain is operator logo, then Gameloft logo, then menuLayout. With operator art,
            // the operator logo schedules the Gameloft logo after 2000 ms, and that logo's own
            // setLayout call schedules the menu screen after another 2000 ms.
            pendingParentLayoutId = layoutId == R.layout.layout_operator ? R.layout.layout_gameloftlogo : menuLayout();
            setLayoutDelayed(pendingParentLayoutId, LOGO_TIME, 0);
            // screenTimer was just replaced by setLayoutDelayed, so logoTimer points at the logo's
            // timer.
            logoTimer = screenTimer;
        }
    }

    /**
     * Shows layoutId after delayMs, then every periodMs when that is above 0. A new call replaces
     * the one still waiting.
     */
    public void setLayoutDelayed(int layoutId, int delayMs, int periodMs) {
        // Cancelling the old Timer keeps at most one scheduled screen change; the last call wins.
        if (screenTimer != null) {
            screenTimer.cancel();
        }
        screenTimer = new Timer();
        // With periodMs of 0 or less, the task runs only once.
        if (periodMs > 0) {
            screenTimer.schedule(new SmsScreenTimerTask(this, layoutId), delayMs, periodMs);
        } else {
            screenTimer.schedule(new SmsScreenTimerTask(this, layoutId), delayMs);
        }
    }

    /**
     * The logos (operator first when its art exists), while the profile loads behind them.
     */
    public void showFirstLayout() {
        // The load starts before the first logo, so the profile loads while the logos are shown.
        ProfileController.startLoading(this);
        setLayout(operatorLogoId != 0 ? R.layout.layout_operator : R.layout.layout_gameloftlogo);
    }

    /**
     * After the disclaimer is accepted.
     */
    public void resetState() {
        logoTimer = null;
        showFirstLayout();
    }

    private static boolean isLogo(int layoutId) {
        return layoutId == R.layout.layout_operator || layoutId == R.layout.layout_gameloftlogo;
    }

    /**
     * The screen after the logos: the age gate where the SIM's country asks for it, the
     * demo-ended screen, else the main menu.
     */
    static int menuLayout() {
        // The SIM country is matched case-insensitively as a substring of the list text. For
        // example, a list of "mx,br" and a SIM country of "BR" shows the age gate until
        // ageConfirmed is set.
        if (useAgeGate && !ageConfirmed && simCountryIso != null && simCountryIso.length() > 0
                && listCountryAskAge != null && listCountryAskAge.toLowerCase().contains(simCountryIso.toLowerCase())) {
            return R.layout.layout_age_gate;
        }
        // Demo-ended only while the game is still locked; once unlocked, the main menu.
        return demoEnded && !isUnlocked() ? R.layout.layout_demo_ended : R.layout.layout_main_menu;
    }

    static boolean isUnlocked() {
        // Either the build is the full game or an unlock was saved, by unlock or by the SMS
        // receiver.
        return isFullGame || Logger.getBoolean("PREFERENCES_GAME_UNLOCKED");
    }

    private void bind(View root) {
        // A layout holds only some of these buttons; the ones it lacks are skipped.
        for (int id : BUTTONS) {
            View button = root.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        // Buy, enter-code and wallet show only while locked. Play is hidden only when the game is
        // locked and the demo has ended.
        boolean unlocked = isUnlocked();
        setVisible(root, R.id.btn_buy, !unlocked);
        setVisible(root, R.id.btn_enter_code, !unlocked);
        setVisible(root, R.id.btn_wallet, useFreechargePayment && !unlocked);
        setVisible(root, R.id.btn_play, unlocked || !demoEnded);
        TextView trials = (TextView) root.findViewById(R.id.tv_trials);
        if (trials != null) {
            // A negative trial count is shown as 0 through Math.max.
            trials.setText(unlocked ? Start.instance.getString(R.string.text_full_game)
                    : Start.instance.getString(R.string.text_trials_left, Math.max(trialsLeft(), 0)));
        }
        TextView language = (TextView) root.findViewById(R.id.btn_language);
        if (language != null) {
            language.setText(Start.instance.getString(R.string.text_language, LocaleUtils.getLocale().getDisplayLanguage(LocaleUtils.getLocale())));
        }
        // Laying the input screen out again, as a language change does, puts back the code typed
        // so far.
        if (currentLayoutId == R.layout.layout_input_code && inputCode != null) {
            ((EditText) root.findViewById(R.id.editText_input_code)).setText(inputCode);
        }
        // Puts back the age and checkbox state from the last submitAge, so a refused entry is not
        // lost.
        if (currentLayoutId == R.layout.layout_age_gate) {
            ((EditText) root.findViewById(R.id.editText_Age)).setText(inputAge);
            ((CheckBox) root.findViewById(R.id.chk_Male)).setChecked(isMale);
            ((CheckBox) root.findViewById(R.id.chk_Female)).setChecked(isFemale);
        }
    }

    private static void setVisible(View root, int id, boolean visible) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_play) {
            playDemo();
        } else if (id == R.id.btn_buy) {
            // While the profile is loading, the purchase waits on the loading view. The loading id
            // is recorded so that onProfileLoaded can continue the purchase; it is not written to
            // preferences, because setLayout is not used here.
            if (profileLoading) {
                initProfileUi();
                currentLayoutId = R.layout.layout_loading;
                Start.instance.runOnUiThread(new SetContentViewThread(this));
            } else {
                askToBuy();
            }
        } else if (id == R.id.btn_enter_code) {
            // Each visit to the code screen starts with an empty field.
            inputCode = "";
            setLayout(R.layout.layout_input_code);
        } else if (id == R.id.btn_language) {
            String[] languages = com.solsatra.android.wrapper.WrapperUtils.SUPPORTED_LANGUAGES;
            // Goes to the next supported language and wraps to the first. If the current language
            // is not in the list, indexOf gives -1, so the first language is chosen. With 3
            // languages, index 2 leads to (2+1)%3 = 0.
            int next = (Arrays.asList(languages).indexOf(LocaleUtils.getLocale().getLanguage()) + 1) % languages.length;
            LoadStatus.applyLanguage(languages[next], true);
        } else if (id == R.id.btn_legal) {
            showLegalDialog();
        } else if (id == R.id.btn_exit) {
            Start.instance.showDialog(0);
        } else if (id == R.id.btn_menu) {
            setLayout(menuLayout());
        } else if (id == R.id.btn_retry) {
            Start.instance.showDialog(2);
        } else if (id == R.id.btn_resume_game) {
            resumeGame();
        } else if (id == R.id.btn_ok) {
            // What OK does depends on the layout on screen: submit the code, check the age, or
            // else show dialog 3.
            if (currentLayoutId == R.layout.layout_input_code) {
                submitCode(((EditText) Start.instance.findViewById(R.id.editText_input_code)).getText().toString().trim());
            } else if (currentLayoutId == R.layout.layout_age_gate) {
                submitAge();
            } else {
                Start.instance.showDialog(3);
            }
        }
    }

    /**
     * The purchase dialog; without a SIM card an SMS purchase cannot go out, which dialog 1 says.
     */
    void askToBuy() {
        // Dialog 1 appears only when there is no ready SIM and profile value 19, the billing URL,
        // is empty; with a URL the purchase goes on without a SIM.
        if (!hasSimCard() && getProfileValue(19).length() == 0) {
            Start.instance.showDialog(1);
        } else {
            // usePopupConfirmWhenBuy chooses between purchase dialogs 4 and 5.
            Start.instance.showDialog(usePopupConfirmWhenBuy ? 4 : 5);
        }
    }

    /**
     * A manual unlock code: unlocks when Start accepts it, else it is refused and the screen stays.
     */
    void submitCode(String code) {
        inputCode = code;
        // An empty code is refused without calling validateUnlockCode.
        if (code.length() > 0 && Start.validateUnlockCode(code)) {
            unlock();
        } else {
            Toast.makeText(Start.instance, R.string.text_wrong_code, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlocks the full game and shows it.
     */
    void unlock() {
        // isUnlocked reads this flag, so every later bind hides the purchase buttons. The buy time
        // is stored next to it.
        Logger.savePreference("PREFERENCES_GAME_UNLOCKED", Boolean.valueOf(true));
        Logger.savePreference("PREFERENCES_BUY_TIME", Long.valueOf(System.currentTimeMillis()));
        setLayout(useSilentSmsBilling ? R.layout.layout_unlocked_silent : R.layout.layout_unlocked);
    }

    /**
     * The age gate passes with an age of at least 1 and exactly one of the two boxes checked.
     */
    private void submitAge() {
        inputAge = ((EditText) Start.instance.findViewById(R.id.editText_Age)).getText().toString().trim();
        isMale = ((CheckBox) Start.instance.findViewById(R.id.chk_Male)).isChecked();
        isFemale = ((CheckBox) Start.instance.findViewById(R.id.chk_Female)).isChecked();
        // A non-numeric age is left at 0, so the check below refuses it.
        int age = 0;
        try {
            age = Integer.parseInt(inputAge);
        } catch (NumberFormatException e) {
            // stays 0: refused below
        }
        // isMale == isFemale is true when both boxes or neither is checked. For example, "25" with
        // only Male checked passes, while "abc" or "0" is refused.
        if (age < 1 || isMale == isFemale) {
            Toast.makeText(Start.instance, R.string.text_age_refused, Toast.LENGTH_SHORT).show();
            return;
        }
        // Once ageConfirmed is set, menuLayout no longer leads to the age gate.
        ageConfirmed = true;
        setLayout(menuLayout());
    }

    private void showLegalDialog() {
        // Once the notice is accepted, the legal screen opens directly. Before that, a dialog with
        // only an OK button is shown.
        if (legalAccepted) {
            setLayout(R.layout.layout_legal);
            return;
        }
        Dialog dialog = new Dialog(Start.instance);
        View layout = LayoutInflater.from(Start.instance).inflate(R.layout.custom_alert_dialog, null);
        ((TextView) layout.findViewById(R.id.title_dialog)).setText(R.string.MIDlet_Name);
        ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setText(R.string.text_legal_notice);
        layout.findViewById(R.id.tv_dialog_message_content_link).setVisibility(View.GONE);
        layout.findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        layout.findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        Button accept = (Button) layout.findViewById(R.id.btn_dialog_positive);
        accept.setText(R.string.COMMAND_OK);
        accept.setOnClickListener(new LegalAcceptClickListener(dialog));
        dialog.setContentView(layout);
        dialog.show();
    }

    public static void setLegalAccepted(boolean accepted) {
        legalAccepted = accepted;
    }

    public static void setDisclaimerAccepted(SMSModel model, boolean enterConfirmed) {
        model.enterConfirmed = enterConfirmed;
    }

    /**
     * Back: ignored while a screen is locked; from the menus it asks to exit, from the in-game
     * purchase screen it goes back to the game, from the other screens back to the menu.
     */
    public boolean onBackKey() {
        // Returning true consumes the key, so a locked screen does not react to Back.
        if (WrapperConfig.layoutLocked) {
            return true;
        }
        if (currentLayoutId == R.layout.layout_main_menu || currentLayoutId == R.layout.layout_demo_ended) {
            Start.instance.showDialog(0);
        } else if (currentLayoutId == R.layout.layout_sms_sent_sucess_igp) {
            resumeGame();
        } else {
            setLayout(menuLayout());
        }
        // Always true: the launcher handles Back itself on every screen.
        return true;
    }

    /**
     * The purchase dialog: the price text of the profile, continue (billing URL or SMS) or cancel.
     */
    public static Dialog createDialog() {
        // Profile value 1 is put into the price text; it is "" when the profile lacks it.
        Dialog dialog = new Dialog(Start.instance);
        View layout = LayoutInflater.from(Start.instance).inflate(R.layout.custom_alert_dialog, null);
        ((TextView) layout.findViewById(R.id.title_dialog)).setText(R.string.MENUITEM_SEND_SMS);
        ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setText(
                Start.instance.getString(R.string.text_price, getProfileValue(1)));
        layout.findViewById(R.id.tv_dialog_message_content_link).setVisibility(View.GONE);
        layout.findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        Button ok = (Button) layout.findViewById(R.id.btn_dialog_positive);
        ok.setText(R.string.COMMAND_YES);
        ok.setOnClickListener(new DialogContinueClickListener(dialog));
        Button cancel = (Button) layout.findViewById(R.id.btn_dialog_negative);
        cancel.setText(R.string.COMMAND_NO);
        cancel.setOnClickListener(new DialogDismissClickListener(dialog));
        // Back keys on the dialog go to DialogBackKeyListener rather than the default handling.
        dialog.setOnKeyListener(new DialogBackKeyListener());
        dialog.setContentView(layout);
        return dialog;
    }

    // ---- the demo ----

    /**
     * Trials left, decoded; -1 when unlimited.
     */
    static int trialsLeft() {
        // demoTrials is the default when no count has been saved yet.
        int stored = Logger.getIntPreference("PREFERENCES_DEMO_ATTEMPTS", demoTrials);
        // Values from -1 to 200 are read as plain counts and any other value is decoded. For
        // example, a stored 3 is returned as 3, and -1 means unlimited.
        return stored < -1 || stored > 200 ? Logger.decodeInt(stored) : stored;
    }

    /**
     * The demo time in milliseconds.
     */
    public static long getDemoTimeMs() {
        // Only a value from 10000 to 500000 ms is taken as plain; any other value is decoded.
        return demoTime > 500000 || demoTime < 10000 ? Logger.decodeLong(demoTime) : demoTime;
    }

    /**
     * Counts one trial and starts the game for request 274; with none left, the demo-ended screen.
     */
    void playDemo() {
        boolean unlocked = isUnlocked();
        if (!unlocked) {
            int left = trialsLeft();
            // With no trials left, the game is not started.
            if (left == 0) {
                demoEnded = true;
                setLayout(R.layout.layout_demo_ended);
                return;
            }
            // A count of -1 (unlimited) or the unlimitedTrial setting skips counting. From 1,
            // encode(0) is saved and demoEnded is set, but this last trial still starts.
            if (left > 0 && !Settings2.unlimitedTrial) {
                left--;
                Logger.savePreference("PREFERENCES_DEMO_ATTEMPTS", Integer.valueOf(Logger.encodeInt(left)));
                demoEnded = left == 0;
            }
            Logger.savePreference("PREFERENCES_DEMO_STARTED", Boolean.valueOf(true));
        }
        Intent intent = new Intent();
        // gamePackage and gameActivity must be set before Play, or the component is incomplete.
        intent.setComponent(new ComponentName(gamePackage, gameActivity));
        if (unlocked) {
            // IS_FULL is sent only when unlocked; the demo gets no extra.
            intent.putExtra("IS_FULL", true);
        }
        SMS.demoRunning = !unlocked;
        gameRunning = true;
        GameFlags.gameStarted = true;
        // Request code 274 lets Start recognise the game's return.
        Start.instance.startActivityForResult(intent, 274);
    }

    /**
     * The demo time is over: the game closes and returns to Start (request 274).
     */
    public void endDemo() {
        SMS.demoRunning = false;
        // The ended screen is needed only when no trials remain after this run.
        demoEnded = trialsLeft() == 0;
        if (MIDlet.activity != null) {
            // The game activity finishes with RESULT_OK, which returns control to Start under
            // request 274.
            MIDlet.activity.setResult(Activity.RESULT_OK);
            MIDlet.activity.finish();
        }
    }

    /**
     * Brings the running game back over the launcher, which closes.
     */
    public static void resumeGame() {
        // Both the game activity and Start are needed to switch back; otherwise nothing happens.
        if (MIDlet.activity == null || Start.instance == null) {
            return;
        }
        // Records that the game was brought back from a launcher screen.
        isComeBackFromWrapperScreen = true;
        Intent intent = new Intent(Start.instance, MIDlet.activity.getClass());
        // REORDER_TO_FRONT brings the running game activity back instead of a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Start.instance.startActivity(intent);
        Start.instance.runOnUiThread(new FinishActivityRunnable());
    }

    // ---- lifecycle ----

    public static void onStart() {
        stopped = false;
    }

    public static void onDestroy() {
        // Stops any scheduled screen change, so no timer task runs after Start is destroyed.
        if (screenTimer != null) {
            screenTimer.cancel();
            screenTimer = null;
        }
        logoTimer = null;
        created = false;
        stopped = true;
    }

    /**
     * Whether an order SMS is waiting (on a permission or a retry).
     */
    public static void setPending(boolean pending) {
        Start.smsSendPending = pending;
    }

    public static int getCurrentScreen() {
        return currentLayoutId;
    }

    // ---- profile and device ----

    /**
     * Value n of the loaded profile: 0 id, 1 type text, 2 country, 7 bill type, 11 keyword,
     * 12 server number, 13 request type, 19 billing URL. Empty when the profile lacks it.
     */
    public static String getProfileValue(int n) {
        // Callers get "" rather than null, so length() checks such as askToBuy's are safe.
        String value = profileController.getValue(n);
        return value == null ? "" : value;
    }

    public static String getGameCode() {
        // Read from the app properties; "" when GAME-IGP-CODE is absent.
        String code = MIDlet.getAppProperty(Start.instance, "GAME-IGP-CODE");
        return code == null ? "" : code;
    }

    public static String getDeviceInfo() {
        // Manufacturer, model and OS release, separated by single spaces.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
    }

    public static boolean hasSimCard() {
        TelephonyManager manager = (TelephonyManager) Start.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // Only the READY state counts; absent, locked or unknown states all count as no SIM.
        return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isLatamCountry() {
        return simCountryIso != null && Arrays.asList(LATAM_COUNTRIES).contains(simCountryIso.toLowerCase());
    }

    /**
     * A device that the profile server refused.
     */
    public static boolean isDeviceBlocked(Context context) {
        // Reads the flag saved in preferences.
        return Logger.getBoolean("PREFERENCES_DEVICE_BLOCKED");
    }

    public static boolean isSessionValid() {
        // No session counts as invalid.
        return playerSession != null && playerSession.isValid();
    }

    /**
     * The view shown while the purchase waits for the profile.
     */
    public static void initProfileUi() {
        // Inflated once and reused after that.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(Start.instance).inflate(R.layout.layout_loading, null);
        }
    }

    /**
     * The profile is there: a purchase that waited for it goes on.
     */
    public static void onProfileLoaded() {
        // The purchase goes on only if the loading screen is still shown, that is, nothing else
        // was opened meanwhile. It runs on the UI thread: the menu is laid out first, and the
        // purchase dialog is shown over it.
        if (currentLayoutId == R.layout.layout_loading && Start.instance != null) {
            Start.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Start.smsModel.setLayout(menuLayout());
                    Start.smsModel.askToBuy();
                }
            });
        }
    }

    /**
     * After the profile load: the screen is laid out again with the profile's values.
     */
    public static void refreshUi() {
        // Logos are not laid out again, since setLayout would restart their timers, and neither is
        // the loading view, which onProfileLoaded handles. The profile runnable then starts on a
        // new thread in every case.
        if (Start.smsModel != null && currentLayoutId > 0 && currentLayoutId != R.layout.layout_loading && !isLogo(currentLayoutId)) {
            Start.smsModel.setLayout(currentLayoutId);
        }
        new Thread(new InitProfileRunnable(Start.smsModel)).start();
    }

    public static boolean isFirstRun() {
        // Both 0 and 1 launches count as a first run.
        return launchCounter <= 1;
    }
}
