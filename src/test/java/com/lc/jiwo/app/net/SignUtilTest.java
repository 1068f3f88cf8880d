/*
 * Pins SignUtil's request signature to an MD5 digest recomputed in the test. It also checks the
 * inputs that give no signature, and that checkSign accepts a fresh signature for the same user
 * but not for another.
 */
package com.lc.jiwo.app.net;

import com.lc.jiwo.app.net.encrypt.SignUtil;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SignUtilTest {

    @Test
    public void signIsMd5OfTimestampTokenUserIdAndSalt() throws Exception {
        // The expected input is timestamp, token, user id and salt joined with no separator.
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest("1700000000000abc42YOUR_SIGN_SALT".getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, so a digest starting with byte 0x0a gives "0a…" and the hex
        // is always 32 characters.
        String expected = String.format("%032x", new BigInteger(1, digest));

        assertEquals(expected, SignUtil.genSign(1700000000000L, "abc", "42"));
    }

    @Test
    public void noSignWithoutTimestampTokenOrUser() {
        // A zero timestamp, a token of only whitespace and an empty user id each give null.
        assertNull(SignUtil.genSign(0, "abc", "42"));
        assertNull(SignUtil.genSign(1700000000000L, " ", "42"));
        assertNull(SignUtil.genSign(1700000000000L, "abc", ""));
    }

    @Test
    public void aGeneratedSignPassesCheckSign() {
        long now = System.currentTimeMillis();
        String sign = SignUtil.genSign(now, "abc", "42");
        assertEquals(0, SignUtil.checkSign(now, "abc", "42", sign).code);
        // The same signature checked against user "43" fails with code 1.
        assertEquals(1, SignUtil.checkSign(now, "abc", "43", sign).code);
    }
}
