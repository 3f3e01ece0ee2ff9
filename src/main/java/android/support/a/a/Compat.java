/*
 * Bundles static Android helpers with a small node type whose instances hold a type character and
 * an array of float points. Each reflection helper looks up a hidden framework member once and
 * caches it in a static field. It sets a fetched flag so the lookup is never retried, and drops
 * the cached member if using it fails. drawArc maps an endpoint arc to centre form and passes it
 * to arcToBezier, which appends cubic curves to the Path. Several other methods forward game
 * events to CloudApi and GameEngine only when DisplayConfig.resolutions contains "800x480", and
 * the lifecycle methods go through SessionManager.getInstance().
 */
package android.support.a.a;

import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.solsatra.android.GloftMOTR.S800x480.CloudApi;
import com.solsatra.android.GloftMOTR.S800x480.GameEngine;
import com.solsatra.android.GloftMOTR.SessionManager;
import com.solsatra.android.wrapper.DisplayConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Compat {
    /**
     * Becomes true once the mButtonDrawable lookup has been tried, whether or not it succeeded;
     * buttonDrawableField stays null after a failed lookup.
     */
    public static boolean buttonDrawableFieldFetched = false;
    public static Field buttonDrawableField;
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionMethodFetched;
    public static Field factory2Field;
    public static boolean factory2FieldFetched;
    public static Method bB;
    public static boolean bC;
    /**
     * Node data: a type character and the float values that go with it.
     */
    char type;
    float[] points;

    private Compat() {
    }

    private Compat(char type, float[] points) {
        this.type = type;
        this.points = points;
    }

    // Package-level entry point for the private constructor; the byte argument is ignored.
    Compat(char type, float[] points, byte unused) {
        this(type, points);
    }

    /**
     * Reads nodeToCopy.points.length, so a node whose points array is null cannot be copied.
     */
    private Compat(Compat nodeToCopy) {
        this.type = nodeToCopy.type;
        this.points = Support.copyOfRange(nodeToCopy.points, 0, nodeToCopy.points.length);
    }

    // Package-level entry point for the private copy constructor; the byte argument is ignored.
    Compat(Compat nodeToCopy, byte unused) {
        this(nodeToCopy);
    }

    /**
     * Returns the drawable's layout direction, or -1 when the hidden method is missing or cannot
     * be invoked.
     */
    public static int getLayoutDirection(Drawable drawable) {
        // The lookup runs only once. getLayoutDirectionMethodFetched is set even after a failure, so
        // a missing method is never looked up again.
        if (!getLayoutDirectionMethodFetched) {
            try {
                getLayoutDirectionMethod = Drawable.class.getDeclaredMethod("getLayoutDirection",
                                                      new Class[0]);
                getLayoutDirectionMethod.setAccessible(true);
            }
            catch (NoSuchMethodException noSuchMethodException) {
                Log.i("DrawableCompatJellybeanMr1",
                      "Failed to retrieve getLayoutDirection() method", noSuchMethodException);
            }
            getLayoutDirectionMethodFetched = true;
        }
        if (getLayoutDirectionMethod != null) {
            try {
                return (int) getLayoutDirectionMethod.invoke(drawable, new Object[0]);
            }
            catch (Exception reflectiveOperationException) {
                Log.i("DrawableCompatJellybeanMr1",
                      "Failed to invoke getLayoutDirection() via reflection",
                      reflectiveOperationException);
                // With the flag already set and the method cleared, every later call returns -1 at
                // once without reflecting again.
                getLayoutDirectionMethod = null;
            }
        }

        return -1;
    }

    /**
     * Returns the button's private mButtonDrawable, or null when the field is missing or cannot be
     * read.
     */
    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        Drawable result = null;

        if (!buttonDrawableFieldFetched) {
            try {
                buttonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                buttonDrawableField.setAccessible(true);
            }
            catch (NoSuchFieldException noSuchFieldException) {
                Log.i("CompoundButtonCompatDonut",
                      "Failed to retrieve mButtonDrawable field", noSuchFieldException);
            }
            buttonDrawableFieldFetched = true;
        }
        if (buttonDrawableField != null) {
            try {
                result = (Drawable) buttonDrawableField.get(compoundButton);
            }
            catch (IllegalAccessException ex) {
                Log.i("CompoundButtonCompatDonut",
                      "Failed to get button drawable via reflection", ex);
                // Clearing the field makes later calls return null without another lookup.
                buttonDrawableField = null;
            }
        }
        return result;
    }

    // Approximates an elliptical arc with one cubic Bezier curve per quarter turn (or part of one).
    private static void arcToBezier(Path path, double centreX, double centreY,
                          final double radX, final double radY, double lastX,
                          double lastY, double rotation, double start, double sweep) {
        // The count is ceil(4·|sweep|/π), for example a sweep of π/2 gives 2 segments of π/4 each;
        // a zero sweep gives 0 segments, so nothing is appended.
        final int numSegments = (int) Math.ceil(Math.abs(4.0 * sweep / Math.PI));
        double eta = start;
        double sweptAngle;
        double cosTheta;
        double sinTheta;
        double cosEta;
        double sinEta;
        double accuteAngle;
        double tanDiff;
        double alpha;
        double endX;
        double transX;
        double transY;
        double endY;
        double e1x;
        double e1y;
        double e2x;
        double e2y;
        double q2y;
        double q2x;
        double q1x;
        double q1y;

        sweptAngle = sweep / numSegments;
        cosTheta = Math.cos(rotation);
        sinTheta = Math.sin(rotation);
        cosEta = Math.cos(eta);
        sinEta = Math.sin(eta);
        // Derivative of the rotated ellipse at the start angle; it sets the direction of the first
        // control point.
        transX = -radX * cosTheta * sinEta - radY * sinTheta * cosEta;
        transY = -radX * sinTheta * sinEta + radY * cosTheta * cosEta;
        for (int remainingSeg = 0; remainingSeg < numSegments; remainingSeg = remainingSeg + 1) {
            eta = eta + sweptAngle;
            // cosEta now holds sin(eta) and sinEta holds cos(eta). The formulas below are written
            // for that order, so q2 is the ellipse point at eta and e1 is the derivative there.
            cosEta = Math.sin(eta);
            sinEta = Math.cos(eta);
            q2x = centreX + radX * cosTheta * sinEta - radY * sinTheta * cosEta;
            q2y = centreY + radX * sinTheta * sinEta + radY * cosTheta * cosEta;
            e1x = -radX * cosTheta * cosEta - radY * sinTheta * sinEta;
            e1y = -radX * sinTheta * cosEta + radY * cosTheta * sinEta;
            // Because start is advanced to eta at the end of each pass, this is always sweptAngle.
            accuteAngle = eta - start;
            tanDiff = Math.tan(accuteAngle / 2.000);
            // Control-point length factor sin(d)·(√(4+3·tan²(d/2))−1)/3. For d = π/2: tan = 1,
            // √7−1 ≈ 1.646, so alpha ≈ 0.549.
            alpha = Math.sqrt(4.000 + tanDiff * (3.000 * tanDiff)) - 1.000;
            alpha = alpha * Math.sin(accuteAngle) / 3.0000;
            // The first control point leaves the previous end point along its tangent, and the
            // second comes back from the new end point along its tangent.
            q1x = lastX + alpha * transX;
            q1y = lastY + alpha * transY;
            e2x = q2x - alpha * e1x;
            e2y = q2y - alpha * e1y;
            endX = q2x;
            endY = q2y;

            path.cubicTo((float) q1x, (float) q1y, (float) e2x, (float) e2y, (float) endX, (float) endY);

            // The end point and tangent carry over as the start of the next segment, so the
            // segments join smoothly.
            lastX = endX;
            lastY = endY;
            transX = e1x;
            transY = e1y;
            start = eta;
        }
    }

    // Converts an SVG-style endpoint arc into centre form and appends it to the path.
    static void drawArc(Path path, float startX, float startY, float endX, float endY,
                  float radiusX, float radiusY, float rotation,
                  boolean largeArcFlag, boolean sweepFlag) {
        double sinTheta;
        double cosTheta;
        double x0p;
        double y0p;
        double x1p;
        double y1p;
        double dx;
        double dy;
        double midX;
        double midY;
        double discriminant;
        double cx;
        double cy;
        double radians;
        double sweepRadians;

        // Scales the radii up until the ellipse can reach both points.
        while(true)
        {
            radians = Math.toRadians(rotation);
            cosTheta = Math.cos(radians);
            sinTheta = Math.sin(radians);

            // Rotating by −rotation and dividing by the radii maps the ellipse onto a unit circle,
            // where the centre can be solved directly.
            x0p = (startX * cosTheta + startY * sinTheta) / radiusX;
            y0p = (-startX * sinTheta + startY * cosTheta) / radiusY;

            x1p = (endX * cosTheta + endY * sinTheta) / radiusX;
            y1p = (-endX * sinTheta + endY * cosTheta) / radiusY;

            dx = x0p - x1p;
            dy = y0p - y1p;
            midX = (x0p + x1p) / 2.0;
            midY = (y0p + y1p) / 2.0;

            // A zero distance leaves no unique arc, so the method returns without adding to the
            // path.
            double distanceSquared = dx * dx + dy * dy;
            if (distanceSquared == 0.0) {
                Log.w("PathParser", " Points are coincident");
                return;
            }
            // On a unit circle the centre lies √(1/d² − 1/4) times the chord vector away from the
            // chord midpoint. The value is negative when d > 2, that is, when the points are
            // farther apart than a diameter; d² = 4 gives 0, which puts the centre on the
            // midpoint.
            discriminant = (1.0 / distanceSquared) - 0.25;
            if (!(discriminant < 0.0)) {
                break;
            }
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // Scaling by d/1.99999 brings the next pass's distance just under 2. For example d = 4
            // scales both radii by about 2.00001, and the loop then breaks with a small
            // non-negative discriminant.
            float adjust = (float) (Math.sqrt(distanceSquared) / 1.99999);
            radiusX *= adjust;
            radiusY *= adjust;
        }
        double s = Math.sqrt(discriminant);
        double sdx = dx * s;
        double sdy = dy * s;
        // Two circles pass through both points. The flags choose between the offset (−dy, dx)·s
        // from the midpoint and its opposite.
        if (largeArcFlag == sweepFlag) {
            cx = midX - sdy;
            cy = sdx + midY;
        }
        else {
            cx = sdy + midX;
            cy = midY - sdx;
        }

        double startAngle = Math.atan2(y0p - cy, x0p - cx);
        double endAngle = Math.atan2(y1p - cy, x1p - cx);

        sweepRadians = endAngle - startAngle;

        // Makes the sign of the sweep match sweepFlag. For example, −π/2 with sweepFlag true
        // becomes 3π/2.
        if(sweepFlag != (sweepRadians >= 0.0))
        {
            if(sweepRadians > 0.0)
            {
              sweepRadians -= (2.0 * Math.PI);
            }
            else {
               sweepRadians +=(2.0 * Math.PI);
            }
        }

        // Undoes the radius scaling and the rotation so the centre is in path coordinates. The
        // angles stay in unit-circle form, which is what arcToBezier takes as its start and sweep.
        cx *= radiusX;
        cy = radiusY * cy;

        double centreX = (cx * cosTheta - cy * sinTheta);
        double centreY = (cx * sinTheta + cosTheta * cy);

        arcToBezier(path, centreX, centreY,
          radiusX, radiusY, startX, startY,
          radians, startAngle, sweepRadians
          );

    }

    /**
     * Writes the private mFactory2 field directly. A lookup or access failure is only logged, so
     * the caller is never told that the factory was not set.
     */
    public static void forceSetFactory2(LayoutInflater inflater,
                         LayoutInflater.Factory2 factory) {
        if (!factory2FieldFetched) {
            try {
                factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            }
            catch (NoSuchFieldException e) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 Could not find field 'mFactory2' on class "
                                                + LayoutInflater.class.getName()
                                                + "; inflation may have unexpected results.", e);
            }
            factory2FieldFetched = true;
        }
        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory);
            }
            catch (IllegalAccessException ex) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 could not set the Factory2 on LayoutInflater "
                                                + inflater
                                                + "; inflation may have unexpected results.", ex);
            }
        }
    }

    public static String getAdServerUrl() {
        DisplayConfig.resolutions.indexOf("800x480");
        return null;
    }

    /**
     * Returns null in every case; its only effect is to run CloudApi.init() when the resolution
     * check passes.
     */
    public static String getDataCenter() {
        // CloudApi and GameEngine are only reached when DisplayConfig.resolutions contains
        // "800x480". Otherwise these methods do nothing, and this one always returns null.
        if (DisplayConfig.resolutions.indexOf("800x480") >= 0) {
          CloudApi.init();
        }
        return null;
    }

    public static boolean isGeolocationEnabled() {
        DisplayConfig.resolutions.indexOf("800x480");
        boolean yn = false;
        new StringBuilder("IsGeolocationEnabled: ").append(yn);
        return yn;
    }

    public static void startSendInstalledApps() {
        DisplayConfig.resolutions.indexOf("800x480");
        boolean chk = false;
        new StringBuilder( "startSendInstalledETSApps: is CRM installed apps checking enable: ").append( chk );
    }

    public static void onAudioFocusGained() {
        if (DisplayConfig.resolutions.indexOf("800x480") >= 0)
        {
            GameEngine.onAudioFocusGained();
        }
    }

    public static void onAudioFocusLost() {
        if ( DisplayConfig.resolutions.indexOf("800x480") >= 0 )
        {
            GameEngine.onAudioFocusLost();
        }
    }

    /**
     * The view ends at its original translation, because the one-pixel shift is undone by the
     * second call.
     */
    public static void nudgeTranslation(final View view) {

        final float translationY = view.getTranslationY();

        view.setTranslationY(1.0f + translationY);
        view.setTranslationY(translationY);
    }

    /**
     * Returns null unless DisplayConfig.resolutions contains "800x480".
     */
    public static String getClientId() {
       return DisplayConfig.resolutions.indexOf("800x480") >= 0 ? CloudApi.getClientId() : null;
    }

    public static void setAdState(int n) {
        if ( DisplayConfig.resolutions.indexOf("800x480") >= 0 )
            GameEngine.setAdState(n);
    }

    /**
     * SessionManager.onDestroy() runs only when getInstance() returns non-null.
     */
    public static void onDestroy() {
        if (SessionManager.getInstance() != null) {
            SessionManager.getInstance();
            SessionManager.onDestroy();
        }
    }

    public static void onPause() {
        if (SessionManager.getInstance() != null) {
            SessionManager.getInstance();
        }
    }

    public static void onResume() {
        if (SessionManager.getInstance() != null) {
            SessionManager.getInstance();
        }
    }

    /**
     * Calls getInstance() without a null check and ignores the result.
     */
    public static void onStart() {
        SessionManager.getInstance();
    }

    public static void onStop() {
        // SessionManager.onStop() runs only when getInstance() returns non-null.
        if (SessionManager.getInstance() != null) {
            SessionManager.getInstance();
            SessionManager.onStop();
        }
    }
}
