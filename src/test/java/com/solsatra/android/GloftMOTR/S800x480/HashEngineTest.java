/*
 * Checks HashEngine against fixed digests: algorithm 0 must give SHA-1 and algorithm 1 SHA-256,
 * both for "abc" and for the 56-byte message, which takes two blocks once padding is added.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class HashEngineTest {
    private static String digest(int algorithm, byte[] data) {
        HashEngine engine = new HashEngine(algorithm);
        engine.update(data, 0, data.length);
        byte[] out = new byte[engine.getDigestSize()];
        // doFinal returns the number of bytes it wrote, which must equal getDigestSize.
        assertEquals(out.length, engine.doFinal(out));
        // BigInteger drops leading zero bytes, so the hex string is left-padded to two digits per
        // digest byte; a 20-byte SHA-1 digest gives the format %040x.
        return String.format("%0" + out.length * 2 + "x", new BigInteger(1, out));
    }

    @Test
    public void sha1GivesTheStandardDigests() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest(0, "abc".getBytes()));
        assertEquals("84983e441c3bd26ebaae4aa1f95129e5e54670f1", digest(0, "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq".getBytes()));
    }

    @Test
    public void sha256GivesTheStandardDigests() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest(1, "abc".getBytes()));
        assertEquals("248d6a61d20638b8e5c026930c3e6039a33ce45964ff2167f6ecedd419db06c1", digest(1, "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq".getBytes()));
    }
}
