/*
 * Wraps an Android Canvas with MIDP drawing calls. The constructor saves the canvas state, and
 * setClip restores to that saved level before applying a new rectangle, so each clip replaces the
 * last one instead of narrowing it. The paint stays opaque unless setARGB is used, and lines and
 * rectangle outlines use hairline strokes on pixel centres. drawRegion builds an affine matrix for
 * the eight MIDP transforms and shifts the result by its anchor.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The MIDP Graphics: draws on an Android canvas with the J2ME rules (colour without alpha, a clip
 * that is replaced, not intersected, anchors, region transforms, angles counter-clockwise).
 */
public class Graphics {
    /** Anchors. */
    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final int baseCount;
    private int color;
    private int clipX, clipY, clipWidth, clipHeight;

    public Graphics(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.baseCount = canvas.save();
        paint.setAntiAlias(false);
        setClip(0, 0, width, height);
    }

    /**
     * The colour the device shows for an RGB value; this device shows all 24 bits.
     */
    public static int getDisplayColor(int rgb) {
        // Drops the top byte, so 0x80FF0000 gives 0xFF0000.
        return rgb & 0xffffff;
    }

    public void setColor(int rgb) {
        // color keeps only RGB for getColor while the paint gets its alpha forced to 0xFF, so
        // setColor(0x80FF0000) draws solid red.
        color = rgb & 0xffffff;
        paint.setColor(0xff000000 | color);
    }

    public int getColor() {
        return color;
    }

    /** Sets a colour with its own alpha, for the translucent fills. */
    public void setARGB(int argb) {
        color = argb & 0xffffff;
        // The paint keeps the given alpha but getColor reports only the RGB part, so a later
        // setColor(getColor()) loses the translucency.
        paint.setColor(argb);
    }

    public void fillRect(int x, int y, int w, int h) {
        // A zero or negative width or height draws nothing.
        if (w > 0 && h > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, y, x + w, y + h, paint);
        }
    }

    public void drawRect(int x, int y, int w, int h) {
        // Zero sizes are allowed because the outline runs from x to x + w inclusive, drawing a
        // line or a dot; the half-pixel offsets put the hairline on pixel centres so it lands on
        // one pixel row.
        if (w >= 0 && h >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0);
            canvas.drawRect(x + 0.5f, y + 0.5f, x + w + 0.5f, y + h + 0.5f, paint);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
    }

    public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        // Angles are negated because MIDP counts counter-clockwise while Android's drawArc goes
        // clockwise, both from three o'clock, so startAngle 90 with arcAngle 90 draws the top-left
        // quarter.
        canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, false, paint);
    }

    public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
        paint.setStyle(Paint.Style.FILL);
        // useCenter true closes the arc through the centre, giving a pie slice.
        canvas.drawArc(new RectF(x, y, x + w, y + h), -startAngle, -arcAngle, true, paint);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws ARGB pixels (scan line length scan); without processAlpha every pixel is opaque.
     */
    public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean processAlpha) {
        if (w <= 0 || h <= 0) {
            return;
        }
        // Rows are copied from rgb with stride scan into a tight w-by-h array because createBitmap
        // here takes rows of exactly w pixels; offset 0, scan 10, w 4 copies rgb[0..3], then
        // rgb[10..13], and so on.
        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            System.arraycopy(rgb, offset + row * scan, pixels, row * w, w);
        }
        if (!processAlpha) {
            for (int i = 0; i < pixels.length; i++) {
                // Setting the top byte makes every pixel opaque, so any alpha in the source is
                // ignored.
                pixels[i] |= 0xff000000;
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), x, y, null);
    }

    public void drawImage(Image image, int x, int y, int anchor) {
        // A whole image is the region from (0, 0) at full size with no transform.
        drawRegion(image, 0, 0, image.width, image.height, 0, x, y, anchor);
    }

    /**
     * Draws a region of an image turned by a MIDP transform (0 none, 2 mirror, 1 mirror+180,
     * 3 rot 180, 5 rot 90, 6 rot 270, 7 mirror+90, 4 mirror+270), placed by the anchor.
     */
    public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // dest = (a*x + b*y + tx, c*x + d*y + ty) over the region's own coordinates
        float a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;
        // Each case maps a region point (x, y) into a dw-by-dh box cornered at (0, 0); case 5
        // gives (h - y, x), so the region's top-left corner lands at (h, 0), the box's top-right.
        switch (transform) {
            case 2: a = -1; tx = w; break;
            case 1: d = -1; ty = h; break;
            case 3: a = -1; d = -1; tx = w; ty = h; break;
            case 5: a = 0; b = -1; c = 1; d = 0; tx = h; break;
            case 6: a = 0; b = 1; c = -1; d = 0; ty = w; break;
            case 7: a = 0; b = -1; c = -1; d = 0; tx = h; ty = w; break;
            case 4: a = 0; b = 1; c = 1; d = 0; break;
            default: break;
        }
        // Transforms 4 to 7 swap the axes, so the drawn box is h wide and w tall.
        boolean turned = transform >= 4;
        int dw = turned ? h : w;
        int dh = turned ? w : h;
        // HCENTER and VCENTER take priority over RIGHT and BOTTOM, and LEFT or TOP leave the
        // corner where it is; a 32-wide box with HCENTER at x 100 starts at 84.
        if ((anchor & HCENTER) != 0) {
            x -= dw / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= dw;
        }
        if ((anchor & VCENTER) != 0) {
            y -= dh / 2;
        } else if ((anchor & BOTTOM) != 0) {
            y -= dh;
        }
        Matrix matrix = new Matrix();
        // The translation subtracts the transformed source origin so the region's (sx, sy) lands
        // on the box corner, and postTranslate then moves the box to (x, y).
        matrix.setValues(new float[] {a, b, tx - (a * sx + b * sy), c, d, ty - (c * sx + d * sy), 0, 0, 1});
        matrix.postTranslate(x, y);
        canvas.save();
        // The temporary clip keeps the rest of the source bitmap out of the box, and restore
        // brings back the clip set by setClip.
        canvas.clipRect(x, y, x + dw, y + dh);
        canvas.drawBitmap(image.bitmap, matrix, null);
        canvas.restore();
    }

    public void setClip(int x, int y, int w, int h) {
        canvas.restoreToCount(baseCount);
        canvas.save();
        // Negative sizes are clamped to 0, which gives an empty clip that hides all drawing, and
        // the getters report the clamped sizes.
        canvas.clipRect(x, y, x + Math.max(w, 0), y + Math.max(h, 0));
        clipX = x;
        clipY = y;
        clipWidth = Math.max(w, 0);
        clipHeight = Math.max(h, 0);
    }

    public int getClipX() {
        return clipX;
    }

    public int getClipY() {
        return clipY;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }
}
