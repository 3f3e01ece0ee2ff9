/*
 * Computes a SHA-1 digest when built with algorithm 0 and a SHA-256 digest with algorithm 1, from
 * input fed in incrementally. Bytes collect in wordBuffer, and processWord packs each four into
 * one big-endian int in words. The sixteenth word triggers processBlock, which expands the
 * schedule, runs the compression rounds, adds the result into h0 to h7 and clears the block.
 * doFinal pads the message in finish, writes the state words to the output with GameEngine.putInt,
 * and then calls reset, so one engine can hash several messages in turn.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class HashEngine
{
  private int algorithm = 0;
  /**
   * Message schedule: the first 16 entries hold the current block and processBlock fills the rest
   * from them. It has 80 entries for SHA-1 and 64 for SHA-256.
   */
  private int[] words;
  private int wordOffset = 0;
  /**
   * Holds bytes until a full word of four has arrived; bufferOffset counts them.
   */
  private byte[] wordBuffer;
  private int bufferOffset = 0;
  /**
   * Message length in bytes, read by finish to build the length field.
   */
  private long byteCount = 0L;
  /**
   * Chaining state; SHA-1 uses only h0 to h4.
   */
  private int h0;
  private int h1;
  private int h2;
  private int h3;
  private int h4;
  private int h5;
  private int h6;
  private int h7;
  /**
   * One additive constant per SHA-256 round, indexed by the same counter as that round's message
   * word.
   */
  private static final int[] roundConstants = { 1116352408, 1899447441, -1245643825, -373957723, 961987163, 1508970993, -1841331548, -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388, -2132889090, -1680079193, -1046744716, -459576895, -272742522, 264347078, 604807628, 770255983, 1249150122, 1555081692, 1996064986, -1740746414, -1473132947, -1341970488, -1084653625, -958395405, -710438585, 113926993, 338241895, 666307205, 773529912, 1294757372, 1396182291, 1695183700, 1986661051, -2117940946, -1838011259, -1564481375, -1474664885, -1035236496, -949202525, -778901479, -694614492, -200395387, 275423344, 430227734, 506948616, 659060556, 883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222, 2024104815, -2067236844, -1933114872, -1866530822, -1538233109, -1090935817, -965641998 };

  public HashEngine(int algorithm)
  {
    this.algorithm = algorithm;
    if (this.algorithm == 0)
      this.words = new int[80];
    else if (this.algorithm == 1)
      this.words = new int[64];
    this.wordBuffer = new byte[4];
    this.bufferOffset = 0;
    reset();
  }

  /**
   * Each x >>> n | x << (32 - n) is a right rotation by n. This one XORs the rotations by 2, 13
   * and 22.
   */
  private static int bigSigma0(int x)
  {
    return (x >>> 2 | x << 30) ^ (x >>> 13 | x << 19) ^ (x >>> 22 | x << 10);
  }

  /**
   * XORs the right rotations by 6, 11 and 25, and is applied to e in each SHA-256 round.
   */
  private static int bigSigma1(int x)
  {
    return (x >>> 6 | x << 26) ^ (x >>> 11 | x << 21) ^ (x >>> 25 | x << 7);
  }

  /**
   * Each bit of x selects the bit of y when set and the bit of z when clear. Example: x 1010, y
   * 1100 and z 0011 give 1000 | 0001 = 1001.
   */
  private static int choose(int x, int y, int z)
  {
    return x & y | ~x & z;
  }

  /**
   * A result bit is set when at least two of the three inputs have it set.
   */
  private static int majority(int x, int y, int z)
  {
    return x & y | x & z | y & z;
  }

  /**
   * Gives the same result as choose: x ^ 0xFFFFFFFF is ~x, and the two terms never share a set
   * bit, so XOR and OR agree.
   */
  private static int choose256(int x, int y, int z)
  {
    return x & y ^ (x ^ 0xFFFFFFFF) & z;
  }

  /**
   * Gives the same result as majority: with all three bits set the three terms XOR to 1, and with
   * exactly two set only one term is 1.
   */
  private static int majority256(int x, int y, int z)
  {
    return x & y ^ x & z ^ y & z;
  }

  /**
   * Loads the initial chaining values for the chosen algorithm and empties both buffers. It runs
   * at construction and after every successful doFinal.
   */
  private void reset()
  {
    this.byteCount = 0L;
    this.bufferOffset = 0;
    for (int i = 0; i < this.wordBuffer.length; i++)
      this.wordBuffer[i] = 0;
    if (this.algorithm == 0)
    {
      this.h0 = 1732584193;
      this.h1 = -271733879;
      this.h2 = -1732584194;
      this.h3 = 271733878;
      this.h4 = -1009589776;
    }
    else if (this.algorithm == 1)
    {
      this.h0 = 1779033703;
      this.h1 = -1150833019;
      this.h2 = 1013904242;
      this.h3 = -1521486534;
      this.h4 = 1359893119;
      this.h5 = -1694144372;
      this.h6 = 528734635;
      this.h7 = 1541459225;
    }
    clearWords();
  }

  /**
   * Counts every byte, padding included. finish reads the count before padding, so the length
   * field is unaffected.
   */
  public final void update(byte value)
  {
    this.wordBuffer[(this.bufferOffset++)] = value;
    if (this.bufferOffset == this.wordBuffer.length)
    {
      processWord(this.wordBuffer, 0);
      this.bufferOffset = 0;
    }
    this.byteCount = (1L + this.byteCount);
  }

  /**
   * Packs four bytes big-endian, so bytes 01 02 03 04 become 0x01020304.
   */
  private void processWord(byte[] bytes, int offset)
  {
    // byte0 needs no 0xFF mask: the shift by 24 pushes its sign-extended bits out of the int.
    int byte0 = bytes[offset];
    int byte1 = bytes[(offset + 1)];
    int byte2 = bytes[(offset + 2)];
    int byte3 = bytes[(offset + 3)];
    this.words[this.wordOffset] = (byte0 << 24 | (0xFF & byte1) << 16 | (byte2 & 0xFF) << 8 | byte3 & 0xFF);
    this.wordOffset = (1 + this.wordOffset);
    // The sixteenth word completes a 64-byte block.
    if (this.wordOffset == 16)
      processBlock();
  }

  /**
   * Only the 16 block words are zeroed, because the schedule tail is recomputed from them in every
   * block.
   */
  private void clearWords()
  {
    this.wordOffset = 0;
    for (int i = 0; i < 16; i++)
      this.words[i] = 0;
  }

  private void processBlock()
  {
    if (this.algorithm == 0)
    {
      // SHA-1 compression
      for (int i = 16; i < 80; i++)
      {
        int mixed = this.words[(i - 3)] ^ this.words[(i - 8)] ^ this.words[(i - 14)] ^ this.words[(i - 16)];
        this.words[i] = (mixed >>> 31 | mixed << 1);
      }
      int a = this.h0;
      int b = this.h1;
      int c = this.h2;
      int d = this.h3;
      int e = this.h4;
      int idx = 0;
      // Each pass runs five rounds and renames the registers instead of moving values, so four
      // passes give the stage's 20 rounds and idx advances by 20. The four stages differ only in
      // their mixing function and constant.
      for (int round = 0; round < 4; round++)
      {
        int sum = (a << 5 | a >>> 27) + choose(b, c, d);
        int tempE = this.words[idx++] + sum + 1518500249 + e;
        int rotB = b >>> 2 | b << 30;
        sum = (tempE << 5 | tempE >>> 27) + choose(a, rotB, c);
        int tempD = d + (sum + this.words[idx++] + 1518500249);
        int rotA = a >>> 2 | a << 30;
        sum = (tempD << 5 | tempD >>> 27) + choose(tempE, rotA, rotB);
        int tempC = c + (sum + this.words[idx++] + 1518500249);
        e = tempE << 30 | tempE >>> 2;
        sum = (tempC << 5 | tempC >>> 27) + choose(tempD, e, rotA);
        b = rotB + (sum + this.words[idx++] + 1518500249);
        d = tempD >>> 2 | tempD << 30;
        sum = choose(tempC, d, e) + (b << 5 | b >>> 27);
        a = rotA + (sum + this.words[idx++] + 1518500249);
        c = tempC >>> 2 | tempC << 30;
      }
      // The second stage mixes with parity, b ^ c ^ d.
      for (int round = 0; round < 4; round++)
      {
        int tempE = this.words[idx++] + ((a << 5 | a >>> 27) + (b ^ c ^ d)) + 1859775393 + e;
        int rotB = b >>> 2 | b << 30;
        int tempD = d + ((tempE << 5 | tempE >>> 27) + (a ^ rotB ^ c) + this.words[idx++] + 1859775393);
        int rotA = a >>> 2 | a << 30;
        int tempC = c + ((tempD << 5 | tempD >>> 27) + (tempE ^ rotA ^ rotB) + this.words[idx++] + 1859775393);
        e = tempE << 30 | tempE >>> 2;
        b = rotB + ((tempC << 5 | tempC >>> 27) + (tempD ^ e ^ rotA) + this.words[idx++] + 1859775393);
        d = tempD >>> 2 | tempD << 30;
        a = rotA + ((tempC ^ d ^ e) + (b << 5 | b >>> 27) + this.words[idx++] + 1859775393);
        c = tempC >>> 2 | tempC << 30;
      }
      // The third stage mixes with majority.
      for (int round = 0; round < 4; round++)
      {
        int sum = (a << 5 | a >>> 27) + majority(b, c, d);
        // Subtracting the constant gives the same 32-bit result as adding its unsigned form, since
        // int arithmetic wraps.
        int tempE = this.words[idx++] + sum - 1894007588 + e;
        int rotB = b >>> 2 | b << 30;
        sum = (tempE << 5 | tempE >>> 27) + majority(a, rotB, c);
        int tempD = d + (sum + this.words[idx++] - 1894007588);
        int rotA = a >>> 2 | a << 30;
        sum = (tempD << 5 | tempD >>> 27) + majority(tempE, rotA, rotB);
        int tempC = c + (sum + this.words[idx++] - 1894007588);
        e = tempE << 30 | tempE >>> 2;
        sum = (tempC << 5 | tempC >>> 27) + majority(tempD, e, rotA);
        b = rotB + (sum + this.words[idx++] - 1894007588);
        d = tempD >>> 2 | tempD << 30;
        sum = majority(tempC, d, e) + (b << 5 | b >>> 27);
        a = rotA + (sum + this.words[idx++] - 1894007588);
        c = tempC >>> 2 | tempC << 30;
      }
      // The fourth stage uses parity again; round <= 3 runs the same four passes as round < 4.
      for (int round = 0; round <= 3; round++)
      {
        int tempE = this.words[idx++] + ((a << 5 | a >>> 27) + (b ^ c ^ d)) - 899497514 + e;
        int rotB = b >>> 2 | b << 30;
        int tempD = d + ((tempE << 5 | tempE >>> 27) + (a ^ rotB ^ c) + this.words[idx++] - 899497514);
        int rotA = a >>> 2 | a << 30;
        int tempC = c + ((tempD << 5 | tempD >>> 27) + (tempE ^ rotA ^ rotB) + this.words[idx++] - 899497514);
        e = tempE << 30 | tempE >>> 2;
        b = rotB + ((tempC << 5 | tempC >>> 27) + (tempD ^ e ^ rotA) + this.words[idx++] - 899497514);
        d = tempD >>> 2 | tempD << 30;
        a = rotA + ((tempC ^ d ^ e) + (b << 5 | b >>> 27) + this.words[idx++] - 899497514);
        c = tempC >>> 2 | tempC << 30;
      }
      // These additions wrap modulo 2 to the 32nd, as SHA-1 and SHA-256 specify.
      this.h0 += a;
      this.h1 += b;
      this.h2 += c;
      this.h3 += d;
      this.h4 += e;
      clearWords();
    }
    else if (this.algorithm == 1)
    {
      // SHA-256 compression
      for (int i = 16; i <= 63; i++)
      {
        int before2 = this.words[(i - 2)];
        int partial = (before2 >>> 10 ^ ((before2 >>> 17 | before2 << 15) ^ (before2 >>> 19 | before2 << 13))) + this.words[(i - 7)];
        int before15 = this.words[(i - 15)];
        this.words[i] = (partial + (before15 >>> 3 ^ ((before15 >>> 7 | before15 << 25) ^ (before15 >>> 18 | before15 << 14))) + this.words[(i - 16)]);
      }
      int a = this.h0;
      int b = this.h1;
      int c = this.h2;
      int d = this.h3;
      int e = this.h4;
      int f = this.h5;
      int g = this.h6;
      int h = this.h7;
      int idx = 0;
      // Each pass runs eight rounds, rotating register names instead of moving values. After eight
      // rounds every value is back under its original name, so 8 passes cover all 64 rounds.
      for (int round = 0; round < 8; round++)
      {
        // Each round forms sum from h, bigSigma1 and choose256 of e, the round constant and the
        // word. The new e is d plus sum, and the new a is sum plus bigSigma0 and majority256 of a.
        int sum = h + (bigSigma1(e) + choose256(e, f, g) + roundConstants[idx] + this.words[idx]);
        int nextE1 = d + sum;
        int nextA1 = sum + (bigSigma0(a) + majority256(a, b, c));
        idx++;
        sum = g + (bigSigma1(nextE1) + choose256(nextE1, e, f) + roundConstants[idx] + this.words[idx]);
        int nextE2 = c + sum;
        int nextA2 = sum + (bigSigma0(nextA1) + majority256(nextA1, a, b));
        idx++;
        sum = f + (bigSigma1(nextE2) + choose256(nextE2, nextE1, e) + roundConstants[idx] + this.words[idx]);
        int nextE3 = b + sum;
        int nextA3 = sum + (bigSigma0(nextA2) + majority256(nextA2, nextA1, a));
        idx++;
        sum = e + (bigSigma1(nextE3) + choose256(nextE3, nextE2, nextE1) + roundConstants[idx] + this.words[idx]);
        int nextE4 = a + sum;
        int nextA4 = sum + (bigSigma0(nextA3) + majority256(nextA3, nextA2, nextA1));
        idx++;
        sum = nextE1 + (bigSigma1(nextE4) + choose256(nextE4, nextE3, nextE2) + roundConstants[idx] + this.words[idx]);
        h = nextA1 + sum;
        d = sum + (bigSigma0(nextA4) + majority256(nextA4, nextA3, nextA2));
        idx++;
        sum = nextE2 + (bigSigma1(h) + choose256(h, nextE4, nextE3) + roundConstants[idx] + this.words[idx]);
        g = nextA2 + sum;
        c = sum + (bigSigma0(d) + majority256(d, nextA4, nextA3));
        idx++;
        sum = nextE3 + (bigSigma1(g) + choose256(g, h, nextE4) + roundConstants[idx] + this.words[idx]);
        f = nextA3 + sum;
        b = sum + (bigSigma0(c) + majority256(c, d, nextA4));
        idx++;
        sum = nextE4 + (bigSigma1(f) + choose256(f, g, h) + roundConstants[idx] + this.words[idx]);
        e = nextA4 + sum;
        a = sum + (bigSigma0(b) + majority256(b, c, d));
        idx++;
      }
      this.h0 += a;
      this.h1 += b;
      this.h2 += c;
      this.h3 += d;
      this.h4 += e;
      this.h5 += f;
      this.h6 += g;
      this.h7 += h;
      clearWords();
    }
  }

  // Appends the padding byte and the message bit length, then processes the last block.
  private void finish()
  {
    // Taken before padding, since update also counts the padding bytes. Example: a 3-byte message
    // has a length of 24 bits.
    long bitLength = this.byteCount << 3;
    // Appends a 0x80 marker byte, then zeros until the current word is complete.
    update((byte)-128);
    while (this.bufferOffset != 0)
      update((byte)0);
    // The length needs words 14 and 15, and a wordOffset of 15 leaves no room. That block is then
    // processed with its tail zero, and the length goes into a fresh all-zero block. Example: 57
    // message bytes plus the marker pad to 60 bytes (15 words), so a second block follows, while
    // 55 bytes pad to 14 words and fit.
    if (this.wordOffset > 14)
      processBlock();
    // Stores the high and then the low 32 bits of the 64-bit bit length.
    this.words[14] = ((int)(bitLength >>> 32));
    this.words[15] = ((int)bitLength);
    processBlock();
  }

  /**
   * Returns the number of bytes doFinal writes: 20 for SHA-1, 32 for SHA-256 and -1 for any other
   * algorithm value.
   */
  public final int getDigestSize()
  {
    return this.algorithm == 0 ? 20 : this.algorithm == 1 ? 32 : -1;
  }

  /**
   * output needs room for getDigestSize bytes from index 0. Returns the number of bytes written,
   * or -1 with no output and no reset for any other algorithm value.
   */
  public final int doFinal(byte[] output)
  {
    int digestSize;
    if (this.algorithm == 0)
    {
      finish();
      GameEngine.putInt(this.h0, output, 0);
      GameEngine.putInt(this.h1, output, 4);
      GameEngine.putInt(this.h2, output, 8);
      GameEngine.putInt(this.h3, output, 12);
      GameEngine.putInt(this.h4, output, 16);
      reset();
      digestSize = 20;
    }
    else if (this.algorithm == 1)
    {
      finish();
      GameEngine.putInt(this.h0, output, 0);
      GameEngine.putInt(this.h1, output, 4);
      GameEngine.putInt(this.h2, output, 8);
      GameEngine.putInt(this.h3, output, 12);
      GameEngine.putInt(this.h4, output, 16);
      GameEngine.putInt(this.h5, output, 20);
      GameEngine.putInt(this.h6, output, 24);
      GameEngine.putInt(this.h7, output, 28);
      reset();
      digestSize = 32;
    }
    else
    {
      digestSize = -1;
    }
    return digestSize;
  }

  public final void update(byte[] input, int offset, int length)
  {
    // Feeds single bytes until the pending word in wordBuffer is complete, so whole words can then
    // be read straight from input.
    for (; (this.bufferOffset != 0) && (length > 0); length--)
    {
      update(input[offset]);
      offset++;
    }
    // Strictly greater keeps 1 to 4 bytes for the final loop. Example: with bufferOffset 1 and
    // length 10, three bytes finish the pending word, one word is read directly, and the last
    // three go byte by byte.
    while (length > this.wordBuffer.length)
    {
      processWord(input, offset);
      offset += this.wordBuffer.length;
      length -= this.wordBuffer.length;
      // processWord bypasses update, so the byte count is raised here.
      this.byteCount += this.wordBuffer.length;
    }
    for (int i = offset; length > 0; i++)
    {
      update(input[i]);
      length--;
    }
  }
}
