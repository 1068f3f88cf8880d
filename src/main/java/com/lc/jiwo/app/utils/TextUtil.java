/*
 * Static string helpers for validation, random text, tag stripping and escaping, numeric parsing
 * and money formatting. regexPwd, regexPhone and regexValidatePhoneCode show a toast through
 * ToastHelper when the input is empty, and containsEmoji shows one when it finds a rejected
 * character. The parsers return sentinel values instead of throwing: 0 for empty input and -1 for
 * bad format.
 */
package com.lc.jiwo.app.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * Two-decimal pattern for getFormatMoney; for example, "3.5" becomes "3.50".
     */
    public static String FORMAT_MONEY_TWO_DOT = "%.2f";

    /**
     * 判断是否为空
     *
     * @param msg
     * @return
     */
    public static boolean isEmpty(String msg) {
        // The literal text "null" also counts as empty, unlike TextUtils.isEmpty, which the other
        // methods here use.
        return msg == null || msg.equals("") || msg.equals("null");

    }

    /**
     * 生成随机字符串,长度不定
     *
     * @return
     */
    public static String randomString() {
        // Math.random() * 32 lies in [0, 32), so the cast gives 0 to 31 and the length ends up
        // between 1 and 32.
        int l =(int)(Math.random() * 32)+1;
        return randomString(l);
    }

    /**
     * 生成随机字符串
     *
     * @param length
     * @return
     */
    public static String randomString(int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {

            // Picks one of the 36 digits and lowercase letters for each position; a length of 0 or
            // less yields an empty string.
            sb.append("1234567890qwertyuiopasdfghjklzxcvbnm".charAt((int) (Math.random() * "1234567890qwertyuiopasdfghjklzxcvbnm".length())));
        }
        return sb.toString();
    }
    /**
     * 生成随机数字字符串
     *
     * @param length
     * @return
     */
    public static String randomNumberString(int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {

            // Leading zeros are possible, as in "0427", and a length of 0 or less gives "".
            sb.append("1234567890".charAt((int) (Math.random() * "1234567890".length())));
        }
        return sb.toString();
    }

    /**
     * UUID生成
     *
     * @return
     */
    public static String generateUUID() {
        // Removes the four hyphens from the 36-character UUID text, which leaves 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 特殊字符操作
     *
     * @param result
     * @return
     */
    public static String manageString(String result) {
        // Removes everything from a '<' to the next '>': "<b>hi</b>" gives "hi", and a '<' with no
        // later '>' is kept. Null input throws.
        Pattern pattern = Pattern.compile("<[^>]*>");
        Matcher matcher = pattern.matcher(result);
        String strNoHtml = matcher.replaceAll("");

        return strNoHtml;
    }

    /**
     * etContentRestoreRep undoes this, e.g. "a<b" becomes "a&lt;b" and back.
     */
    public static String etContentReplace(String result) {
        return result
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * 去除所有空格
     *
     * @param result
     * @return
     */
    public static String replaceBlankStr(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // Removes every whitespace character, tabs and newlines included, so "a b\tc" gives "abc";
        // null or empty input returns "".
        return result.replaceAll("\\s*", "");
    }

    /**
     * Reverses etContentReplace; other entities such as &amp; stay as they are.
     */
    public static String etContentRestoreRep(String result) {
        return result
                .replace("&lt;", "<")
                .replace("&gt;", ">");
    }

    /**
     * 字符串是否相等判断
     * @param str           待判断的字符串
     * @param anotherStr    被判断的字符串
     * @return > 0 str > anotherStr; < 0 str < anotherStr; = 0 str = anotherStr
     */
    public static int compareTo(String str,String anotherStr) {
        // Works like String.compareTo: "abc" vs "abd" returns 'c' - 'd' = -1, and "ab" vs "abc"
        // returns 2 - 3 = -1. A null for either argument throws.
        int len1 = str.length();
        int len2 = anotherStr.length();
        int n = Math.min(len1, len2);
        char v1[] = str.toCharArray();
        char v2[] = anotherStr.toCharArray();
        int k = 0;
        while (k < n) {
            char c1 = v1[k];
            char c2 = v2[k];
            if (c1 != c2) {
                return c1 - c2;//若前k个字符相等 返回ASCLL码之差。
            }
            k++;
        }
        return len1 - len2; //如果前len个字符相等，则返回字符串长度之差
    }

    /**
     * 用正则表达式判断当前输入类型是邮箱还是用户名/手机
     * @param input
     * @return
     */
    public static String regex(String input) {
        // Patterns are tried in order and the first match wins, so "13800138000" matches the
        // positive-integer pattern and returns "UserNumberID" before the mobile pattern is tried.
        // Null or unmatched input returns null.
        if (input != null) {
            // The \s* at each end lets leading and trailing whitespace through.
            String Email = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$"; //邮箱
            String UserNumberID = "^[1-9]\\d*$";  //正整数 userID
            String Mobile1 = "1\\d{10}";  //手机号码(以什么开头先写什么)

            if (Pattern.compile(Email).matcher(input).matches()) {
                return "Email";
            } else if (Pattern.compile(UserNumberID).matcher(input).matches()) {
                return "UserNumberID";
            } else if (Pattern.compile(Mobile1).matcher(input).matches()) {
                return "Mobile1";
            }
        }
        return null;
    }

    public static boolean regexPwd(String input) {
        if (!TextUtils.isEmpty(input)) {
            // The whole input must be 6 to 16 characters with at least one letter and one digit:
            // "abc123" passes and "abcdef" fails. A failure on non-empty input shows no toast.
            String regexStr = "(?=.*[a-zA-Z])(?=.*[\\d])[\\w\\W]{6,16}";
            if (Pattern.compile(regexStr).matcher(input).matches()) {
                return true;
            }
        }else {
            ToastHelper.getInstance()._toast("密码不能为空!");
        }
        return false;
    }
    public static boolean regexPhone(String input) {
        if (!TextUtils.isEmpty(input)) {
            // matches() covers the whole input, so it must be exactly 11 digits starting with 1.
            String regexStr = "1\\d{10}";
            if (Pattern.compile(regexStr).matcher(input).matches()) {
                return true;
            }
        }else {
            ToastHelper.getInstance()._toast("手机号不能为空!");
        }
        return false;
    }
    public static boolean regexValidateInvideCode(String input) {
        if (!TextUtils.isEmpty(input)) {
            // Accepts 6 to 8 letters or digits; empty input returns false without a toast.
            String regexStr = "^[0-9a-zA-Z]{6,8}$" ;
            if (Pattern.compile(regexStr).matcher(input).matches()) {
                return true;
            }
        }
        return false;
    }
    public static boolean regexValidatePhoneCode(String input) {
        if (!TextUtils.isEmpty(input)) {
            String regexStr = "^[0-9]{6,8}$" ;
            if (Pattern.compile(regexStr).matcher(input).matches()) {
                return true;
            }
        }else {
            ToastHelper.getInstance()._toast("验证码不能为空!");
        }
        return false;
    }

    /**
     * 字符串转int,为空返回0,格式错误返回-1
     * @param intStr
     * @return
     */
    public static int strToInt(String intStr) {
        // null and "" give 0 and "abc" gives -1; a parsed "-1" also yields -1.
        int strToInt = 0;
        try {
            if (!TextUtils.isEmpty(intStr)) {
                strToInt = Integer.parseInt(intStr);
            }
        } catch (NumberFormatException e) {
            strToInt = -1;
        }
        return strToInt;
    }

    /**
     * 字符串转BigDecimal,为空返回0,格式错误返回-1
     * @param str
     * @return
     */
    public static BigDecimal strToBigDecimal(String str) {
        BigDecimal b = BigDecimal.ZERO;
        try {
            // Only null and "" give 0: "null" text is not a number and gives -1, as in strToInt.
            if (!TextUtils.isEmpty(str)) {
                b = new BigDecimal(str);
            }
        } catch (NumberFormatException e) {
            b = new BigDecimal("-1");
        }
        return b;
    }

    /**
     * 根据起始索引,替换字符串
     * @param originStr
     * @param startIndex
     * @param endIndex
     * @param replaceStr
     * @return
     */
    public static String replaceSubStr(String originStr, int startIndex,
                                       int endIndex,String replaceStr) {
        if (TextUtils.isEmpty(originStr)) {
            return "";
        }
        // endIndex is inclusive: ("abcdef", 1, 3, "X") gives "a" + "X" + "ef" = "aXef". Indexes
        // outside the string throw StringIndexOutOfBoundsException.
        return originStr.substring(0, startIndex) + replaceStr + originStr.substring(endIndex + 1, originStr.length());

    }

    /**
     * 表情过滤
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true, with a toast, at the first char outside the ranges isNonEmojiCharacter
        // accepts. Surrogate halves (0xD800 to 0xDFFF) fall outside, so any character stored as a
        // surrogate pair triggers it. Null throws.
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isNonEmojiCharacter(codePoint)) {
                ToastHelper.getInstance()._toast("不支持表情输入");
                return true;//判断到了这里表明，确认有表情字符
            }
        }

        return false;
    }

    /**
     * Accepts NUL, tab, LF, CR, and 0x20 to 0xFFFD outside the surrogate block; 0xFFFE and 0xFFFF
     * are rejected.
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    public static String getFormatMoney(String money, String formatStr) {
        // Both null and the text "null" return "" through isEmpty.
        if (isEmpty(money)) {
            return "";
        }
        try {
            double moneyDouble = Double.parseDouble(money);
            // String.format uses the default locale, so on some devices the decimal separator can
            // be a comma.
            return String.format(formatStr,moneyDouble);
        } catch (Exception ex) {
            // Non-numeric input such as "abc", or a bad format string, ends up here and yields "".
            ex.printStackTrace();
        }

        return "";

    }

}
