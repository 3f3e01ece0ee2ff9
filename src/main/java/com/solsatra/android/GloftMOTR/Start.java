/*
 * Launcher activity for a trial build of the game. onCreate copies resource flags and config
 * values into static fields of SMSModel, Settings2 and WrapperConfig, checks demo time and trial
 * counts, and then either shows the first wrapper layout or exits. To unlock, sendUnlockSms builds
 * a bit string of tagged fields, pads it to whole bytes, passes it through XxteaHexCodec and
 * ByteCodec, and hands the text and server number to the game package's SMSSender activity under
 * request 666; requestBilling takes a network route through BillingThread instead.
 * onActivityResult records each outcome in preferences and picks the next layout. Much state is
 * static and shared: instance and SMSModel.packageName must be set before readSerialKey,
 * sendUnlockSms or exitGame run, and the lifecycle callbacks keep focus, pause and layout ids in
 * step so layouts are redrawn on resume and on focus gain.
 */
package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solsatra.android2d.igp.ScreenshotFlags;
import com.solsatra.android2d.igp.ScreenshotUtils;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.midlet.BaseActivity;
import javax.microedition.midlet.MIDlet;

public class Start extends BaseActivity {
    /**
     * Outgoing SMS text. sendUnlockSms resets it to empty, and appendSmsContent adds each part
     * followed by one space.
     */
    private static String smsContent = "";
    /**
     * Created in onCreate only while null, and cleared in onDestroy. Callers outside onCreate
     * check it for null before laying out.
     */
    public static SMSModel smsModel = null;
    public static String gameId;
    static DeviceManager deviceManager = null;
    public static Start instance = null;
    /**
     * When set, sendUnlockSms takes the promo profile values from index 0, writes "00" as the
     * second prefix, and uses request type "3" for GL club builds.
     */
    public static boolean isRetryFlow = false;
    /**
     * Guards smsReceiver so it is registered at most once, and so onDestroy unregisters only a
     * receiver that was actually registered.
     */
    public static boolean isSmsReceiverRegistered = false;
    public static SMSReceiver smsReceiver = new SMSReceiver();
    /**
     * Used both as the silent-billing wait time and as the delay before the success layout appears
     * after a silent send.
     */
    public static int smsTimeout = 30000;//Timeout time in ms (30s)
    static PlayerSession playerSession = null;
    /**
     * Kept in step with onWindowFocusChanged. Together with backPressed, it lets onKeyUp swallow a
     * back release whose key-down was not seen while the window was focused.
     */
    static boolean hasWindowFocus = false;
    static boolean backPressed = false;
    /**
     * Read by the request-60 handler: a pending send is either retried through sendUnlockSms or
     * failed, depending on the permissions now held.
     */
    public static boolean smsSendPending = false;

    /**
     * When false, onResume locks the screen to one of the landscape orientations.
     */
    private static boolean usePortrait;
    public static boolean useSfrFlow;

    public static boolean useLatamDemo;

    public static boolean usePiracyCheck;
    public static String supportedModels = "";
    public static String supportedManufacturers = "";
    public static boolean checkNeededGame;
    public static String supportedPackageName = "";
    public static String supportedGameName = "";

    public static boolean useBrowserPriority;
    /**
     * Set when onCreate relaunches the activity into a fresh task. It tells onDestroy of the
     * abandoned instance to leave the shared model and receiver alone, then onDestroy clears it.
     */
    private static boolean forceDestroy = false;

    public static boolean isCreated = false;//set = true after instance = this

    /**
     * Rewritten on every non-test sendUnlockSms call, according to whether the request is built in
     * DIGP mode.
     */
    public static boolean isDigpRequest = false;
    /**
     * Set by requestBilling. It is not cleared anywhere in this class.
     */
    public static boolean isBillingRequested = false;

    /**
     * Called with "isEnableRotation", it returns whether the system auto-rotate setting is on.
     * Called with a string containing "SCREEN_ORIENTATION", it requests an orientation and returns
     * false. "SCREEN_ORIENTATION_SENSOR_LANDSCAPE" does not contain
     * "SCREEN_ORIENTATION_LANDSCAPE", so it takes the sensor branch.
     */
    private boolean handleOrientation(String orientation) {
        if (orientation.equals("isEnableRotation")) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                return true;
            }
            return false;
        } else if (orientation.contains("SCREEN_ORIENTATION")) {
            // getOrientation reports the display rotation, which is why it is compared with the
            // Surface.ROTATION constants.
            int orientationPlatform = getWindowManager().getDefaultDisplay().getOrientation();
            if (orientation.contains("SCREEN_ORIENTATION_LANDSCAPE")) {
                // Requesting plain landscape while the device is turned to 270 degrees would flip
                // the picture, so reverse landscape keeps the current side up.
                if (orientationPlatform == Surface.ROTATION_270)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }

        return false;
    }

    long startTime = 0;
    boolean isPaused = false;
    long timeoutMs = 25000;//Timeout time in ms (25s)

    /**
     * Returns true when the code derived from the stored unique code appears anywhere inside
     * randomCode. A null randomCode, or one shorter than the derived code, leaves startIndex at -1
     * and gives false. For example, a derived "4821" inside "AB4821X" is found at index 2, so the
     * result is true.
     */
    static boolean validateUnlockCode(String randomCode) {
        int startIndex = -1;
        boolean isValid = false;
        Logger.log("***** validateUnlockCode : randomCode: ");
        String unlocCodeString = Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE"));
        Logger.log("***** validateUnlockCode : unlocCodeString: ");
        try {
            if (null != randomCode) {
                if (randomCode.length() >= unlocCodeString.length()) {
                    startIndex = randomCode.indexOf(unlocCodeString, 0);
                }
            }
            if (startIndex >= 0 && startIndex < randomCode.length()) {
                isValid = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return isValid;
        }
        Logger.log("***** validateUnlockCode : message: ");
        Logger.log("***** validateUnlockCode : isValid: " + isValid);
        Logger.log("***** validateUnlockCode : getStartCodeIndex: " + startIndex);
        return isValid;

    }

    /**
     * Appends only non-null text, always followed by a space, so the finished SMS ends with a
     * trailing space.
     */
    private static void appendSmsContent(String i_Content, boolean bAppendWhiteSpace) {
        if (i_Content != null) {
            smsContent += i_Content + " ";
        }
    }

    /**
     * Removes the push notification with PushNotification's fixed id. It runs at the end of
     * onCreate, on onCreate's early exits, and on every new intent.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(com.solsatra.android.GloftMOTR.PushNotification.PushNotification.NOTIFICATION_ID);
    }

    /**
     * Reads the raw resource "serialkey" from SMSModel.packageName into a String. The buffer is
     * sized by available(), filled by one read and decoded with the default charset. Any
     * exception, including a missing resource, yields null. It needs instance and
     * SMSModel.packageName, which onCreate sets.
     */
    private static String readSerialKey() {
        String data = null;
        int textFileResourceId = instance.getResources().getIdentifier("serialkey", "raw", SMSModel.packageName);
        try {
            InputStream ins = instance.getResources().openRawResource(textFileResourceId);
            int size = ins.available();
            byte[] buffer = new byte[size];
            ins.read(buffer, 0, size);
            ins.close();
            data = new String(buffer);
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Maps the profile-load state to a request type. Online profiles in use without the cache give
     * "0". The cache in use gives "2", whether or not the load succeeded. Anything else gives "1".
     * Example: load failed and no cache gives "1".
     */
    public static String getProfileType() {
        String sRequestType = "1";
        Logger.log(" getProfileType SMSModel.s_loadProfilesSuccess " + SMSModel.loadProfilesSuccess + " SMSModel.isUseCacheProfile " + SMSModel.useCacheProfile);
        if (SMSModel.loadProfilesSuccess && !SMSModel.useCacheProfile)//online profile
        {
            sRequestType = "0";
        } else if (SMSModel.useCacheProfile)//cache profile
        {
            sRequestType = "2";
        } else {
            sRequestType = "1";
        }
        return sRequestType;
    }

    /**
     * The View parameter matches the form of a layout onClick handler. It starts the wallet
     * purchase on the shared instance.
     */
    public void StartPaymentWallet(View view) {
        FreechargePayment.startPurchase(instance);
    }

    /**
     * Returns false when the package is not installed. Otherwise it returns the installed
     * application's enabled flag.
     */
    public final boolean isPackageEnabled(String packageName) {
        boolean isEnabled = false;
        PackageManager pm = getPackageManager();
        try {
            isEnabled = pm.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            // packageName is not installed
        }

        // packageName is installed and set as its state (enabled/disabled)
        return isEnabled;
    }

    /**
     * Does nothing while returning from the wrapper screen. In DIGP mode, or while a Freecharge
     * layout is active, and before the demo has ended, it resumes the game instead of exiting.
     * Callers in onCreate keep running after this returns.
     */
    public final void exitGame() {
        if (!SMSModel.isComeBackFromWrapperScreen) {
            Logger.log("call Exit wrapper");

            if ((SMS.digpMode || (SMSModel.useFreechargePayment && FreechargePayment.layoutId != -1)) && !SMSModel.demoEnded) {
                SMSModel.resumeGame();
                return;
            }

            // Shutdown order: stop the game bridge, mark the game as not running, release
            // screenshot resources, clear the demo-end flag, then tear down the model.
            GameBridge.exit();
            SMSModel.gameRunning = false;
            if (smsModel != null)
                SMSModel.exiting = true;
            ScreenshotUtils.cleanup();

            // Once this flag is cleared, a later request-274 result is no longer treated as the
            // end of the demo.
            Logger.savePreference("PREFERENCES_DEMO_APPLICATION_END", Boolean.valueOf(false));
            if (smsModel != null)
                SMSModel.onDestroy();

            if (MIDlet.wrapperActivity != null) {
                MIDlet.wrapperActivity.finish();
            }
            if (MIDlet.activity != null) {
                MIDlet.activity.finish();
            }

            // The two activities held in MIDlet are finished before this one. The process is then ended
            // from a separate thread by ExitRunnable.
            instance.finish();

            // Locked builds lose their RecordStore data. With a MIDlet activity present, the data
            // is kept only if its intent has "IS_FULL" or the game is unlocked; without one, only
            // if the game is unlocked. Exceptions are ignored so the exit still completes.
            try {
                if (MIDlet.activity != null) {
                    if (!MIDlet.activity.getIntent().hasExtra("IS_FULL") && !Logger.getBoolean("PREFERENCES_GAME_UNLOCKED")) {
                        RecordStore.deleteAll();
                    }
                } else {
                    if (!Logger.getBoolean("PREFERENCES_GAME_UNLOCKED")) {
                        RecordStore.deleteAll();
                    }
                }

            } catch (Exception ex) {
            }

            // Finalizers run before ExitRunnable starts on its own thread to finish the exit.
            System.runFinalization();
            new Thread(new ExitRunnable(this)).start();
        }
    }

    /**
     * Permission gate: if a required permission is missing, it shows the sending layout, locks the
     * layout, requests the permission and returns. With useReadPhoneStatePermission both SMS and
     * phone-state permission are needed; otherwise only SMS permission. The request-60 handler
     * calls this again when smsSendPending is set and permission has been granted.
     */
    public final void sendUnlockSms() {
        if (SMSModel.useReadPhoneStatePermission) {
            if (!LoadStatus.hasSmsPermission() || !LoadStatus.hasPhoneStatePermission()) {
                smsModel.setLayout(R.layout.layout_sms_sending);
                com.solsatra.android.wrapper.WrapperConfig.layoutLocked = true;
                LoadStatus.requestSmsAndPhonePermissions();
                return;
            }
        } else if (!LoadStatus.hasSmsPermission()) {
            smsModel.setLayout(R.layout.layout_sms_sending);
            com.solsatra.android.wrapper.WrapperConfig.layoutLocked = true;
            LoadStatus.requestSmsPermission();
            return;
        }

        // Profile values 11, 12 and 0 supply the sender prefix, the server number and the profile
        // id.
        String sSMSSender = SMSModel.getProfileValue(11);
        String sServerNumber = SMSModel.getProfileValue(12);
        Logger.getString("PREFERENCES_SELECTED_LANGUAGE").toUpperCase();
        String sProfileID = SMSModel.getProfileValue(0);

        // A retry in a promo build reads the profile id and server number through getPropertyValue
        // with a fixed second argument of 0, not through the current profile.
        if (isRetryFlow && SMSModel.useTnbPromo) {
            sProfileID = SMSModel.profileController.profiles.getPropertyValue(0, 0);
            sServerNumber = SMSModel.profileController.profiles.getPropertyValue(12, 0);
        }
        // The Settings2 override takes precedence over both sources of the server number.
        if (Settings2.serverNumberOverride != null) {
            sServerNumber = Settings2.serverNumberOverride;
        }

        // Cleared so that text from an earlier attempt is not sent again.
        smsContent = "";
        if (Settings2.testUnlockMode) {
            String codeStr = "Your unlock code for your game is: ";
            // Test unlock mode sends a readable message built from the stored unique code, and
            // skips the encoded payload entirely.
            String securityCode = Logger.toUnlockCode(Logger.getString("PREFERENCES_UNIQUE_CODE"));
            codeStr = codeStr + securityCode + ". Thanks for buying!";
            appendSmsContent(codeStr, false);
        } else {

            // The bit string starts with a fixed six-character prefix plus two characters: "01"
            // only for a first promo request outside DIGP mode, "00" otherwise.
            String igpCode = "100000";
            if (!SMSModel.useTnbPromo || SMS.digpMode || isRetryFlow) {
                igpCode += "00";
            } else {
                igpCode += "01";
            }

            // The game-code field carries SMS.digpGameCode in DIGP mode and the model's game code
            // otherwise.
            if (SMS.digpMode) {
                igpCode += Logger.encodeField("000000", SMS.digpGameCode);
                Logger.log("1 ENCRYPTION_GAMECODE =  " + SMS.digpGameCode);

            } else {
                igpCode += Logger.encodeField("000000", SMSModel.getGameCode());
                Logger.log("2 ENCRYPTION_GAMECODE =  " + SMSModel.getGameCode());
            }

            String randomCode = Logger.getString("PREFERENCES_UNIQUE_CODE");
            Logger.log(" randomCode ");
            // Each encodeField call appends one field, tagged by its six-character id, to the bit
            // string. The order of these calls fixes the order of the fields in the payload.
            String sIGPCode = igpCode + Logger.encodeField("011011", randomCode);
            sIGPCode = sIGPCode + Logger.encodeField("000010", SMSModel.getDeviceInfo());

            sIGPCode += Logger.encodeField("000011", sProfileID);
            Logger.log(" ENCRYPTION_PROFILEID " + sProfileID);

            new DeviceManager();
            String imeiValue = DeviceManager.getImei();
            // Device-id choice. With an IMEI on API below 23, or with hdidfvUpdate 0, it sends the
            // IMEI unless hdidfvUpdate is 2. Otherwise it sends the hdidfv value, but only when
            // hdidfvUpdate is 2 or phone-state permission is missing. All other cases send hdidfv.
            // Example: API 30 with hdidfvUpdate 1 sends hdidfv, while hdidfvUpdate 0 with no IMEI
            // and permission held sends no id field.
            if ((imeiValue != null && !imeiValue.equalsIgnoreCase("") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    || SMSModel.hdidfvUpdate == 0) {
                if ((imeiValue != null && !imeiValue.equalsIgnoreCase("")) && SMSModel.hdidfvUpdate != 2) {
                    sIGPCode = sIGPCode + Logger.encodeField(Logger.getImeiFieldCode(imeiValue), imeiValue);
                    Logger.log(" ENCRYPTION_IMEI " + imeiValue);
                } else if (SMSModel.hdidfvUpdate == 2 || !com.solsatra.android.wrapper.WrapperUtils.hasPhoneStatePermission) {
                    sIGPCode += Logger.encodeField("011001", com.solsatra.android.wrapper.WrapperUtils.getHdidfv(instance));
                    Logger.log(" ENCRYPTION_HDIDFV " + com.solsatra.android.wrapper.WrapperUtils.getHdidfv(instance));
                }
            } else {
                sIGPCode += Logger.encodeField("011001", com.solsatra.android.wrapper.WrapperUtils.getHdidfv(instance));
            }

            boolean bRequestDemoSilent = SMSModel.useNewTnbUi;
            // The language is the selected language when one is set, and the locale language
            // otherwise. "ec" is replaced by "le" before encoding.
            String smsLanguage;
            if (null != SMSModel.selectedLanguage && !SMSModel.selectedLanguage.equalsIgnoreCase("")) {
                smsLanguage = SMSModel.selectedLanguage;
            } else {
                smsLanguage = LocaleUtils.getLocale().getLanguage();
            }
            if (smsLanguage.equalsIgnoreCase("ec")) {
                smsLanguage = "le";
            }

            sIGPCode += Logger.encodeField("000100", smsLanguage);
            Logger.log(" ENCRYPTION_LANGUAGE " + smsLanguage);

            // Request-type field: "9" in DIGP mode. Otherwise it is profile value 13; an invalid
            // value becomes "2" when profile value 1 contains "retail" (case-insensitive) and "0"
            // otherwise, and a GL club retry forces "3".
            if (SMS.digpMode) {
                sIGPCode += Logger.encodeField("000101", "9");
                Logger.log("This is a DIGP unlock request.");
                isDigpRequest = true;
            } else {
                isDigpRequest = false;
                String requestType = SMSModel.getProfileValue(13);

                if (ProfileController.isInvalidRequestType(requestType)) {
                    requestType = (SMSModel.getProfileValue(1).toLowerCase().indexOf("retail") != -1) ? "2" : "0";
                    Logger.log("!!!SMSProfile's type is invalid!!! Forcing type to: " + requestType);
                }
                if (SMSModel.useGlClub && isRetryFlow)//retry flow
                {
                    requestType = "3";
                }

                Logger.log(" ENCRYPTION_REQUESTTYPE " + requestType);
                sIGPCode += Logger.encodeField("000101", requestType);
            }

            // DIGP requests add the game code, the screen, and the DIGP type when it is not null.
            if (SMS.digpMode) {
                sIGPCode += Logger.encodeField("001001", SMSModel.getGameCode());
                sIGPCode += Logger.encodeField("001010", SMS.digpScreen);
                Logger.log("ENCRYPTION_SCREEN " + SMS.digpScreen);
                if (SMS.digpType != null) {
                    sIGPCode += Logger.encodeField("011010", SMS.digpType);
                    Logger.log("ENCRYPTION_DIGP_TYPE " + SMS.digpType);
                }
            }

            // The serial key is added only when it is non-null and longer than one character.
            String key = readSerialKey();
            if (key != null && key.length() > 1) {
                sIGPCode += Logger.encodeField("000111", key);
            }

            // DIGP promo requests apply the same 0/2/1 rule as getProfileType, but to the DIGP
            // promo profile flags.
            String requestTypeRealized;
            if (SMSModel.useTnbPromo && SMS.digpMode) {
                Logger.log(" getProfileType SMSModel.s_loadDIGPProfilesForPromoBuilSuccess " + SMSModel.loadDigpProfilesForPromoSuccess + " SMSModel.isUseCacheDIGPProfileForPromoBuild " + SMSModel.useCacheDigpProfileForPromo);
                if (SMSModel.loadDigpProfilesForPromoSuccess && !SMSModel.useCacheDigpProfileForPromo) {
                    requestTypeRealized = "0";
                } else if (SMSModel.useCacheDigpProfileForPromo) {
                    requestTypeRealized = "2";
                } else {
                    requestTypeRealized = "1";
                }
            } else {
                requestTypeRealized = getProfileType();
            }
            sIGPCode += Logger.encodeField("010110", requestTypeRealized);

            // extraCode is added only when it is non-empty.
            if (Logger.extraCode != null && Logger.extraCode.length() > 0)
                sIGPCode += Logger.encodeField("011000", Logger.extraCode);

            // The promo-state field ("1" or "0") is added only for first-time promo requests
            // outside DIGP mode.
            if (SMSModel.useTnbPromo && !SMS.digpMode && !isRetryFlow) {
                String isStringPromoState = SMSModel.isPromoState ? "1" : "0";
                sIGPCode += Logger.encodeField("011100", isStringPromoState);
            }


            Logger.log("1 binaryData length= " + sIGPCode.length() + ":" + sIGPCode);


            // pad the bit string to whole bytes
            if (sIGPCode.length() % 8 != 0) {
                // Zeros are appended until the length is a multiple of 8. Example: 203 characters
                // get 5 zeros, giving 208 characters, which binaryToBytes turns into 26 bytes.
                do {
                    sIGPCode = sIGPCode + "0";
                } while (sIGPCode.length() % 8 != 0);
            }
            Logger.log("2 binaryData length= " + sIGPCode.length() + ":" + sIGPCode);

            String keyString = "YOUR_SMS_ENCRYPTION_KEY_HEX";
            // The hex key string becomes the byte key passed to the XXTEA call below.
            byte[] keyBytes = XxteaHexCodec.hexToBytes(keyString);

            // The padded bits become bytes and go through xxteaDecrypt with the key. ByteCodec
            // then turns the result into the text token sent in the SMS.
            byte[] block = Logger.binaryToBytes(sIGPCode);
            byte[] encoded = XxteaHexCodec.xxteaDecrypt(block, keyBytes);
            ByteCodec codec = new ByteCodec();
            String ret = "";
            ret += new String(codec.encode(encoded));

            // The message is the optional sender prefix, the fixed order keyword and the token,
            // each separated by a space.
            if (!sSMSSender.equalsIgnoreCase("")) {
                appendSmsContent(sSMSSender, false);
            }
            appendSmsContent("SolsatraOrder", false);
            appendSmsContent(ret, false);
            Logger.log("3 m_strSMSContent= " + smsContent);
        }

        // Both modes send: the request-666 handler counts every test-mode result as sent.
        sServerNumber = sServerNumber.trim();

        // The trimmed server number is stored as a preference before the send starts.
        Logger.savePreference("PREFERENCES_SEVER_NUMBER", sServerNumber);

        //Go to sending sms
        smsModel.setLayout(R.layout.layout_sms_sending);

        // Starts the game package's SMSSender activity for result 666 with the number and text as
        // extras. The handler treats RESULT_FIRST_USER as sent and 3 as game not available.
        ComponentName sender = new ComponentName(SMSModel.gamePackage, SMSModel.gamePackage + ".SMSSender");
        Intent sendSmsIntent = new Intent();
        sendSmsIntent.setComponent(sender);
        sendSmsIntent.putExtra("SMS_SERVER_NUMBER", sServerNumber);
        sendSmsIntent.putExtra("SMS_TEXT", smsContent);
        startActivityForResult(sendSmsIntent, 666);
    }

    /**
     * Network alternative to the SMS send: it shows the sending layout, gathers the billing URL
     * (profile value 19), game code, profile id, unique code, price mode, profile type and serial
     * key (which may be null), and hands them to a BillingThread it starts on its own thread.
     */
    public final void requestBilling() {
        smsModel.setLayout(R.layout.layout_sms_sending);
        isBillingRequested = true;
        String billingUrl = SMSModel.getProfileValue(19);
        String igpCode = SMSModel.getGameCode();
        String profID = SMSModel.getProfileValue(0);
        String security_code = Logger.getString("PREFERENCES_UNIQUE_CODE");

        String price_mode = "STANDARD";
        // Price mode is "PROMO" while in promo state and "STANDARD" otherwise.
        if (SMSModel.isPromoState) {//promo state
            price_mode = "PROMO";
        }
        String offline_profile = getProfileType();
        String downloadCode = readSerialKey();

        Logger.log(" billingUrl " + billingUrl);
        Logger.log(" igpCode " + igpCode);
        Logger.log(" profID " + profID);
        Logger.log(" security_code ");
        Logger.log(" price_mode " + price_mode);
        Logger.log(" offline_profile " + offline_profile);
        Logger.log(" downloadCode " + downloadCode);

        BillingThread billingThread = new BillingThread(this, billingUrl, igpCode, profID, security_code, price_mode, offline_profile, downloadCode);
        billingThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("StartSMSDemo: ***** onActivityResult()  requestCode " + requestCode + " resultCode " + resultCode);
        // Created here because onCreate can return before it creates localeUtils (the piracy and
        // needed-game checks), and the handlers below rely on it.
        if (SMSModel.localeUtils == null) {
            SMSModel.localeUtils = LocaleUtils.create(Start.instance);
        }

        switch (requestCode) {
            case 60:
                // Request 60 is the permission screen. The selected language is re-applied before
                // a pending send or wallet purchase changes the layout.
                if (smsSendPending || FreechargePayment.smsPending) {
                    LoadStatus.applyLanguage(SMSModel.selectedLanguage, false);
                }
                if (resultCode == Activity.RESULT_OK) {
                    Logger.log("Permission RESULT_OK");
                    com.solsatra.android.wrapper.WrapperUtils.requestingPermission = false;
                    // After the permission screen, a pending send that still lacks permission
                    // shows the failure layout; otherwise the SMS is sent now.
                    if (smsSendPending) {
                        // After the permission screen, a send still lacking permission shows the
                        // failure layout and drops the pending flag; with it, the SMS goes now.
                        // Wallet purchases always need both SMS and phone-state permission.
                        if (!com.solsatra.android.wrapper.WrapperUtils.hasSendSmsPermission || (SMSModel.useReadPhoneStatePermission && !com.solsatra.android.wrapper.WrapperUtils.hasPhoneStatePermission)) {
                            smsModel.setLayout(R.layout.layout_sms_sent_failed);
                            smsSendPending = false;
                        } else {
                            smsSendPending = false;
                            sendUnlockSms();
                        }
                    }
                    // A pending wallet purchase fails unless both SMS and phone-state permission
                    // are held. When both are held, its flag is left as it is.
                    if (FreechargePayment.smsPending) {
                        if (!com.solsatra.android.wrapper.WrapperUtils.hasSendSmsPermission || !com.solsatra.android.wrapper.WrapperUtils.hasPhoneStatePermission) {
                            smsModel.setLayout(R.layout.layout_purchase_fail_wallet);
                            FreechargePayment.smsPending = false;
                        }
                    }
                } else if (resultCode == Activity.RESULT_FIRST_USER) {
                    Logger.log("Permission RESULT_FIRST_USER");
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + this.getPackageName());
                        intent.setData(uri);
                        // NEW_TASK opens the settings page in its own task, apart from this
                        // activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    } catch (Exception e) {
                        Logger.log("error when open setting app screen:");
                    }
                    if (smsSendPending) {
                        if (!com.solsatra.android.wrapper.WrapperUtils.hasSendSmsPermission || (SMSModel.useReadPhoneStatePermission && !com.solsatra.android.wrapper.WrapperUtils.hasPhoneStatePermission)) {
                            smsModel.setLayout(R.layout.layout_sms_sent_failed);
                            smsSendPending = false;
                        }
                    }
                    if (FreechargePayment.smsPending) {
                        if (!com.solsatra.android.wrapper.WrapperUtils.hasSendSmsPermission || !com.solsatra.android.wrapper.WrapperUtils.hasPhoneStatePermission) {
                            smsModel.setLayout(R.layout.layout_purchase_fail_wallet);
                            FreechargePayment.smsPending = false;
                        }
                    }
                    com.solsatra.android.wrapper.WrapperUtils.requestingPermission = false;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.log("Permission RESULT_CANCELED");
                    try {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + this.getPackageName());
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    } catch (Exception e) {
                        Logger.log("error when open setting app screen:");
                    }
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                break;
            // Request 274 is the game returning. DIGP mode and gameStarted are always cleared; the
            // rest runs only while the demo-end flag that onCreate set is still true.
            case 274:
                SMS.digpMode = false;
                GameFlags.gameStarted = false;
                Logger.log("DEMO_ENDED_ID: " + Logger.getBooleanPreference("PREFERENCES_DEMO_APPLICATION_END", false));
                if (Logger.getBooleanPreference("PREFERENCES_DEMO_APPLICATION_END", false)) {
                    // Result 111 rolls back a started demo. A stored count outside -1 to 200 is
                    // decoded first, and a count of 0 or more is increased by one and stored
                    // encoded. Example: a stored value that decodes to 2 is saved as the encoding
                    // of 3. A count of -1 is left unchanged.
                    if (resultCode == 111) {
                        LocaleUtils localeUtils = SMSModel.localeUtils;
                        Logger.savePreference("PREFERENCES_DEMO_STARTED", Boolean.valueOf(false));
                        int attemptRemaning = Logger.getIntPreference("PREFERENCES_DEMO_ATTEMPTS", SMSModel.demoTrials);
                        Logger.log("SMSModel: ***** attemptRemaning: " + attemptRemaning);

                        if (attemptRemaning < -1 || attemptRemaning > 200) {
                            attemptRemaning = Logger.decodeInt(attemptRemaning);
                            Logger.log("SMSModel: ***** attemptRemaning: " + attemptRemaning);
                        }

                        if (attemptRemaning >= 0) {
                            attemptRemaning++;
                            Logger.savePreference("PREFERENCES_DEMO_ATTEMPTS", Integer.valueOf(Logger.encodeInt(attemptRemaning)));
                        }
                    } else {
                        if (!Logger.getBoolean("PREFERENCES_GAME_UNLOCKED")) {
                            try {
                                if (com.solsatra.android.wrapper.WrapperUtils.getContext() == null) {
                                    com.solsatra.android.wrapper.WrapperUtils.setContext(Start.instance);
                                }
                                // The condition reduces to not (useAdsInDemo and
                                // isComeBackFromWrapperScreen). Locked saves are kept only when
                                // both are true.
                                if ((SMSModel.useAdsInDemo && (SMSModel.useAdsInDemo && SMSModel.isComeBackFromWrapperScreen)) == false) {
                                    RecordStore.deleteAll();
                                }


                            } catch (Exception ex) {
                            }
                        }

                        // Any other result ends the app: the flag is cleared, the model is torn
                        // down, the activity finishes and the process is killed.
                        Logger.savePreference("PREFERENCES_DEMO_APPLICATION_END", Boolean.valueOf(false));
                        if (smsModel != null)
                            SMSModel.onDestroy();

                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
                break;
            case 666:
                // Request 666 is the SMS sender. RESULT_FIRST_USER means sent, and test unlock
                // mode always counts as sent.
                Boolean smsSent = resultCode == Activity.RESULT_FIRST_USER;
                if (Settings2.testUnlockMode) {
                    smsSent = true;
                }

                // The sent preference is written only while it is still false, so once a send
                // succeeds it stays true even if a later send fails. DIGP and normal requests use
                // separate keys.
                if (SMS.digpMode) {
                    //DIGP request
                    if (!Logger.getBooleanPreference(Logger.digpSmsSentKey, false)) {
                        Logger.savePreference(Logger.digpSmsSentKey, smsSent);
                    }
                } else {
                    //Normal request
                    if (!Logger.getBooleanPreference("PREFERENCES_SMS_WAS_SENT", false)) {
                        Logger.savePreference("PREFERENCES_SMS_WAS_SENT", smsSent);
                    }
                }

                Logger.log("s_SMSModel.smsSent: " + smsSent);
                if (smsSent) {
                    if (SMS.digpMode) {
                        // Profile value 7 is stored as the bill type under the key for the current
                        // mode.
                        Logger.savePreference(Logger.digpBillTypeKey, SMSModel.getProfileValue(7));
                    } else {
                        Logger.savePreference("PREFERENCES_BILL_TYPE", SMSModel.getProfileValue(7));
                    }
                    if (SMS.digpMode)//Purchase Flow: another layout when sending SMS
                    {
                        if (smsModel != null)
                            smsModel.setLayout(R.layout.layout_sms_sent_sucess_igp);

                        // The DIGP success path registers the SMS receiver only when both read and
                        // receive SMS permissions are held. Otherwise it notifies GameBridge, but
                        // only when screenshots are enabled.
                        if (LoadStatus.hasPermission("android.permission.READ_SMS")
                                && LoadStatus.hasPermission("android.permission.RECEIVE_SMS")) {
                            if (!isSmsReceiverRegistered) {
                                smsReceiver = new SMSReceiver();
                                // The SMS receiver is registered at most once, guarded by
                                // isSmsReceiverRegistered, on the application context that
                                // onDestroy unregisters it from.
                                IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                                getApplicationContext().registerReceiver(smsReceiver, filter);
                                isSmsReceiverRegistered = true;
                            }
                        } else {
                            if (ScreenshotFlags.enabled)
                                GameBridge.notifySmsSent();
                        }
                    } else//Demo flow
                    {
                        if (SMSModel.useSilentSmsBilling)//Silent billing
                        {
                            // A wait time of -1 means no silent wait has started yet. The first
                            // silent send sets it to smsTimeout and shows the sending layout.
                            if (SMSModel.smsWaitTime == -1) {
                                SMSModel.smsWaitTime = smsTimeout;
                                if (smsModel != null)
                                    smsModel.setLayout(R.layout.layout_sms_sending);
                            }
                            if (!isSmsReceiverRegistered) {
                                smsReceiver = new SMSReceiver();
                                IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                                getApplicationContext().registerReceiver(smsReceiver, filter);
                                isSmsReceiverRegistered = true;
                            }

                            // The success layout is scheduled with the smsTimeout delay, leaving
                            // the registered receiver time to catch the reply first.
                            if (smsModel != null)
                                smsModel.setLayoutDelayed(R.layout.layout_sms_sent_sucess, smsTimeout, 0);
                        } else//Normal billing
                        {
                            if (smsModel != null)
                                smsModel.setLayout(R.layout.layout_sms_sent_sucess);
                        }
                    }
                } else {
                    // Result code 3 means the game is not available. Any other failure shows the
                    // generic failed layout.
                    if (resultCode == 3) {
                        if (smsModel != null)
                            smsModel.setLayout(R.layout.layout_sms_game_not_available);
                    } else {
                        if (smsModel != null)
                            smsModel.setLayout(R.layout.layout_sms_sent_failed);
                    }
                }
                break;
        }
        // super runs for every request code, including those not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("********** StartSMSDemo: onConfigurationChanged ********** " + newConfig.locale.getLanguage());
        super.onConfigurationChanged(newConfig);
        // After a configuration change, strings are reloaded and the current layout is rebuilt,
        // but only once a layout has been loaded.
        if (smsModel != null) {
            Logger.log("SMSModel: ***** onConfigurationChanged ***** s_iCurrentLayoutId " + SMSModel.currentLayoutId);
            if (SMSModel.layoutLoaded) {
                LocaleUtils.reloadStrings();
                smsModel.setLayout(SMSModel.currentLayoutId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.log("********** StartSMSDemo: onCreate() ********** + Date" + DateFormat.getDateTimeInstance().format(new Date()));
        super.onCreate(savedInstanceState);
        // Set first, because the helpers called below read Start.instance.
        instance = this;
        // The wrapper context is replaced with this activity when it is missing or is not an
        // Activity.
        if (com.solsatra.android.wrapper.WrapperUtils.getContext() == null)
            com.solsatra.android.wrapper.WrapperUtils.setContext((Activity) Start.this);
        else if (!(com.solsatra.android.wrapper.WrapperUtils.getContext() instanceof Activity)) {
            com.solsatra.android.wrapper.WrapperUtils.setContext((Activity) Start.this);
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        MIDlet.launcherStarted = true;
        Logger.setContext(this);
        instance.getResources().getBoolean(R.integer.use_pausedemo_when_minimize);
        usePortrait = getResources().getBoolean(R.bool.use_portrait);
        useBrowserPriority = getResources().getBoolean(R.integer.is_use_open_broweser_priority);

        // On API 23 and above the window goes fullscreen without layout limits.
        if (Build.VERSION.SDK_INT >= 23)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // First creation on API above 22: the activity relaunches itself into a cleared task that
        // is excluded from recents, carrying any push bundle, and finishes. forceDestroy spares
        // the shared state, and the new instance finds smsModel set, so it does not relaunch
        // again.
        if (smsModel == null) {
            smsModel = new SMSModel();
            if (android.os.Build.VERSION.SDK_INT > 22)//restart as a fresh task on Android 6+
            {
                forceDestroy = true;
                Intent intent = new Intent();
                Bundle bundle = Start.instance.getIntent().getExtras();
                if (bundle != null) {
                    Bundle pushnotification_Data_Bundle = bundle.getBundle("pn_data_bundle");
                    if (pushnotification_Data_Bundle != null) {
                        intent.putExtra("pn_data_bundle", pushnotification_Data_Bundle);
                        intent.putExtra("START_FROM_PUSH", true);
                    }
                }
                intent.setClassName(this.getPackageName(), this.getPackageName() + ".Start");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return;
            }
        }
        // The Handler is created here on the main thread for the model's use.
        SMSModel.handler = new Handler();

        Logger.log("********** SMSModel: onCreate() **********");
        SMSModel.created = true;
        SMSModel.stopped = false;
        SMSModel.layoutLoaded = false;
        // Layout changes stay locked until the model releases them.
        com.solsatra.android.wrapper.WrapperConfig.layoutLocked = true;
        Resources resources = Start.instance.getResources();

        // Resource flags are copied into static configuration that later code reads instead of the
        // resources.
        Logger.useTxtFileConfigs = resources.getBoolean(R.integer.use_txt_file_content_for_sms_configs);
        useSfrFlow = resources.getBoolean(R.integer.is_use_SFR_flow);
        usePiracyCheck = resources.getBoolean(R.integer.is_use_piracy);
        supportedModels = resources.getString(R.string.config_hep_supported_model);
        supportedManufacturers = resources.getString(R.string.config_hep_supported_manufacture);
        checkNeededGame = resources.getBoolean(R.integer.is_check_needed_game);
        supportedPackageName = resources.getString(R.string.config_hep_supported_package_name);
        supportedGameName = resources.getString(R.string.config_hep_supported_game_name);
        com.solsatra.android.wrapper.WrapperConfig.neededPackageName = supportedPackageName;
        com.solsatra.android.wrapper.WrapperConfig.neededGameName = supportedGameName;
        com.solsatra.android.wrapper.WrapperConfig.checkNeededGame = checkNeededGame;

        useLatamDemo = resources.getBoolean(R.integer.is_use_demo_Latam);
        SMSModel.removeOneClickFlowForDigp = resources.getBoolean(R.integer.is_use_remove_one_click_flow_for_digp);
        SMSModel.useBlueDesign = resources.getBoolean(R.bool.use_blue_design);
        SMSModel.useAgeGate = resources.getBoolean(R.bool.use_age_gate);
        SMSModel.useTnbPromo = resources.getBoolean(R.integer.use_tnb_promo);
        SMSModel.useTnbLocalizedTnc = resources.getBoolean(R.integer.use_tnb_localized_tnc);

        SMSModel.isFullGame = resources.getBoolean(R.integer.isFullGame);
        if (resources.getBoolean(R.integer.jad_content_move_to_res_raw_content_txt))
            MIDlet.propertiesInRaw = true;

        // Use popup confirm when buy game
        SMSModel.usePopupConfirmWhenBuy = resources.getBoolean(R.integer.use_popup_confirm_when_buy_game);

        // Use IGP code from file
        boolean m_useIGPCodefromFile = resources.getBoolean(R.integer.use_igp_code_from_file);
        // TNB UI
        SMSModel.useNewTnbUi = resources.getBoolean(R.bool.use_new_tnb_ui);
        // Latam requirement when no sim card
        SMSModel.useLatamWhenNoSim = resources.getBoolean(R.bool.use_latam_requirement_when_no_sim_card);
        SMSModel.useDemoUnlockLatamFlow = resources.getBoolean(R.bool.use_demounlock_follow_latam_flow);

        //use HDIDFV or not
        SMSModel.hdidfvUpdate = resources.getInteger(R.integer.hdidfv_update);
        com.solsatra.android.wrapper.WrapperConfig.hdidfvUpdate = SMSModel.hdidfvUpdate;

        //show disclaimer and agreement dialog
        SMSModel.showDisclaimer = resources.getBoolean(R.bool.use_show_popup_disclaimer_agreement);

        //use encrypted content
        SMSModel.useEncryptedContent = resources.getBoolean(R.bool.use_encrypted_content);

        //use permission for read phone state and send sms
        SMSModel.askSmsPermissionAtLaunch = resources.getBoolean(R.integer.use_ask_sms_permission_at_launch);
        SMSModel.useReadPhoneStatePermission = resources.getBoolean(R.integer.use_read_phone_state_permission_to_send_sms);

        //custom end demo in game source
        SMSModel.useCustomEndDemo = resources.getBoolean(R.integer.use_custom_end_demo_in_gamesource);
        SMSModel.useFreechargePayment = resources.getBoolean(R.integer.use_freecharge_payment);

        SMSModel.listCountryAskAge = resources.getString(R.string.list_country_ask_age);

        //disable demo-unlock silent billing
        if (resources.getBoolean(R.integer.use_disable_demounlock_silent_billing))
            Settings2.useSilentSmsBilling = false;

        if (resources.getBoolean(R.integer.remove_read_sms_permission))
            Settings2.useReadSmsPermission = false;

        boolean ifUnlimitTrialTime = resources.getBoolean(R.integer.is_unlimit_trial_time);

        //igp PHD
        SMSModel.useIgpPhd = resources.getBoolean(R.integer.use_igp_PHD);
        ScreenshotFlags.enabled = SMSModel.useIgpPhd;
        if (resources.getBoolean(R.integer.is_debug_mode)) {
            Logger.debugMode = true;
        }

        //GL club lock
        if (resources.getBoolean(R.integer.use_glclub))
            SMSModel.useGlClub = true;
        if(resources.getBoolean(R.integer.use_ads_in_demotime))
        	SMSModel.useAdsInDemo = true;

        // Counts launches that get past the relaunch step. Example: a stored 4 becomes 5 and is
        // saved again.
        SMSModel.launchCounter = Logger.getIntPreference("PREFERENCES_DEMOUNLOCK_LAUNCH_COUNTER", 0);
        SMSModel.launchCounter++;
        Logger.savePreference("PREFERENCES_DEMOUNLOCK_LAUNCH_COUNTER", Integer.valueOf(SMSModel.launchCounter));
        Logger.log("DemoUnlock_launch_couter "+SMSModel.launchCounter);
        // Preferences and config must be initialised before the getConfigValue calls further down.
        Logger.initPreferences();

        Logger.initConfig();

        LoadStatus.load();

        //Piracy check
        if (usePiracyCheck && !PiracyChecker.isValid()) {
            cancelNotification();
            isCreated = true;
            return;
        }
        if (checkNeededGame && !com.solsatra.android.wrapper.WrapperUtils.isNeededGameInstalled()) {
            cancelNotification();
            isCreated = true;
            return;
        }


        //1. load config from the game
        SMSModel.gamePackage = resources.getString(R.string.config_game_package);
        // These names identify the game package and its activities; gamePackage also builds the
        // SMSSender component in sendUnlockSms.
        SMSModel.gameActivity = resources.getString(R.string.config_game_activity);
        SMSModel.wrapperActivity = resources.getString(R.string.config_wrapper_activity);
        SMSModel.mainClass = resources.getString(R.string.config_main_class);

        //right after defining package name
        if (SMSModel.askSmsPermissionAtLaunch && !SMSModel.permissionRequested
                && !(LoadStatus.hasSmsPermission() && LoadStatus.hasPhoneStatePermission())
                && !SMSModel.isFullGame
                && !SMSModel.useNewTnbUi
                && !Logger.getBoolean("PREFERENCES_GAME_UNLOCKED"))
        {
            // SMS permission is requested at launch at most once per process, and only for locked
            // trial builds without the new TnB UI that lack the permissions.
            SMSModel.permissionRequested = true;
            com.solsatra.android.wrapper.WrapperConfig.layoutLocked = true;
            if (SMSModel.useReadPhoneStatePermission) {
                new Thread(new ReadPhoneStateRunnable(smsModel)).start();
            } else {
                new Thread(new PermissionRunnable(smsModel)).start();
            }
        }

        // After the block above, this is false whenever the request was made here.
        MIDlet.asksSmsPermission = SMSModel.askSmsPermissionAtLaunch && !SMSModel.permissionRequested;

        // The full-version URL is set only when the property exists.
        if (MIDlet.getAppProperty(Start.instance, "MIDLET-FULLVERSION-URL") != null) {
            SMSModel.fullVersionUrl = MIDlet.getAppProperty(Start.instance, "MIDLET-FULLVERSION-URL");
        }
        if (SMSModel.background == null) {
            SMSModel.background = resources.getDrawable(R.drawable.background_sms);
        }
        if (SMSModel.showDisclaimer) {
            smsModel.enterConfirmed = com.solsatra.android.wrapper.WrapperUtils.readBoolean("KEY_ENTER_CONFIRMED", true, Start.instance.getPackageName());
        }

        // The package that owns a known drawable becomes the lookup package for getIdentifier and
        // for readSerialKey.
        SMSModel.packageName = resources.getResourcePackageName(R.drawable.wrapper_background);
        SMSModel.operatorLogoId = resources.getIdentifier("operator_logo", "drawable", SMSModel.packageName);
        SMSModel.solsatraLogoId = resources.getIdentifier("solsatra_logo", "drawable", SMSModel.packageName);
        Logger.log("SMSModel: ***** m_strPackageName: " + SMSModel.packageName);
        Logger.log("SMSModel: ***** m_iOperator_Logo_Id: " + SMSModel.operatorLogoId);
        Logger.log("SMSModel: ***** m_iSolsatra_Logo_Id: " + SMSModel.solsatraLogoId);

        TelephonyManager manager = (TelephonyManager) Start.instance.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);


        // The SIM country is trimmed, and the Settings2 override wins when it is set.
        SMSModel.simCountryIso = manager.getSimCountryIso().trim();
        if (Settings2.simCountryOverride != null) {
            SMSModel.simCountryIso = Settings2.simCountryOverride;
        }

        SMSModel.simOperator = manager.getSimOperator();
        // An operator code of five or more digits is split into MCC and MNC. Example: "310260"
        // gives "310" and "260". Shorter codes leave both unchanged.
        if (null != SMSModel.simOperator && SMSModel.simOperator.length() >= 5) {
            SMSModel.MCC = SMSModel.simOperator.substring(0, 3);
            SMSModel.MNC = SMSModel.simOperator.substring(3, SMSModel.simOperator.length());
        }

        String CheatMCCMNCCode = Logger.getConfigValue("CountryCode");
        Logger.log("CheatMCCMNCCode= " + CheatMCCMNCCode);
        // This reduces to non-null and non-empty. A configured CountryCode overrides the SIM
        // values and is stored.
        if (CheatMCCMNCCode != null && (CheatMCCMNCCode == null || CheatMCCMNCCode.length() > 0)) {
            SMSModel.MCC = CheatMCCMNCCode.substring(0, 3);
            SMSModel.MNC = CheatMCCMNCCode.substring(3, CheatMCCMNCCode.length());
            Logger.savePreference("PREFERENCES_USE_CHEAT_COUNTRYCODE", CheatMCCMNCCode);
        }

        Logger.log("SMSModel: onCreate(): Infomation of Sim card ");
        Logger.log("Infomation of Sim card : SimCountryIso : " + manager.getSimCountryIso());
        Logger.log("Infomation of Sim card : NetworkCountryIso : " + manager.getNetworkCountryIso());
        Logger.log("Infomation of Sim card : SimOperator : " + manager.getSimOperator());
        Logger.log("Infomation of Sim card : MCC : " + SMSModel.MCC);
        Logger.log("Infomation of Sim card : MNC : " + SMSModel.MNC);
        Logger.log("Infomation of Sim card : SimOperatorName : " + manager.getSimOperatorName());
        Logger.log(" isFullGame : " + SMSModel.isFullGame);
        Logger.log(" isUse_New_TnB_UI : " + SMSModel.useNewTnbUi);
        Logger.log(" useTnBPromo : " + SMSModel.useTnbPromo);
        Logger.log(" use_encrypted_content : " + SMSModel.useEncryptedContent);

        SMSModel.listGameShareAge = Logger.getConfigValue("SMSListGameShareAge");
        Logger.savePreference("PREFERENCES_LIST_GAME_SHARE_AGE", SMSModel.listGameShareAge);

        // Latam countries, or phones without a SIM in builds using useLatamWhenNoSim, read the
        // Latam demo keys. Missing or empty values keep the defaults.
        if (useLatamDemo && (SMSModel.isLatamCountry() || (SMSModel.useLatamWhenNoSim && !SMSModel.hasSimCard()))) {
            String tmpDemoTime = Logger.getConfigValue("SMSDemoTimeLatam");
            if (tmpDemoTime != null && tmpDemoTime.length() > 0) {
                SMSModel.demoTime = Integer.parseInt(tmpDemoTime);
            }

            String tmpDemoTrials = Logger.getConfigValue("SMSDemoTrialsLatam");
            if (tmpDemoTrials != null && tmpDemoTrials.length() > 0) {
                SMSModel.demoTrials = Integer.parseInt(tmpDemoTrials);
            }
            if (SMSModel.useLatamWhenNoSim && !SMSModel.hasSimCard()) {
                Settings2.latamNoSim = true;
            }
        } else {
            String tmpDemoTime = Logger.getConfigValue("SMSDemoTime");
            if (tmpDemoTime != null && tmpDemoTime.length() > 0) {
                SMSModel.demoTime = Integer.parseInt(tmpDemoTime);
            }
            String tmpDemoTrials = Logger.getConfigValue("SMSDemoTrials");
            if (tmpDemoTrials != null && tmpDemoTrials.length() > 0) {
                SMSModel.demoTrials = Integer.parseInt(tmpDemoTrials);
            }
        }

        Logger.log(" Demo Time = " + SMSModel.demoTime + " Trails= " + SMSModel.demoTrials);

        // A demo time outside 10000 to 500000 calls exitGame. Example: 600000 exits. Setup still
        // continues after the call.
        if (SMSModel.demoTime > 500000 || SMSModel.demoTime < 10000) {
            exitGame();
        }

        // Both values are stored encoded after the range checks. A trial count of -1 without
        // unlimited trial time also calls exitGame.
        SMSModel.demoTime = Logger.encodeLong(SMSModel.demoTime);
        if (SMSModel.demoTrials == -1 && !ifUnlimitTrialTime) {
            exitGame();
        }
        SMSModel.demoTrials = Logger.encodeInt(SMSModel.demoTrials);

        if (SMSModel.isLatamCountry()) {
            Settings2.unlimitedTrial = true;
        }

        // Promo builds restore the stored promo state and save the MIDlet name. Other builds set
        // the promo mode instead.
        if (SMSModel.useTnbPromo) {
            //check status when using TnB promo
            SMSModel.isPromoState = Logger.getBooleanPreference("PREFERENCES_PROMO_STATE", false);
            Logger.log(" isPromoState = " + SMSModel.isPromoState);
            Logger.savePreference("PREFERENCES_MIDLET_NAME", MIDlet.getAppProperty(Start.instance, "MIDlet-Name"));
        } else {
            PromoConfig.mode = 17;
        }

        if (SMSModel.localeUtils == null) {
            SMSModel.localeUtils = LocaleUtils.create(Start.instance);

            // Builds without the new TnB UI that are not full games apply the device language when
            // no language is selected.
            if (!SMSModel.useNewTnbUi && !SMSModel.isFullGame)//full game builds only use the current language
            {
                if (null == SMSModel.selectedLanguage || (null != SMSModel.selectedLanguage && SMSModel.selectedLanguage.equalsIgnoreCase(""))) {
                    String callbackLanguage = LocaleUtils.getLocale().getLanguage();
                    LoadStatus.applyLanguage(callbackLanguage, false);
                }
            }
        }

        if (SMSModel.useNewTnbUi) {
            // With the new TnB UI, an unsupported language falls back to English when
            // useEnglishFallback is set.
            if (!com.solsatra.android.wrapper.WrapperUtils.isLanguageSupported() && SMSModel.useEnglishFallback) {
                SMSModel.selectedLanguage = "EN";
                LocaleUtils.setLanguage("EN");
            } else {
                if (null != SMSModel.selectedLanguage && !SMSModel.selectedLanguage.equalsIgnoreCase("")) {
                    LocaleUtils.setLanguage(SMSModel.selectedLanguage);
                }
            }
        }

        if (SMSModel.layoutLoaded) {
            if (SMSModel.localeUtils == null) {
                SMSModel.localeUtils = LocaleUtils.create(Start.instance);
            }

            LocaleUtils.applyLocale();
        }

        // A new number is generated on every launch, but it is saved only when no code is stored,
        // so the unique code stays the same across launches.
        String unique_number = Logger.generateUniqueNumber();
        Logger.log("SMSModel: ***** unique_number: ");
        String randomCode = Logger.getString("PREFERENCES_UNIQUE_CODE");
        if ((null == randomCode) || (null != randomCode && randomCode.equalsIgnoreCase(""))) {
            Logger.savePreference("PREFERENCES_UNIQUE_CODE", unique_number);
        }

        long buy_time = Logger.getLongPreference("PREFERENCES_BUY_TIME", 0);
        // Marks a purchase as recent when the stored buy time is between 0 and 120000 ms in the
        // past. Example: 90 s ago is recent, and a buy time in the future is not.
        if (buy_time > 0) {
            if (((System.currentTimeMillis() - buy_time) <= 120000) && ((System.currentTimeMillis() - buy_time) > 0)) {
                SMSModel.recentlyBought = true;
            }
        }

        // Set to true so that a request-274 result is handled as the end of the demo, unless
        // exitGame clears it first.
        Logger.savePreference("PREFERENCES_DEMO_APPLICATION_END", Boolean.valueOf(true));
        Logger.savePreference("PREFERENCES_DEMO_STARTED", Boolean.valueOf(false));
        // More than one wrapper instance makes this one exit. Otherwise it shows the demo-ended
        // layout, the disclaimer dialog or the first layout.
        if (com.solsatra.android.wrapper.WrapperConfig.instanceCount > 1) {
            exitGame();
        } else {
            // An unlocked game turns silent billing off. onNewIntent may restore it from
            // Settings2.
            if (Logger.getBoolean("PREFERENCES_GAME_UNLOCKED")) {
                SMSModel.useSilentSmsBilling = false;
            }
            if (SMSModel.demoEnded && !SMSModel.useCustomEndDemo)
            {
                Logger.savePreference("PREFERENCES_DEMO_APPLICATION_END", Boolean.valueOf(false));
                Start.instance.getWindow().setBackgroundDrawable(SMSModel.background);
                smsModel.setLayout(R.layout.layout_demo_ended);
            } else {
                if (SMSModel.showDisclaimer && smsModel.enterConfirmed) {
                    Start.instance.runOnUiThread(new DisclaimerDialogRunnable(smsModel));
                } else {
                    smsModel.showFirstLayout();
                }
            }
        }

        // Push notifications are initialised before the notification is cleared.
        com.solsatra.android.GloftMOTR.PushNotification.PushNotification.init(this);
        cancelNotification();

        isCreated = true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        LocaleUtils localeUtils = SMSModel.localeUtils;
        int stringId;

        // The locale is applied before any builder reads its string resources.
        LocaleUtils.applyLocale();

        // Ids 0 to 4 are built here, and 5 is delegated to SMSModel. Any other id yields null.
        switch (id) {
            case 0:
                // The dialog cannot be cancelled, so the back key reaches it only through
                // BackKeyListener.
                dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.MAINTEXT_CONFIRMATION_EXIT)
                        .setOnKeyListener(new BackKeyListener(this))
                        .setCancelable(false)
                        .setOnCancelListener(new CancelDialogListener(this))
                        .setPositiveButton(R.string.COMMAND_YES, new ExitConfirmListener(this))
                        .setNegativeButton(R.string.COMMAND_NO, new ExitCancelListener(this)).create();

                return dialog;
            case 1:
                stringId = R.string.MAINTEXT_SMS_FAILED;
                dialog = new AlertDialog.Builder(this).setTitle(stringId)
                        .setNegativeButton(R.string.COMMAND_OK, null).create();
                return dialog;
            case 2:
                stringId = R.string.MENUITEM_SEND_SMS;
                dialog = new AlertDialog.Builder(this).setTitle(stringId)
                        .setMessage(R.string.MAINTEXT_CONFIRMATION_SMS)
                        .setPositiveButton(R.string.COMMAND_YES, new SmsResendConfirmListener(this))
                        .setNegativeButton(R.string.COMMAND_NO, new SmsResendCancelListener(this)).create();
                return dialog;
            case 3:
                stringId = R.string.MENUITEM_SEND_SMS;
                dialog = new AlertDialog.Builder(this).setTitle(stringId)
                        .setMessage(R.string.MAINTEXT_SMS_CONFIRM_INFO)
                        .setPositiveButton(R.string.COMMAND_YES, new ContinueClickListener(this))
                        .setNegativeButton(R.string.COMMAND_NO, new StartOverClickListener(this)).create();

                return dialog;
            case 4:
                stringId = R.string.MENUITEM_SEND_SMS;
                dialog = new AlertDialog.Builder(this).setTitle(stringId)
                        .setMessage(R.string.MAINTEXT_CONFIRMATION_SMS)
                        .setPositiveButton(R.string.COMMAND_YES, new PurchaseConfirmListener(this))
                        .setNegativeButton(R.string.COMMAND_NO, new PurchaseCancelListener(this)).create();
                return dialog;
            case 5:
                return SMSModel.createDialog();
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        Logger.log("********** StartSMSDemo: onDestroy()**********");
        Logger.log("isforceDestroy = " + forceDestroy);
        Logger.log("isComeBackFromWrapperScreen = " + SMSModel.isComeBackFromWrapperScreen);
        Logger.log("isRegisterSMSReceiver = " + isSmsReceiverRegistered);
        super.onDestroy();

        // A forced destroy from the relaunch skips all teardown. Otherwise the model is destroyed
        // outside DIGP mode, and the receiver is unregistered from the application context, unless
        // the user is returning from the wrapper screen.
        if (!forceDestroy) {
            if (smsModel != null && !SMS.digpMode && !SMSModel.isComeBackFromWrapperScreen) {
                SMSModel.onDestroy();
                smsModel = null;
            }

            if (isSmsReceiverRegistered && !SMSModel.isComeBackFromWrapperScreen) {
                getApplicationContext().unregisterReceiver(smsReceiver);
                isSmsReceiverRegistered = false;
            }

            SMSModel.isComeBackFromWrapperScreen = false;
        }

        forceDestroy = false;

        isCreated = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log("***** onKeyDown(), keyCode: " + keyCode + ", event: " + event);
        //key handling is done in onKeyUp
        backPressed = hasWindowFocus;
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns false when there is no window.
        boolean bRet = false;
        Logger.log("***** onKeyUp(), keyCode: " + keyCode + ", event: " + event);
        if (getWindow() == null) {
            return bRet;
        }
        // A back release without a focused key-down is swallowed once, and it arms backPressed for
        // the next one.
        if (keyCode == KeyEvent.KEYCODE_BACK && !backPressed && hasWindowFocus) {
            backPressed = true;
            return bRet;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Only non-repeated keys are handled, and only when a model exists. Back goes to
                // onBackKey, the D-pad keys return false, and a null instance makes them all
                // consumed.
                if (event.getRepeatCount() == 0 && smsModel != null) {
                    if (Start.instance != null) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            bRet = smsModel.onBackKey();
                        }
                    } else {
                        bRet = true;
                    }
                }
                break;
            // The search key is always consumed. Keys not listed return false.
            case KeyEvent.KEYCODE_SEARCH:
                bRet = true;
                break;
        }
        return bRet;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        Logger.log("********** StartSMSDemo: onNewIntent()**********");
        super.onNewIntent(newIntent);
        // The new intent, instance and Logger context are updated before the model reads the
        // intent's extras.
        setIntent(newIntent);
        instance = this;
        Logger.setContext(this);
        if (smsModel != null) {
            Logger.log(" ************************** SMSModel onNewIntent  ************************** ");

            if (null != SMSModel.selectedLanguage && !SMSModel.selectedLanguage.equalsIgnoreCase("")) {
                LocaleUtils.setLanguage(SMSModel.selectedLanguage);
            }

            boolean unlockGame = instance.getIntent().getBooleanExtra("UNLOCK_GAME", false);
            boolean gameUnlocked = Logger.getBooleanPreference("PREFERENCES_GAME_UNLOCKED", false);


            // The background is reset while the disclaimer has not been confirmed.
            if (!smsModel.enterConfirmed) {
                SMSModel.background = Logger.getContext().getResources().getDrawable(R.drawable.background_sms);
                Start.instance.getWindow().setBackgroundDrawable(SMSModel.background);
            }


            // While the permission screen is showing, the current layout is rebuilt. Otherwise an
            // unlocked game outside DIGP mode shows the silent or normal unlocked layout.
            if (LoadStatus.showingPermissionScreen) {
                smsModel.setLayout(SMSModel.currentLayoutId);
            } else {
                if (gameUnlocked && !SMS.digpMode) {
                    if (SMSModel.useSilentSmsBilling) {
                        smsModel.setLayout(R.layout.layout_unlocked_silent);
                    } else {
                        smsModel.setLayout(R.layout.layout_unlocked);
                    }
                }
            }

            SMSModel.setPending(false);

            // The running demo resumes, and the silent-billing flag is restored from Settings2,
            // undoing onCreate's override for unlocked games.
            if (!SMSModel.demoEnded && !SMS.digpMode) {
                if (SMS.demoRunning) {
                    SMSModel.resumeGame();
                }
                SMSModel.useSilentSmsBilling = Settings2.useSilentSmsBilling;
            }
        }

        cancelNotification();
    }

    @Override
    protected void onPause() {
        Logger.log("********** StartSMSDemo: onPause()**********");
        super.onPause();

        // The game bridge is paused before the model records its paused state.
        GameBridge.pause();

        if (smsModel != null) {
            SMSModel.paused = true;

            // The text typed into the code and age-gate views is saved, because the layout is
            // rebuilt from these fields on resume.
            if (SMSModel.currentLayoutId == R.layout.layout_input_code) {
                EditText editText_input_code = (EditText) instance.findViewById(R.id.editText_input_code);
                SMSModel.inputCode = editText_input_code.getText().toString();
            }

            if (SMSModel.currentLayoutId == R.layout.layout_age_gate) {
                EditText editText_input_age = (EditText) instance.findViewById(R.id.editText_Age);
                CheckBox chk_Male = (CheckBox) instance.findViewById(R.id.chk_Male);
                CheckBox chk_Female = (CheckBox) instance.findViewById(R.id.chk_Female);

                if (chk_Male.isChecked()) SMSModel.isMale = true;
                else SMSModel.isMale = false;

                if (chk_Female.isChecked()) SMSModel.isFemale = true;
                else SMSModel.isFemale = false;

                SMSModel.inputAge = editText_input_age.getText().toString();
            }

            int m_iLastLayoutId = Logger.getIntPreference("PREFERENCES_CURRENT_LAYOUT", 0);
            // An interrupted logo screen cancels its timer and sets logoInterrupted, so
            // onWindowFocusChanged starts the pending layout again.
            if ((m_iLastLayoutId == R.layout.layout_gameloftlogo
                    || m_iLastLayoutId == R.layout.layout_operator) && SMSModel.logoTimer != null) {
                SMSModel.logoInterrupted = true;
                SMSModel.logoTimer.cancel();
                SMSModel.logoTimer = null;
            }
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Calls removeDialog and onCreateDialog for the id, then passes the new dialog to super.
        removeDialog(id);
        dialog = onCreateDialog(id);
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        Logger.log("********** StartSMSDemo: onResume()**********");
        super.onResume();
        // backPressed is re-synced with focus, as in onKeyDown.
        Start.backPressed = Start.hasWindowFocus;

        try {
            // Landscape builds follow the sensor when auto-rotate is on, and otherwise lock to the
            // landscape side currently in use. Any exception here is ignored.
            if (!usePortrait) {
                if (handleOrientation("isEnableRotation")) {
                    handleOrientation("SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                } else {
                    handleOrientation("SCREEN_ORIENTATION_LANDSCAPE");
                }
            }
        } catch (Exception e) {
        }

        if (smsModel != null) {
            // The layout is restored only when the piracy and needed-game checks pass. It is
            // rebuilt only when focus was held, or when the failed-send layout is showing.
            if ((!usePiracyCheck || PiracyChecker.isValid())
                    && (!checkNeededGame || com.solsatra.android.wrapper.WrapperUtils.isNeededGameInstalled())) {

                Logger.log(" ************************** SMSModel onReume  ************************** ");

                SMSModel.paused = false;

                SMSModel.hasFocusOnResume = SMSModel.hasFocus;

                if (null != SMSModel.selectedLanguage && !SMSModel.selectedLanguage.equalsIgnoreCase("")) {
                    LocaleUtils.setLanguage(SMSModel.selectedLanguage);
                }

                if (SMSModel.hasFocusOnResume || SMSModel.currentLayoutId == R.layout.layout_sms_sent_failed) {
                    smsModel.setLayout(SMSModel.currentLayoutId);
                }
            }
        }

        com.solsatra.android.wrapper.WindowUtils.apply(Start.instance);
    }

    @Override
    protected void onStart() {
        Logger.log("********** StartSMSDemo: onStart() **********");
        super.onStart();

        // Forwards onStart to the model only when one exists.
        if (smsModel != null)
            SMSModel.onStart();
    }

    @Override
    protected void onStop() {
        Logger.log("********** StartSMSDemo: onStop()**********");
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Start.hasWindowFocus = hasFocus;
        Logger.log("********** Start: onWindowFocusChanged()********** hasFocus : " + hasFocus);
        if (smsModel != null) {
            SMSModel.hasFocus = hasFocus;
            Logger.log("SMSModel: ***** onWindowFocusChanged ***** s_iCurrentLayoutId " + SMSModel.currentLayoutId
                    + " hasFocus " + hasFocus
                    + " hasFocusOnResume " + SMSModel.hasFocusOnResume
                    + " s_bPaused " + SMSModel.paused);
            // This runs only on focus gained that was not already held at resume, and while the
            // activity is not paused. It resets the background and rebuilds the current layout.
            if (hasFocus && !SMSModel.hasFocusOnResume && !SMSModel.paused) {
                SMSModel.background = Logger.getContext().getResources().getDrawable(R.drawable.background_sms);
                Start.instance.getWindow().setBackgroundDrawable(SMSModel.background);

                Logger.log("useSilentSmsBilling = " + SMSModel.useSilentSmsBilling);
                if (SMS.digpMode) {
                    // nothing to do in DIGP mode
                } else {
                    // Outside DIGP mode, an interrupted logo re-reads the logo ids and schedules
                    // the pending layout under its pending parent.
                    if (SMSModel.logoInterrupted) {
                        Resources resources = Start.instance.getResources();
                        SMSModel.operatorLogoId = resources.getIdentifier("operator_logo", "drawable", SMSModel.packageName);
                        SMSModel.solsatraLogoId = resources.getIdentifier("solsatra_logo", "drawable", SMSModel.packageName);
                        SMSModel.currentLayoutId = SMSModel.pendingLayoutId;


                        smsModel.setLayoutDelayed(SMSModel.pendingParentLayoutId, SMSModel.pendingLayoutId, 0);
                    }
                }
                // Records focus, so a later focus change does not run this block again until
                // onResume resets the value.
                SMSModel.hasFocusOnResume = SMSModel.hasFocus;

                if (null != SMSModel.selectedLanguage && !SMSModel.selectedLanguage.equalsIgnoreCase("")) {
                    LocaleUtils.setLanguage(SMSModel.selectedLanguage);
                }

                smsModel.setLayout(SMSModel.currentLayoutId);

            }
        }

        // Window settings are re-applied on every focus change, whatever the branch above did.
        com.solsatra.android.wrapper.WindowUtils.apply(Start.instance);
    }
}
