/*
 * Packs the text's bytes into little-endian 32-bit words and appends the byte count as a last
 * word. It runs the block cipher over all the words and Base64-encodes the result. Decoding does
 * the same steps in reverse and checks the stored byte count before rebuilding the text.
 */
package app.valnobex.xyz.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA (corrected block TEA) over UTF-8 text, carried as Base64. The config in the database, the
 * exported .hkh files and the app's preferences use it. An empty input gives an empty result.
 * The other names the code calls (transform, decrypt, decryptString, a, a2) are the decrypt side.
 */
public class XxTea {
    public static String a1 = "";
    public static String a2 = "";
    public static String a3 = "";
    public static String a4 = "";
    public static String a5 = "";

    /**
     * This is the standard XXTEA round constant; the int arithmetic wraps just as the 32-bit
     * algorithm expects.
     */
    private static final int DELTA = 0x9E3779B9;

    public static String encryptToBase64String(String data, String key) {
        if (data.isEmpty()) return "";
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // For example, 5 bytes need (5+3)/4 = 2 words plus the length word, which makes 3 words,
        // 12 output bytes and 16 Base64 characters.
        int[] v = new int[(bytes.length + 3) / 4 + 1];
        // Byte i goes into word i/4 at bit (i%4)*8, so byte 5 lands in word 1 at bit 8.
        for (int i = 0; i < bytes.length; i++) v[i >>> 2] |= (bytes[i] & 0xff) << ((i & 3) << 3);
        // The length word lets decryption drop the padding, and it also guarantees at least two
        // words, the minimum the cipher works on.
        v[v.length - 1] = bytes.length;
        encrypt(v, key(key));
        byte[] out = new byte[v.length * 4];
        for (int i = 0; i < out.length; i++) out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decryptBase64String(String data, String key) {
        if (data.isEmpty()) return "";
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        // Valid input is at least two whole words, because encryption never produces fewer.
        if (in.length < 8 || in.length % 4 != 0) throw new IllegalArgumentException("not XXTEA data");
        int[] v = new int[in.length / 4];
        for (int i = 0; i < in.length; i++) v[i >>> 2] |= (in[i] & 0xff) << ((i & 3) << 3);
        decrypt(v, key(key));
        int length = v[v.length - 1];
        // A wrong key almost always produces a length outside 0 to the data size, but this test
        // cannot catch every wrong key.
        if (length < 0 || length > in.length - 4) throw new IllegalArgumentException("wrong key");
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) out[i] = (byte) (v[i >>> 2] >>> ((i & 3) << 3));
        return new String(out, StandardCharsets.UTF_8);
    }

    public static String transform(String data, String key) {
        return decryptBase64String(data, key);
    }

    public static String decrypt(String data, String key) {
        return decryptBase64String(data, key);
    }

    public static String decryptString(String data, String key) {
        return decryptBase64String(data, key);
    }

    public static String a(String data, String key) {
        return decryptBase64String(data, key);
    }

    public static String a2(String data, String key) {
        return decryptBase64String(data, key);
    }

    /** The key text's UTF-8 bytes, cut or zero-padded to 128 bits. */
    private static int[] key(String key) {
        byte[] b = key.getBytes(StandardCharsets.UTF_8);
        int[] k = new int[4];
        // Bytes past the sixteenth are ignored, and a shorter key leaves the rest of the words
        // zero.
        for (int i = 0; i < Math.min(b.length, 16); i++) k[i >>> 2] |= (b[i] & 0xff) << ((i & 3) << 3);
        return k;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static void encrypt(int[] v, int[] k) {
        int n = v.length - 1, sum = 0, z = v[n], y;
        // The number of rounds depends on the word count; for 3 words n is 2, which gives 6 + 52/3
        // = 23 rounds.
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p <= n; p++) {
                y = v[p == n ? 0 : p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
        }
    }

    private static void decrypt(int[] v, int[] k) {
        int n = v.length - 1, y = v[0], z;
        // Decryption starts at the final sum that encryption reached (rounds times DELTA, wrapped)
        // and subtracts DELTA until it reaches 0, running the same number of rounds.
        int sum = (6 + 52 / (n + 1)) * DELTA;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            for (int p = n; p >= 0; p--) {
                z = v[p == 0 ? n : p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            sum -= DELTA;
        }
    }
}
