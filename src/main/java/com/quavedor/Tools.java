/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hex, two characters per
 * byte, so the 16-byte digest gives 32 characters.
 */
package com.quavedor;

import java.security.MessageDigest;

public class Tools {
    // 每一个字节用两个十六进制位表示
    final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private static String toHex(byte[] bytes) {
        final StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift removes sign extension: byte 0xAB is -85, shifting gives -6,
            // masking gives 10, so 'a' is written, then 'b' from the low nibble.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * 功能 : 字节数组的md5
     */
    public static String bytesToMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;

        String resultStr = null;

        // Any exception, including one from null input, is only printed, so the method returns
        // null instead of throwing.
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(byteStr);

            resultStr = toHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultStr;
    }
}
