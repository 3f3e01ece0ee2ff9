package com.solsatra.android.GloftMOTR.S800x480;

import java.lang.reflect.Array;
import javax.microedition.lcdui.Graphics;

public final class SpriteData {
    public static int[] tempBuffer;
    private static boolean useCharBuffer;
    static int textWidth;
    static int textHeight;
    private static int boundsMinX;
    private static int boundsMaxX;
    public static int[] transformBuffer;
    private static char[] charBuffer;
    private static int boundsMaxY;
    private static boolean paintDisabled;
    private static int[] cacheIndex;
    private static int[] cacheSize;
    private static short[] textSpans;
    private static int boundsMinY;
    private static int savedPalette;
    private static int[][] cacheKeys;
    private static SpriteData[][] cacheOwners;
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    private static int[] transformCodes = {0, 2, 1, 3, 5, 7, 4, 6};
    static final int[] mirrorXMap = {1, 0, 3, 2, 6, 7, 4, 5};
    static final int[] mirrorYMap = {2, 3, 0, 1, 5, 4, 7, 6};
    static final int[] rotateMap = {4, 5, 6, 7, 3, 2, 1, 0};
    private static int[] tmpRect = new int[4];
    private static boolean ready = true;
    private static int textStart = -1;
    private static int textEnd = -1;
    private static int textLimit = -1;
    private static int measureMode = 0;
    private int spriteFlags;
    public boolean hasTransparency;
    public int paletteCount;
    byte[] frameModuleCounts;
    private boolean hasSemiAlpha;
    int lineHeight;
    private int moduleCount;
    int currentMapping;
    private int cacheMode;
    int[] currentPalette;
    private int[] moduleDataOffsets;
    private int[] palettesPerIndex;
    private short[] moduleClipY;
    private short[] moduleWidths;
    private int[] paletteSizes;
    private int[] paletteIndexMask;
    private short[] moduleHeights;
    private short[] transformParams;
    private short[][] charMap;
    public byte[] aframeFlags;
    public short[] animFirstAFrame;
    private short[] moduleClipX;
    private short[] rotationIndex;
    private short[] frameFirstModule;
    private short[] frameRects16;
    private short[] collRects16;
    private int[] paletteShift;
    private int[] moduleColors;
    public byte[] aframeFrames;
    private short charMapSize;
    private short[] frameCollRectStart;
    public short[] moduleOffsetX;
    private short encoding;
    private int baselineOffset;
    public short[] moduleOffsetY;
    private short[] aframeOffsetXShort;
    private short[] aframeOffsetYShort;
    private byte[] collRects8;
    private byte[] frameRects8;
    public short[][] moduleMappings;
    private byte[] moduleIndex;
    private byte[] moduleFlags;
    private byte[] modulePaletteIndex;
    private byte[] animAFrameCounts;
    private byte[] moduleTypes;
    private byte[] modulePaletteSet;
    private byte[] aframeTimes;
    private byte[] aframeOffsetXByte;
    private byte[] aframeOffsetYByte;
    private byte[] pixelData;
    int lineGap;
    int spaceWidth;
    public int[][][] palettes;
    private int[][][] moduleCacheRgb;
    private ImageHolder[][] moduleCacheImages;
    private int[][][] frameCacheRgb;
    private ImageHolder[][][] frameCacheImages;
    private int nestingDepth = 0;
    private byte multiPaletteCount = 1;
    private int lastFrame = -1;
    private int cacheSlot = -1;
    private boolean underline = false;
    boolean boldText = false;

    private static boolean checkImage(Object image) {
        boolean valid;
        if (image == null) {
            GameCore.log("ERROR\t\t: CheckOperation img is null");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    private Object getPaletteEntry(int set, int palette) {
        return palette >= 0 && palette < ((spriteFlags & 0x40000000) != 0 ? palettesPerIndex[set] : paletteCount)
                && palettes != null && palette < palettes[set].length ? palettes[set][palette] : null;
    }

    private int loadModules(int offset, byte[] data) {
        int pos = offset;
        int low = data[pos++] & 0xff;
        moduleCount = ((data[pos++] & 0xff) << 8) + low;
        if (moduleCount > 0) {
            if ((spriteFlags & 0x20) != 0) {
                this.moduleClipX = new short[moduleCount];
                this.moduleClipY = new short[moduleCount];
            }
            this.moduleWidths = new short[moduleCount];
            this.moduleHeights = new short[moduleCount];
            if ((spriteFlags & 4) != 0) {
                modulePaletteSet = new byte[moduleCount];
            }
            boolean hasColor = false;
            boolean hasClip = false;
            boolean hasSize = false;
            int paramCount = 0;
            int paramModules = 0;
            short[][] params = null;
            for (int module = 0; module < moduleCount; module++) {
                boolean hasGradient;
                boolean hasArc;
                boolean hasTriangle;
                if ((data[pos] & 0xff) == 0) {
                    pos++;
                    hasColor = false;
                    hasSize = true;
                    if ((spriteFlags & 4) != 0) {
                        modulePaletteSet[module] = data[pos];
                        pos++;
                    }
                    hasGradient = false;
                    hasClip = true;
                    hasArc = false;
                    hasTriangle = false;
                } else if ((data[pos] & 0xff) == 255) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(1, module);
                    hasColor = true;
                    hasSize = true;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = false;
                } else if ((data[pos] & 0xff) == 254) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(2, module);
                    hasColor = true;
                    hasSize = true;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = false;
                } else if ((data[pos] & 0xff) == 253) {
                    ensureModuleTypes(moduleCount);
                    moduleTypes[module] = 5;
                    hasColor = false;
                    hasSize = true;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = false;
                } else if ((data[pos] & 0xff) == 252) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(3, module);
                    hasColor = true;
                    hasSize = true;
                    pos++;
                    hasTriangle = false;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = true;
                } else if ((data[pos] & 0xff) == 251) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(4, module);
                    hasColor = true;
                    hasSize = true;
                    pos++;
                    hasTriangle = false;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = true;
                } else if ((data[pos] & 0xff) == 250) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(6, module);
                    hasColor = true;
                    hasSize = false;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = true;
                } else if ((data[pos] & 0xff) == 249) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(7, module);
                    hasColor = true;
                    hasSize = false;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = true;
                } else if ((data[pos] & 0xff) == 248) {
                    ensureModuleTypes(moduleCount);
                    setModuleType(8, module);
                    hasColor = true;
                    hasSize = true;
                    pos++;
                    hasGradient = false;
                    hasClip = false;
                    hasArc = false;
                    hasTriangle = false;
                } else if ((data[pos] & 0xff) == 247) {
                    ensureModuleTypes(moduleCount);
                    moduleTypes[module] = 9;
                    hasColor = true;
                    hasGradient = true;
                    hasClip = false;
                    hasSize = true;
                    pos++;
                    hasTriangle = false;
                    hasArc = false;
                } else {
                    GameCore.check(false, "Invalid module type : " + (data[pos] & 0xff) + "   module #" + module);
                    hasGradient = false;
                    hasArc = false;
                    hasTriangle = false;
                }
                if (moduleTypes != null && (moduleTypes[module] & 0xfe) >> 7 == 1) {
                    hasColor = false;
                }
                if (hasColor) {
                    int color = data[pos++] & 0xff;
                    color = color + ((data[pos++] & 0xff) << 8);
                    color = ((data[pos++] & 0xff) << 16) + color;
                    moduleColors[module] = ((data[pos++] & 0xff) << 24) + color;
                }
                if (hasGradient) {
                    if (params == null) {
                        params = new short[moduleCount][];
                    }
                    short[] gradient = new short[3];
                    int color = data[pos++] & 0xff;
                    color = ((data[pos++] & 0xff) << 8) + color;
                    color = color + ((data[pos++] & 0xff) << 16);
                    color = color + ((data[pos++] & 0xff) << 24);
                    gradient[0] = (short) color;
                    gradient[1] = (short) (color >> 16);
                    gradient[2] = (short) data[pos];
                    params[module] = gradient;
                    paramModules++;
                    paramCount += 3;
                    pos++;
                }
                if (hasClip && (spriteFlags & 0x20) != 0) {
                    int x = data[pos++] & 0xff;
                    moduleClipX[module] = (short) (x + ((data[pos++] & 0xff) << 8));
                    int y = data[pos++] & 0xff;
                    moduleClipY[module] = (short) (((data[pos++] & 0xff) << 8) + y);
                }
                if (hasSize) {
                    if ((spriteFlags & 0x10) == 0) {
                        moduleWidths[module] = (short) (data[pos++] & 0xff);
                        moduleHeights[module] = (short) (data[pos++] & 0xff);
                    } else {
                        int w = data[pos++] & 0xff;
                        moduleWidths[module] = (short) (w + ((data[pos++] & 0xff) << 8));
                        int h = data[pos++] & 0xff;
                        moduleHeights[module] = (short) (((data[pos++] & 0xff) << 8) + h);
                    }
                }
                if (hasArc) {
                    if (params == null) {
                        params = new short[moduleCount][];
                    }
                    short[] arc = new short[2];
                    int start = data[pos++] & 0xff;
                    arc[0] = (short) (start + ((data[pos++] & 0xff) << 8));
                    int sweep = data[pos++] & 0xff;
                    arc[1] = (short) (((data[pos++] & 0xff) << 8) + sweep);
                    params[module] = arc;
                    paramModules++;
                    paramCount += 2;
                }
                if (hasTriangle) {
                    if (params == null) {
                        params = new short[moduleCount][];
                    }
                    short[] triangle = new short[4];
                    int x1 = data[pos++] & 0xff;
                    triangle[0] = (short) (x1 + ((data[pos++] & 0xff) << 8));
                    int y1 = data[pos++] & 0xff;
                    triangle[1] = (short) (((data[pos++] & 0xff) << 8) + y1);
                    int x2 = data[pos++] & 0xff;
                    triangle[2] = (short) (((data[pos++] & 0xff) << 8) + x2);
                    int y2 = data[pos++] & 0xff;
                    triangle[3] = (short) (((data[pos++] & 0xff) << 8) + y2);
                    params[module] = triangle;
                    paramModules++;
                    paramCount += 4;
                }
            }
            if (paramModules > 0) {
                transformParams = new short[paramCount];
                rotationIndex = new short[paramModules << 1];
                int entry = 0;
                int paramPos = 0;
                for (int module = 0; module < moduleCount; module++, module = (short) module) {
                    int size;
                    if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 3
                            && (moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 4) {
                        if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 6
                                && (moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 7) {
                            if (moduleTypes[module] == 9) {
                                size = 3;
                            } else {
                                size = -1;
                            }
                        } else {
                            size = 4;
                        }
                    } else {
                        size = 2;
                    }
                    if (size > 0) {
                        rotationIndex[entry << 1] = (short) module;
                        rotationIndex[(entry << 1) + 1] = (short) paramPos;
                        for (int i = 0; i < size; i++) {
                            transformParams[paramPos] = params[module][i];
                            paramPos++;
                            paramPos = (short) paramPos;
                        }
                        params[module] = null;
                        entry++;
                    }
                }
            }
        }
        return pos;
    }

    // Text spans: [count, then per line: start, length, width, height]
    private static int getSpanWidth(short[] spans, int line) {
        return spans[(line << 2) + 3];
    }

    public static void initCache(int slot, int size) {
        cacheSize[slot] = size;
        cacheKeys[slot] = new int[size];
        cacheOwners[slot] = new SpriteData[size];
        for (int i = 0; i < cacheKeys[slot].length; i++) {
            cacheKeys[slot][i] = -1;
        }
    }

    private void drawTextLine(Graphics g, String text, int x, int y, int anchor, boolean restorePalette) {
        boolean fromString;
        if (text != null) {
            fromString = true;
        } else {
            fromString = false;
        }
        if (text != null || 0 != 0) {
            int drawY = y + baselineOffset;
            measureText(text, null);
            if ((anchor & 0x2b) != 0) {
                if ((anchor & 8) != 0) {
                    x -= textWidth;
                } else if ((anchor & 1) != 0) {
                    x -= textWidth >> 1;
                }
                if ((anchor & 0x20) != 0) {
                    drawY -= textHeight;
                } else if ((anchor & 2) != 0) {
                    drawY -= textHeight >> 1;
                }
            }
            if (restorePalette) {
                savedPalette = currentPalette[0];
            }
            int index;
            if (textStart >= 0) {
                index = textStart;
            } else {
                index = 0;
            }
            int end;
            if (fromString) {
                if (textEnd >= 0) {
                    end = textEnd;
                } else {
                    end = text.length();
                }
            } else if (textEnd >= 0) {
                end = textEnd;
            } else {
                end = ((Object[]) null).length;
            }
            if (textLimit >= 0 && end > textLimit) {
                end = textLimit;
            }
            if (end > index) {
                int count;
                char[] chars;
                int penX;
                if (useCharBuffer) {
                    count = end - index + 4;
                    if (charBuffer == null) {
                        charBuffer = new char[Math.max(1024, count)];
                    }
                    if (charBuffer.length < count) {
                        charBuffer = new char[count];
                    }
                    if (0 == 0) {
                        text.getChars(index, end, charBuffer, 2);
                        fromString = false;
                        text = null;
                        chars = charBuffer;
                    } else {
                        GameCore.copyChars(null, index, charBuffer, 2, end - index);
                        chars = charBuffer;
                    }
                    charBuffer[0] = '\u0001';
                    charBuffer[1] = (char) currentPalette[0];
                    charBuffer[count - 2] = '\u0001';
                    charBuffer[count - 1] = (char) currentPalette[0];
                    index = 0;
                    GameCore.prepareText(chars, count);
                    penX = x;
                } else {
                    count = end;
                    penX = x;
                    chars = null;
                }
                for (; index < count; index++) {
                    char ch;
                    if (fromString) {
                        ch = text.charAt(index);
                    } else {
                        ch = chars[index];
                    }
                    int frame;
                    if (ch == '\\') {
                        index++;
                        char next;
                        if (fromString) {
                            next = text.charAt(index);
                        } else {
                            next = chars[index];
                        }
                        if (next == '_') {
                            underline = !underline;
                        } else if (next == '^') {
                            boldText = !boldText;
                        } else {
                            int palette = next & 0xff;
                            if (!paintDisabled) {
                                palette -= 48;
                                setPalette(palette);
                            }
                        }
                        if (next != '\\') {
                            continue;
                        }
                        frame = getCharIndex(next);
                    } else if (ch > ' ') {
                        frame = getCharIndex(ch);
                    } else {
                        if (ch == ' ') {
                            if (underline) {
                                int lineFrame = getCharIndex(95);
                                drawFrame(g, lineFrame, penX + (this.spaceWidth - getGlyphWidth(lineFrame) >> 1), drawY, 0);
                            }
                            penX += this.spaceWidth;
                            continue;
                        }
                        if (ch == '\n') {
                            drawY += lineHeight + lineGap;
                            penX = x;
                            continue;
                        }
                        if (ch == '\u0001') {
                            index++;
                            char next;
                            if (fromString) {
                                next = text.charAt(index);
                            } else {
                                next = chars[index];
                            }
                            if (next < paletteCount && !paintDisabled) {
                                setPalette(next);
                            }
                            if (next == '\u00ff' && !paintDisabled) {
                                currentPalette[0] = savedPalette;
                            }
                            continue;
                        }
                        if (ch != '\u0002') {
                            continue;
                        }
                        index++;
                        if (fromString) {
                            frame = text.charAt(index);
                        } else {
                            frame = chars[index];
                        }
                    }
                    drawFrame(g, frame, penX, drawY, 0);
                    if (underline) {
                        int lineFrame = getCharIndex(95);
                        drawFrame(g, lineFrame, penX + (getGlyphWidth(frame) - getGlyphWidth(lineFrame) >> 1), drawY, 0);
                    }
                    if (boldText) {
                        penX++;
                        drawFrame(g, frame, penX, drawY, 0);
                    }
                    penX += getGlyphWidth(frame);
                }
                if (restorePalette) {
                    currentPalette[0] = savedPalette;
                }
            }
        }
    }

    private boolean drawCachedPixels(Graphics g, int frame, int[] rgb, ImageHolder image, int x, int y, int width, int height, int transform) {
        int[] result;
        if (rgb != null && image == null) {
            result = GameCore.applyEffectToRgb(g, rgb, x, y, width, height, transform, hasTransparency, hasSemiAlpha);
        } else {
            if (image == null || rgb != null) {
                return false;
            }
            result = GameCore.applyEffectToImage(g, image, x, y, width, height, transform, hasTransparency, hasSemiAlpha);
        }
        if (result != null) {
            GameCore.drawRgb(g, result, 0, GameCore.effectWidth, x, y, GameCore.effectWidth, GameCore.effectHeight, GameCore.effectHasAlpha, 0);
        }
        return true;
    }

    public static final int[] transformRgb(int[] src, int width, int height, int transform) {
        int srcOffset = 0;
        if ((transform & 7) != 0) {
            int[] out = getPixelBuffer(src);
            if (out.length < width * height) {
                GameCore.check(false, "TransformRGB ERROR: The output buffer specified is not big enough (" + width + " x " + height
                        + " = " + width * height + " > " + out.length + ")! (increase GLLibConfig.TMP_BUFFER_SIZE)");
            }
            switch (transform & 7) {
                case 1:
                    {
                        int dst = width * height;
                        int srcPos = (height - 1) * width;
                        while (--height >= 0) {
                            int col = width;
                            while (true) {
                                col--;
                                if (col < 0) {
                                    break;
                                }
                                dst--;
                                out[dst] = src[srcPos];
                                srcPos++;
                            }
                            srcPos -= width << 1;
                        }
                        break;
                    }
                case 2:
                    {
                        int dst = (height - 1) * width;
                        while (--height >= 0) {
                            System.arraycopy(src, srcOffset, out, dst, width);
                            dst -= width;
                            srcOffset += width;
                        }
                        break;
                    }
                case 3:
                    {
                        int srcPos = width * height - 1;
                        int dst = 0;
                        while (srcPos >= 0) {
                            out[dst] = src[srcPos];
                            srcPos--;
                            dst++;
                        }
                        break;
                    }
                case 4:
                    {
                        int dst = width * height;
                        int row = height;
                        while (--row >= 0) {
                            int col = width;
                            int srcPos = row;
                            while (--col >= 0) {
                                dst--;
                                out[dst] = src[srcPos];
                                srcPos += height;
                            }
                        }
                        break;
                    }
                case 5:
                    {
                        int dst = width * height;
                        int row = height;
                        while (true) {
                            row--;
                            if (row < 0) {
                                break;
                            }
                            int srcPos = height - 1 - row;
                            int col = width;
                            while (--col >= 0) {
                                dst--;
                                out[dst] = src[srcPos];
                                srcPos += height;
                            }
                        }
                        break;
                    }
                case 6:
                    {
                        int dst = width * height;
                        int srcPos = dst - 1;
                        int row = height;
                        while (true) {
                            row--;
                            if (row < 0) {
                                break;
                            }
                            int next = srcPos - 1;
                            int col = width;
                            while (--col >= 0) {
                                dst--;
                                out[dst] = src[srcPos];
                                srcPos -= height;
                            }
                            srcPos = next;
                        }
                        break;
                    }
                case 7:
                    {
                        int dst = width * height;
                        int srcPos = dst - height;
                        int row = height;
                        while (true) {
                            row--;
                            if (row < 0) {
                                break;
                            }
                            int next = srcPos + 1;
                            int col = width;
                            while (--col >= 0) {
                                dst--;
                                out[dst] = src[srcPos];
                                srcPos -= height;
                            }
                            srcPos = next;
                        }
                        break;
                    }
                default:
                    break;
            }
            src = out;
        }
        return src;
    }

    public static void releaseCache(int slot) {
        cacheKeys[slot] = null;
        cacheOwners[slot] = null;
        cacheIndex[slot] = 0;
        cacheSize[slot] = 0;
    }

    private int loadOffsets(int offset, byte[] data) {
        int pos = offset;
        int low = data[pos++] & 0xff;
        int count = low + ((data[pos++] & 0xff) << 8);
        if (count > 0) {
            this.moduleIndex = new byte[count];
            this.moduleOffsetX = new short[count];
            this.moduleOffsetY = new short[count];
            moduleFlags = new byte[count];
            if ((spriteFlags & 0x4000) != 0) {
                modulePaletteIndex = new byte[count];
            }
            int i = 0;
            while (i < count) {
                moduleIndex[i] = data[pos++];
                if ((spriteFlags & 0x400) != 0) {
                    int x = data[pos++] & 0xff;
                    moduleOffsetX[i] = (short) (((data[pos++] & 0xff) << 8) + x);
                    int y = data[pos++] & 0xff;
                    moduleOffsetY[i] = (short) (((data[pos++] & 0xff) << 8) + y);
                } else {
                    moduleOffsetX[i] = (short) data[pos++];
                    moduleOffsetY[i] = (short) data[pos++];
                }
                if ((spriteFlags & 0x4000) != 0) {
                    modulePaletteIndex[i] = data[pos];
                    pos++;
                }
                moduleFlags[i] = data[pos];
                i++;
                pos++;
            }
        }
        return pos;
    }

    // Stores a module image in the shared ring buffer of the cache slot, evicting the oldest entry.
    private final void storeCache(int module, Object image) {
        if (cacheSlot >= 0 && ((cacheMode & 1) != 0 ? moduleCacheRgb[currentPalette[0]][module] == null
                : moduleCacheImages[currentPalette[0]][module] == null)) {
            int index = cacheIndex[cacheSlot];
            int key = cacheKeys[cacheSlot][index];
            int palette = key >> 24;
            int cachedModule = key & 0xffffff;
            if (key >= 0) {
                SpriteData owner = cacheOwners[cacheSlot][index];
                if (owner != null) {
                    if ((cacheMode & 1) != 0) {
                        owner.moduleCacheRgb[palette][cachedModule] = null;
                    } else {
                        owner.moduleCacheImages[palette][cachedModule] = null;
                    }
                }
            }
            int newKey = (module & 0xffffff) + (currentPalette[0] << 24);
            cacheKeys[cacheSlot][index] = newKey;
            cacheOwners[cacheSlot][index] = this;
            cacheIndex[cacheSlot] = (cacheIndex[cacheSlot] + 1) % cacheSize[cacheSlot];
            if ((cacheMode & 1) != 0) {
                if (moduleCacheRgb[currentPalette[0]][module] == null || moduleCacheRgb[currentPalette[0]][module].length != 0) {
                    moduleCacheRgb[currentPalette[0]][module] = new int[0];
                }
                System.arraycopy((int[]) image, 0, moduleCacheRgb[currentPalette[0]][module], 0, 0);
            } else {
                moduleCacheImages[currentPalette[0]][module] = (ImageHolder) image;
            }
        }
    }

    private int getGlyphWidth(int frame) {
        short first = frameFirstModule[frame];
        return moduleOffsetX[first];
    }

    private int getFontMetric(int index) {
        int module = frameFirstModule[0] + index;
        return moduleOffsetY[module];
    }

    private int getModulePaletteSet(int module) {
        return modulePaletteSet == null ? 0 : modulePaletteSet[module];
    }

    private int getModuleDataOffset(int module) {
        return moduleDataOffsets != null ? moduleDataOffsets[module] : -1;
    }

    private int[] decodeModule(int module) {
        if (moduleDataOffsets != null && this.pixelData != null) {
            int set = getModulePaletteSet(module);
            byte[] pixelData = this.pixelData;
            int src = getModuleDataOffset(module);
            int width = moduleWidths[module] & 0xffff;
            int height = 0xffff & moduleHeights[module];
            int size = width * height;
            if (tempBuffer == null) {
                tempBuffer = new int[96000];
            }
            if (size > tempBuffer.length) {
                GameCore.check(false, "DecodeImage_Algorithm: Module WxH > temp_int.length (" + width + " x " + height + " = "
                        + size + " > " + tempBuffer.length
                        + ")! Either decrease module size or increase GLLibConfig.TMP_BUFFER_SIZE!");
            }
            int[] palette;
            if ((spriteFlags & 0x4000) != 0 && (cacheMode & 0x10) == 0) {
                palette = (int[]) getPaletteEntry(set, currentPalette[0]);
            } else {
                palette = null;
            }
            if (palette == null) {
                palette = (int[]) getPaletteEntry(set, currentPalette[set]);
            }
            boolean decoded = false;
            if (palette != null) {
                int dst = 0;
                if (encoding == 25840) {
                    while (dst < size) {
                        int value = pixelData[src] & 0xff;
                        int color = palette[paletteIndexMask[set] & value];
                        int run = value >> paletteShift[set];
                        while (run-- >= 0) {
                            tempBuffer[dst] = color;
                            dst++;
                        }
                        src++;
                    }
                } else if (encoding == 10225) {
                    while (dst < size) {
                        int value = pixelData[src++] & 0xff;
                        if (value > 127) {
                            int color = palette[pixelData[src++] & 0xff];
                            int run = value - 128;
                            while (run-- > 0) {
                                tempBuffer[dst] = color;
                                dst++;
                            }
                        } else {
                            tempBuffer[dst] = palette[value];
                            dst++;
                        }
                    }
                } else if (encoding == 22258) {
                    int pos = src - 1;
                    int last = -1;
                    int end = size - 1;
                    if (end >= 0) {
                        do {
                            pos++;
                            int count = pixelData[pos];
                            if (count < 0) {
                                count += 128;
                                do {
                                    last++;
                                    pos++;
                                    tempBuffer[last] = palette[pixelData[pos] & 0xff];
                                } while (--count > 0);
                            } else {
                                pos++;
                                int color = palette[pixelData[pos] & 0xff];
                                do {
                                    last++;
                                    tempBuffer[last] = color;
                                } while (--count > 0);
                            }
                        } while (last < end);
                    }
                } else if (encoding == 5632) {
                    int bytes = ((size & 1) == 0 ? 0 : 2) + size >> 1;
                    while (--bytes >= 0) {
                        byte packed = pixelData[src];
                        tempBuffer[dst++] = palette[packed >> 4 & 0xf];
                        tempBuffer[dst++] = palette[packed & 0xf];
                        src++;
                    }
                } else if (encoding == 1024) {
                    int bytes = ((size & 3) == 0 ? 0 : 4) + size >> 2;
                    while (--bytes >= 0) {
                        byte packed = pixelData[src++];
                        tempBuffer[dst++] = palette[packed >> 6 & 3];
                        tempBuffer[dst++] = palette[packed >> 4 & 3];
                        tempBuffer[dst++] = palette[packed >> 2 & 3];
                        tempBuffer[dst++] = palette[packed & 3];
                    }
                } else if (encoding == 512) {
                    int bytes = ((size & 7) == 0 ? 0 : 8) + size >> 3;
                    while (--bytes >= 0) {
                        byte packed = pixelData[src++];
                        tempBuffer[dst++] = palette[packed >> 7 & 1];
                        tempBuffer[dst++] = palette[packed >> 6 & 1];
                        tempBuffer[dst++] = palette[packed >> 5 & 1];
                        tempBuffer[dst++] = palette[packed >> 4 & 1];
                        tempBuffer[dst++] = palette[packed >> 3 & 1];
                        tempBuffer[dst++] = palette[packed >> 2 & 1];
                        tempBuffer[dst++] = palette[packed >> 1 & 1];
                        tempBuffer[dst++] = palette[packed & 1];
                    }
                } else if (encoding == 22018) {
                    while (--size >= 0) {
                        tempBuffer[dst] = palette[pixelData[src] & 0xff];
                        dst++;
                        src++;
                    }
                } else if (encoding == -23198) {
                    while (--size >= 0) {
                        int alpha = (pixelData[src++] & 0xff) << 24;
                        tempBuffer[dst] = palette[pixelData[src++] & 0xff] & 0xffffff | alpha;
                        dst++;
                    }
                } else {
                    switch (encoding) {
                        case -24476:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I64");
                            break;
                        case -24281:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I127RLE");
                            break;
                        case -24280:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I128");
                            break;
                        case -23978:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I256RLE");
                            break;
                        case -23198:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I256");
                            break;
                        case -22976:
                            GameCore.log("    -. ENCODE_FORMAT_A256_I64RLE");
                            break;
                        case 512:
                            GameCore.log("    -. ENCODE_FORMAT_I2");
                            break;
                        case 933:
                            GameCore.log("    -. ENCODE_FORMAT_A8_I32");
                            break;
                        case 1024:
                            GameCore.log("    -. ENCODE_FORMAT_I4");
                            break;
                        case 1443:
                            GameCore.log("    -. ENCODE_FORMAT_A32_I8");
                            break;
                        case 5632:
                            GameCore.log("    -. ENCODE_FORMAT_I16");
                            break;
                        case 10225:
                            GameCore.log("    -. ENCODE_FORMAT_I127RLE");
                            break;
                        case 22018:
                            GameCore.log("    -. ENCODE_FORMAT_I256");
                            break;
                        case 22258:
                            GameCore.log("    -. ENCODE_FORMAT_I256RLE");
                            break;
                        case 25840:
                            GameCore.log("    -. ENCODE_FORMAT_I64RLE");
                            break;
                        default:
                            break;
                    }
                    GameCore.check(false, "ERROR : sprite encoding for " + Integer.toHexString(encoding)
                            + " is not enabled. Check sprite_useEncodeFormat in GllibConfiguration");
                }
                decoded = true;
            }
            if (decoded) {
                return tempBuffer;
            }
        }
        return null;
    }

    private int getCharIndex(int ch) {
        short frame = 0;
        if (charMap == null) {
            GameCore.log("ERROR: _pMapCharInt and _pMapCharShort are null!!! Did you set the Char Map?");
        } else {
            int bucket = ch % charMapSize;
            if (charMap[bucket][0] == ch) {
                frame = charMap[bucket][1];
            } else {
                int i = 2;
                int length = charMap[bucket].length;
                for (; i < length && charMap[bucket][i] != ch; i += 2) {}
                if (i >= length) {
                    frame = 1;
                } else {
                    short[] entries = charMap[bucket];
                    i++;
                    frame = entries[i];
                }
            }
        }
        return frame;
    }

    private int findRotationIndex(int module) {
        if (this.rotationIndex != null) {
            for (int i = 0; i < this.rotationIndex.length; i += 2) {
                if (this.rotationIndex[i] == module) {
                    return this.rotationIndex[i + 1];
                }
            }
        }
        return -1;
    }

    private void ensureModuleTypes(int count) {
        if (moduleTypes == null) {
            moduleTypes = new byte[count];
            for (int i = 0; i < count; i++) {
                moduleTypes[i] = 0;
            }
        }
        if (moduleColors == null) {
            moduleColors = new int[count];
        }
    }

    private int loadFrames(int offset, byte[] data) {
        int index = 0;
        if ((spriteFlags & 0x8000) != 0) {
            int low = data[offset++] & 0xff;
            int rectCount = ((data[offset++] & 0xff) << 8) + low;
            if ((spriteFlags & 0x400) == 0) {
                collRects8 = new byte[rectCount << 2];
                System.arraycopy(data, offset, collRects8, 0, rectCount << 2);
                offset += rectCount << 2;
            } else {
                this.collRects16 = new short[rectCount << 2];
                short[] rects = this.collRects16;
                int total = rectCount << 2;
                for (int r = 0; r < total; r++) {
                    int lo = data[offset++] & 0xff;
                    rects[r] = (short) (((data[offset++] & 0xff) << 8) + lo);
                }
            }
        }
        int pos = offset;
        int low = data[pos++] & 0xff;
        int frameCount = low + ((data[pos++] & 0xff) << 8);
        if (frameCount > 0) {
            this.frameModuleCounts = new byte[frameCount];
            this.frameFirstModule = new short[frameCount];
            if ((spriteFlags & 0x8000) != 0) {
                frameCollRectStart = new short[frameCount + 1];
            }
            short collTotal = 0;
            for (int frame = 0; frame < frameCount; frame++) {
                frameModuleCounts[frame] = data[pos++];
                int lo = data[pos++] & 0xff;
                frameFirstModule[frame] = (short) (lo + ((data[pos++] & 0xff) << 8));
                if ((spriteFlags & 0x8000) != 0 && (spriteFlags & 0x8000) != 0) {
                    frameCollRectStart[frame] = collTotal;
                    collTotal += data[pos];
                    pos++;
                }
            }
            if ((spriteFlags & 0x8000) != 0) {
                frameCollRectStart[frameCollRectStart.length - 1] = collTotal;
            }
            if ((spriteFlags & 0x1000) == 0) {
                int total = frameCount << 2;
                if ((spriteFlags & 0x400) == 0) {
                    frameRects8 = new byte[total];
                    while (index < total) {
                        frameRects8[index] = data[pos];
                        index++;
                        pos++;
                    }
                } else {
                    this.frameRects16 = new short[total];
                    int r = 0;
                    while (r < total) {
                        frameRects16[r] = (short) ((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
                        r++;
                        pos += 2;
                    }
                }
            }
        }
        return pos;
    }

    private static int getSpanHeight(short[] spans, int line) {
        return spans[(line << 2) + 4];
    }

    private int loadAFrames(int offset, byte[] data) {
        int pos = offset;
        int low = data[pos++] & 0xff;
        int count = low + ((data[pos++] & 0xff) << 8);
        if (count > 0) {
            this.aframeFrames = new byte[count];
            this.aframeTimes = new byte[count];
            if ((spriteFlags & 0x40000) != 0) {
                this.aframeOffsetXShort = new short[count];
                this.aframeOffsetYShort = new short[count];
            } else {
                this.aframeOffsetXByte = new byte[count];
                this.aframeOffsetYByte = new byte[count];
            }
            aframeFlags = new byte[count];
            int i = 0;
            while (i < count) {
                aframeFrames[i] = data[pos++];
                aframeTimes[i] = data[pos++];
                if ((spriteFlags & 0x40000) != 0) {
                    int x = data[pos++] & 0xff;
                    aframeOffsetXShort[i] = (short) (x + ((data[pos++] & 0xff) << 8));
                    int y = data[pos++] & 0xff;
                    aframeOffsetYShort[i] = (short) (((data[pos++] & 0xff) << 8) + y);
                } else {
                    aframeOffsetXByte[i] = data[pos++];
                    aframeOffsetYByte[i] = data[pos++];
                }
                aframeFlags[i] = data[pos];
                i++;
                pos++;
            }
        }
        return pos;
    }

    private void getFrameBounds(int[] bounds, int frame) {
        boundsMinX = Integer.MAX_VALUE;
        boundsMinY = Integer.MAX_VALUE;
        boundsMaxX = Integer.MIN_VALUE;
        boundsMaxY = Integer.MIN_VALUE;
        measureMode = 1;
        drawFrame(null, frame, 0, 0, 0);
        measureMode = 0;
        bounds[0] = boundsMinX;
        bounds[1] = boundsMinY;
        bounds[2] = boundsMaxX;
        bounds[3] = boundsMaxY;
    }

    public static int[] getPixelBuffer(int[] buffer) {
        int[] result;
        if (buffer != null && buffer == tempBuffer) {
            if (buffer != null && buffer == transformBuffer) {
                GameCore.log("GetPixelBuffer_int: Error - passed buffer equals both temp_int AND transform_int, this means temp_int == transform_int?!?!");
                result = null;
            } else {
                if (transformBuffer == null) {
                    transformBuffer = new int[96000];
                }
                result = transformBuffer;
            }
        } else {
            if (tempBuffer == null) {
                tempBuffer = new int[96000];
            }
            result = tempBuffer;
        }
        return result;
    }

    private int loadAnimations(int offset, byte[] data) {
        int pos = offset;
        int low = data[pos++] & 0xff;
        int count = low + ((data[pos++] & 0xff) << 8);
        if (count > 0) {
            this.animAFrameCounts = new byte[count];
            this.animFirstAFrame = new short[count];
            int i = 0;
            while (i < count) {
                animAFrameCounts[i] = data[pos++];
                animFirstAFrame[i] = (short) ((data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8));
                i++;
                pos += 2;
            }
        }
        return pos;
    }

    public static final int[] acquirePixelBuffer(int[] buffer) {
        return getPixelBuffer(buffer);
    }

    public static int getVersionCode() {
        return 0;
    }

    private int countModuleMappings() {
        int count = 0;
        if (moduleMappings != null) {
            if (moduleMappings.length != 16) {
                count = moduleMappings.length;
            } else {
                for (count = 15; count >= 0 && moduleMappings[count] == null; count--) {}
                count++;
            }
        }
        return count;
    }

    public static void initCaches() {
        cacheKeys = new int[8][];
        cacheOwners = new SpriteData[8][];
        cacheIndex = new int[8];
        cacheSize = new int[8];
    }

    private int loadPalettes(int offset, byte[] data) {
        if ((spriteFlags & 0x1000000) != 0 && offset < data.length) {
            int pos = offset;
            int formatLow = data[pos++] & 0xff;
            short format = (short) (((data[pos++] & 0xff) << 8) + formatLow);
            byte setCount;
            if ((spriteFlags & 0x40000000) != 0) {
                setCount = multiPaletteCount = (byte) data[pos];
                pos++;
            } else {
                setCount = 1;
            }
            palettesPerIndex = new int[setCount];
            if (paletteSizes == null) {
                paletteSizes = new int[setCount];
            }
            for (int set = 0; set < setCount; set++) {
                int palCount = data[pos++] & 0xff;
                palettesPerIndex[set] = palCount;
                if (paletteCount < palCount) {
                    paletteCount = palCount;
                }
                if (paletteCount > 25) {
                    GameCore.check(false, "Sprite is using more palettes than MAX_SPRITE_PALETTES, please increase this value in GLLibConfig!");
                }
                int colorCount = data[pos++] & 0xff;
                if (colorCount == 0) {
                    colorCount = 256;
                }
                paletteSizes[set] = colorCount;
                if (palettes == null) {
                    int[] dims = {setCount, 25};
                    palettes = (int[][][]) Array.newInstance(int[].class, dims);
                }
                for (int p = 0; p < ((spriteFlags & 0x40000000) != 0 ? palettesPerIndex[set] : paletteCount); p++) {
                    palettes[set][p] = new int[colorCount];
                    int[] colors = palettes[set][p];
                    if (format == -30584) {
                        for (int c = 0; c < colorCount; c++) {
                            int value = data[pos++] & 0xff;
                            value = value + ((data[pos++] & 0xff) << 8);
                            value = value + ((data[pos++] & 0xff) << 16);
                            value = value + ((data[pos++] & 0xff) << 24);
                            if ((~0xffffff & value) != -16777216) {
                                hasTransparency = true;
                                if ((~0xffffff & value) != 0) {
                                    hasSemiAlpha = true;
                                }
                            }
                            colors[c] = value;
                        }
                    } else if (format == 17476) {
                        for (int c = 0; c < colorCount; c++) {
                            int lo = data[pos++] & 0xff;
                            short argb = (short) (lo + ((data[pos++] & 0xff) << 8));
                            if ((0xf000 & argb) != 61440) {
                                hasTransparency = true;
                                if ((0xf000 & argb) != 0) {
                                    hasSemiAlpha = true;
                                }
                            }
                            colors[c] = argb & 0xf | ((0xf000 & argb) << 16 | (0xf000 & argb) << 12 | (argb & 0xf00) << 12
                                    | (argb & 0xf00) << 8 | (argb & 0xf0) << 8 | (argb & 0xf0) << 4 | (argb & 0xf) << 4);
                        }
                    } else if (format == 21781) {
                        for (int c = 0; c < colorCount; c++) {
                            int lo = data[pos++] & 0xff;
                            short argb = (short) (lo + ((data[pos++] & 0xff) << 8));
                            int alpha = -16777216;
                            if ((0x8000 & argb) != 32768) {
                                alpha = 0;
                                hasTransparency = true;
                            }
                            int color = alpha | (argb & 0x7c00) << 9 | (argb & 0x3e0) << 6 | (argb & 0x1f) << 3;
                            if (color == 16253176) {
                                color = 16711935;
                            }
                            colors[c] = color;
                        }
                    } else if (format == 25861) {
                        for (int c = 0; c < colorCount; c++) {
                            int lo = data[pos++] & 0xff;
                            short rgb = (short) (lo + ((data[pos++] & 0xff) << 8));
                            int alpha = -16777216;
                            if ((0xffff & rgb) == 63519) {
                                alpha = 0;
                                hasTransparency = true;
                            }
                            int color = alpha | (0xf800 & rgb) << 8 | (rgb & 0x7e0) << 5 | (rgb & 0x1f) << 3;
                            if (color == 16253176) {
                                color = 16711935;
                            }
                            colors[c] = color;
                        }
                    } else {
                        GameCore.check(false, "Sprite Pixel Format Error: Unsupported format! Format ID: 0x" + Integer.toHexString(format));
                    }
                    if (format != -30584) {
                        if (format == -30712) {
                            GameCore.check(false, "Sprite Pixel Format Error: Using 0888 but it is not enabled! Set sprite_usePixelFormat0888 to TRUE!");
                        } else if (format != 17476 && format != 21781 && format != 25861 && format == 12803) {
                            GameCore.check(false, "Sprite Pixel Format Error: Using 0332 but it is not enabled! Set sprite_usePixelFormat0332 to TRUE!");
                        }
                    }
                }
            }
            int encodingLow = data[pos++] & 0xff;
            encoding = (short) (encodingLow + ((data[pos++] & 0xff) << 8));
            offset = pos;
            if (encoding == -23198) {
                hasTransparency = true;
                hasSemiAlpha = true;
            }
            if (encoding == 25840 || encoding == -22976) {
                if (paletteIndexMask == null) {
                    paletteIndexMask = new int[setCount];
                    paletteShift = new int[setCount];
                }
                for (int set = 0; set < setCount; set++) {
                    int bits = paletteSizes[set] - 1;
                    paletteIndexMask[set] = 1;
                    paletteShift[set] = 0;
                    while (bits != 0) {
                        bits >>= 1;
                        paletteIndexMask[set] <<= 1;
                        paletteShift[set]++;
                    }
                    paletteIndexMask[set]--;
                }
            }
            if (moduleCount > 0) {
                moduleDataOffsets = new int[moduleCount];
                int total = 0;
                int scan = offset;
                for (int module = 0; module < moduleCount; module++) {
                    int size;
                    if ((spriteFlags & 0x80) != 0) {
                        size = data[scan++] & 0xff;
                        size = size + ((data[scan++] & 0xff) << 8);
                        size = size + ((data[scan++] & 0xff) << 16);
                        size = size + ((data[scan++] & 0xff) << 24);
                    } else {
                        size = data[scan++] & 0xff;
                        size = size + ((data[scan++] & 0xff) << 8);
                        if (size < 0) {
                            GameCore.check(false, "LoadingModules: module " + module
                                    + " size read as short is negative. You need to add BS_IMAGE_SIZE_INT to this sprites export flags");
                        }
                    }
                    moduleDataOffsets[module] = total;
                    total += size;
                    scan = size + scan;
                }
                pixelData = new byte[total];
                for (int module = 0; module < moduleCount; module++) {
                    int size;
                    if ((spriteFlags & 0x80) != 0) {
                        size = data[offset++] & 0xff;
                        size = ((data[offset++] & 0xff) << 8) + size;
                        size = size + ((data[offset++] & 0xff) << 16);
                        size = size + ((data[offset++] & 0xff) << 24);
                    } else {
                        size = data[offset++] & 0xff;
                        size = ((data[offset++] & 0xff) << 8) + size;
                        if (size < 0) {
                            GameCore.check(false, "LoadingModules: module " + module
                                    + " size read as short is negative. You need to add BS_IMAGE_SIZE_INT to this sprites export flags");
                        }
                    }
                    System.arraycopy(data, offset, pixelData, getModuleDataOffset(module), size);
                    offset = offset + size;
                }
            }
        }
        return offset;
    }

    private static boolean isOnScreen(Graphics g, int x, int y, int width, int height) {
        int clipX = GameCore.getClipX(g);
        int clipY = GameCore.getClipY(g);
        int clipWidth = GameCore.getClipWidth(g);
        int clipHeight = GameCore.getClipHeight(g);
        return x + width >= clipX && y + height >= clipY && x < clipX + clipWidth && y < clipY + clipHeight;
    }

    private void setModuleType(int type, int module) {
        moduleTypes[module] &= 0x80;
        moduleTypes[module] += type & 0x7f;
    }

    public final ImageHolder getFrameImage(int frame, int palette) {
        ImageHolder image;
        if (frameCacheImages != null && frameCacheImages[palette] != null) {
            int map = this.currentMapping + 1;
            if (map >= frameCacheImages[palette].length) {
                GameCore.check(false, "GetFrameImage: module map " + (map - 1)
                        + " was not loaded the first time that was cached a frame for this sprite");
            }
            image = frameCacheImages[palette][map] == null ? null : frameCacheImages[palette][map][frame];
        } else {
            image = null;
        }
        return image;
    }

    public final int getAnimCount() {
        return animAFrameCounts == null ? 0 : animAFrameCounts.length;
    }

    public final int getAFrameCount(int anim) {
        return animAFrameCounts[anim] & 0xff;
    }

    public final void computeLineHeight() {
        lineHeight = getFontMetric(2) - getFontMetric(1);
    }

    public final void setModuleMapping(int mapping) {
        this.currentMapping = mapping;
    }

    public final void buildCacheFrames(int palette, int first, int last) {
        if (first < 0) {
            GameCore.check(false, "BuildCacheFrames: First frame index is " + first + ", it can't be negative!");
        }
        if (palette < 0) {
            GameCore.check(false, "BuildCacheFrames: Palette index is " + palette + ", it can't be negative!");
        }
        if (palette >= paletteCount) {
            GameCore.check(false, "BuildCacheFrames: Palette index is " + palette
                    + ", its out of bounds! Current number of palettes is " + paletteCount + ".");
        }
        int frameCount = getFrameCount();
        if (last == -1 || last >= frameCount) {
            last = frameCount - 1;
        }
        if ((cacheMode & 1) != 0) {
            if (frameCacheRgb == null) {
                frameCacheRgb = new int[paletteCount][][];
            }
            if (frameCacheRgb[palette] == null) {
                frameCacheRgb[palette] = new int[frameCount][];
            }
            for (; first <= last; first++) {
                frameCacheRgb[palette][first] = renderFrame(first, palette, null, 0);
            }
        } else {
            if (frameCacheImages == null) {
                frameCacheImages = new ImageHolder[paletteCount][][];
            }
            int map = this.currentMapping + 1;
            if (frameCacheImages[palette] == null) {
                int maps = countModuleMappings() + 1;
                frameCacheImages[palette] = new ImageHolder[maps][];
            }
            if (map >= frameCacheImages[palette].length) {
                GameCore.check(false, "BuildCacheFrames: module map " + (map - 1)
                        + " was not loaded the first time that was cached a frame for this sprite");
            }
            if (frameCacheImages[palette][map] == null) {
                frameCacheImages[palette][map] = new ImageHolder[frameCount];
            }
            for (; first <= last; first++) {
                ImageHolder[] images = frameCacheImages[palette][map];
                int width = getRectWidth(first);
                int height = getRectHeight(first);
                ImageHolder image;
                if (width != 0 && height != 0) {
                    int[] rgb = renderFrame(first, palette, null, 0);
                    image = rgb == null ? null : ImageHolder.createFromPixels(rgb, width, height);
                } else {
                    image = null;
                }
                images[first] = image;
            }
        }
    }

    public final void measureText(String text, char[] chars) {
        if (text != null || chars != null) {
            textWidth = 0;
            textHeight = lineGap;
            boolean fromString;
            if (text != null) {
                fromString = true;
            } else {
                fromString = false;
            }
            int index;
            if (textStart >= 0) {
                index = textStart;
            } else {
                index = 0;
            }
            int end = fromString ? textEnd >= 0 ? textEnd : text.length() : textEnd >= 0 ? textEnd : chars.length;
            boolean bold = this.boldText;
            int lineWidth = 0;
            for (; index < end; index++) {
                char ch;
                if (fromString) {
                    ch = text.charAt(index);
                } else {
                    ch = chars[index];
                }
                int frame;
                if (ch == '\\') {
                    index++;
                    char next;
                    if (fromString) {
                        next = text.charAt(index);
                    } else {
                        next = chars[index];
                    }
                    if (next == '^') {
                        if (!bold) {
                            bold = true;
                        } else {
                            bold = false;
                        }
                    }
                    if (next != '\\') {
                        continue;
                    }
                    frame = getCharIndex(next);
                } else if (ch > ' ') {
                    frame = getCharIndex(ch);
                } else {
                    if (ch == ' ') {
                        lineWidth = spaceWidth + lineWidth;
                        continue;
                    }
                    if (ch == '\n') {
                        if (lineWidth > textWidth) {
                            textWidth = lineWidth;
                        }
                        textHeight += lineHeight + lineGap;
                        lineWidth = 0;
                        continue;
                    }
                    if (ch == '\u0001') {
                        index++;
                        continue;
                    }
                    if (ch != '\u0002') {
                        continue;
                    }
                    index++;
                    frame = fromString ? text.charAt(index) : chars[index];
                }
                lineWidth = getGlyphWidth(frame) + lineWidth;
                if (bold) {
                    lineWidth++;
                }
            }
            if (lineWidth > textWidth) {
                textWidth = lineWidth;
            }
        }
    }

    public final void paintModule(Graphics g, int anim, int aframe, int x, int y, int flags) {
        int index = animFirstAFrame[anim] + aframe;
        int frame = aframeFrames[index] & 0xff;
        int offsetX = getAFrameOffsetX(index);
        int offsetY = getAFrameOffsetY(index);
        int transform = aframeFlags[index] & 0xf;
        if ((flags & 1) != 0) {
            transform = mirrorXMap[transform & 7] | transform & ~7;
            offsetX = -offsetX;
        }
        if ((flags & 2) != 0) {
            transform = mirrorYMap[transform & 7] | transform & ~7;
            offsetY = -offsetY;
        }
        int dx;
        int dy;
        if ((flags & 4) != 0) {
            transform = rotateMap[transform & 7] | transform & ~7;
            dx = -offsetY;
            dy = offsetX;
        } else {
            dx = offsetX;
            dy = offsetY;
        }
        drawFrame(g, frame, x + dx, y + dy, transform);
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        drawTextLine(g, text, x, y, anchor, true);
    }

    public final void drawWrappedText(Graphics g, String text, short[] spans, int x, int y, int anchor) {
        short lines = spans[0];
        int totalHeight = getSpanHeight(spans, 0);
        for (int line = 1; line < lines; line++) {
            totalHeight += getSpanHeight(spans, line) + lineHeight;
        }
        if ((anchor & 0x20) != 0) {
            y -= totalHeight;
        } else if ((anchor & 2) != 0) {
            y -= totalHeight >> 1;
        }
        savedPalette = currentPalette[0];
        int clipY = GameCore.getClipY(g);
        int clipBottom = GameCore.getClipHeight(g) + clipY;
        int top = clipY - totalHeight;
        int bottom = clipBottom + totalHeight;
        for (int line = 0; line < lines; line++) {
            textEnd = (textStart = spans[(line << 2) + 1]) + spans[(line << 2) + 2];
            if (textStart < text.length() && text.charAt(textStart) == '\n') {
                textStart++;
            }
            y += line == 0 ? getSpanHeight(spans, line) - lineGap : lineHeight + getSpanHeight(spans, line);
            if (y >= top) {
                if (y > bottom) {
                    break;
                }
                int lineX;
                if ((anchor & 0x2b) != 0) {
                    if ((anchor & 8) != 0) {
                        lineX = x - getSpanWidth(spans, line);
                    } else if ((anchor & 1) != 0) {
                        lineX = x - (getSpanWidth(spans, line) >> 1);
                    } else {
                        lineX = x;
                    }
                } else {
                    lineX = x;
                }
                drawTextLine(g, text, lineX, y, 0, false);
            }
        }
        textStart = -1;
        textEnd = -1;
        textLimit = -1;
        currentPalette[0] = savedPalette;
    }

    public final void measureFrame(int[] bounds, int anim, int aframe, int x, int y, int flags) {
        boundsMinX = Integer.MAX_VALUE;
        boundsMinY = Integer.MAX_VALUE;
        boundsMaxX = Integer.MIN_VALUE;
        boundsMaxY = Integer.MIN_VALUE;
        measureMode = 1;
        paintModule((Graphics) null, anim, aframe, x, y, flags);
        measureMode = 0;
        bounds[0] = boundsMinX;
        bounds[1] = boundsMinY;
        bounds[2] = boundsMaxX;
        bounds[3] = boundsMaxY;
    }

    public final void loadCharMap(short[] map) {
        charMapSize = map[0];
        charMap = new short[charMapSize][];
        int pos = 1;
        for (int i = 0; i < charMapSize; i++) {
            charMap[i] = new short[2];
            charMap[i][0] = map[pos++];
            charMap[i][1] = map[pos++];
        }
        while (pos < map.length) {
            short bucket = map[pos++];
            short extra = map[pos++];
            short[] entries = new short[(extra << 1) + 2];
            entries[0] = charMap[bucket][0];
            entries[1] = charMap[bucket][1];
            for (int i = 0; i < extra; i++) {
                entries[(i << 1) + 2] = map[pos++];
                entries[(i << 1) + 3] = map[pos++];
            }
            charMap[bucket] = entries;
        }
        baselineOffset = -getFontMetric(0);
        lineGap = getFontMetric(1) + baselineOffset;
        computeLineHeight();
        spaceWidth = getGlyphWidth(getCharIndex(32));
    }

    public final int[] renderFrame(int frame, int palette, int[] rgb, int unused) {
        int width = getRectWidth(frame);
        int height = getRectHeight(frame);
        int left = getRectLeft(frame);
        int top = getRectTop(frame);
        int x = -left;
        int y = -top;
        int size = width * height;
        if (width != 0 && height != 0) {
            if (rgb == null || rgb.length < size) {
                rgb = new int[size];
            }
            int oldPalette = currentPalette[0];
            currentPalette[0] = palette;
            ImageHolder image = ImageHolder.createBlank(width, height);
            Graphics graphics = image.image.getGraphics();
            graphics.setColor(-65281);
            graphics.fillRect(0, 0, width, height);
            drawFrame(graphics, frame, x, y, 0);
            GameCore.getRgb(image, rgb, 0, width, 0, 0, width, height);
            Graphics screenGraphics = GameCore.graphics;
            int keyColor = Graphics.getDisplayColor(16711935);
            while (size > 0) {
                size--;
                if ((rgb[size] & 0xffffff) == keyColor) {
                    rgb[size] = 16711935;
                }
            }
            currentPalette[0] = oldPalette;
        }
        return rgb;
    }

    public final short[] layoutText(String text, int maxWidth, boolean unused) {
        if (SpriteData.textSpans == null) {
            SpriteData.textSpans = new short[1000];
        }
        int length = text.length();
        short lineWidth = 0;
        short lineStart = 0;
        short spanPos = 1;
        int lineMaxHeight = this.lineGap;
        int breakPos = 0;
        boolean boldAtBreak = this.boldText;
        boolean hasSpace = false;
        short wordWidth = 0;
        boolean bold = this.boldText;
        int index = 0;
        while (index < length) {
            char ch = text.charAt(index);
            int charWidth = getGlyphWidth(getCharIndex(ch));
            getCharIndex(ch);
            int height = this.lineGap;
            if (lineMaxHeight >= height) {
                height = lineMaxHeight;
            }
            int nextBreakPos;
            measure: {
                if (ch == ' ') {
                    lineWidth = (short) ((short) this.spaceWidth + lineWidth);
                    short spacePos = (short) index;
                    hasSpace = true;
                    wordWidth = 0;
                    if (lineWidth > maxWidth) {
                        hasSpace = false;
                        short width = (short) (lineWidth - (short) this.spaceWidth);
                        textSpans[spanPos++] = lineStart;
                        textSpans[spanPos++] = (short) (spacePos - lineStart);
                        textSpans[spanPos++] = width;
                        textSpans[spanPos++] = (short) height;
                        lineMaxHeight = this.lineGap;
                        lineWidth = 0;
                        lineStart = (short) ((short) (spacePos - lineStart + 1) + lineStart);
                        boldAtBreak = bold;
                        nextBreakPos = spacePos;
                        breakPos = index;
                    } else {
                        boldAtBreak = bold;
                        lineMaxHeight = height;
                        nextBreakPos = spacePos;
                        breakPos = index;
                    }
                } else if (ch == '\\') {
                    int next = index + 1;
                    if (text.charAt(next) == '^') {
                        if (!bold) {
                            bold = true;
                        } else {
                            bold = false;
                        }
                    }
                    lineMaxHeight = height;
                    nextBreakPos = breakPos;
                    breakPos = next;
                } else if (ch == '\n') {
                    textSpans[spanPos++] = lineStart;
                    textSpans[spanPos++] = (short) (index - lineStart);
                    textSpans[spanPos++] = lineWidth;
                    textSpans[spanPos++] = (short) height;
                    lineStart = (short) (index + 1);
                    lineWidth = 0;
                    lineMaxHeight = this.lineGap;
                    hasSpace = false;
                    nextBreakPos = breakPos;
                    breakPos = index;
                } else {
                    if (ch < ' ') {
                        if (ch == '\u0001' || ch != '\u0002') {
                            nextBreakPos = breakPos;
                            breakPos = index;
                            lineMaxHeight = height;
                            break measure;
                        }
                        ch = text.charAt(index);
                    }
                    if (ch == ' ') {
                        charWidth = this.spaceWidth;
                    }
                    if (bold) {
                        charWidth++;
                    }
                    wordWidth = (short) ((short) charWidth + wordWidth);
                    lineWidth = (short) ((short) charWidth + lineWidth);
                    if (lineWidth > maxWidth) {
                        boolean noBreak = !hasSpace;
                        int extra = 0;
                        short width;
                        if (noBreak) {
                            // No space on this line: break right before the current character
                            width = (short) (lineWidth - (short) charWidth);
                            nextBreakPos = 0;
                            breakPos = index - 1;
                            wordWidth = 0;
                            extra = 1;
                        } else {
                            width = (short) (lineWidth - (short) this.spaceWidth);
                            nextBreakPos = breakPos;
                        }
                        textSpans[spanPos++] = lineStart;
                        textSpans[spanPos++] = (short) (extra + (breakPos - lineStart));
                        textSpans[spanPos++] = (short) (width - wordWidth);
                        textSpans[spanPos++] = (short) height;
                        if (noBreak) {
                            wordWidth = 0;
                        } else {
                            bold = boldAtBreak;
                        }
                        lineStart = (short) (breakPos + 1);
                        lineMaxHeight = this.lineGap;
                        lineWidth = 0;
                        boldAtBreak = bold;
                        hasSpace = false;
                    } else {
                        nextBreakPos = breakPos;
                        breakPos = index;
                        lineMaxHeight = height;
                    }
                }
            }
            breakPos++;
            index = breakPos;
            breakPos = nextBreakPos;
        }
        textSpans[spanPos++] = lineStart;
        textSpans[spanPos++] = (short) (text.length() - lineStart);
        textSpans[spanPos++] = lineWidth;
        textSpans[spanPos] = (short) lineMaxHeight;
        textSpans[0] = (short) ((short) (spanPos + 1) / 4);
        return textSpans;
    }

    public final void setCacheSlot(int slot) {
        int i = 0;
        this.cacheSlot = slot;
        if ((cacheMode & 1) != 0) {
            if (moduleCacheRgb == null) {
                moduleCacheRgb = new int[paletteCount][][];
                for (; i < paletteCount; i++) {
                    moduleCacheRgb[i] = new int[moduleCount][];
                }
            }
        } else if (moduleCacheImages == null) {
            moduleCacheImages = new ImageHolder[paletteCount][];
            for (; i < paletteCount; i++) {
                moduleCacheImages[i] = new ImageHolder[moduleCount];
            }
        }
    }

    public final void setPalette(int palette) {
        byte sets = this.multiPaletteCount;
        for (int set = 0; set < sets; set++) {
            if (palette < palettesPerIndex[set] && palette >= 0) {
                currentPalette[set] = palette;
                if (palette < 0) {
                    GameCore.check(false, "DeallocatePalette: invalid palette(" + palette + ") passed");
                }
                if (palette >= 25) {
                    GameCore.check(false, "DeallocatePalette: palId(" + palette
                            + ") is bigger then MAX_SPRITE_PALETTES. Increase this value in GLLibConfig!");
                }
                boolean allocated;
                if (palette < palettesPerIndex[set]) {
                    if (palettes == null) {
                        allocated = true;
                    } else if (getPaletteEntry(set, palette) != null) {
                        allocated = true;
                    } else {
                        allocated = false;
                    }
                } else {
                    allocated = false;
                }
                if (!allocated) {
                    GameCore.check(false, "SetCurrentPalette: palette data is not allocated!");
                }
            }
        }
    }

    final int getCharAdvance(char ch) {
        return ch == ' ' ? spaceWidth : getGlyphWidth(getCharIndex(ch));
    }

    public final int getRectWidth(int frame) {
        return (spriteFlags & 0x400) == 0 && (cacheMode & 4) == 0 ? frameRects8[(frame << 2) + 2] & 0xff
                : frameRects16[(frame << 2) + 2] & 0xffff;
    }

    int getAFrameOffsetX(int index) {
        return (spriteFlags & 0x40000) != 0 ? aframeOffsetXShort[index] : aframeOffsetXByte[index];
    }

    int getAFrameOffsetY(int index) {
        return (spriteFlags & 0x40000) != 0 ? aframeOffsetYShort[index] : aframeOffsetYByte[index];
    }

    public final int[] getCachedFrameRgb(int frame) {
        int palette = currentPalette[0];
        return frameCacheRgb != null && frameCacheRgb[palette] != null ? frameCacheRgb[palette][frame] : null;
    }

    public final int getRectHeight(int frame) {
        return (spriteFlags & 0x400) == 0 && (cacheMode & 4) == 0 ? frameRects8[(frame << 2) + 3] & 0xff
                : frameRects16[(frame << 2) + 3] & 0xffff;
    }

    public final int getRectLeft(int frame) {
        return (spriteFlags & 0x400) == 0 && (cacheMode & 4) == 0 ? frameRects8[frame << 2] : frameRects16[frame << 2];
    }

    public final void drawModule(Graphics g, int module, int x, int y, int flags, int width, int height) {
        tmpRect[0] = width;
        tmpRect[1] = height;
        int[] rect = tmpRect;
        if (this.currentMapping >= 0) {
            module = moduleMappings[this.currentMapping][module] & 0xffff;
        }
        if (measureMode == 3) {
            GameCore.check(false, "PaintModule: Using OPERATION_MARK but sprite_useOperationMark is FALSE!");
        }
        int w = rect[0];
        int h = rect[1];
        int drawW;
        int drawH;
        if ((flags & 4) != 0) {
            drawH = w;
            drawW = h;
        } else {
            drawH = h;
            drawW = w;
        }
        if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 0 && g != null) {
            int color;
            if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) != 0 && moduleColors != null) {
                color = moduleColors[module];
            } else {
                color = 0;
            }
            if (g == null) {
                GameCore.check(false, "setColor: Graphics parameter is null!");
            }
            g.setColor(color);
            switch (moduleTypes != null ? moduleTypes[module] & 0x7f : 0) {
                case 1:
                    GameCore.drawRect(g, x, y, drawW - 1, drawH - 1);
                    break;
                case 2:
                    if ((~0xffffff & color) != -16777216 && (~0xffffff & color) != 0) {
                        GameCore.setAlphaColor(color);
                        GameCore.fillAlphaRect(g, x, y, drawW, drawH);
                        break;
                    }
                    GameCore.fillRect(g, x, y, drawW, drawH);
                    break;
                case 3:
                case 4:
                    {
                        int index = findRotationIndex(module);
                        if (index != -1) {
                            int startAngle = this.transformParams[index];
                            short[] params = this.transformParams;
                            index++;
                            int arcAngle = params[index];
                            if ((flags & 1) != 0) {
                                startAngle = 180 - startAngle;
                                arcAngle = -arcAngle;
                            }
                            if ((flags & 2) != 0) {
                                startAngle = -startAngle;
                                arcAngle = -arcAngle;
                            }
                            if ((flags & 4) != 0) {
                                startAngle -= 90;
                            }
                            if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) == 3) {
                                GameCore.drawArc(g, x, y, drawW, drawH, startAngle, arcAngle);
                                break;
                            }
                            GameCore.fillArc(g, x, y, drawW, drawH, startAngle, arcAngle);
                        }
                        break;
                    }
                case 6:
                case 7:
                    {
                        int index = findRotationIndex(module);
                        if (index != -1) {
                            int x1 = this.transformParams[index];
                            int y1 = this.transformParams[index + 1];
                            int x2 = this.transformParams[index + 2];
                            short[] params = this.transformParams;
                            index += 3;
                            int y2 = params[index];
                            int baseX;
                            if ((flags & 1) != 0) {
                                x1 = -x1;
                                x2 = -x2;
                                baseX = x + (Math.abs(x1) > Math.abs(x2) ? Math.abs(x1) : Math.abs(x2));
                            } else {
                                baseX = x;
                            }
                            int baseY;
                            if ((flags & 2) != 0) {
                                y1 = -y1;
                                y2 = -y2;
                                baseY = y + (Math.abs(y1) > Math.abs(y2) ? Math.abs(y1) : Math.abs(y2));
                            } else {
                                baseY = y;
                            }
                            int px1;
                            int px2;
                            int originX;
                            if ((flags & 4) != 0) {
                                int maxY = Math.abs(y1) > Math.abs(y2) ? Math.abs(y1) : Math.abs(y2);
                                px1 = -y1;
                                px2 = -y2;
                                y2 = x2;
                                originX = x - (baseY - y) + maxY;
                                y1 = x1;
                                baseY = baseX - x + y;
                            } else {
                                px2 = x2;
                                originX = baseX;
                                px1 = x1;
                            }
                            if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) == 6) {
                                GameCore.drawLine(g, originX, baseY, originX + px1, baseY + y1);
                                GameCore.drawLine(g, px1 + originX, y1 + baseY, originX + px2, baseY + y2);
                                GameCore.drawLine(g, originX, baseY, px2 + originX, baseY + y2);
                                break;
                            }
                            GameCore.fillTriangle(g, originX, baseY, px1 + originX, y1 + baseY, originX + px2, y2 + baseY);
                        }
                        break;
                    }
                case 8:
                    {
                        int endX = x + drawW;
                        int startY = y + drawH;
                        int startX;
                        if ((flags & 1) != 0) {
                            startX = endX;
                            endX = x;
                        } else {
                            startX = x;
                        }
                        if ((flags & 2) == 0) {
                            int tmp = startY;
                            startY = y;
                            y = tmp;
                        }
                        if ((flags & 4) == 0) {
                            int tmp = endX;
                            endX = startX;
                            startX = tmp;
                        }
                        GameCore.drawLine(g, endX, startY, startX, y);
                        break;
                    }
                case 9:
                    {
                        int index = findRotationIndex(module);
                        if (index != -1) {
                            int gradientColor = this.transformParams[index] & 0xffff | this.transformParams[index + 1] << 16 & ~0xffff;
                            short[] params = this.transformParams;
                            index += 2;
                            short direction = params[index];
                            int first;
                            if ((flags & 1) != 0 && direction < 2) {
                                first = gradientColor;
                            } else {
                                first = color;
                                color = gradientColor;
                            }
                            int second;
                            if ((flags & 2) != 0 && direction > 1) {
                                second = color;
                            } else {
                                second = first;
                                first = color;
                            }
                            int orientation;
                            if (direction == 0) {
                                orientation = 4;
                            } else if (direction == 1) {
                                orientation = 8;
                            } else if (direction == 2) {
                                orientation = 16;
                            } else {
                                orientation = 32;
                            }
                            if ((flags & 4) != 0) {
                                if (orientation == 4) {
                                    orientation = 16;
                                } else if (orientation == 8) {
                                    orientation = 32;
                                } else if (orientation == 16) {
                                    orientation = 8;
                                } else if (orientation == 32) {
                                    orientation = 4;
                                }
                            }
                            if (second >>> 24 == 255 && first >>> 24 == 255) {
                                GameCore.fillGradientRect(g, x, y, drawW, drawH, second, first, orientation);
                                break;
                            }
                            GameCore.fillAlphaGradientRect(g, x, y, drawW, drawH, second, first, orientation);
                        }
                        break;
                    }
                default:
                    break;
            }
        } else if (measureMode == 1) {
            if ((moduleTypes != null ? moduleTypes[module] & 0x7f : 0) == 5) {
                x -= drawW >> 1;
                y -= drawH >> 1;
            }
            if (x < boundsMinX) {
                boundsMinX = x;
            }
            if (y < boundsMinY) {
                boundsMinY = y;
            }
            if (x + drawW > boundsMaxX) {
                boundsMaxX = x + drawW;
            }
            if (y + drawH > boundsMaxY) {
                boundsMaxY = y + drawH;
            }
        } else if (drawW > 0 && drawH > 0 && (g == null || isOnScreen(g, x, y, drawW, drawH))) {
            int[] rgb = null;
            ImageHolder image = null;
            if ((spriteFlags & 0x1000008) != 0) {
                if (moduleCacheImages != null && moduleCacheImages[currentPalette[0]] != null) {
                    image = moduleCacheImages[currentPalette[0]][module];
                }
                if (moduleCacheRgb != null && moduleCacheRgb[currentPalette[0]] != null) {
                    rgb = moduleCacheRgb[currentPalette[0]][module];
                }
                if ((cacheMode & 8) != 0) {
                    GameCore.check(false, "PaintModule: Using FLAG_USE_PAL_INDEX_CACHE but sprite_usePaletteIndexCache is FALSE!");
                }
                boolean alpha = this.hasTransparency;
                if ((cacheMode & 1) != 0) {
                    if (rgb == null) {
                        rgb = decodeModule(module);
                    }
                    boolean effectsEnabled = GameCore.effectsEnabled;
                    if ((GameCore.effectFlags & 0xcd7e0) != 0) {
                        rgb = GameCore.applyEffectToRgb(g, rgb, x, y, w, h, flags, alpha, hasSemiAlpha);
                        if (rgb == null) {
                            return;
                        }
                        alpha = GameCore.effectHasAlpha;
                        flags = 0;
                        x = GameCore.effectX;
                        y = GameCore.effectY;
                        w = GameCore.effectWidth;
                        h = GameCore.effectHeight;
                    }
                    if (checkImage(rgb)) {
                        GameCore.drawRgb(g, rgb, 0, w, x, y, w, h, alpha, flags);
                    }
                } else if (image == null) {
                    if (rgb == null) {
                        rgb = decodeModule(module);
                    }
                    if (rgb != null) {
                        boolean drawn = false;
                        boolean effectsEnabled = GameCore.effectsEnabled;
                        if ((GameCore.effectFlags & 0xcd7e0) != 0) {
                            rgb = GameCore.applyEffectToRgb(g, rgb, x, y, w, h, flags, alpha, hasSemiAlpha);
                            if (rgb == null) {
                                return;
                            }
                            alpha = GameCore.effectHasAlpha;
                            flags = 0;
                            x = GameCore.effectX;
                            y = GameCore.effectY;
                            drawW = GameCore.effectWidth;
                            drawH = GameCore.effectHeight;
                            GameCore.drawRgb(g, rgb, 0, drawW, x, y, drawW, drawH, alpha, 0);
                            drawn = true;
                            h = drawH;
                            w = drawW;
                        }
                        if (cacheSlot >= 0) {
                            if (moduleCacheImages == null) {
                                moduleCacheImages = new ImageHolder[paletteCount][];
                                for (int i = 0; i < paletteCount; i++) {
                                    moduleCacheImages[i] = new ImageHolder[moduleCount];
                                }
                            }
                            ImageHolder cached;
                            if ((flags & 4) != 0) {
                                cached = ImageHolder.createFromPixels(rgb, drawH, drawW);
                            } else {
                                cached = ImageHolder.createFromPixels(rgb, drawW, drawH);
                            }
                            storeCache(module, cached);
                            if (!drawn && checkImage(cached)) {
                                if (transformCodes[flags & 7] == 0) {
                                    GameCore.drawImage(g, cached, x, y, 20);
                                } else if ((flags & 4) != 0) {
                                    GameCore.drawRegion(g, cached, drawH, drawW, transformCodes[flags & 7], x, y, 20);
                                } else {
                                    GameCore.drawRegion(g, cached, drawW, drawH, transformCodes[flags & 7], x, y, 20);
                                }
                            }
                        } else if (!drawn) {
                            GameCore.drawRgb(g, rgb, 0, w, x, y, w, h, alpha, flags);
                        }
                    }
                } else {
                    boolean effectsEnabled = GameCore.effectsEnabled;
                    if ((GameCore.effectFlags & 0xcd7e0) != 0) {
                        int[] result = GameCore.applyEffectToImage(g, image, x, y, w, h, flags, alpha, hasSemiAlpha);
                        if (result != null) {
                            boolean resultAlpha = GameCore.effectHasAlpha;
                            int resultX = GameCore.effectX;
                            int resultY = GameCore.effectY;
                            int resultWidth = GameCore.effectWidth;
                            GameCore.drawRgb(g, result, 0, resultWidth, resultX, resultY, resultWidth, GameCore.effectHeight, resultAlpha, 0);
                        }
                    } else {
                        storeCache(module, image);
                        if (checkImage(image)) {
                            if (transformCodes[flags & 7] == 0) {
                                GameCore.drawImage(g, image, x, y, 20);
                            } else {
                                GameCore.drawRegion(g, image, w, h, transformCodes[flags & 7], x, y, 20);
                            }
                        }
                    }
                }
            }
        }
    }

    public final int getRectTop(int frame) {
        return (spriteFlags & 0x400) == 0 && (cacheMode & 4) == 0 ? frameRects8[(frame << 2) + 1] : frameRects16[(frame << 2) + 1];
    }

    public final void releasePaletteData() {
        palettes = null;
        paletteIndexMask = null;
        paletteShift = null;
        pixelData = null;
        moduleDataOffsets = null;
    }

    public final void enableRgbCache() {
        cacheMode |= 1;
    }

    public final int getFrameCount() {
        return frameModuleCounts == null ? 0 : frameModuleCounts.length;
    }

    public final void loadModuleMapping(int map, byte[] data) {
        int pos = 0;
        if (moduleMappings[map] == null) {
            moduleMappings[map] = new short[moduleCount];
            for (int i = 0; i < moduleCount; i++) {
                moduleMappings[map][i & 0xffff] = (short) i;
            }
        }
        if (data != null) {
            while (pos < data.length) {
                int fromLow = data[pos++] & 0xff;
                int from = ((data[pos++] & 0xff) << 8) + fromLow;
                int toLow = data[pos++] & 0xff;
                int to = toLow + ((data[pos++] & 0xff) << 8);
                moduleMappings[map][from & 0xffff] = (short) to;
            }
        }
    }

    public final void drawFrame(Graphics g, int frame, int x, int y, int flags) {
        paintFrame(g, frame, x, y, flags);
    }

    public final void paintFrame(Graphics g, int frame, int x, int y, int flags) {
        nestingDepth++;
        int count;
        if (measureMode == 0) {
            int palette = currentPalette[0];
            int map = this.currentMapping + 1;
            if (frameCacheImages != null && frameCacheImages[palette] != null && map >= frameCacheImages[palette].length) {
                GameCore.check(false, "IsFrameCached: module map " + (map - 1)
                        + " was not loaded the first time that was cached a frame for this sprite");
            }
            if (frameCacheImages != null && frameCacheImages[palette] != null && frameCacheImages[palette][map] != null && frameCacheImages[palette][map][frame] != null
                    || frameCacheRgb != null && frameCacheRgb[palette] != null && frameCacheRgb[palette][frame] != null) {
                boolean drawn = false;
                int width = getRectWidth(frame);
                int height = getRectHeight(frame);
                int left = getRectLeft(frame);
                int top = getRectTop(frame);
                if ((flags & 4) == 0) {
                    int tmp = top;
                    top = left;
                    left = tmp;
                }
                if ((flags & 1) != 0) {
                    top = -top - width;
                }
                if ((flags & 2) != 0) {
                    left = -left - height;
                }
                int offsetX;
                if ((flags & 4) != 0) {
                    offsetX = -left - height;
                } else {
                    offsetX = top;
                    top = left;
                }
                int drawX = x + offsetX;
                int drawY = y + top;
                if (g != null && !isOnScreen(g, drawX, drawY, width, height)) {
                    drawn = true;
                } else if ((cacheMode & 1) != 0) {
                    int[] rgb = getCachedFrameRgb(frame);
                    if (rgb != null) {
                        boolean effectsEnabled = GameCore.effectsEnabled;
                        if ((GameCore.effectFlags & 0xcd7e0) == 0 || !drawCachedPixels(g, frame, rgb, null, drawX, drawY, width, height, flags)) {
                            GameCore.drawRgb(g, rgb, 0, width, drawX, drawY, width, height, true, flags);
                        }
                        drawn = true;
                    } else {
                        ImageHolder image = getFrameImage(frame, currentPalette[0]);
                        if (image != null) {
                            boolean effectsEnabled = GameCore.effectsEnabled;
                            if ((GameCore.effectFlags & 0xcd7e0) == 0 || !drawCachedPixels(g, frame, null, image, drawX, drawY, width, height, flags)) {
                                if (flags != 0) {
                                    GameCore.drawRegion(g, image, width, height, transformCodes[flags & 7], drawX, drawY, 20);
                                    drawn = true;
                                } else {
                                    GameCore.drawImage(g, image, drawX, drawY, 20);
                                    drawn = true;
                                }
                            } else {
                                drawn = true;
                            }
                        }
                    }
                } else {
                    ImageHolder image = getFrameImage(frame, currentPalette[0]);
                    if (image != null) {
                        boolean effectsEnabled = GameCore.effectsEnabled;
                        if ((GameCore.effectFlags & 0xcd7e0) == 0 || !drawCachedPixels(g, frame, null, image, drawX, drawY, width, height, flags)) {
                            if (flags == 0) {
                                GameCore.drawImage(g, image, drawX, drawY, 20);
                            } else {
                                GameCore.drawRegion(g, image, width, height, transformCodes[flags & 7], drawX, drawY, 20);
                            }
                        }
                        drawn = true;
                    } else {
                        int[] rgb = getCachedFrameRgb(frame);
                        if (rgb != null) {
                            boolean effectsEnabled = GameCore.effectsEnabled;
                            if ((GameCore.effectFlags & 0xcd7e0) == 0 || !drawCachedPixels(g, frame, rgb, null, drawX, drawY, width, height, flags)) {
                                GameCore.drawRgb(g, rgb, 0, width, drawX, drawY, width, height, true, flags);
                            }
                            drawn = true;
                        }
                    }
                }
                if (drawn) {
                    count = -1;
                } else {
                    count = frameModuleCounts[frame] & 0xff;
                }
            } else {
                count = frameModuleCounts[frame] & 0xff;
            }
        } else {
            count = frameModuleCounts[frame] & 0xff;
        }
        if (count > 0) {
            for (int m = 0; m < count; m++) {
                int fm = 0xffff & frameFirstModule[frame] + m;
                int fmFlags = moduleFlags[fm] & 0xff;
                int index = moduleIndex[fm] & 0xff;
                if ((spriteFlags & 0x4000) != 0 && (cacheMode & 0x10) == 0) {
                    currentPalette[0] = modulePaletteIndex[fm] & 0xff;
                }
                int w = 0;
                int h = 0;
                int target;
                if ((fmFlags & 0x10) == 0 && this.currentMapping >= 0) {
                    target = 0xffff & moduleMappings[this.currentMapping][index];
                } else {
                    target = index;
                }
                if ((fmFlags & 0x10) == 0) {
                    w = moduleWidths[target] & 0xffff;
                    h = moduleHeights[target] & 0xffff;
                }
                int ox = moduleOffsetX[fm];
                int oy = moduleOffsetY[fm];
                int sizeX;
                int sizeY;
                if ((fmFlags & 4) != 0) {
                    sizeX = h;
                    sizeY = w;
                } else {
                    sizeX = w;
                    sizeY = h;
                }
                if ((flags & 1) != 0) {
                    fmFlags = fmFlags & ~7 | mirrorXMap[fmFlags & 7];
                    ox = -ox - sizeX;
                }
                if ((flags & 2) != 0) {
                    fmFlags = fmFlags & ~7 | mirrorYMap[fmFlags & 7];
                    oy = -oy - sizeY;
                }
                int dx;
                int dy;
                if ((flags & 4) != 0) {
                    fmFlags = fmFlags & ~7 | rotateMap[fmFlags & 7];
                    dx = -oy - sizeY;
                    dy = ox;
                } else {
                    dx = ox;
                    dy = oy;
                }
                int moduleX = x + dx;
                int moduleY = y + dy;
                if ((fmFlags & 0x10) != 0) {
                    drawFrame(g, target, moduleX, moduleY, fmFlags & 0xf);
                } else {
                    drawModule(g, index, moduleX, moduleY, fmFlags & 0xf, w, h);
                }
            }
        }
        nestingDepth--;
    }

    public final void loadSprite(byte[] data, int unused) {
        try {
            if (data == null) {
                GameCore.check(false, "Cant load sprite, file[] is null");
            } else {
                short version = (short) ((data[0] & 0xff) + ((data[1] & 0xff) << 8));
                if (version != 1503) {
                    GameCore.check(false, "ASprite.Load.Invalid BSprite version !  GLLib supports only (0x" + Integer.toHexString(1503)
                            + ")    this sprite version (0x" + Integer.toHexString(version) + ")");
                }
                this.spriteFlags = (data[2] & 0xff) + ((data[3] & 0xff) << 8) + ((data[4] & 0xff) << 16) + ((data[5] & 0xff) << 24);
                int flags = this.spriteFlags;
                if ((flags & 2) != 0) {
                    GameCore.check(false, "Sprite Flag Error: Using BS_MODULES_XY but sprite_useModuleXY is FALSE!");
                }
                if ((flags & 0x40) != 0) {
                    GameCore.check(false, "Sprite Flag Error: Using BS_MODULES_USAGE but sprite_useModuleUsageFromSprite is FALSE!");
                }
                if ((flags & 0x2000) != 0) {
                    GameCore.check(false, "Sprite Flag Error: Using BS_FRAME_COLL_RC but sprite_useFrameCollRC is FALSE!");
                }
                if ((0x100000 & flags) != 0) {
                    GameCore.check(false, "Sprite Flag Error: sprite has BS_FM_INDEX_SHORT flag set but this is not enabled, please set sprite_forceShortIndexForFModules or sprite_allowShortIndexForFModules to TRUE");
                }
                if ((flags & 0x800) != 0) {
                    GameCore.check(false, "Sprite Flag Error: sprite has BS_NFM_SHORT flag set but this is not enabled, please set sprite_forceShortNumOfFModules or sprite_allowShortNumOfFModules to TRUE");
                }
                if ((0x200000 & flags) != 0) {
                    GameCore.check(false, "Sprite Flag Error: sprite has BS_AF_INDEX_SHORT flag set but this is not enabled, please set sprite_forceShortIndexForAFrames or sprite_allowShortIndexForAFrames to TRUE");
                }
                if ((0x80000 & flags) != 0) {
                    GameCore.check(false, "Sprite Flag Error: sprite has BS_NAF_SHORT flag set but this is not enabled, please set sprite_forceShortNumOfAFrames or sprite_allowShortNumOfAFrames to TRUE");
                }
                if ((flags & 0x400000) != 0) {
                    GameCore.check(false, "Sprite Flag Error: Using Extra Flags but sprite_useBSpriteExtraFlags is FALSE!");
                }
                int offset = loadAnimations(loadAFrames(loadFrames(loadOffsets(loadModules(6, data), data), data), data), data);
                if (moduleCount > 0) {
                    if ((this.spriteFlags & 0x1000000) != 0) {
                        loadPalettes(offset, data);
                    }
                    if (currentPalette == null) {
                        if (palettesPerIndex == null) {
                            currentPalette = new int[1];
                        } else {
                            currentPalette = new int[palettesPerIndex.length];
                        }
                    }
                    this.currentMapping = -1;
                    moduleMappings = new short[16][];
                    if ((this.spriteFlags & 0x1000) != 0) {
                        // Frame rectangles were not exported: compute them from the frame contents
                        int frameCount = getFrameCount();
                        if (frameCount > 0) {
                            if ((this.spriteFlags & 0x400) == 0 && (cacheMode & 4) == 0) {
                                this.frameRects8 = new byte[frameCount << 2];
                                int pos = 0;
                                for (int frame = 0; frame < frameCount; frame++) {
                                    getFrameBounds(tmpRect, frame);
                                    frameRects8[pos++] = (byte) tmpRect[0];
                                    frameRects8[pos++] = (byte) tmpRect[1];
                                    frameRects8[pos++] = (byte) (tmpRect[2] - tmpRect[0]);
                                    frameRects8[pos++] = (byte) (tmpRect[3] - tmpRect[1]);
                                }
                            } else {
                                this.frameRects16 = new short[frameCount << 2];
                                int pos = 0;
                                for (int frame = 0; frame < frameCount; frame++) {
                                    getFrameBounds(tmpRect, frame);
                                    frameRects16[pos++] = (short) tmpRect[0];
                                    frameRects16[pos++] = (short) tmpRect[1];
                                    frameRects16[pos++] = (short) (tmpRect[2] - tmpRect[0]);
                                    frameRects16[pos++] = (short) (tmpRect[3] - tmpRect[1]);
                                }
                            }
                        }
                    } else if ((cacheMode & 4) != 0) {
                        GameCore.log("SetForceShortFrameRC: You need to enable sprite_alwaysBsSkipFrameRc or export the sprite with BS_SKIP_FRAME_RC sprite flag to use this functionality!");
                        cacheMode &= ~4;
                    }
                }
            }
        } catch (Exception e) {
            GameCore.check(false, "Asprite.Load. error while loading sprite : " + e);
        }
    }

    public final void prebakePalette(int palette, int first, int last) {
        if ((cacheMode & 1) != 0) {
            if (moduleCacheRgb == null) {
                moduleCacheRgb = new int[paletteCount][][];
            }
            if (moduleCacheRgb[palette] == null) {
                moduleCacheRgb[palette] = new int[moduleCount][];
            }
        } else {
            if (moduleCacheImages == null) {
                moduleCacheImages = new ImageHolder[paletteCount][];
            }
            if (moduleCacheImages[palette] == null) {
                moduleCacheImages[palette] = new ImageHolder[moduleCount];
            }
        }
        if (moduleCount != 0) {
            if (last == -1) {
                last = moduleCount - 1;
            }
            if ((spriteFlags & 0x1000008) != 0) {
                for (; first <= last; first++) {
                    int set = getModulePaletteSet(first);
                    if (palette < ((spriteFlags & 0x40000000) != 0 ? palettesPerIndex[set] : paletteCount)) {
                        int oldPalette = currentPalette[set];
                        currentPalette[set] = palette;
                        if ((moduleTypes != null ? moduleTypes[first] & 0x7f : 0) == 0) {
                            int width = moduleWidths[first] & 0xffff;
                            int height = moduleHeights[first] & 0xffff;
                            if (width > 0 && height > 0) {
                                int[] rgb = decodeModule(first);
                                if (rgb != null) {
                                    boolean effectsEnabled = GameCore.effectsEnabled;
                                    if ((GameCore.effectFlags & 0xcd7e0) != 0) {
                                        rgb = GameCore.applyEffectToRgb(null, rgb, 0, 0, width, height, 0, hasTransparency, hasSemiAlpha);
                                        width = GameCore.effectWidth;
                                        height = GameCore.effectHeight;
                                    }
                                    int size = width * height;
                                    if ((cacheMode & 1) != 0) {
                                        if (moduleCacheRgb[palette][first] == null || moduleCacheRgb[palette][first].length != size) {
                                            moduleCacheRgb[palette][first] = new int[size];
                                        }
                                        System.arraycopy(rgb, 0, moduleCacheRgb[palette][first], 0, size);
                                    } else {
                                        moduleCacheImages[palette][first] = ImageHolder.createFromPixels(rgb, width, height);
                                    }
                                }
                            }
                        }
                        currentPalette[set] = oldPalette;
                    }
                }
            }
        }
    }

    public final int getAFrameTime(int anim, int aframe) {
        return aframeTimes[animFirstAFrame[anim] + aframe] & 0xff;
    }

    public final int getAFrameFrame(int anim, int aframe) {
        int index = animFirstAFrame[anim] + aframe;
        return aframeFrames[index] & 0xff;
    }
}
