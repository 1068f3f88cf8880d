/*
 * Hashes UTF-8 bytes of the text with MessageDigest and prints each digest byte as two lowercase
 * hex digits, so MD5 gives 32 characters and SHA-512 gives 128.
 */
package com.lc.jiwo.app.net.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of UTF-8 text as lowercase hex, used for request signs and for passwords before they
 * are sent.
 */
public class MD5Util {

    public static String crypt(String str) {
        return digest("MD5", str);
    }

    public static String SHA512(String str) {
        return digest("SHA-512", str);
    }

    private static String digest(String algorithm, String str) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff widens the byte to 0..255 and %02x pads it to two digits, so 0x0a
                // prints "0a" and -1 prints "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers get a String or an
            // IllegalStateException and never need a try block.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
