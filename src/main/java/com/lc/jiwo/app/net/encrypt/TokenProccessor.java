package com.lc.jiwo.app.net.encrypt;

import java.security.SecureRandom;

/**
 * Makes the random token each signed request carries.
 */
public class TokenProccessor {

    private static final TokenProccessor instance = new TokenProccessor();
    private final SecureRandom random = new SecureRandom();

    private TokenProccessor() {
    }

    public static TokenProccessor getInstance() {
        return instance;
    }

    /**
     * A new 32-character hex token made from the time and a random number.
     */
    public String makeToken() {
        return MD5Util.crypt(System.currentTimeMillis() + "" + random.nextLong());
    }
}
