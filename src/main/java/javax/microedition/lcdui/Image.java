/*
 * Wraps an Android ARGB_8888 bitmap as a MIDP image and caches its size when built. The factories
 * fill the bitmap either with plain white or from a pixel array, getGraphics draws straight into
 * it, and getRGB reads pixels back out.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The MIDP Image over an Android bitmap.
 */
public class Image {
    public final Bitmap bitmap;
    public final int width;
    public final int height;

    private Image(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /**
     * A new mutable image, white as in MIDP.
     */
    public static Image createImage(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        return new Image(bitmap);
    }

    /**
     * An image from ARGB pixels; without processAlpha every pixel is opaque.
     */
    public static Image createRGBImage(int[] rgb, int w, int h, boolean processAlpha) {
        int[] pixels = new int[w * h];
        // Only the first w*h entries are copied, starting at index 0, so rgb must hold at least
        // that many values.
        System.arraycopy(rgb, 0, pixels, 0, pixels.length);
        if (!processAlpha) {
            for (int i = 0; i < pixels.length; i++) {
                // Forces the alpha byte to full. A pixel whose alpha was zero keeps its colour but
                // becomes fully opaque.
                pixels[i] |= 0xff000000;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return new Image(bitmap);
    }

    public Graphics getGraphics() {
        // Each call wraps the same bitmap in a new Canvas, so drawing through any returned
        // Graphics changes this image.
        return new Graphics(new Canvas(bitmap), width, height);
    }

    public void getRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h) {
        bitmap.getPixels(rgb, offset, scan, x, y, w, h);
    }
}
