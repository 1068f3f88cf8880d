package com.lc.jiwo.app.manager;

import java.math.BigDecimal;

/**
 * Sizes of downloaded and cached data as the user reads them.
 */
public class DataCleanManager {

    /**
     * A byte count with two decimals and its unit, e.g. 1290240 gives "1.23MB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
