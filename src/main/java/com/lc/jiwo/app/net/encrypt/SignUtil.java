/*
 * Builds and verifies request signatures from a timestamp, a random token, a user id and the fixed
 * salt, hashed through MD5Util. checkSign recomputes the same string that genSign hashes and
 * reports the outcome as a CodeMsg code, after first rejecting missing fields and timestamps more
 * than ten minutes old. checkSign2 instead signs a sorted list of parameters with two hashing
 * rounds. getSalt, getToken and getTimestamp produce inputs and print them, and main runs one
 * generate-then-check round.
 */
package com.lc.jiwo.app.net.encrypt;

import org.apache.commons.lang.StringUtils;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * 签名工具类
 *
 */

public class SignUtil {

    /**
     * Appended to each signed string, so the signer and the checker must share the same value or
     * the signatures will not match.
     */
    private static final String salt = "YOUR_SIGN_SALT";

    /**
     * 检查传过来的签名是否正确
     *
     * @param timestamp 时间戳。
     * @param token     随机串
     * @param userId    用户id
     * @param sign      签名
     * @return
     */
    public static CodeMsg checkSign(long timestamp, String token, String userId, String sign) {
        // Result codes: 0 match, 1 mismatch, 2 missing field, 3 expired timestamp, -1 exception
        // while checking.
        CodeMsg msg;
        try {
            String msgStr = "";
            // Fields are checked in this order and only the first missing one is reported; a
            // timestamp of 0 counts as missing.
            if (timestamp == 0) {
                msgStr = "timestamp不能为空";
            } else if (StringUtils.isBlank(token)) {
                msgStr = "token不能为空";
            } else if (StringUtils.isBlank(userId)) {
                msgStr = "userId不能为空";
            } else if (StringUtils.isBlank(sign)) {
                msgStr = "sign不能为空";
            }
            if (StringUtils.isNotBlank(msgStr)) {
                msg = new CodeMsg(2, msgStr);
                return msg;
            }
            long nowTime = System.currentTimeMillis();
            // Only stale timestamps are rejected: with now at 1,000,000 ms, a timestamp of 399,999
            // is 600,001 ms old and returns code 3, while a future timestamp gives a negative
            // difference and passes.
            if (nowTime - timestamp > 10 * 60 * 1000) {
                //客户端传过来的时间戳不能早于当前时间10分钟以上。
                msg = new CodeMsg(3, "时间戳过期");
                return msg;
            }
            //构建签名，与genSign相同
            String signStr = timestamp + token + userId + salt;
            // Example input: timestamp 1500, token ab and userId 1 hash the string 1500ab1
            // followed by salt.
            signStr = MD5Util.crypt(signStr);
            if (sign.equals(signStr)) {
                msg = new CodeMsg(0, "签名正确");
                return msg;
            } else {
                msg = new CodeMsg(1, "签名错误");
            }
        } catch (Exception e) {
            msg = new CodeMsg(-1, "签名发送错误 ：" + e.getMessage());
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 生成签名
     */
    public static String genSign(long timestamp, String token, String userId) {
        // Returns null rather than throwing for a zero timestamp, a blank token or user id, or any
        // exception while hashing.
        if (timestamp == 0) {
            return null;
        }
        try {
            if (StringUtils.isBlank(token)) {
                return null;
            } else if (StringUtils.isBlank(userId)) {
                return null;
            }
            //构建签名
            String sign = timestamp + token + userId + salt;
            sign = MD5Util.crypt(sign);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 检查传过来的签名是否正确
     *
     * @param timestamp 时间戳。
     * @param signature 签名
     * @param params    除了签名带的其他参数
     * @return
     */
    public static boolean checkSign2(long timestamp, String signature, String[] params) {
        if (timestamp == 0 || signature == null || params == null) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - timestamp > 10 * 60 * 1000) {
            //客户端传过来的时间戳不能早于当前时间10分钟以上。
            return false;
        }
        // Sorting makes the result independent of parameter order, but it reorders the caller's
        // array in place.
        Arrays.sort(params);
        int length = params.length;
        if (params != null && length > 0) {
            // The argument sets only the initial capacity, not any content.
            StringBuilder sb = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                // 跳过空参数
                if (!StringUtils.isBlank(params[i])) {
                    sb.append(params[i]);
                }
            }
            //构建签名
            String signStr = sb.toString();
            // Two rounds: MD5Util.crypt of the joined string, then the salt appended, then
            // MD5Util.SHA512 of the result; an empty params array skips all of this and returns
            // false.
            signStr = MD5Util.crypt(signStr);
            signStr += salt;
            signStr = MD5Util.SHA512(signStr);
            if (signature.equals(signStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 生成一个唯一标识
     */
    public static String getSalt() {
        // Draws 16 random bytes from SecureRandom, encodes them with BASE64Encoder and echoes the
        // result to standard output.
        Random ran = new SecureRandom();
        byte[] buff = new byte[16]; //128-bit keys will be generated
        ran.nextBytes(buff);
        BASE64Encoder encoder = new BASE64Encoder();
        String toke = encoder.encode(buff); //returns base64 representation of key
        System.out.println("salt = " + toke);
        return toke;
    }

    /**
     * 获取唯一token
     *
     * @return
     */
    public static String getToken() {
        // Delegates to the TokenProccessor singleton.
        String token = TokenProccessor.getInstance().makeToken();
        System.out.println("token = " + token);
        return token;
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static long getTimestamp() {
        long timestamp = System.currentTimeMillis();
        System.out.println("timestamp = " + timestamp);
        return timestamp;
    }

    /**
     * Sample round trip; the CodeMsg returned by checkSign is discarded, so nothing reports the
     * result.
     */
    public static void main(String[] args) {
        //获取时间戳
        long timestamp = getTimestamp();
        //获取随机串
        String token = getToken();
        String userId = "1";//用户id
        //生成签名
        String sign = genSign(timestamp, token, userId);
        System.out.println("sign = " + sign);
        //对传过来的签名进行校验，也就是对比sign和在genSign()方法中生成的是否相同。
        checkSign(timestamp, token, userId, sign);
    }
}
