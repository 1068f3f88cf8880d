/*
 * Checks that DateUtils.getMyDate ends offset 0's label with " 今天" and offset 1's without it,
 * printing the label on failure.
 */
package com.lc.jiwo.app.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void todayIsLabelledTodayAndTomorrowByItsWeekday() {
        assertTrue(DateUtils.getMyDate(0), DateUtils.getMyDate(0).endsWith(" 今天"));
        assertFalse(DateUtils.getMyDate(1), DateUtils.getMyDate(1).endsWith(" 今天"));
    }
}
