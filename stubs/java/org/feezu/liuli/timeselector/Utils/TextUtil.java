// Stand-in for TimeSelector's Utils.TextUtil (org.feezu.liuli.timeselector; library not served).
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
