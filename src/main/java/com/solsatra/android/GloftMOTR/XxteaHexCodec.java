/*
 * Static helpers that parse hex text into bytes and run an XXTEA-style word-mixing transform over
 * bytes with a key of up to four words. xxteaDecrypt packs data and key with toIntArray, mixes the
 * data words in rounds and unpacks every word, length word included, back to bytes.
 */
package com.solsatra.android.GloftMOTR;

public final class XxteaHexCodec {
    private static final char[] HEXDIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    // XXTEA rounds over little-endian words; the data's byte length is appended as a last word
    public static byte[] xxteaDecrypt(final byte[] data, final byte[] key) {
        // Empty input is returned as the same array, without reading the key.
        if (data.length == 0) {
            return data;
        }
        final int[] array = toIntArray(data, true, null);
        final int[] intArray = toIntArray(key, false, null);
        final int n = array.length - 1;
        if (n > 0) {
            final int[] array2;
            // Key indices are masked to 0..3, so words past the fourth are never read; a shorter
            // key is zero-padded, e.g. 8 bytes give two words plus two zeros.
            if (intArray.length < 4) {
                array2 = new int[4];
                System.arraycopy(intArray, 0, array2, 0, intArray.length);
            } else {
                array2 = intArray;
            }
            int n2 = array[n];
            // For 8 data bytes, array holds 3 ints and n is 2, so 6 + 52/3 = 23 rounds.
            int i = 6 + 52 / (n + 1);
            int n3 = 0;
            while (i-- > 0) {
                n3 += -1640531527;
                final int n4 = n3 >>> 2 & 0x3;
                int n5;
                for (n5 = 0; n5 < n; n5++) {
                    final int n6 = array[n5 + 1];
                    n2 = array[n5] + ((n2 ^ array2[n5 & 0x3 ^ n4]) + (n6 ^ n3) ^ (n2 >>> 5 ^ n6 << 2) + (n6 >>> 3 ^ n2 << 4));
                    array[n5] = n2;
                }
                // The last word wraps around to mix with array[0]; n5 equals n after the loop.
                final int n6 = array[0];
                n2 = array[n] + ((array2[n5 & 0x3 ^ n4] ^ n2) + (n6 ^ n3) ^ (n2 >>> 5 ^ n6 << 2) + (n6 >>> 3 ^ n2 << 4));
                array[n] = n2;
            }
        }
        // Four bytes per int, so 8 input bytes come out as 12, the length word's bytes last.
        final byte[] array5 = new byte[array.length << 2];
        for (int j = 0; j < array5.length; ++j) {
            array5[j] = (byte) (array[j >>> 2] >>> ((j & 0x3) << 3));
        }
        return array5;
    }

    private static int[] toIntArray(final byte[] array, final boolean b, final int[] array2) {
        int n;
        // Rounded-up word count, e.g. 5 bytes give 2 words; with b set, one more int holds the
        // byte length, 5.
        if ((array.length & 0x3) == 0x0) {
            n = array.length >>> 2;
        }
        else {
            n = (array.length >>> 2) + 1;
        }
        final int[] array3;
        if (b) {
            array3 = new int[n + 1];
            array3[n] = array.length;
        } else {
            array3 = new int[n];
        }
        // Byte j goes into word j/4 at bit offset 8*(j%4), little-endian; padding bytes stay zero.
        for (int i = array.length, j = 0; j < i; ++j) {
            array3[j >>> 2] |= ((array[j] & 0xFF) << ((j & 0x3) << 3));
        }
        return array3;
    }

    public static byte[] hexToBytes(final String s) {
        byte[] array = null;
        try {
            // An odd trailing character is ignored, so "0AF" gives one byte; a non-hex pair or a
            // null string returns null.
            array = new byte[s.length() >> 1];
            for (int i = 0; i < array.length; ++i) {
                final int n = i << 1;
                array[i] = (byte) Integer.parseInt(s.substring(n, n + 2), 16);
            }
        }
        catch (Exception ex) {
            return null;
        }
        return array;
    }
}
