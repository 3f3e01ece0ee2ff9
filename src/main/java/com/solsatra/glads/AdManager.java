/*
 * Central static hub of the in-game ad layer. init resolves the ad server URL, reads identity
 * values from the engine, attaches the banner container and starts a background fetch of offline
 * banner and full-screen ads. Each request body comes from buildDeviceParams, which fills the
 * placeholders of a query template with device, locale, account, screen and audio values;
 * buildPayload encrypts that string and postData sends it as a form POST. Shared static fields
 * hold the banner and full-screen state codes, and for the full-screen code 2 means no ad is
 * showing; the full-screen flow runs through showFullScreenAd, setFullScreenAdState and
 * onFullScreenClosed. trackEvent turns timing and audio events into argument arrays for GameCore,
 * and pause and resume fan out to the cache and ad views; bannerView and baseUrl are set by init,
 * so the show and fetch methods depend on it having run.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solsatra.android.wrapper.DisplayConfig;
import com.solsatra.android.wrapper.DisplayFlags;
import com.solsatra.android.wrapper.NativeUtils;
import com.solsatra.android.wrapper.PayloadEncoder;
import com.solsatra.android.wrapper.WrapperUtils;
import com.solsatra.android2d.core.GameCore;
import com.solsatra.glads.cache.CacheManager;
import com.solsatra.glads.cache.FileStore;
import com.solsatra.glads.mraid.MRAIDInterstitial;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so there is one shared ad state per process; the public constructor
 * creates an instance that holds no state of its own.
 */
public class AdManager {
    private static String gameVersion = "";
    private static String igpCode = "";
    private static int pendingCount = 0;
    private static String anonymousAccount = "";
    private static String facebookId = "";
    private static String gliveUsername = "";
    private static String facebookAccessToken = "";
    private static String gameCenterUid = "";
    private static String clientId = "";
    private static String dataCenter = "";
    private static String googlePlusId = "";
    static String baseUrl = "";
    private static ViewGroup bannerView = null;
    static String userAgent = "";
    /**
     * Full-screen state code: isFullScreenAdShowing treats any value but 2 as showing,
     * showFullScreenAd sets 1 for an MRAID ad, and onFullScreenClosed also runs its teardown when
     * the code is 0.
     */
    static int fullScreenAdState = 2;
    /**
     * Banner state code, changed only through setBannerState, which ignores a move from 2 to 2 and
     * has side effects for the moves from 1 to 2 and from 0 to 2.
     */
    private static int bannerState = 2;
    private static FullScreenStateNotifier fullScreenStateNotifier = null;
    private static PlaceholderAdHandler configHandler = null;
    private static PlaceholderAdReceiver visibilityHandler = null;
    private static android.support.v4.a.ah bannerAdapter = null;
    private static android.support.v4.a.ah fullScreenAdapter = null;
    private static PlaceholderAdLoader requestState = null;
    private static android.support.v4.a.ah trackingAdapter = null;
    private static AudioFocusGainNotifier focusGainNotifier = null;
    private static AudioFocusLossNotifier focusLossNotifier = null;
    private static String defaultBaseUrl = "https://adserver.example/ads/adserver/index.php";
    /**
     * buildDeviceParams replaces the upper-case placeholders here with String.replace, which swaps
     * every occurrence, so each placeholder text must appear nowhere else in the template.
     */
    private static String deviceParamTemplate = "game=FROM&os=android&device_country=COUNTRY&device_lang=DV_LG&game_lang=LANG&udid=UDIDPHONE&game_ver=VERSION&device_model=DEVICE_MDL&firmware=FIRMWARE_D&jb=JAILBRAKE&anonymous=ANONYMOUS_ACCOUNT&fbid=FACEBOOK_ID&facebook_access_token=FACEBOOK_ACCESS_TOKEN_GAME&gliveusername=GLIVE_USERNAME&gcid=GAMECENTER_UID&clientid=CLIENT_ID&data_center=DATA_CENTER_GAME&width=DVC_PIXEL_WIDTH&height=DVC_PIXEL_HEIGHT&google_adid=GOOGLE_AD_ID&google_plusid=GOOGLE_PLUS_ID&google_optout=GOOGLE_OPT_OUT&hdidfv=D_HDIDFV&androidid=D_ANDROIDID&device_date=DEV_DATE&adult_content=USER_ADULT_CONTENT&user_age=CURRENT_USER_AGE&vast=1&mraid=1&nt=NETWORK_TYPE&igb=USE_IGB";
    /**
     * ENC_DATA is replaced by the encrypted device query in buildPayload.
     */
    private static String payloadTemplate = "enc=1&data=ENC_DATA";
    static String initQuery = "?event=init";
    /**
     * These offline queries carry no location= parameter, so the location checks at the end of
     * postData never match their URLs.
     */
    static String bannerOfflineQuery = "?ad=banner&offline=1&timeoutvalue=1";
    static String fullScreenOfflineQuery = "?ad=fullscreen&offline=1&timeoutvalue=1";
    /**
     * Fallbacks returned by loadBannerTimeout and loadInterstitialTimeout when no stored or
     * parseable value exists; they are declared before the static block, so they already hold 10
     * and 8 when it runs.
     */
    private static int defaultBannerTimeout = 10;
    private static int defaultInterstitialTimeout = 8;
    private static int userAge;
    private static int userGender;
    private static String tags;
    private static String gdid;
    private static String ggi;
    public static boolean debugEnabled;
    static String ucd;
    private static boolean musicActive;
    private static AudioFocusListener focusListener;
    private static boolean deviceRooted;
    private static AtomicBoolean resumeFlag;
    private static String hdidfv;
    private static int offlineRetries;
    private static ReentrantLock stateLock;
    /**
     * Only element 0 is read in this class, as game_lang in buildDeviceParams.
     */
    private static String[] supportedLanguages;
    /**
     * Guards the one-time part of init; it is set before that part runs, so a second call never
     * repeats it.
     */
    private static boolean initialized;
    /**
     * Set by markFullScreenShown and not reset anywhere in this class; resume does its work only
     * once it is true.
     */
    static boolean fullScreenShown;
    /**
     * Each offline fetch clears its flag when it starts and resume sets both, so a response that
     * arrives after a resume is dropped instead of refreshing a cache.
     */
    static boolean bannerOfflineCancelled;
    static boolean fullScreenOfflineCancelled;
    /**
     * Compared against the location= value of request URLs in postData; while empty, no response
     * is overridden.
     */
    private static String bannerLocation;
    private static String fullScreenLocation;
    private static int adType;

    static {
        loadBannerTimeout();
        loadInterstitialTimeout();
        userAge = 0;
        // Default until setUserGender is called with one of its accepted codes.
        userGender = UserGender.MALE;
        tags = "";
        gdid = "";
        ggi = "";
        debugEnabled = false;
        ucd = "";
        musicActive = false;
        // The root check runs once at class load; buildDeviceParams reports the result as jb=1 or
        // jb=0.
        deviceRooted = NativeUtils.CheckRoot();
        // Cleared at the start of each resume call.
        resumeFlag = new AtomicBoolean(false);
        hdidfv = "";
        offlineRetries = 0;
        stateLock = new ReentrantLock();
        supportedLanguages = new String[]{"en", "de", "fr", "it", "es", "bz", "pt", "jp", "zh", "kr", "ru", "tr", "pl", "cz", "nl", "th", "vi", "ar", "id", "zt", "es"};
        initialized = false;
        fullScreenShown = false;
        bannerOfflineCancelled = false;
        fullScreenOfflineCancelled = false;
        bannerLocation = "";
        fullScreenLocation = "";
        // Copied into the category 209318 event that setBannerState raises when the banner moves
        // from 0 to 2.
        adType = AdStateSet.STATE_DEFAULT;
    }

    public static void onBannerClosed(boolean flag) {
    }

    public static void onVideoCompleted(String location, boolean isFullScreenShown) {
    }

    public static void setUserAge(int age) {
        // Ages under 13, negatives included, are stored as 0, which buildDeviceParams sends as
        // user_age=0 and adult_content=0; 12 gives 0 and 0, while 30 gives user_age=30 and
        // adult_content=1.
        if (age < 13)
            userAge = 0;
        else
            userAge = age;
    }

    // The flag is ignored: the full screen ad is always marked as shown.
    static boolean markFullScreenShown(boolean flag) {
        fullScreenShown = true;
        return true;
    }

    /**
     * Millisecond difference divided by 1000 as a float: newer 12,500 ms and older 10,000 ms give
     * 2.5. Either date null gives 0, and a newer date earlier than the older one gives a negative
     * value.
     */
    private static float secondsBetween(Date newerDate, Date olderDate) {
        if (newerDate == null || olderDate == null)
            return 0.0f;
        long diff = newerDate.getTime() - olderDate.getTime();
        return diff / 1000.0f;
    }

    /**
     * Fills the event's timing, placement and session fields from one of two static sources, then
     * forwards it to GameCore as a category-specific argument array. Any exception inside, such as
     * from a null eventData, is printed and swallowed, so callers are never interrupted.
     */
    public static void trackEvent(AdTrackingData eventData) {

        try {
            Date finishDate;
            String requestUrl;

            // Source 182344 reads AdLifecycleHelper's fields and every other source reads
            // GLAdFullScreen's; setBannerState sends 182344 and onFullScreenFinished sends 182345.
            if (eventData.source == 182344) {
                finishDate = AdLifecycleHelper.timeStartLoading;
                // requestDuration spans request start to finish loading and loadDuration spans
                // load start to finish loading: request at 10 s, load start at 11 s and finish at
                // 12.5 s give 2.5 and 1.5.
                eventData.requestDuration = secondsBetween(AdLifecycleHelper.timeFinishLoading, AdLifecycleHelper.requestStart);
                eventData.loadDuration = secondsBetween(AdLifecycleHelper.timeFinishLoading, AdLifecycleHelper.timeStartLoading);
                eventData.placementId = AdLifecycleHelper.placementId;
                requestUrl = AdLifecycleHelper.adRequestUrl;
                // Whatever networkInfo the caller set is replaced with N/A on both paths.
                eventData.networkInfo = "N/A";
                eventData.sessionId = AdLifecycleHelper.adSessionId;
            } else {
                finishDate = GLAdFullScreen.timeStartLoading;
                eventData.requestDuration = secondsBetween(GLAdFullScreen.timeFinishLoading, GLAdFullScreen.requestStart);
                eventData.loadDuration = secondsBetween(GLAdFullScreen.timeFinishLoading, GLAdFullScreen.timeStartLoading);
                eventData.placementId = GLAdFullScreen.placementId;
                requestUrl = GLAdFullScreen.adRequestUrl;
                eventData.networkInfo = "N/A";
                eventData.sessionId = GLAdFullScreen.adSessionId;
            }

            // Only categories 165062, 209296 and 209318 reach GameCore, and only while a GameCore
            // instance exists. Events in other categories still get their timing fields filled but
            // are not sent.
            if (eventData.eventCategory == 165062 || eventData.eventCategory == 209296 || eventData.eventCategory == 209318) {

                Object eventObject[];
                if (GameCore.getInstance() != null) {
                    // Each category gets a fixed array layout; reordering or resizing an array
                    // changes what GameCore receives in each position for that category.
                    switch (eventData.eventCategory) {
                        case 165062:
                            eventObject = new Object[11];
                            eventObject[0] = eventData.placementId;
                            // A null or empty network name is sent as N/A so slot 1 is never
                            // empty.
                            if (eventData.adNetworkName != null && !eventData.adNetworkName.equals("")) {
                                eventObject[1] = eventData.adNetworkName;
                            } else {
                                eventObject[1] = "N/A";
                            }
                            eventObject[2] = eventData.eventAction;
                            eventObject[3] = eventData.networkInfo;
                            eventObject[4] = eventData.adType;
                            eventObject[5] = eventData.locationId;
                            eventObject[6] = eventData.eventLabel;
                            eventObject[7] = eventData.creativeId;
                            eventObject[8] = Float.valueOf(eventData.loadDuration);
                            eventObject[9] = Float.valueOf(eventData.requestDuration);
                            eventObject[10] = Integer.valueOf(eventData.elapsedSeconds);
                            break;
                        case 209296:
                            eventObject = new Object[2];
                            eventObject[0] = Integer.valueOf(eventData.volumeBefore);
                            eventObject[1] = eventData.volumeState;
                            break;
                        case 209318:
                            eventObject = new Object[5];
                            eventObject[0] = eventData.placementId;
                            eventObject[1] = eventData.sessionId;
                            eventObject[2] = Integer.valueOf(eventData.adTypeCode);
                            eventObject[3] = Float.valueOf(eventData.loadDuration);
                            eventObject[4] = Float.valueOf(eventData.requestDuration);
                            break;
                        case 219666:
                            eventObject = new Object[2];
                            eventObject[0] = eventData.placementId;
                            eventObject[1] = eventData.sessionId;
                            break;
                        case 219672:
                            eventObject = new Object[3];
                            eventObject[0] = eventData.placementId;
                            eventObject[1] = eventData.sessionId;
                            eventObject[2] = eventData.networkInfo;
                            break;
                        default:
                            eventObject = null;
                            break;
                    }
                    GameCore.trackEvent(eventData.eventCategory, eventObject);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends dataString as a URL-encoded form POST and returns the whole response body as text, or
     * null when building, sending or reading fails, because every exception in that block is
     * swallowed before the location checks run.
     */
    static String postData(String urlString, String dataString, int timeout) {
        String responseData = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(urlString);
        // A timeout of 0 or more, in seconds, sets both the connect and socket timeouts to
        // timeout*1000+1 ms, so 8 gives 8001 ms and 0 gives 1 ms rather than HttpClient's no-limit
        // meaning of 0; a negative timeout leaves the client defaults.
        if (timeout >= 0) {
            httpClient.getParams().setParameter("http.connection.timeout", new Integer(1 + timeout * 1000));
            httpClient.getParams().setParameter("http.socket.timeout", new Integer(1 + timeout * 1000));
        }

        try {

            List list = new ArrayList(2);

            // Each &-separated segment becomes one form field: a segment with no = is sent with an
            // empty value, and one like a=b=c splits into three parts and is left out. A raw & or
            // = inside a substituted value therefore splits that value, and UrlEncodedFormEntity
            // encodes the values again.
            String[] params = dataString.split("[&]");

            for (String param : params) {
                String[] nameValPair = param.split("[=]");
                if (nameValPair.length == 2) {
                    list.add(new BasicNameValuePair(nameValPair[0], nameValPair[1]));
                } else if (nameValPair.length == 1) {
                    list.add(new BasicNameValuePair(nameValPair[0], ""));
                }
            }

            httpPost.setEntity(new UrlEncodedFormEntity(list));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
            StringBuffer stringBuffer = new StringBuffer("");
            char[] buffer = new char[4096];
            int n;
            // read returns how many characters it filled; only those n are appended, since the
            // tail of the reused buffer can still hold characters from the previous read.
            while ((n = bufferedReader.read(buffer)) != -1) {
                if (n != buffer.length) {
                    stringBuffer.append(new String(buffer).substring(0, n));
                } else {
                    stringBuffer.append(new String(buffer));
                }
            }
            bufferedReader.close();
            responseData = stringBuffer.toString();

        } catch (Exception e) {
        }

        // Only a full-screen URL with location= followed later by &notifyrd=1 is checked, so an &
        // always follows the location. A matching location overrides responseData, even when the
        // request failed and responseData is null.
        if (urlString.matches("(.*)?ad=fullscreen&location=(.*)&notifyrd=1(.*)")) {
            if (!TextUtils.isEmpty(fullScreenLocation)) {
                String location = "";
                try {
                    // The location runs from "location=" to the next "&". For
                    // "...&location=menu&notifyrd=1" this gives "menu". When no "&" follows,
                    // substring throws and location stays "", which never equals the non-empty
                    // location tested above.
                    location = urlString.substring(urlString.indexOf("location="));
                    location = location.substring("location=".length(), location.indexOf("&"));
                } catch (Exception e) {
                }
                if (location.equals(fullScreenLocation)) {
                    responseData = "Showing Interstitial Fail";
                }
            }
        } else if (urlString.matches("(.*)?ad=banner&location=(.*)")) {
            if (!TextUtils.isEmpty(bannerLocation)) {
                String location = "";
                try {
                    location = urlString.substring(urlString.indexOf("location="));
                    location = location.substring("location=".length(), location.indexOf("&"));
                } catch (Exception e) {
                }
                if (location.equals(bannerLocation)) {
                    responseData = "Showing Banner Fail";
                }
            }
        }

        return responseData;

    }

    /**
     * Tears down whichever full-screen view is up and releases the audio focus the ad took, then
     * always returns the state to 2 so isFullScreenAdShowing turns false. State 0 is handled like
     * an active ad, so a close in that state also runs the teardown.
     */
    public static void onFullScreenClosed(boolean firstShown, boolean bCompleted) {
        syncExit();
        if (isFullScreenAdActive() || fullScreenAdState == 0) {

            GLAdFullScreen.closeAd();
            MRAIDFullScreen.resetState();
            MraidEventHandler.onStart();

            // Does nothing unless onAudioFocusGained ran since the last loss.
            onAudioFocusLost();

        }

        setFullScreenAdState(2, firstShown);
    }


    public static void setAnonymousAccount(String anonymousAccount) {
        AdManager.anonymousAccount = anonymousAccount;
    }


    /**
     * While clientId is empty, each call overwrites it; once it holds a non-empty id, further
     * calls have no effect, so init only sets it on a fresh process.
     */
    public static void setClientId(String clientId) {
        if (AdManager.clientId == null || AdManager.clientId.equals(""))
            AdManager.clientId = clientId;
    }


    /**
     * Sent as &gdid= only when non-empty.
     */
    public static void setUserGdid(String gdid) {
        AdManager.gdid = gdid;
    }


    /**
     * Builds the plain query string for the ad server: it starts from the template, appends the
     * tablet and HD flags, replaces each placeholder with live device, locale, account and time
     * values, then appends optional operator, gender, GPS and tag parameters, the fixed capability
     * flags, mraidParams, volume and user agent.
     */
    private static String buildDeviceParams(String mraidParams) {
        String gameDeviceIdentifier = deviceParamTemplate;
        String gameDeviceIdentifierString;
        if (isTablet())
            gameDeviceIdentifierString = gameDeviceIdentifier + "&tablet=1";
        else
            gameDeviceIdentifierString = gameDeviceIdentifier;

        Display display = ((WindowManager) DisplayConfig.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The shorter side decides HD: 1280x720 gives 720 and hd=0, 1920x1080 gives 1080 and hd=1,
        // and exactly 800 is not HD.
        float minimumDimension = Math.min(width, height);
        boolean isHDDevice = (minimumDimension > 800);
        if (isHDDevice) {
            gameDeviceIdentifierString = gameDeviceIdentifierString + "&hd=1";
        } else {
            gameDeviceIdentifierString = gameDeviceIdentifierString + "&hd=0";
        }

        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("VERSION", gameVersion);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("FROM", igpCode);


        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();

        // game_lang is always the first supported language, en, whatever the device locale; the
        // device's own language goes to device_lang.
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("LANG", supportedLanguages[0]);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DV_LG", language);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("COUNTRY", country);

        if (deviceRooted)
            gameDeviceIdentifierString = gameDeviceIdentifierString.replace("JAILBRAKE", "1");
        else
            gameDeviceIdentifierString = gameDeviceIdentifierString.replace("JAILBRAKE", "0");

        // hdidfv is empty until init reads it, so queries built before init send an empty value.
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("D_HDIDFV", hdidfv);

        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("D_ANDROIDID", DisplayConfig.getAndroidId());

        // The width and height placeholders are only filled once the banner container exists after
        // init; before that the DVC_PIXEL_WIDTH and DVC_PIXEL_HEIGHT text stays in the query.
        if (bannerView != null) {

            WindowManager wm = (WindowManager) DisplayConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display1 = wm.getDefaultDisplay();

            int screenLongSize = 0;
            int screenShortSize = 0;

            if (DisplayFlags.realSizeSupported) {

                // getRealSize is reached by reflection; if the lookup or the call fails, realSize
                // stays 0,0 and both sizes are sent as 0.
                Point realSize = new Point();
                try {
                    Class displayClass = Class.forName("android.view.Display");
                    Method getRealSize = displayClass.getDeclaredMethod("getRealSize", Point.class);
                    if (!getRealSize.isAccessible())
                        getRealSize.setAccessible(true);
                    getRealSize.invoke(display1, realSize);
                } catch (Exception e) {
                }
                screenLongSize = realSize.x;
                screenShortSize = realSize.y;

                // Swap unless the size already matches the requested orientation
                if ((DisplayFlags.orientationMode.compareTo("sensorLandscape") != 0 || screenLongSize >= screenShortSize)
                        && (DisplayFlags.orientationMode.compareTo("portrait") != 0 || screenLongSize <= screenShortSize)) {
                    // Worked cases: portrait with 1080x1920 or 1920x1080 ends with width 1080 and
                    // height 1920; sensorLandscape with either order gives width 1920 and height
                    // 1080; any other mode always swaps, so width is the raw x and height the raw
                    // y.
                    int temp = screenLongSize;
                    screenLongSize = screenShortSize;
                    screenShortSize = temp;
                }

            } else {
                DisplayMetrics metrics;
                // Without real-size support the system display metrics are used, with the same
                // swap rule.
                metrics = Resources.getSystem().getDisplayMetrics();
                screenLongSize = metrics.widthPixels;
                screenShortSize = metrics.heightPixels;

                if ((DisplayFlags.orientationMode.compareTo("sensorLandscape") != 0 || screenLongSize >= screenShortSize)
                        && (DisplayFlags.orientationMode.compareTo("portrait") != 0 || screenLongSize <= screenShortSize)) {
                    int temp = screenLongSize;
                    screenLongSize = screenShortSize;
                    screenShortSize = temp;
                }
            }

            gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DVC_PIXEL_WIDTH", String.valueOf(screenShortSize));
            gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DVC_PIXEL_HEIGHT", String.valueOf(screenLongSize));
        }

        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("ANONYMOUS_ACCOUNT", anonymousAccount);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("FACEBOOK_ID", facebookId);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("FACEBOOK_ACCESS_TOKEN_GAME", facebookAccessToken);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("GLIVE_USERNAME", gliveUsername);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("GAMECENTER_UID", gameCenterUid);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("CLIENT_ID", clientId);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DATA_CENTER_GAME", dataCenter);

        // Spaces are stripped from manufacturer_model so the model forms one unbroken token in the
        // query.
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DEVICE_MDL", (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", ""));
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("FIRMWARE_D", Build.VERSION.RELEASE);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("UDIDPHONE", DisplayConfig.getSerial());


        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("GOOGLE_AD_ID", DisplayConfig.getGoogleAdId());
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("GOOGLE_OPT_OUT", String.valueOf(DisplayConfig.isGoogleOptOut()));

        // When googlePlusId is empty, the GOOGLE_PLUS_ID placeholder text is left in the query.
        if (!TextUtils.isEmpty(googlePlusId)) {
            gameDeviceIdentifierString = gameDeviceIdentifierString.replace("GOOGLE_PLUS_ID", googlePlusId);
        }

        String operatorCountryIso = DeviceInfo.getNetworkCountryIso();
        if (!TextUtils.isEmpty(operatorCountryIso)) {
            gameDeviceIdentifierString += "&op_country=" + operatorCountryIso;
        }

        String operatorCode = DeviceInfo.getNetworkOperator();
        if (!TextUtils.isEmpty(operatorCode)) {
            gameDeviceIdentifierString += "&op_mccmnc=" + operatorCode;
        }

        // The date is year-month-day_hour:minute:second in the device's current time zone.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        String dateFormatted = now.format("%Y-%m-%d_%H:%M:%S");
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("DEV_DATE", dateFormatted);
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("USER_ADULT_CONTENT", userAge != 0 ? "1" : "0");
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("CURRENT_USER_AGE", String.valueOf(userAge));
        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("NETWORK_TYPE", DeviceInfo.networkType());

        gameDeviceIdentifierString = gameDeviceIdentifierString.replace("USE_IGB", "0");

        // userGender is used as a one-based index into the gender values, so it must be at
        // least 1 and within that array. Codes other than 1 and 2 add no gender parameter.
        int gender = UserGender.values()[userGender - 1];
        switch (gender) {
            default:
                break;
            case UserGender.MALE:
                gameDeviceIdentifierString += "&gender=male";
                break;
            case UserGender.FEMALE:
                gameDeviceIdentifierString += "&gender=female";
                break;
        }

        // GPS values are appended only when the location status is 0.
        if (DisplayConfig.getLocationStatus() == 0) {
            gameDeviceIdentifierString += "&gps_lat=" + DisplayConfig.getGpsLatitude();
            gameDeviceIdentifierString += "&gps_long=" + DisplayConfig.getGpsLongitude();
            gameDeviceIdentifierString += "&gps_acc=" + DisplayConfig.getGpsAccuracy();
        }

        if (!TextUtils.isEmpty(tags))
            gameDeviceIdentifierString += "&tags=" + tags;

        if (!TextUtils.isEmpty(gdid))
            gameDeviceIdentifierString += "&gdid=" + gdid;

        if (!TextUtils.isEmpty(ggi))
            gameDeviceIdentifierString += "&ggi=" + ggi;

        // mraidParams is inserted unchanged, so a non-empty value must begin with & to form its
        // own pair; buildPayload passes an empty string.
        gameDeviceIdentifierString += "&support_video_complete=1";
        gameDeviceIdentifierString += "&can_pause_music=1";
        gameDeviceIdentifierString += mraidParams;
        gameDeviceIdentifierString += "&ucd=" + ucd;
        // sound_vol uses the same rounded-down percent as getVolumePercent, for example 46 for
        // volume 7 of 15.
        gameDeviceIdentifierString += "&sound_vol=" + getVolumePercent();
        gameDeviceIdentifierString += "&user_agent=" + userAgent;

        return gameDeviceIdentifierString;

    }


    public static void setUserGender(int gender) {
        // Maps the public codes 0, 1 and 2 to MALE, FEMALE and UNSPECIFIED; any other code leaves
        // the stored gender unchanged.
        switch (gender) {
            case 0:
                userGender = UserGender.MALE;
                break;

            case 1:
                userGender = UserGender.FEMALE;
                break;

            case 2:
                userGender = UserGender.UNSPECIFIED;
                break;

        }
    }


    public static void setBannerState(int newState) {
        // A move from 2 to 2 is ignored. Going from 1 to 2 calls CacheManager.clearBannerExcept
        // with an empty string, and going from 0 to 2 stamps the banner finish time and sends
        // category 209318 with the current adType; the field is updated last, so both tests see
        // the previous state.
        if (newState != 2 || bannerState != 2) {
            if (newState == 2 && bannerState == 1)
                CacheManager.clearBannerExcept("");
            try {
                if (bannerState == 0 && newState == 2) {

                    AdLifecycleHelper.timeFinishLoading = DeviceInfo.currentTime();
                    AdTrackingData data = new AdTrackingData();
                    data.eventCategory = 209318;
                    data.source = 182344;
                    data.adTypeCode = adType;
                    AdManager.trackEvent(data);
                }
            } catch (UnsatisfiedLinkError error) {

            }

            bannerState = newState;
        }
    }


    public static void onBannerEvent(int eventCode) {
    }


    public static void onFullScreenFinished(int adStatusCode) {
        // Stamps the full-screen finish time before tracking, so trackEvent's GLAdFullScreen
        // durations for this non-182344 source end at this moment; the status code is sent as
        // adTypeCode.
        GLAdFullScreen.timeFinishLoading = DeviceInfo.currentTime();
        AdTrackingData data = new AdTrackingData();
        data.eventCategory = 209318;
        data.source = 182345;
        data.adTypeCode = adStatusCode;
        AdManager.trackEvent(data);
    }


    // Posts without a timeout, whatever value is passed in.
    static String postDataWithoutTimeout(String urlString, String dataString, int timeout) {
        return postData(urlString, dataString, -1);
    }


    public static void setFullScreenAdState(int value, boolean flag) {

        // The notifier is told before the field changes, so the game still sees the previous state.
        if (fullScreenStateNotifier != null)
            fullScreenStateNotifier.notifyState(value);

        // Moving to 2 clears the MIDlet's shown flag and moving to 1 sets fullScreenShown, which
        // enables the work in resume; 0 and other codes only update the field.
        if (value == 2)
            javax.microedition.midlet.MIDlet.fullScreenAdShown = false;
        else if (value == 1)
            markFullScreenShown(flag);

        fullScreenAdState = value;
    }


    /**
     * The engine's base URL for the ad server, else the ads_server_url setting.
     */
    static String serverUrl() {
        String url = android.support.a.a.Compat.getAdServerUrl();
        // An empty engine value also falls back to the string resource, and init then falls back
        // to defaultBaseUrl if that is empty too.
        if (url == null || url.equals(""))
            url = DisplayConfig.getContext().getString(com.solsatra.android.GloftMOTR.R.string.ads_server_url);
        return url;
    }

    public static void init() {

        // Each call refreshes baseUrl and, when the engine returns one, dataCenter; everything
        // from the initialized check onward runs only on the first call.
        baseUrl = serverUrl();

        if (baseUrl == null || baseUrl.equals("")) {
            baseUrl = AdManager.defaultBaseUrl;
        }

        String tag = android.support.a.a.Compat.getDataCenter();
        if (tag != null)
            dataCenter = tag;

        if (!initialized) {
            initialized = true;

            gameVersion = javax.microedition.midlet.MIDlet.gameVersion;

            igpCode = javax.microedition.midlet.MIDlet.getAppProperty(DisplayConfig.getContext(), "GAME-IGP-CODE");
            setClientId(android.support.a.a.Compat.getClientId());

            // DisplayConfig.getBannerContainer must return a view here, since attach and post use
            // bannerView at once and later MRAID full-screen ads are shown in it.
            FileStore.setRootView(bannerView = DisplayConfig.getBannerContainer());
            FrontOrderManager.attach(bannerView);
            bannerView.post(new BannerStartTask());

            hdidfv = WrapperUtils.getHdidfv(DisplayConfig.getContext());

            ggi = "" + GameCore.getGgi();

            // The config file is read before the cache is set up and the fetch thread starts.
            loadConfigFile();

            if (baseUrl != null) {
                // CacheManager gets the server URL before the offline fetch thread starts, and
                // offlineRetries is reset for that fetch.
                CacheManager.init(baseUrl);
                offlineRetries = 0;
                (new OfflineFetchTask()).start();
            }

            android.support.a.a.Compat.startSendInstalledApps();

            configHandler = new PlaceholderAdHandler();
            fullScreenStateNotifier = new FullScreenStateNotifier();
            requestState = new PlaceholderAdLoader();
            new PlaceholderAdViewer();
            visibilityHandler = new PlaceholderAdReceiver();
            // The audio methods check these notifiers for null, so audio calls made before init
            // track their events but notify nobody.
            focusGainNotifier = new AudioFocusGainNotifier();
            focusLossNotifier = new AudioFocusLossNotifier();

        }

    }


    /**
     * Shows a full-screen ad from the offline prefetch over the game: a VAST document plays as a
     * video, an MRAID page (one that loads mraid.js) shows as an MRAID interstitial in the banner
     * container, any other page shows in GLAdFullScreen. False when a full-screen ad is showing or
     * none is stored.
     */
    public static boolean showFullScreenAd() {
        // list returns null when the directory is missing, which is handled like an empty
        // prefetch.
        String[] ids = new File(DisplayConfig.getContext().getFilesDir(), "glads/offline/fullscreen").list();
        if (isFullScreenAdShowing() || ids == null || ids.length == 0)
            return false;
        // Names sort as strings and the first is shown: ids 20 and 100 sort as 100, 20, so 100 is
        // picked.
        Arrays.sort(ids);
        String html = FileStore.readString(DisplayConfig.getContext().getFilesDir() + "/glads/offline/fullscreen/" + ids[0] + "/" + ids[0] + "_0.html");
        if (TextUtils.isEmpty(html))
            return false;
        if (html.contains("<VAST")) {
            new VASTFullScreen(html, vastId(html, "Creative"), vastId(html, "Ad"), 0, false, "");
        } else if (html.contains("mraid.js")) {
            MRAIDFullScreen listener = new MRAIDFullScreen();
            // The interstitial is built on bannerView's context and shown in bannerView, so this
            // branch needs init to have run.
            MRAIDFullScreen.interstitial = new MRAIDInterstitial(bannerView.getContext(), baseUrl, html, listener, listener);
            MRAIDFullScreen.trackingData = MRAIDFullScreen.interstitial.mraidView.trackingData;
            // State 1 is set before show, so isFullScreenAdShowing is already true while the
            // interstitial appears and a second call returns false.
            setFullScreenAdState(1, true);
            MRAIDFullScreen.interstitial.show(bannerView);
            FrontOrderManager.tagForFront(MRAIDFullScreen.interstitial.mraidView);
        } else
            GLAdFullScreen.show(baseUrl, html);
        return true;
    }

    /**
     * The numeric id attribute of the first such element of a VAST document, else 0.
     */
    private static int vastId(String vast, String element) {
        // Needs whitespace after the element name and a digits-only id: for <Creative sequence="1"
        // id="42"> it gives 42, while <AdSystem> does not match the element Ad. A digit run too
        // large for int makes parseInt throw.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("<" + element + "\\s[^>]*id=\"(\\d+)\"").matcher(vast);
        return id.find() ? Integer.parseInt(id.group(1)) : 0;
    }

    public static boolean isFullScreenAdActive() {
        // Asks the views themselves, unlike isFullScreenAdShowing, which reads only the state
        // code; onFullScreenClosed uses this one to decide whether to tear down.
        return GLAdFullScreen.isAdPlaying() || MRAIDFullScreen.isInterstitialShowing() || MraidEventHandler.isExpanded();
    }


    private static int loadBannerTimeout() {
        // Reads banner.to, the value startBannerOfflineConnection stores from the server; a
        // missing or non-numeric entry gives the default of 10.
        String timeout = DeviceInfo.readConfig("glads", "banner.to");
        if (timeout != null) {
            try {
                return Integer.parseInt(timeout);
            } catch (Exception e) {
            }
        }
        return defaultBannerTimeout;
    }


    private static int loadInterstitialTimeout() {
        // Reads interstitial.to, stored by startFullScreenAdOfflineConnection; a missing or
        // non-numeric entry gives the default of 8.
        String interstitialTimeout = DeviceInfo.readConfig("glads", "interstitial.to");
        if (interstitialTimeout != null) {
            try {
                return Integer.parseInt(interstitialTimeout);
            } catch (Exception e) {
            }
        }
        return defaultInterstitialTimeout;
    }


    public static boolean isTablet() {
        Display display =
                ((WindowManager) DisplayConfig.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float xDpi = dm.xdpi;
        float yDpi = dm.ydpi;

        float widthPixels = display.getWidth();
        float heightPixels = display.getHeight();
        // Pixels divided by dots per inch give the screen sides in inches, and the diagonal
        // follows: 1280x800 at 160 dpi gives 8 by 5 inches and a diagonal of about 9.43, so it is
        // a tablet.
        float widthDpi = widthPixels / xDpi;
        float heightDpi = heightPixels / yDpi;

        int numberOfUnits = (int) Math.sqrt((heightDpi * heightDpi) + (widthDpi * widthDpi));

        // The diagonal is truncated to an int before the test, so 6.9 inches counts as a tablet
        // and 5.99 does not.
        if (numberOfUnits >= 6) {
            return true;
        }
        return false;
    }


    public static String getGameVersion() {
        return gameVersion;
    }


    public static ViewGroup getBannerView() {
        return bannerView;
    }


    /**
     * Looks for glads.cfg in the app's external files directory and parses it as JSON; a missing
     * file, empty content or invalid JSON ends the method without effect. It runs in init and
     * again on every resume.
     */
    private static void loadConfigFile() {
        String file;
        String path = "" + DisplayConfig.getContext().getExternalFilesDir(null);
        if (new File(file = path + "/glads.cfg").exists()) {
            String content = DeviceInfo.readFile(path, "glads.cfg");
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(content);
                } catch (JSONException ex) {
                }
                if (json != null) {
                    String enableLog = json.optString("log", "");
                    if (enableLog.equals("true")) {
                    }

                    JSONObject load = null;
                    load = json.optJSONObject("load");
                    if (load != null) {
                        if (new File(path + "/glads/" + load.optString("banner", "")).exists()) {
                            String bannerFile = load.optString("banner", "");
                        }
                        if (new File(path + "/glads/" + load.optString("fullscreen", "")).exists()) {
                            String fullScreenFile = load.optString("fullscreen", "");
                        }
                    }

                    JSONObject save = null;
                    save = json.optJSONObject("save");
                    if (save != null) {
                        if (save.optString("banner", "").equals("true")) {
                        }
                        if (save.optString("fullscreen", "").equals("true")) {
                        }
                    }
                }
            }
        }
    }


    static synchronized void syncEnter() {
    }


    static synchronized void syncExit() {
    }


    public static void onBannerExpanded() {
    }


    private static int getVolumePercent() {
        AudioManager audioManager = (AudioManager) DisplayConfig.getContext().getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer percent of the music stream, rounded down: volume 7 of 15 gives 700/15 = 46. A
        // stream with maximum 0 reports 0 instead of dividing by zero.
        return (maxVolume != 0) ? (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume) : 0;
    }


    public static void onAudioFocusGained() {
        if (focusGainNotifier != null) {
            focusGainNotifier.notifyGain();
        }
        AudioManager audioManager = (AudioManager) DisplayConfig.getContext().getSystemService(Context.AUDIO_SERVICE);

        try {
            // Focus is requested only while other music plays, and the listener is kept so
            // onAudioFocusLost can abandon it.
            if (audioManager.isMusicActive()) {
                focusListener = new AudioFocusListener();

                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Exception e) {
        }

        // musicActive is set even when no request was made or the request threw, so the next loss
        // still tracks its event and notifies.
        musicActive = true;
        AdTrackingData data = new AdTrackingData();
        data.eventCategory = 209296;
        data.volumeBefore = getVolumePercent();
        // The event carries the volume before the ad and state code 209297; the matching loss
        // event in onAudioFocusLost uses 209298.
        data.volumeState = 209297;
        AdManager.trackEvent(data);
    }


    public static void onAdNoopWithLocationPlaceholderUnused() {
    }


    public static void onAudioFocusLost() {
        // The flag makes a loss follow a gain: after one loss, further calls find musicActive
        // false and do nothing.
        if (musicActive) {
            AudioManager audioManager = (AudioManager) DisplayConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
            AdTrackingData data = new AdTrackingData();
            data.eventCategory = 209296;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Same rounded-down percent as getVolumePercent, read at the moment focus is given
            // back.
            int volume = (maxVolume != 0) ? (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume)
                    : 0;
            data.volumeBefore = volume;
            data.volumeState = 209298;
            AdManager.trackEvent(data);
            audioManager.abandonAudioFocus(focusListener);
            if (focusLossNotifier != null) {
                focusLossNotifier.notifyLoss();
            }
            musicActive = false;
        }
    }


    /**
     * Returns true only when bannerView exists and a handleBack call returns true.
     * MRAIDFullScreen.isSkippable is not reached when the first call already returns true.
     */
    public static boolean isBannerActive() {
        if (bannerView != null) {
            return MraidEventHandler.handleBack() || MRAIDFullScreen.isSkippable();
        }
        return false;
    }


    public static boolean isFullScreenAdShowing() {
        // Reads only the state code, so a view that stays up after the state returns to 2 is not
        // counted.
        return fullScreenAdState != 2;
    }


    public static String buildPayload() {
        // Encrypts the device query built with no MRAID extras and puts it into ENC_DATA, giving
        // the two form fields enc=1 and data that postData sends.
        return payloadTemplate.replace("ENC_DATA", PayloadEncoder.encrypt(buildDeviceParams("")));
    }


    static void startBannerOfflineConnection() {
        // The fetch runs without a timeout, and the cancel flag is cleared first so only a resume
        // during the request can discard its result.
        int timeout = -1;
        bannerOfflineCancelled = false;
        String urlString = baseUrl + bannerOfflineQuery;
        String urlParams = buildPayload();
        String responseData = postData(urlString, urlParams, timeout);

        if (!bannerOfflineCancelled) {
            if (responseData != null) {
                try {
                    JSONObject json = new JSONObject(responseData);
                    // The server timeout is stored as banner.to before the assets are read, so a
                    // reply with a timeout but no assets array still updates it; missing assets or
                    // a non-JSON body such as Showing Banner Fail ends in a swallowed
                    // JSONException.
                    int newTimeOutValue = json.optInt("timeout", -1);
                    if (newTimeOutValue != -1)
                        DeviceInfo.writeConfig("glads", "banner.to", String.valueOf(newTimeOutValue));
                    JSONArray assets = json.getJSONArray("assets");
                    BannerCache.refreshCache(assets, 0);
                } catch (JSONException ex) {
                }
            }
        }
    }


    static void startFullScreenAdOfflineConnection() {
        // Mirrors the banner fetch for full-screen ads, storing interstitial.to and refreshing
        // InterstitialCache, with its own cancel flag.
        int timeout = -1;
        fullScreenOfflineCancelled = false;
        String urlString = baseUrl + fullScreenOfflineQuery;
        String urlParams = buildPayload();

        String responseData = postData(urlString, urlParams, timeout);

        if (!fullScreenOfflineCancelled) {
            if (responseData != null) {
                try {
                    JSONObject json = new JSONObject(responseData);
                    int newTimeOutValue = json.optInt("timeout", -1);
                    if (newTimeOutValue != -1)
                        DeviceInfo.writeConfig("glads", "interstitial.to", String.valueOf(newTimeOutValue));
                    JSONArray assets = json.getJSONArray("assets");
                    InterstitialCache.refreshCache(assets, 0);
                } catch (JSONException ex) {
                }
            }
        }
    }


    public static void pause() {
        // CacheManager failures are swallowed so the lifecycle helper and both MRAID handlers
        // still pause.
        try {
            CacheManager.pause();
        } catch (Exception ex) {
        }

        AdLifecycleHelper.pause();
        MraidEventHandler.pause();
        MRAIDFullScreen.pause();
    }


    public static void resume() {
        resumeFlag.set(false);

        loadConfigFile();

        // Nothing beyond the config reread happens until a full-screen ad has reached state 1 once
        // in this process.
        if (fullScreenShown) {
            try {
                CacheManager.resume();
            } catch (Exception ex) {
            }

            AdLifecycleHelper.resume();
            VASTFullScreen.resume();
            MraidEventHandler.resume();
            MRAIDFullScreen.resume();

            // A resumeState of 1 is consumed and skips the refetch once; otherwise pending offline
            // fetches are marked cancelled, both caches cancel, and a fresh fetch thread starts.
            if (GLAdFullScreen.resumeState == 1) {
                GLAdFullScreen.resumeState = 0;

            } else {
                bannerOfflineCancelled = true;
                fullScreenOfflineCancelled = true;
                BannerCache.cancel();
                InterstitialCache.cancel();
                (new ResumeFetchTask()).start();
                android.support.a.a.Compat.startSendInstalledApps();
            }
        }
    }

    public AdManager() {

    }
}
