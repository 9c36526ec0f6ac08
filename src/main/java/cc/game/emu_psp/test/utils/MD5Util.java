/*
 * Hashes the string's UTF-8 bytes with MD5 and writes the digest as 32 hex digits. Any exception,
 * including a null input, gives an empty string.
 */
package cc.game.emu_psp.test.utils;

import java.security.MessageDigest;

public class MD5Util {
    /** 小写十六进制的MD5 */
    public static String string2MD5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking maps each signed byte to 0–255, so -85 is written as ab.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
