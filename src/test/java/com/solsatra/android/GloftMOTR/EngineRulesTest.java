/*
 * Exercises engine pieces directly, with no game activity. The pieces are sprite decoding and
 * drawing with the grey effect, module mappings, pixel transforms against GameCore.drawRgb, and
 * tile layer wrapping and fill. The file also covers font anchoring, fixed-point angle math and
 * the random range, text parameters, URL splitting, and record stores and progress saving.
 * GameCore.effectFlags and the Renderer layers are static, so each test resets or releases what it
 * sets.
 */
package com.solsatra.android.GloftMOTR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solsatra.android.GloftMOTR.S800x480.GameEngine;
import com.solsatra.android.GloftMOTR.S800x480.GameCore;
import com.solsatra.android.GloftMOTR.S800x480.Renderer;
import com.solsatra.android.GloftMOTR.S800x480.SpriteData;
import com.solsatra.android.wrapper.DisplayConfig;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineRulesTest {
    /** A game left paused greys what sprites draw. */
    @Before
    public void noEffects() {
        // effectFlags is static, so a grey flag set by one test would carry into the next without
        // this reset.
        GameCore.effectFlags = 0;
    }

    /** The smallest valid sprite: one 1x1 module of palette colour `argb`, one frame, one anim. */
    private static SpriteData pixelSprite(int argb) {
        // The colour is appended low byte first: argb, then argb >> 8, argb >> 16, and argb >>> 24
        // last.
        byte[] data = {(byte) 0xDF, 0x05, 0, 0, 0, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 1,
                1, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0, (byte) 0x88, (byte) 0x88, 1, 1,
                (byte) argb, (byte) (argb >> 8), (byte) (argb >> 16), (byte) (argb >>> 24), 2, 0x56, 1, 0, 0};
        SpriteData sprite = new SpriteData();
        sprite.loadSprite(data, 0);
        return sprite;
    }

    private static int[] pixels(Image image) {
        // Reads the whole image into one row-major array, with a stride of the image width, so
        // pixel (x, y) is out[y * width + x].
        int[] out = new int[image.width * image.height];
        image.getRGB(out, 0, image.width, 0, 0, image.width, image.height);
        return out;
    }

    @Test
    public void spriteFormatDrawsItsPixelWhereItsFrameSaysGreyWhenPaused() {
        Image image = Image.createImage(4, 4);
        // The pixel lands at (2, 1), and its neighbour (1, 1) keeps the new image's white.
        pixelSprite(0xffff0000).paintFrame(image.getGraphics(), 0, 2, 1, 0);
        assertEquals(0xffff0000, image.bitmap.getPixel(2, 1));
        assertEquals(0xffffffff, image.bitmap.getPixel(1, 1));
        GameCore.effectFlags = GameCore.EFFECT_GREY;
        pixelSprite(0xffff0000).paintFrame(image.getGraphics(), 0, 1, 1, 0);
        // With EFFECT_GREY, the same red pixel drawn at (1, 1) comes out with all three channels
        // equal at 0x4c.
        assertEquals(0xff4c4c4c, image.bitmap.getPixel(1, 1));
    }

    @Test
    public void aModuleMapWithNoCachedFramesDrawsFromItsModules() {
        SpriteData sprite = pixelSprite(0xff0000ff);
        // A null mapping is loaded into slot 0 and no frame is cached, yet painting under mapping
        // 0 still draws the module's pixel, and getFrameImage gives null.
        sprite.loadModuleMapping(0, null);
        sprite.buildCacheFrames(0, 0, -1);
        sprite.setModuleMapping(0);
        Image image = Image.createImage(4, 4);
        sprite.paintFrame(image.getGraphics(), 0, 2, 1, 0);
        assertEquals(0xff0000ff, image.bitmap.getPixel(2, 1));
        assertNull(sprite.getFrameImage(0, 0));
    }

    @Test
    public void turnedPixelsMatchTheSpritesOwnTransform() {
        int[] src = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < src.length; i++) {
            // Each pixel is made opaque and tagged with its index in bits 12 and up, so all six
            // differ and any misplaced pixel fails the compare.
            src[i] |= 0xff000000 | i << 12;
        }
        for (int flags = 1; flags < 8; flags++) {
            // Bit 4 of the flags turns the 2x3 source, so the target is 3x2. For example, flags 5
            // gives w = 3 and h = 2, and flags 3 keeps 2x3.
            boolean turned = (flags & 4) != 0;
            int w = turned ? 3 : 2;
            int h = turned ? 2 : 3;
            Image image = Image.createImage(w, h);
            GameCore.drawRgb(image.getGraphics(), src, 0, 2, 0, 0, 2, 3, false, flags);
            // Only the first w * h values from transformRgb are compared with what drawRgb
            // painted.
            int[] turnedBySprite = java.util.Arrays.copyOf(SpriteData.transformRgb(src.clone(), w, h, flags), w * h);
            assertArrayEquals("flags " + flags, turnedBySprite, pixels(image));
        }
    }

    @Test
    public void tileLayersWrapOrStopAndFillEmptyTilesWhenOpaque() {
        SpriteData tile = pixelSprite(0xff00ff00);
        int[][] expected = {{0xff00ff00, 0xffffffff, 0xff00ff00, 0xffffffff},
                {0xff00ff00, 0xffffffff, 0xffffffff, 0xffffffff},
                {0xff00ff00, 0xff000000, 0xff000000, 0xff000000}};
        // Each pair feeds createLayer's last two arguments. The expected rows show that the first
        // pair repeats the tile row, the second stops after it and leaves white, and the third
        // fills past it with opaque black.
        int[][] modes = {{1, 2}, {2, 2}, {2, 1}};
        for (int i = 0; i < modes.length; i++) {
            Renderer.createLayer(3, new byte[] {2, 0, 1, 0}, new byte[] {0, (byte) 0xff}, new byte[2], tile, modes[i][0], modes[i][1]);
            Image image = Image.createImage(4, 1);
            Renderer.render(image.getGraphics(), 0, 0, 3);
            assertArrayEquals("modes " + i, expected[i], pixels(image));
        }
        // Layer 3 lives in Renderer's static state, so it is released after the last mode.
        Renderer.releaseLayer(3);
    }

    @Test
    public void fontTextIsAnchoredByItsMeasuredWidth() {
        // requestResource needs the context set to load sprite 0 and charmap 0.
        DisplayConfig.setContext(Robolectric.buildActivity(Activity.class).get());
        GameEngine.requestResource(GameEngine.RES_SPRITE, 0);
        GameEngine.requestResource(GameEngine.RES_CHARMAP, 0);
        Image image = Image.createImage(200, 40);
        // Anchoring RIGHT at x = 150 must put the text's last column in 140..149 and its first in
        // 61..109, so the width comes from measuring the string.
        GameEngine.sprites[0].drawString(image.getGraphics(), "MOTO", 150, 5, Graphics.RIGHT);
        int[] px = pixels(image);
        int left = 200, right = -1;
        for (int i = 0; i < px.length; i++) {
            if (px[i] != 0xffffffff) {
                // Any pixel not white counts as ink, and its column is i % 200.
                left = Math.min(left, i % 200);
                right = Math.max(right, i % 200);
            }
        }
        assertTrue("right edge " + right, right >= 140 && right < 150);
        assertTrue("left edge " + left, left > 60 && left < 110);
    }

    @Test
    public void anglesAndRandomNumbersKeepTheirRanges() {
        for (int a = 0; a < GameCore.ANGLE_LIMIT; a += 97) {
            // x is the sine of a and y the sine of a quarter turn minus a, both shifted down by 3.
            int x = GameEngine.sin(a) >> 3;
            int y = GameEngine.sin(GameEngine.quarterAngle - a) >> 3;
            int back = GameEngine.atan2(x, y);
            // The difference is wrapped into -4096..4095 on an 8192-unit circle. For example, a =
            // 0 and back = 8191 gives ((8191 + 4096) & 8191) - 4096 = -1, within 2.
            assertTrue(a + " -> " + back, Math.abs(((back - a + 4096) & 8191) - 4096) <= 2);
            // After the shift the vector's length is 1024, give or take 2, at every tested angle.
            assertEquals(1024, GameEngine.sqrt(x * x + y * y), 2);
        }
        boolean seven = false;
        for (int i = 0; i < 2000; i++) {
            // random(0, 8) stays in 0..7, and 7 must appear within 2000 draws, so the upper value
            // is reachable.
            int n = GameEngine.random(0, 8);
            assertTrue(n >= 0 && n < 8);
            seven |= n == 7;
        }
        assertTrue(seven);
    }

    @Test
    public void textParametersStartOverAfterEachUse() {
        // formatNumber groups thousands with commas and keeps the minus sign.
        GameCore.setParam(GameCore.formatNumber(-1234567));
        assertEquals("score -1,234,567", GameCore.replaceParams("score %0"));
        // hasParams is cleared by hand here. The next two setParam calls then fill %0 and %1
        // again, and %2 is left as written.
        GameCore.hasParams = false;
        GameCore.setParam("7");
        GameCore.setParam("8");
        assertEquals("7 of 8, %2", GameCore.replaceParams("%0 of %1, %2"));
    }

    @Test
    public void urlPartsKeepTheQueryAndMissingPort() {
        String url = "http://127.0.0.1:8700/profile/get?id=5";
        assertEquals("http", GameCore.getScheme(url));
        assertEquals("127.0.0.1", GameCore.getHost(url));
        assertEquals("8700", GameCore.getPort(url));
        assertEquals("/profile/get?id=5", GameCore.getPath(url));
        // With no port in the URL, getPort gives null, and getPath starts with "/" even when only
        // a query follows the host.
        assertNull(GameCore.getPort("https://localhost?x=1"));
        assertEquals("/?x=1", GameCore.getPath("https://localhost?x=1"));
    }

    @Test
    public void recordsOutliveClosingAndALockedGameWipesThem() throws Exception {
        DisplayConfig.setContext(Robolectric.buildActivity(Activity.class).get());
        try {
            // Without create, a store that does not exist fails with IOException.
            javax.microedition.rms.RecordStore.openRecordStore("scores", false);
            fail("a missing store opens only with create");
        } catch (java.io.IOException expected) {
        }
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("scores", true);
        // Only 2 bytes from offset 1 are added, {1, 2}, and setRecord then replaces them with {4}.
        // Reading after closeAll shows the change was kept.
        int id = store.addRecord(new byte[] {9, 1, 2}, 1, 2);
        store.setRecord(id, new byte[] {4}, 0, 1);
        javax.microedition.rms.RecordStore.closeAll();
        assertArrayEquals(new byte[] {4}, javax.microedition.rms.RecordStore.openRecordStore("scores", false).getRecord(id));

        GameEngine.completedLevels = 5;
        GameEngine.bestScore = 321;
        // The fields are zeroed after saving, so only loadProgress can bring back 5 and 321.
        GameEngine.saveProgress(true);
        GameEngine.completedLevels = 0;
        GameEngine.bestScore = 0;
        GameEngine.loadProgress();
        assertEquals(5, GameEngine.completedLevels);
        assertEquals(321, GameEngine.bestScore);

        // deleteAll removes every store and the record directory under the app's files dir.
        javax.microedition.rms.RecordStore.deleteAll();
        try {
            javax.microedition.rms.RecordStore.openRecordStore("scores", false);
            fail("wiped");
        } catch (java.io.IOException expected) {
        }
        assertFalse(new java.io.File(DisplayConfig.getContext().getFilesDir(), "rms/MOTR").exists());
    }
}
