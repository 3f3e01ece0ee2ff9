package com.solsatra.android.GloftMOTR.S800x480;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public final class GameUtil {

    private static long seed;
    private static boolean clipping;
    private static int tempImage[];
    private static int bytesRead;
    private static int writePos;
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
     * Scales j by the table value at ANGLE_90 - i, the complement of i, then divides by 4096
     * through the shift.
     */
    public static final int sinScaled(int i, int j) {
        if (GameCore.cosTable == null)
            GameCore.check(false, "!!ERROR!! Math_Sin.s_math_cosTable is null, call Math_Init first");
        return (j * GameCore.sin(GameCore.ANGLE_90 - i)) >> 12;
    }

    /**
     * Shift that rounds half away from zero, symmetric for negatives: -5 with j = 2 gives -1,
     * where -5 >> 2 gives -2. j must be at least 1.
     */
    private static int roundShift(int i, int j) {
        if (i >= 0)
            return (i + (1 << j - 1)) >> j;
        else
            return -((-i + (1 << j - 1)) >> j);
    }

    /**
     * A negative value is shown by its magnitude with string 1147, and zero uses 1145.
     * Integer.MIN_VALUE stays negative after negation.
     */
    public static final String formatFixed(int i, int j) {
        if (i < 0) {
            i = -i;
            j = 1147;
        } else if (i == 0)
            j = 1145;
        GameCore.setParam(GameCore.formatNumber(i));
        String s = GameCore.replaceParams(GameCore.getString(j));
        GameCore.hasParams = false;
        return s;
    }

    /**
     * Big-endian. End of stream reads as -1, which the masks turn into 0xff, so it goes undetected
     * here.
     */
    static final int readStreamInt()
            throws IOException {
        int i = readStreamByte();
        int j = readStreamByte();
        int k = readStreamByte();
        int l = readStreamByte();
        return ((i & 0xff) << 24) | ((j & 0xff) << 16) | ((k & 0xff) << 8) | l & 255;
    }

    /**
     * Rounds an 8192-scaled value to an integer, half up: 12288 (1.5) gives 2.
     */
    public static int roundFixed(int i) {
        i += 4096;
        i >>= 13;
        return i;
    }

    /**
     * Integer lerp by l/l1: l = 1, l1 = 4, i = 0, j = 100 gives 25. l1 must not be zero.
     */
    public static final int lerp(long l, long l1, int i, int j) {
        return (int) ((long) i + ((long) (j - i) * l) / l1);
    }

    public static final int indexOfShort(short values[], int i) {
        int j = values.length;
        for (int k = 0; k < j; k++)
            if (values[k] == i)
                return k;

        return -1;
    }

    /**
     * Replaces the value after the first "from=", up to the next '&' or the end: "a=1&from=x&b=2"
     * with "y" gives "a=1&from=y&b=2". Without "from=", s comes back unchanged.
     */
    public static final String replaceFromParam(String s, String value) {
        int i = 0;
        StringBuffer stringbuffer = new StringBuffer();
        int j = s.indexOf("from=", 0);
        if (j >= 0) {
            stringbuffer.append(s.substring(0, j));
            i = s.indexOf("&", j);
            if (i < 0)
                i = s.length();
            stringbuffer.append("from=");
            stringbuffer.append(value);
        }
        stringbuffer.append(s.substring(i));
        return stringbuffer.toString();
    }

    static final void closeInput()
            throws IOException {
        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
        }
    }

    public static void writeInt(int i) {
        writeByte((byte) (i >> 24));
        writeByte((byte) (i >> 16));
        writeByte((byte) (i >> 8));
        writeByte((byte) i);
    }

    /**
     * Shifts the elements after i one place left within the first j; slot j - 1 keeps its old
     * value.
     */
    public static void removeAt(int i, int j, Object obj) {
        GameCore.check(i >= 0 && i < j, "OutOfBounds");
        System.arraycopy(obj, i + 1, obj, i, j - i - 1);
    }

    public static void drawImage(ImageHolder imageholder, int i, int j, int k) {
        int l = imageholder.image.width;
        int i1 = imageholder.image.height;
        GameCore.drawImage(GameCore.graphics, imageholder, l, i1, i, j, k, 3);
    }

    /**
     * Position is 0,0 and j, k are passed as the rotation pair; clipping is off and nothing is
     * drawn, only the shared RGB buffer is filled.
     */
    public static void drawSpriteFrame(SpriteData spritedata, int i, int j, int k) {
        renderSprite(spritedata, i, spritedata.currentPalette[0], 0, 0, j, k, 13);
    }

    public static void drawSprite(SpriteData spritedata, int i, javax.microedition.lcdui.Graphics graphics, int j, int k, int l, int i1) {
        int j1 = spritedata.currentPalette[0];
        // renderSprite clips to the canvas only while this flag is set, so it is cleared again
        // after the call.
        clipping = true;
        if (renderSprite(spritedata, i, j1, j, k, l, i1, 13))
            drawOverlay(graphics, j, k);
        clipping = false;
    }

    private static void logMessage(String s) {
    }

    public static void drawOverlay(javax.microedition.lcdui.Graphics graphics, int i, int j) {
        // Uses the offsets and size saved by the last renderSprite call, so it must come after
        // one.
        GameCore.drawRGB(graphics, GameCore.rgbBuffer, 0, clipWidth, i + clipOffsetX, j + clipOffsetY, clipWidth, clipHeight, true, 0);
    }

    /**
     * The exception is caught right here, so a failed check never interrupts the caller.
     */
    static void check(boolean flag, String s) {
        if (!flag)
            try {
                logMessage(s);
                throw new Exception(s);
            } catch (Exception exception) {
                exception.printStackTrace();
                logMessage(exception.toString());
                logMessage(exception.getMessage());
            }
    }

    public static void copyInto(short source[], short target[]) {
        System.arraycopy(source, 0, target, 0, source.length);
    }

    public static boolean isBufferEnd() {
        return writePos >= buffer.length;
    }

    // Intersection of the lines through both segments goes to result; true if it lies on both segments.
    public static final boolean intersectSegments(int i, int j, int k, int l,
                                                  int i1, int j1, int k1, int l1, int result[]) {
        int i2 = i - k;
        int j2 = j - l;
        int k2 = i1 - k1;
        int l2 = j1 - l1;
        int i3 = j2 * k;
        int j3 = i2 * l;
        int k3 = l2 * k1;
        int l3 = k2 * l1;
        int i4 = j2 * k2;
        int j4 = (k3 - l3) * j2;
        int k4 = l2 * i2;
        int l4 = (i3 - j3) * l2;
        // Equal products mean parallel lines; result then keeps what it already held and only the
        // range test runs.
        if (i4 != k4) {
            // i5 is the y of the intersection; integer division truncates toward zero.
            int i5 = (l4 - j4) / (i4 - k4);
            // A vertical segment fixes x directly; otherwise x is solved from a line that is not
            // horizontal.
            if (i == k)
                result[0] = i;
            else if (i1 == k1)
                result[0] = i1;
            else
                result[0] = l2 != 0 ? (k2 * i5 - l3 + k3) / l2 : (i2 * i5 - j3 + i3) / j2;
            result[1] = i5;
        }
        return inRange(result[0], i, k) && inRange(result[0], i1, k1) && inRange(result[1], j, l) && inRange(result[1], j1, l1);
    }

    /**
     * Strict bounds in [left, top, right, bottom] order, so a point on an edge counts as outside.
     */
    public static final boolean contains(int i, int j, int rect[]) {
        return i > rect[0] && i < rect[2] && j > rect[1] && j < rect[3];
    }

    // Rotates a sprite frame into the shared RGB buffer; false when it is fully clipped off screen.
    private static boolean renderSprite(SpriteData spritedata, int i, int j, int k, int l, int i1, int j1, int k1) {
        // Uses the frame cache when present; otherwise renders into tempImage, which grows only
        // when too small and is reused across calls.
        int pixels[] = spritedata.getCachedFrameRgb(i);
        if (pixels == null) {
            ImageHolder imageholder = spritedata.getFrameImage(i, j);
            if (imageholder == null)
                tempImage = spritedata.renderFrame(i, j, tempImage, 0);
            else {
                int l1 = imageholder.image.width * imageholder.image.height;
                if (tempImage == null || tempImage.length < l1)
                    tempImage = new int[l1];
                GameCore.getRGB(imageholder, tempImage, 0, imageholder.image.width,
                        0, 0, imageholder.image.width, imageholder.image.height);
            }
            pixels = tempImage;
        }
        int i2 = spritedata.getRectLeft(i);
        int j2 = spritedata.getRectTop(i);
        int k2 = spritedata.getRectWidth(i);
        int l2 = spritedata.getRectHeight(i);
        int i3 = i2 + k2;
        int j3 = j2 + l2;
        // i1 and j1 act as sine and cosine scaled by 8192, giving the rotated bounding box: a
        // 10x20 frame at i1 = 8192, j1 = 0 gives 21 by 11.
        int k3 = j1 < 0 ? -j1 : j1;
        int l3 = i1 < 0 ? -i1 : i1;
        int i4 = ((k2 * k3 + l2 * l3) >> 13) + 1;
        int j4 = ((k3 * l2 + l3 * k2) >> 13) + 1;
        // Smallest rotated corner coordinates, the top-left of the box relative to k, l.
        int k4 = min4((-i1 * i2) + (j1 * j2), (-i1 * i3) + (j1 * j2), (-i1 * i2)
                + (j1 * j3), (-i1 * i3) + (j1 * j3));
        int l4 = min4((j1 * i2) + (i1 * j2), (j1 * i3) + (i1 * j2), (j1 * i2)
                + (i1 * j3), (j1 * i3) + (i1 * j3));
        k4 = roundShift(k4, 13);
        l4 = roundShift(l4, 13);
        int i5 = k + l4;
        int j5 = l + k4;
        // Trimming the left or top edge also advances l4 or k4, so sampling stays aligned with the
        // unclipped image.
        if (clipping) {
            if (i5 >= GameCore.canvas.getWidth() || i5 + i4 <= 0
                    || j5 >= GameCore.canvas.getHeight() || j5 + j4 <= 0)
                return false;
            if (i5 < 0) {
                l4 -= i5;
                i4 += i5;
                i5 = 0;
            }
            if (i5 + i4 > GameCore.canvas.getWidth())
                i4 = GameCore.canvas.getWidth() - i5;
            if (j5 < 0) {
                k4 -= j5;
                j4 += j5;
                j5 = 0;
            }
            if (j5 + j4 > GameCore.canvas.getHeight())
                j4 = GameCore.canvas.getHeight() - j5;
        }
        // Grows to one and a half times the need so small size changes do not reallocate on every
        // call.
        if (GameCore.rgbBuffer == null || GameCore.rgbBuffer.length < i4 * j4)
            GameCore.rgbBuffer = new int[(i4 * j4 * 3) / 2];
        int rgb[] = GameCore.rgbBuffer;
        int k5 = 0;
        for (int l5 = 0; l5 < j4; l5++) {
            for (int i6 = 0; i6 < i4; i6++) {
                int j6 = i6 + l4;
                int k6 = l5 + k4;
                // Inverse rotation maps each output pixel back into the frame; pixels that land
                // outside it become 0.
                int l6 = roundShift((j6 * j1) - (k6 * i1), 13) - i2;
                int i7 = roundShift((j6 * i1) + (k6 * j1), 13) - j2;
                if (l6 < 0 || l6 >= k2 || i7 < 0 || i7 >= l2)
                    rgb[k5] = 0;
                else
                    rgb[k5] = pixels[(i7 * k2) + l6];
                k5++;
            }

        }

        // Saved for drawOverlay, which draws the buffer relative to the requested position.
        clipOffsetX = i5 - k;
        clipOffsetY = j5 - l;
        clipWidth = i4;
        clipHeight = j4;
        return true;
    }

    /**
     * Inclusive edges, so touching rectangles count as overlapping, unlike contains.
     */
    public static final boolean overlapsShortBounds(int rect[], short bounds[]) {
        return rect[0] <= bounds[2] && rect[1] <= bounds[3] && rect[2] >= bounds[0]
                && rect[3] >= bounds[1];
    }

    public static final String toDisplayString(int i) {
        return GameCore.formatNumber(i);
    }

    /**
     * Radians to 8192 units per turn: pi gives 4096. The cast truncates toward zero.
     */
    public static final int toAngleUnits(float f) {
        int i = GameCore.precision;
        return (int) ((f / 6.283185307179586D) * 8192D);
    }

    public static final String formatSeconds(int i) {
        return formatFixed(i, 1145);
    }

    /**
     * readByte and writeByte advance the same cursor, which only setBuffer resets; check
     * isBufferEnd before running past the array.
     */
    public static final void writeByte(byte value) {
        buffer[writePos++] = value;
    }

    public static final short[] resizeShorts(short values[], int i) {
        short result[] = new short[i];
        int j = values.length < i ? values.length : i;
        System.arraycopy(values, 0, result, 0, j);
        return result;
    }

    /**
     * Left-pads to at least three characters: 7 gives "007", and 1234 stays "1234".
     */
    public static final String padNumber(int i) {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(i);
        while (stringbuffer.length() < 3) {
            stringbuffer.insert(0, '0');
        }
        return stringbuffer.toString();
    }

    /**
     * The sign of step is ignored and the result never passes target: f = 0, step = -3, target = 2
     * gives 2.
     */
    static final float moveTowards(float f, float step, float target) {
        if (f != target) {
            boolean flag = f < target;
            float amount = Math.abs(step);
            f += flag ? amount : -amount;
            f = flag && f >= target ? target : f;
            f = (!flag && f <= target) ? target : f;
        }
        return f;
    }

    /**
     * Big-endian; Java evaluates the left readByte first, so that one is the high byte.
     */
    public static final int readUnsignedShort() {
        return ((readByte() & 0xff) << 8) + (readByte() & 0xff);
    }

    public static final boolean rectsOverlap(int rect[], int other[]) {
        return rect[0] <= other[2] && rect[1] <= other[3] && rect[2] >= other[0]
                && rect[3] >= other[1];
    }

    private static final int min4(int i, int j, int k, int l) {
        i = i < j ? i : j;
        int i1 = k < l ? k : l;
        return i >= i1 ? i1 : i;
    }

    public static final short[] copyShorts(short values[]) {
        return resizeShorts(values, values.length);
    }

    /**
     * Same two bytes, sign-extended: 0xFF 0xFF gives -1.
     */
    public static final int readShort() {
        return (short) readUnsignedShort();
    }

    public static final int readInt() {
        int i = readByte();
        int j = readByte();
        int k = readByte();
        int l = readByte();
        return ((i & 0xff) << 24) | ((j & 0xff) << 16) | ((k & 0xff) << 8) | l
                & 255;
    }

    /**
     * Little-endian, and the cast sign-extends, unlike readShortLE, which returns 0 to 65535.
     */
    public static final int readUnsignedShortLE() {
        int i = readByte();
        int j = readByte();
        return (short) ((i & 0xff) + ((j & 0xff) << 8));
    }

    public static final int readByte() {
        return buffer[writePos++];
    }

    /**
     * 8192 stands for 1.0: 1.5 gives 12288, and the cast truncates toward zero.
     */
    public static final int toFixed(float f) {
        int i = GameCore.precision;
        return (int) (f * 8192F);
    }

    private static final int readStreamByte()
            throws IOException {
        // Returns -1 at end of stream without counting it.
        int i = inputStream.read();
        if (i >= 0)
            bytesRead++;
        return i;
    }

    public static final void writeTerminator() {
        writeByte((byte) 0);
        writeByte((byte) 11);
    }

    public static final int readIntBE(byte bytes[], int i) {
        int j = bytes[i];
        int k = bytes[i + 1];
        int l = bytes[i + 2];
        int i1 = bytes[i + 3];
        return ((j & 0xff) << 24) | ((k & 0xff) << 16) | ((l & 0xff) << 8)
                | i1 & 255;
    }

    /**
     * l is in milliseconds and is printed digit by digit as mm:ss.hh: 83450 gives "01:23.45". Tens
     * of minutes are not capped.
     */
    public static final String formatMinuteTime(long l) {
        return (new StringBuffer()).append(l / 600000L)
                .append(l % 600000L / 60000L).append(':')
                .append(l % 60000L / 10000L).append(l % 10000L / 1000L)
                .append('.').append(l % 1000L / 100L).append(l % 100L / 10L)
                .toString();
    }

    public static final int readIntLE(byte bytes[], int i) {
        int j = bytes[i];
        int k = bytes[i + 1];
        int l = bytes[i + 2];
        int i1 = bytes[i + 3];
        return (j & 0xff) | (k & 0xff) << 8 | (l & 0xff) << 16
                | (i1 & 0xff) << 24;
    }

    /**
     * 12345 ms gives "12.34"; seconds always show two digits.
     */
    public static final String formatSecondsTenths(long l) {
        return (new StringBuffer()).append(l / 10000L)
                .append(l % 10000L / 1000L).append('.').append(l % 1000L / 100L)
                .append(l % 100L / 10L).toString();
    }

    public static final int readShortLE(byte bytes[], int i) {
        int j = bytes[i];
        int k = bytes[i + 1];
        return (j & 0xff) | (k & 0xff) << 8;
    }

    /**
     * Tens of seconds appear only from 10000 ms on: 5430 gives "5.43", and 12345 gives "12.34".
     */
    public static final String formatElapsed(long l) {
        StringBuffer stringbuffer = new StringBuffer();
        if (l >= 10000L) {
            stringbuffer.append(l / 10000L);
            l = l % 10000L;
        }
        return stringbuffer.append(l / 1000L).append('.').append(l % 1000L / 100L)
                .append(l % 100L / 10L).toString();
    }

    /**
     * The bounds may come in either order and are inclusive; the swap through their sum still
     * works if the sum wraps.
     */
    static final boolean inRange(int i, int j, int k) {
        if (j > k) {
            int l = k + j;
            j = l - j;
            k = l - j;
        }
        return i >= j && i <= k;
    }

    final static int readStream(byte bytes[])
            throws IOException {
        int i = inputStream.read(bytes);
        if (i > 0)
            bytesRead += i;
        return i;
    }

    static final int approach(int i, int j, int k) {
        if (i != k) {
            boolean flag = i < k;
            int l = Math.abs(j);
            i += flag ? l : -l;
            i = flag && i >= k ? k : i;
            i = (!flag && i <= k) ? k : i;
        }
        return i;
    }

    /**
     * Also resets the shared read/write cursor to the start.
     */
    public final static void setBuffer(byte bytes[]) {
        buffer = bytes;
        writePos = 0;
    }

    /**
     * Inclusive range [i, j]; j - i + 1 must be positive. A negative j always returns j.
     */
    public static final int randomRange(int i, int j) {
        if (j < 0)
            i = j;
        // Linear congruential step on the shared seed.
        seed = (seed * 59050L + 177148L) % 14348907L;
        // seed stays between 0 and 14348906, so the remainder is never negative.
        return (int) seed % (j - i + 1) + i;
    }

    static {
        int i = GameCore.ANGLE_90;
        // Integer division, so ONE_DEGREE truncates when ANGLE_90 is not a multiple of 90.
        ONE_DEGREE = GameCore.ANGLE_90 / 90;
        int j = GameCore.ANGLE_90;
        ANGLE_90 = GameCore.ANGLE_90;
        ANGLE_LIMIT = GameCore.ANGLE_LIMIT;
        new Random();
    }
}
