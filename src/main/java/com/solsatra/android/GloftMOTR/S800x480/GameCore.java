/*
 * Gives the sprite and game code one static toolkit on top of the canvas: a fixed-point cosine
 * table built once when the class loads, number and text formatting with %N parameters, URL
 * splitting, thin wrappers over the MIDP Graphics calls, gradient fills and a pixel effect pass.
 * Text parameters follow a fixed order: setParam collects values until replaceParams has used them
 * and the caller sets hasParams back to false. applyEffectToRgb leaves the size, position and
 * alpha of its result in the effect fields for the caller that draws it. Everything is static, so
 * one canvas at a time is assumed.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The engine base ("GLLib"): the canvas, the maths tables, the drawing primitives that sprites
 * use, the pixel effects, text parameters and strings. Statics, as the sprite code calls them.
 */
public abstract class GameCore extends javax.microedition.lcdui.Canvas {
    /** Angles: 8192 units per turn. */
    public static final int ANGLE_90 = 2048;
    /**
     * A power of two, so an angle is wrapped with a mask (ANGLE_LIMIT - 1) rather than a modulo,
     * which also turns negative angles into 0..8191.
     */
    public static final int ANGLE_LIMIT = 8192;
    /** Fixed point: 1.0 is 1 << precision. */
    public static final int precision = 13;
    /** cos of every angle unit, 8192 = 1.0. */
    public static int[] cosTable;

    public static GameCore canvas;
    public static Graphics graphics;
    public static int[] rgbBuffer;

    /** Effect flags: EFFECT_GREY greys what sprites draw. */
    public static final int EFFECT_GREY = 0x40;
    /**
     * Read by applyEffectToRgb. Only the EFFECT_GREY bit is tested there.
     */
    public static int effectFlags;
    public static boolean effectsEnabled = true;
    public static boolean effectHasAlpha;
    /**
     * Output of applyEffectToRgb: the position it was given and the size after any 90-degree turn.
     */
    public static int effectX, effectY, effectWidth, effectHeight;

    /** Set by setParam; the caller clears it after replaceParams. */
    public static boolean hasParams;
    /**
     * Values for %0, %1, ... in order of setParam calls.
     */
    private static final List<String> params = new ArrayList<>();
    /** The texts by id. */
    protected static final Map<Integer, String> strings = new HashMap<>();

    /** MIDP transform for each sprite flag set (bit 1 flip x, 2 flip y, 4 rotate 90). */
    private static final int[] FLAG_TRANSFORMS = {0, 2, 1, 3, 5, 7, 4, 6};

    static {
        cosTable = new int[ANGLE_LIMIT];
        for (int a = 0; a < ANGLE_LIMIT; a++) {
            // Rounded cos scaled by 8192: index 0 gives 8192, index 2048 (a quarter turn) gives 0,
            // index 4096 gives -8192.
            cosTable[a] = (int) Math.round(Math.cos(a * 2 * Math.PI / ANGLE_LIMIT) * 8192);
        }
    }

    protected GameCore(int width, int height) {
        super(width, height);
    }

    // ---- general -------------------------------------------------------------------------

    /** sin of an angle in 8192 units per turn, 8192 = 1.0. */
    public static int sin(int angle) {
        // sin(a) = cos(a - quarter turn). For angle 2048 the index is 0, giving 8192. For angle 0
        // the masked index is 6144, three quarters of a turn, giving 0.
        return cosTable[(angle - ANGLE_90) & (ANGLE_LIMIT - 1)];
    }

    /** Logs a failed check; never throws, the callers carry on. */
    public static void check(boolean condition, String message) {
        // Only logs. A failed condition never stops the caller.
        if (!condition) {
            Log.w("GameCore", message);
        }
    }

    public static void log(String message) {
        Log.d("GameCore", message);
    }

    public static void log(String message, String tag) {
        Log.d(tag, message);
    }

    /** Groups thousands: 1234567 gives "1,234,567". */
    public static String formatNumber(int n) {
        // Widening to long first keeps Integer.MIN_VALUE from staying negative under Math.abs.
        String digits = Long.toString(Math.abs((long) n));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A comma goes before each digit that has a multiple of three digits from it to the
            // end. For "1234567" (length 7) that is before index 1 and before index 4, giving
            // 1,234,567.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append(',');
            }
            out.append(digits.charAt(i));
        }
        // The sign is added back in front of the grouped digits.
        return n < 0 ? "-" + out : out.toString();
    }

    /** Adds the next text parameter (%0, %1, ...); a new list starts after each use. */
    public static String setParam(String value) {
        // The first call after hasParams was cleared drops the previous list, so stale values do
        // not shift the numbering.
        if (!hasParams) {
            params.clear();
            hasParams = true;
        }
        params.add(value);
        return value;
    }

    public static String replaceParams(String text) {
        if (text == null) {
            return null;
        }
        // Goes from the highest index down, so "%10" is replaced before "%1" could match its first
        // two characters.
        for (int i = params.size() - 1; i >= 0; i--) {
            text = text.replace("%" + i, params.get(i));
        }
        return text;
    }

    /** The text with this id, "" when there is none. */
    public static String getString(int id) {
        String text = strings.get(id);
        // Missing ids give an empty string instead of null, so callers can draw the result without
        // a check.
        return text == null ? "" : text;
    }

    public static void copyChars(String source, int begin, char[] target, int offset, int length) {
        // length counts characters from begin. getChars takes an end index, hence begin + length.
        source.getChars(begin, begin + length, target, offset);
    }

    /** No-break spaces take the font's space advance. */
    public static void prepareText(char[] chars, int count) {
        for (int i = 0; i < count; i++) {
            // Works in place on the first count characters only.
            if (chars[i] == '\u00a0') {
                chars[i] = ' ';
            }
        }
    }

    // ---- URL parts -----------------------------------------------------------------------

    public static String getScheme(String url) {
        int i = url.indexOf("://");
        // Null when the URL has no "://".
        return i < 0 ? null : url.substring(0, i);
    }

    private static int hostStart(String url) {
        int i = url.indexOf("://");
        // +3 steps past "://". Without a scheme the host starts at 0.
        return i < 0 ? 0 : i + 3;
    }

    private static int pathStart(String url) {
        int start = hostStart(url);
        int slash = url.indexOf('/', start);
        int query = url.indexOf('?', start);
        int end = slash < 0 ? query : query < 0 ? slash : Math.min(slash, query);
        // With neither character, the whole rest of the URL is authority and the path is empty.
        return end < 0 ? url.length() : end;
    }

    public static String getHost(String url) {
        String authority = url.substring(hostStart(url), pathStart(url));
        // Everything before the first ':' in the authority. "h:80" gives "h".
        int colon = authority.indexOf(':');
        return colon < 0 ? authority : authority.substring(0, colon);
    }

    /** The port, null when the URL names none. */
    public static String getPort(String url) {
        String authority = url.substring(hostStart(url), pathStart(url));
        int colon = authority.indexOf(':');
        return colon < 0 ? null : authority.substring(colon + 1);
    }

    /** The path with its query ("/" when empty). */
    public static String getPath(String url) {
        String path = url.substring(pathStart(url));
        return path.length() == 0 || path.charAt(0) == '?' ? "/" + path : path;
    }

    // ---- drawing -------------------------------------------------------------------------

    public static int getClipX(Graphics g) {
        return g.getClipX();
    }

    public static int getClipY(Graphics g) {
        return g.getClipY();
    }

    public static int getClipWidth(Graphics g) {
        return g.getClipWidth();
    }

    public static int getClipHeight(Graphics g) {
        return g.getClipHeight();
    }

    /**
     * Draws pixels turned by sprite flags; w and h are the unturned size.
     */
    public static void drawRgb(Graphics g, int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha, int flags) {
        // The low three flag bits choose the transform. With none set, the pixels are drawn
        // straight from the caller's array.
        if ((flags & 7) == 0) {
            g.drawRGB(rgb, offset, scan, x, y, w, h, alpha);
        } else {
            // createRGBImage needs a packed w-wide array, so each row is copied out of the
            // scan-strided source.
            int[] pixels = new int[w * h];
            for (int row = 0; row < h; row++) {
                System.arraycopy(rgb, offset + row * scan, pixels, row * w, w);
            }
            // Anchor 20 is TOP | LEFT in MIDP, so (x, y) is the top-left corner of the turned
            // region.
            g.drawRegion(Image.createRGBImage(pixels, w, h, alpha), 0, 0, w, h, FLAG_TRANSFORMS[flags & 7], x, y, 20);
        }
    }

    public static void drawRGB(Graphics g, int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean alpha, int flags) {
        drawRgb(g, rgb, offset, scan, x, y, w, h, alpha, flags);
    }

    public static void getRgb(ImageHolder image, int[] rgb, int offset, int scan, int x, int y, int w, int h) {
        image.image.getRGB(rgb, offset, scan, x, y, w, h);
    }

    public static void getRGB(ImageHolder image, int[] rgb, int offset, int scan, int x, int y, int w, int h) {
        getRgb(image, rgb, offset, scan, x, y, w, h);
    }

    public static void drawImage(Graphics g, ImageHolder image, int x, int y, int anchor) {
        g.drawImage(image.image, x, y, anchor);
    }

    /** Draws the w x h top-left region of an image with a MIDP transform. */
    public static void drawImage(Graphics g, ImageHolder image, int w, int h, int transform, int x, int y, int anchor) {
        g.drawRegion(image.image, 0, 0, w, h, transform, x, y, anchor);
    }

    public static void drawRegion(Graphics g, ImageHolder image, int w, int h, int transform, int x, int y, int anchor) {
        drawImage(g, image, w, h, transform, x, y, anchor);
    }

    public static void drawRect(Graphics g, int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public static void fillRect(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    private static int alphaColor;

    public static void setAlphaColor(int argb) {
        alphaColor = argb;
    }

    /** Fills with the colour of setAlphaColor, its alpha included. */
    public static void fillAlphaRect(Graphics g, int x, int y, int w, int h) {
        // The colour is saved and restored so that later drawing is not affected by the alpha
        // fill.
        int old = g.getColor();
        g.setARGB(alphaColor);
        g.fillRect(x, y, w, h);
        g.setColor(old);
    }

    public static void drawArc(Graphics g, int x, int y, int w, int h, int start, int arc) {
        g.drawArc(x, y, w, h, start, arc);
    }

    public static void fillArc(Graphics g, int x, int y, int w, int h, int start, int arc) {
        g.fillArc(x, y, w, h, start, arc);
    }

    public static void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public static void fillTriangle(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Fills with a gradient from first to second; orientation 4 left to right, 8 right to left,
     * 16 top to bottom, 32 bottom to top.
     */
    public static void fillGradientRect(Graphics g, int x, int y, int w, int h, int first, int second, int orientation) {
        // Forces both ends fully opaque before using the alpha version.
        fillAlphaGradientRect(g, x, y, w, h, first | 0xff000000, second | 0xff000000, orientation);
    }

    public static void fillAlphaGradientRect(Graphics g, int x, int y, int w, int h, int first, int second, int orientation) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // Orientations 16 and 32 draw one-pixel rows and the others one-pixel columns. 8 and 32
        // run the blend backwards. An unlisted value acts like 4.
        boolean vertical = orientation == 16 || orientation == 32;
        boolean reverse = orientation == 8 || orientation == 32;
        int steps = vertical ? h : w;
        int old = g.getColor();
        for (int i = 0; i < steps; i++) {
            // t runs from 0 to 255 across the lines. With 3 columns it is 0, 127, 255. A single
            // line uses t = 0, so first's colour alone.
            int t = steps > 1 ? (reverse ? steps - 1 - i : i) * 255 / (steps - 1) : 0;
            int c = blend(first, second, t);
            g.setARGB(c);
            if (vertical) {
                g.fillRect(x, y + i, w, 1);
            } else {
                g.fillRect(x + i, y, 1, h);
            }
        }
        g.setColor(old);
    }

    /**
     * Interpolates each of the four bytes, alpha included, so alpha fades across the gradient too.
     */
    private static int blend(int a, int b, int t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = a >>> shift & 0xff;
            int cb = b >>> shift & 0xff;
            // Integer division truncates: halfway (t = 127) from 0 to 255 gives 127 for that
            // channel.
            out |= (ca + (cb - ca) * t / 255) << shift;
        }
        return out;
    }

    // ---- effects -------------------------------------------------------------------------

    /**
     * Applies the current effects (effectFlags) to pixels turned by the sprite flags. Sets
     * effectX/Y/Width/Height and effectHasAlpha for the result.
     */
    public static int[] applyEffectToRgb(Graphics g, int[] rgb, int x, int y, int w, int h, int flags, boolean alpha, boolean semiAlpha) {
        // Bit 4 is the 90-degree turn, which swaps the output width and height.
        boolean turned = (flags & 4) != 0;
        int[] source = new int[w * h];
        // The input is copied first, so neither the grey pass nor the transform writes into the
        // caller's array. rgb must hold at least w * h values.
        System.arraycopy(rgb, 0, source, 0, source.length);
        int[] out = (flags & 7) == 0 ? source
                : java.util.Arrays.copyOf(SpriteData.transformRgb(source, turned ? h : w, turned ? w : h, flags), w * h);
        effectX = x;
        effectY = y;
        effectWidth = turned ? h : w;
        effectHeight = turned ? w : h;
        effectHasAlpha = alpha;
        // With effects off, the effect fields are still set, so callers can always draw from them.
        if (!effectsEnabled) {
            return out;
        }
        int size = effectWidth * effectHeight;
        if ((effectFlags & EFFECT_GREY) != 0) {
            for (int i = 0; i < size; i++) {
                int p = out[i];
                // The weights sum to 256, so the shift right by 8 gives a weighted average. White
                // (255 in each channel) stays 255.
                int grey = ((p >> 16 & 0xff) * 77 + (p >> 8 & 0xff) * 150 + (p & 0xff) * 29) >> 8;
                // Alpha is kept as it was, so transparent pixels stay transparent after greying.
                out[i] = p & 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return out;
    }

    public static int[] applyEffectToImage(Graphics g, ImageHolder image, int x, int y, int w, int h, int flags, boolean alpha, boolean semiAlpha) {
        int[] rgb = new int[w * h];
        // Reads the w x h region at the image's top-left, packed with scan w, which matches what
        // applyEffectToRgb expects.
        image.image.getRGB(rgb, 0, w, 0, 0, w, h);
        return applyEffectToRgb(g, rgb, x, y, w, h, flags, alpha, semiAlpha);
    }
}
