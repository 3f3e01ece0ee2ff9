/*
 * Wraps an lcdui Image created either blank or from ARGB pixels; the public no-argument
 * constructor leaves image null.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class ImageHolder {
    public javax.microedition.lcdui.Image image;

    private ImageHolder(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    public ImageHolder() {
    }

    static public ImageHolder createBlank(int width, int height) {
        return new ImageHolder(javax.microedition.lcdui.Image.createImage(width, height));
    }

    static public ImageHolder createFromPixels(int pixels[], int width,
            int height) {
        // true keeps each pixel's alpha; pixels needs at least width*height entries.
        return new ImageHolder(javax.microedition.lcdui.Image.createRGBImage(
                pixels, width, height, true));
    }
}
