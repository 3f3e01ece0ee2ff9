/*
 * Static helpers for the game. They do fixed-point and angle math through GameCore's sine table.
 * They read and write big- and little-endian values in the shared byte buffer, whose single cursor
 * writePos moves forward on every readByte and writeByte and is reset by setBuffer. They also read
 * from the shared inputStream while counting bytes, format numbers and times as strings, test
 * segments and rectangles, and rotate sprites in software. renderSprite fills GameCore.rgbBuffer
 * and stores the box offset and size in static fields that drawOverlay reads, so drawOverlay only
 * makes sense after a renderSprite call that returned true. All state is static and shared by
 * every caller.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class GameUtil {

    /**
     * State of the linear congruential generator in randomRange; it is never seeded, so it starts
     * at 0 and every run gives the same sequence.
     */
    private static long seed;
    /**
     * Set only by drawSprite around its renderSprite call; while true, renderSprite trims the box
     * to the canvas.
     */
    private static boolean clipping;
    /**
     * Scratch pixel array reused across renderSprite calls; it is replaced when too small and
     * never shrunk.
     */
    private static int tempImage[];
    /**
     * Counts bytes taken through readStreamByte and readStream; nothing here resets it.
     */
    private static int bytesRead;
    /**
     * One cursor shared by reads and writes on buffer, so mixing the two moves the same position;
     * only setBuffer resets it.
     */
    private static int writePos;
    /**
     * clipOffsetX to clipHeight hold the last drawn box, as an offset from the x, y passed to
     * renderSprite plus its size; drawOverlay reads them.
     */
    private static int clipOffsetX;
    private static int clipOffsetY;
    private static int clipWidth;
    private static int clipHeight;
    public static byte buffer[];
    public static InputStream inputStream;
    public static final int ONE_DEGREE;
    public static final int ANGLE_90;
    public static final int ANGLE_LIMIT;
    /** Engine angles to radians: (angle - angleOrigin) * pi / halfTurn. */
    public static final int angleOrigin = 0;
    public static final int halfTurn = GameCore.ANGLE_LIMIT / 2;

    /**
     * Scales value by the table value at ANGLE_90 - angle, the complement of angle, then divides by
     * 4096 through the shift.
     */
    public static final int sinScaled(int angle, int value) {
        if (GameCore.cosTable == null)
            GameCore.check(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
        // The shift is a floor division by 4096, so a product of -1 gives -1, not 0.
        return (value * GameCore.sin(GameCore.ANGLE_90 - angle)) >> 12;
    }

    /**
     * Shift that rounds half away from zero, symmetric for negatives: -5 with shift = 2 gives -1,
     * where -5 >> 2 gives -2. shift must be at least 1.
     */
    private static int roundShift(int value, int shift) {
        // Positive case: 6 with shift = 2 gives (6 + 2) >> 2 = 2.
        if (value >= 0)
            return (value + (1 << shift - 1)) >> shift;
        else
            return -((-value + (1 << shift - 1)) >> shift);
    }

    /**
     * Negative values are formatted by magnitude with string 1147, zero always uses 1145, and
     * positive values use the caller's stringId. The number text is set as a parameter,
     * substituted into the string, and hasParams is cleared afterwards.
     */
    public static final String formatFixed(int value, int stringId) {
        if (value < 0) {
            value = -value;
            stringId = 1147;
        } else if (value == 0)
            stringId = 1145;
        GameCore.setParam(GameCore.formatNumber(value));
        String text = GameCore.replaceParams(GameCore.getString(stringId));
        GameCore.hasParams = false;
        return text;
    }

    /**
     * Big-endian int from inputStream; at end of stream each missing byte reads as -1 and becomes
     * 0xff after masking.
     */
    static final int readStreamInt()
            throws IOException {
        int byte1 = readStreamByte();
        int byte2 = readStreamByte();
        int byte3 = readStreamByte();
        int byte4 = readStreamByte();
        return ((byte1 & 0xff) << 24) | ((byte2 & 0xff) << 16) | ((byte3 & 0xff) << 8) | byte4 & 255;
    }

    /**
     * Adding 4096 (half of 8192) before shifting by 13 rounds a value scaled by 8192 to the
     * nearest integer, with halves going up: 12288 (1.5) gives 2.
     */
    public static int roundFixed(int value) {
        value += 4096;
        value >>= 13;
        return value;
    }

    /**
     * Integer lerp by step/steps: step = 1, steps = 4, from = 0, to = 100 gives 25. steps must not be
     * zero.
     */
    public static final int lerp(long step, long steps, int from, int to) {
        // The difference times step is computed in long and the division truncates toward zero.
        return (int) (from + ((to - from) * step) / steps);
    }

    /**
     * Returns the first matching index, or -1 when there is none.
     */
    public static final int indexOfShort(short values[], int value) {
        for (int index = 0; index < values.length; index++)
            if (values[index] == value)
                return index;

        return -1;
    }

    /**
     * Replaces the value after the first "from=", up to the next '&' or the end: "a=1&from=x&b=2"
     * with "y" gives "a=1&from=y&b=2". Without "from=", query comes back unchanged.
     */
    public static final String replaceFromParam(String query, String value) {
        // end starts at 0, so when "from=" is absent the last append copies the whole query;
        // "from=" also matches inside a longer key such as "xfrom=".
        int end = 0;
        StringBuffer result = new StringBuffer();
        int start = query.indexOf("from=", 0);
        if (start >= 0) {
            result.append(query.substring(0, start));
            end = query.indexOf("&", start);
            if (end < 0)
                end = query.length();
            result.append("from=");
            result.append(value);
        }
        result.append(query.substring(end));
        return result.toString();
    }

    static final void closeInput()
            throws IOException {
        // Setting the field to null makes a second call do nothing.
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
    }

    /**
     * Big-endian, high byte first; each cast keeps the low 8 bits.
     */
    public static void writeInt(int value) {
        writeByte((byte) (value >> 24));
        writeByte((byte) (value >> 16));
        writeByte((byte) (value >> 8));
        writeByte((byte) value);
    }

    /**
     * Shifts the elements after index one place left within the first count; slot count - 1 keeps
     * its old value.
     */
    public static void removeAt(int index, int count, Object array) {
        GameCore.check(index >= 0 && index < count, "OutOfBounds");
        // Object parameter lets System.arraycopy handle any array type, and an overlapping copy
        // within one array works; for [a,b,c,d], index = 1, count = 4 gives [a,c,d,d].
        System.arraycopy(array, index + 1, array, index, count - index - 1);
    }

    public static void drawImage(ImageHolder image, int transform, int x, int y) {
        GameCore.drawImage(GameCore.graphics, image, image.image.width, image.image.height, transform, x, y, 3);
    }

    /**
     * Position is 0,0 and sin, cos are passed as the rotation pair; clipping is off and nothing is
     * drawn, only the shared RGB buffer is filled.
     */
    public static void drawSpriteFrame(SpriteData sprite, int frame, int sin, int cos) {
        renderSprite(sprite, frame, sprite.currentPalette[0], 0, 0, sin, cos, 13);
    }

    public static void drawSprite(SpriteData sprite, int frame, javax.microedition.lcdui.Graphics graphics, int x, int y, int sin, int cos) {
        int palette = sprite.currentPalette[0];
        // Clipping is on only for this render and reset afterwards, and the overlay is drawn only
        // when renderSprite reports a visible box.
        clipping = true;
        if (renderSprite(sprite, frame, palette, x, y, sin, cos, 13))
            drawOverlay(graphics, x, y);
        clipping = false;
    }

    /**
     * Does nothing, so check reports only through printStackTrace.
     */
    private static void logMessage(String message) {
    }

    public static void drawOverlay(javax.microedition.lcdui.Graphics graphics, int x, int y) {
        // Offset 0 and scan length clipWidth match the row layout renderSprite writes; x +
        // clipOffsetX gives back drawX when x is the same as in the render.
        GameCore.drawRGB(graphics, GameCore.rgbBuffer, 0, clipWidth, x + clipOffsetX, y + clipOffsetY, clipWidth, clipHeight, true, 0);
    }

    static void check(boolean condition, String message) {
        // The exception is thrown and caught in the same method, so a failed check prints a stack
        // trace and never propagates to the caller.
        if (!condition)
            try {
                logMessage(message);
                throw new Exception(message);
            } catch (Exception exception) {
                exception.printStackTrace();
                logMessage(exception.toString());
                logMessage(exception.getMessage());
            }
    }

    public static void copyInto(short source[], short target[]) {
        // Copies source.length elements, so target must be at least that long.
        System.arraycopy(source, 0, target, 0, source.length);
    }

    public static boolean isBufferEnd() {
        // Applies to reads as well as writes, since both move writePos.
        return writePos >= buffer.length;
    }

    // Intersection of the lines through both segments goes to result; true if it lies on both segments.
    public static final boolean intersectSegments(int x1, int y1, int x2, int y2,
                                                  int x3, int y3, int x4, int y4, int result[]) {
        // Example: (0,0)-(4,4) with (0,4)-(4,0) gives cross1 = 16, cross2 = -16, offset1 = 0,
        // offset2 = -64, so y = 2 and x = (-8 - 0 + 16) / 4 = 2; true. When the lines are parallel
        // (cross1 == cross2), result is not written and the range test uses whatever it already
        // holds.
        int dx1 = x1 - x2;
        int dy1 = y1 - y2;
        int dx2 = x3 - x4;
        int dy2 = y3 - y4;
        int dy1x2 = dy1 * x2;
        int dx1y2 = dx1 * y2;
        int dy2x4 = dy2 * x4;
        int dx2y4 = dx2 * y4;
        int cross1 = dy1 * dx2;
        int offset2 = (dy2x4 - dx2y4) * dy1;
        int cross2 = dy2 * dx1;
        int offset1 = (dy1x2 - dx1y2) * dy2;
        if (cross1 != cross2) {
            // y is the y of the intersection; integer division truncates toward zero.
            int y = (offset1 - offset2) / (cross1 - cross2);
            // A vertical segment gives x directly; otherwise x is solved from whichever line has a
            // nonzero dy.
            if (x1 == x2)
                result[0] = x1;
            else if (x3 == x4)
                result[0] = x3;
            else
                result[0] = dy2 != 0 ? (dx2 * y - dx2y4 + dy2x4) / dy2 : (dx1 * y - dx1y2 + dy1x2) / dy1;
            result[1] = y;
        }
        return inRange(result[0], x1, x2) && inRange(result[0], x3, x4) && inRange(result[1], y1, y2) && inRange(result[1], y3, y4);
    }

    public static final boolean contains(int x, int y, int rect[]) {
        // rect is {left, top, right, bottom} with strict comparisons, so points on an edge count
        // as outside.
        return x > rect[0] && x < rect[2] && y > rect[1] && y < rect[3];
    }

    // Rotates a sprite frame into the shared RGB buffer; false when it is fully clipped off screen.
    private static boolean renderSprite(SpriteData sprite, int frame, int palette, int x, int y, int sin, int cos, int unused) {
        // Pixels come from the cached RGB frame if present, else from the frame image through
        // getRGB, else from renderFrame; the last two both fill tempImage. The last parameter is
        // not read.
        int pixels[] = sprite.getCachedFrameRgb(frame);
        if (pixels == null) {
            ImageHolder image = sprite.getFrameImage(frame, palette);
            if (image == null)
                tempImage = sprite.renderFrame(frame, palette, tempImage, 0);
            else {
                // tempImage is only grown, so it can be longer than this frame; rows are read with
                // stride width.
                int size = image.image.width * image.image.height;
                if (tempImage == null || tempImage.length < size)
                    tempImage = new int[size];
                GameCore.getRGB(image, tempImage, 0, image.image.width,
                        0, 0, image.image.width, image.image.height);
            }
            pixels = tempImage;
        }
        // The frame rect gives the source area; right and bottom are exclusive.
        int left = sprite.getRectLeft(frame);
        int top = sprite.getRectTop(frame);
        int width = sprite.getRectWidth(frame);
        int height = sprite.getRectHeight(frame);
        int right = left + width;
        int bottom = top + height;
        // sin and cos are scaled by 8192, giving the rotated bounding box: a 10x20 frame at
        // sin = 8192, cos = 0 gives 21 by 11.
        int absCos = cos < 0 ? -cos : cos;
        int absSin = sin < 0 ? -sin : sin;
        int boxWidth = ((width * absCos + height * absSin) >> 13) + 1;
        int boxHeight = ((absCos * height + absSin * width) >> 13) + 1;
        // Smallest rotated corner coordinates, the top-left of the box relative to x, y.
        int minY = min4((-sin * left) + (cos * top), (-sin * right) + (cos * top), (-sin * left)
                + (cos * bottom), (-sin * right) + (cos * bottom));
        int minX = min4((cos * left) + (sin * top), (cos * right) + (sin * top), (cos * left)
                + (sin * bottom), (cos * right) + (sin * bottom));
        // Corner sums are scaled by 8192, and shifting by 13 with rounding brings them back to
        // pixels.
        minY = roundShift(minY, 13);
        minX = roundShift(minX, 13);
        int drawX = x + minX;
        int drawY = y + minY;
        // Trimming the left or top edge also advances minX or minY, so sampling stays aligned with
        // the unclipped image.
        if (clipping) {
            // A box fully off the canvas returns before the clip fields are updated, so they keep
            // the previous render's values.
            if (drawX >= GameCore.canvas.getWidth() || drawX + boxWidth <= 0
                    || drawY >= GameCore.canvas.getHeight() || drawY + boxHeight <= 0)
                return false;
            // Example: drawX = -5, boxWidth = 21 gives minX + 5, boxWidth 16, drawX 0.
            if (drawX < 0) {
                minX -= drawX;
                boxWidth += drawX;
                drawX = 0;
            }
            if (drawX + boxWidth > GameCore.canvas.getWidth())
                boxWidth = GameCore.canvas.getWidth() - drawX;
            if (drawY < 0) {
                minY -= drawY;
                boxHeight += drawY;
                drawY = 0;
            }
            if (drawY + boxHeight > GameCore.canvas.getHeight())
                boxHeight = GameCore.canvas.getHeight() - drawY;
        }
        // Allocates 1.5 times the needed size and never shrinks: a 21 by 11 box needs 231 and gets
        // 346.
        if (GameCore.rgbBuffer == null || GameCore.rgbBuffer.length < boxWidth * boxHeight)
            GameCore.rgbBuffer = new int[(boxWidth * boxHeight * 3) / 2];
        int rgb[] = GameCore.rgbBuffer;
        int out = 0;
        // Rows are written one after another with stride boxWidth.
        for (int row = 0; row < boxHeight; row++) {
            for (int col = 0; col < boxWidth; col++) {
                int rotatedX = col + minX;
                int rotatedY = row + minY;
                // Inverse rotation maps each box pixel back into the frame; pixels that land
                // outside the frame are stored as 0.
                int sourceX = roundShift((rotatedX * cos) - (rotatedY * sin), 13) - left;
                int sourceY = roundShift((rotatedX * sin) + (rotatedY * cos), 13) - top;
                if (sourceX < 0 || sourceX >= width || sourceY < 0 || sourceY >= height)
                    rgb[out] = 0;
                else
                    rgb[out] = pixels[(sourceY * width) + sourceX];
                out++;
            }

        }

        // Records the trimmed box relative to x, y for drawOverlay.
        clipOffsetX = drawX - x;
        clipOffsetY = drawY - y;
        clipWidth = boxWidth;
        clipHeight = boxHeight;
        return true;
    }

    /**
     * Same layout and inclusive test as rectsOverlap, so rectangles that only touch count as
     * overlapping.
     */
    public static final boolean overlapsShortBounds(int rect[], short bounds[]) {
        return rect[0] <= bounds[2] && rect[1] <= bounds[3] && rect[2] >= bounds[0]
                && rect[3] >= bounds[1];
    }

    public static final String toDisplayString(int value) {
        return GameCore.formatNumber(value);
    }

    public static final int toAngleUnits(float radians) {
        // A full turn of 2π radians maps to ANGLE_LIMIT; the cast truncates toward zero.
        return (int) ((radians / 6.283185307179586D) * GameCore.ANGLE_LIMIT);
    }

    public static final String formatSeconds(int value) {
        return formatFixed(value, 1145);
    }

    public static final void writeByte(byte value) {
        // There is no check here; running past the end throws ArrayIndexOutOfBoundsException.
        buffer[writePos++] = value;
    }

    public static final short[] resizeShorts(short values[], int length) {
        short result[] = new short[length];
        // Copies the shorter of the two lengths; a longer result is padded with zeros, so {1,2} to
        // length 3 gives {1,2,0}.
        System.arraycopy(values, 0, result, 0, values.length < length ? values.length : length);
        return result;
    }

    public static final String padNumber(int value) {
        StringBuffer text = new StringBuffer();
        text.append(value);
        // Pads with leading zeros to at least three characters: 7 gives "007", while 1234 stays as
        // it is.
        while (text.length() < 3) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /**
     * The sign of step is ignored and the result never passes target: value = 0, step = -3,
     * target = 2 gives 2.
     */
    static final float moveTowards(float value, float step, float target) {
        if (value != target) {
            boolean rising = value < target;
            float amount = Math.abs(step);
            value += rising ? amount : -amount;
            value = rising && value >= target ? target : value;
            value = (!rising && value <= target) ? target : value;
        }
        return value;
    }

    public static final int readUnsignedShort() {
        // Java evaluates the operands left to right, so the first byte read is the high byte; the
        // result is in 0..65535.
        return ((readByte() & 0xff) << 8) + (readByte() & 0xff);
    }

    public static final boolean rectsOverlap(int rect[], int other[]) {
        return rect[0] <= other[2] && rect[1] <= other[3] && rect[2] >= other[0]
                && rect[3] >= other[1];
    }

    private static final int min4(int a, int b, int c, int d) {
        a = a < b ? a : b;
        int minCD = c < d ? c : d;
        return a >= minCD ? minCD : a;
    }

    public static final short[] copyShorts(short values[]) {
        return resizeShorts(values, values.length);
    }

    public static final int readShort() {
        // The cast sign-extends: bytes 0xFF, 0xFE give -2.
        return (short) readUnsignedShort();
    }

    public static final int readInt() {
        int byte1 = readByte();
        int byte2 = readByte();
        int byte3 = readByte();
        int byte4 = readByte();
        return ((byte1 & 0xff) << 24) | ((byte2 & 0xff) << 16) | ((byte3 & 0xff) << 8) | byte4
                & 255;
    }

    public static final int readUnsignedShortLE() {
        int low = readByte();
        int high = readByte();
        // The short cast makes the result signed: bytes 0xFE, 0xFF give -2.
        return (short) ((low & 0xff) + ((high & 0xff) << 8));
    }

    public static final int readByte() {
        // Returns the signed byte value, -128..127.
        return buffer[writePos++];
    }

    public static final int toFixed(float value) {
        // Scale of 8192, truncated toward zero: 1.5 gives 12288.
        return (int) (value * 8192F);
    }

    private static final int readStreamByte()
            throws IOException {
        // Returns -1 at end of stream; that result is not counted.
        int value = inputStream.read();
        if (value >= 0)
            bytesRead++;
        return value;
    }

    public static final void writeTerminator() {
        writeByte((byte) 0);
        writeByte((byte) 11);
    }

    public static final int readIntBE(byte bytes[], int offset) {
        // Reads from the given array and leaves writePos alone.
        int byte1 = bytes[offset];
        int byte2 = bytes[offset + 1];
        int byte3 = bytes[offset + 2];
        int byte4 = bytes[offset + 3];
        return ((byte1 & 0xff) << 24) | ((byte2 & 0xff) << 16) | ((byte3 & 0xff) << 8)
                | byte4 & 255;
    }

    /**
     * ms is printed digit by digit as mm:ss.hh: 83450 gives "01:23.45". Tens of minutes are not
     * capped.
     */
    public static final String formatMinuteTime(long ms) {
        return (new StringBuffer()).append(ms / 600000L)
                .append(ms % 600000L / 60000L).append(':')
                .append(ms % 60000L / 10000L).append(ms % 10000L / 1000L)
                .append('.').append(ms % 1000L / 100L).append(ms % 100L / 10L)
                .toString();
    }

    public static final int readIntLE(byte bytes[], int offset) {
        int byte1 = bytes[offset];
        int byte2 = bytes[offset + 1];
        int byte3 = bytes[offset + 2];
        int byte4 = bytes[offset + 3];
        return (byte1 & 0xff) | (byte2 & 0xff) << 8 | (byte3 & 0xff) << 16
                | (byte4 & 0xff) << 24;
    }

    /**
     * Two second digits, then hundredths: 83450 gives "83.45", and 123450 gives "123.45" because
     * the leading part is not capped.
     */
    public static final String formatSecondsTenths(long ms) {
        return (new StringBuffer()).append(ms / 10000L)
                .append(ms % 10000L / 1000L).append('.').append(ms % 1000L / 100L)
                .append(ms % 100L / 10L).toString();
    }

    public static final int readShortLE(byte bytes[], int offset) {
        // No short cast here, so the result stays in 0..65535; writePos is not used.
        int low = bytes[offset];
        int high = bytes[offset + 1];
        return (low & 0xff) | (high & 0xff) << 8;
    }

    public static final String formatElapsed(long ms) {
        StringBuffer text = new StringBuffer();
        // The tens-of-seconds part is printed only from 10000 upward: 5230 gives "5.23" and 83450
        // gives "83.45".
        if (ms >= 10000L) {
            text.append(ms / 10000L);
            ms = ms % 10000L;
        }
        return text.append(ms / 1000L).append('.').append(ms % 1000L / 100L)
                .append(ms % 100L / 10L).toString();
    }

    static final boolean inRange(int value, int low, int high) {
        // Swaps the bounds through their sum so either order works; int overflow in the sum wraps,
        // and the swap still comes out right.
        if (low > high) {
            int sum = high + low;
            low = sum - low;
            high = sum - low;
        }
        return value >= low && value <= high;
    }

    final static int readStream(byte bytes[])
            throws IOException {
        int count = inputStream.read(bytes);
        // A -1 at end of stream, or a zero count, leaves bytesRead unchanged.
        if (count > 0)
            bytesRead += count;
        return count;
    }

    static final int approach(int value, int step, int target) {
        if (value != target) {
            // Integer form of moveTowards; step = 0 leaves value as it is, and value = 10, step =
            // 4, target = 12 gives 12.
            boolean rising = value < target;
            int amount = Math.abs(step);
            value += rising ? amount : -amount;
            value = rising && value >= target ? target : value;
            value = (!rising && value <= target) ? target : value;
        }
        return value;
    }

    public final static void setBuffer(byte bytes[]) {
        // The array is used as given and not copied.
        buffer = bytes;
        writePos = 0;
    }

    /**
     * Inclusive range [min, max]; max - min + 1 must be positive. A negative max always returns
     * max.
     */
    public static final int randomRange(int min, int max) {
        if (max < 0)
            min = max;
        // Linear congruential step on the shared seed.
        seed = (seed * 59050L + 177148L) % 14348907L;
        return (int) seed % (max - min + 1) + min;
    }

    static {
        ONE_DEGREE = GameCore.ANGLE_90 / 90;
        ANGLE_90 = GameCore.ANGLE_90;
        ANGLE_LIMIT = GameCore.ANGLE_LIMIT;
        new Random();
    }
}
