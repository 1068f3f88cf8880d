/*
 * Turns numeric strings into display text with a fixed number of decimals, a trailing percent
 * sign, or a "万" suffix for values of 10000 and above. It can also round a float through a text
 * pattern. Text that does not parse as a number comes back unchanged, and a null input gives null
 * or an empty string depending on the method.
 */
package com.lc.jiwo.app.utils;

import java.text.DecimalFormat;

/**
 * Double格式类
 * 
 */

public class DoubleFormatUtil
{
	public static String FORMAT_TWO_DOT = "0.00";
	public static String FORMAT_ONE_DOT = "0.0";

	/*
	 * 浮点型格式化为万元计算 double d = 12874;转化为1.29万
	 */
	public static String formatDecimal1(String doubleFormat)
	{
		if (doubleFormat == null)
		{
			return null;
		}
		try
		{
			double doubleFormat1 = Double.valueOf(doubleFormat);
			// 10000 and above is shown in units of ten thousand. For example, "12874" becomes
			// 1.2874, which is formatted to "1.29万". Anything smaller keeps two decimals and gets
			// no suffix.
			if (doubleFormat1 >= 10000.00)
			{
				DecimalFormat df = new DecimalFormat("0.00");
				String result = df.format(doubleFormat1 / 10000) + "万";
				return result;
			}
			else
			{
				DecimalFormat df = new DecimalFormat("0.00");
				return df.format(doubleFormat1);
			}
		}
		catch (Exception e)
		{
			return doubleFormat;
		}
	}

	/**
	 * @param doubleFormat 待格式化的浮点型字符串
	 */
	public static String formatDecimalForPercent(String doubleFormat)
	{
		if (doubleFormat == null)
		{
			return null;
		}
		try
		{
			double doubleFormat1 = Double.valueOf(doubleFormat);
			DecimalFormat df = new DecimalFormat("0.00");
			// For example, "12.3" becomes "12.30%".
			String myStr = df.format(doubleFormat1) + "%";
			return myStr;
		}
		catch (Exception e)
		{
			return doubleFormat;
		}
	}

	/**
	 * @param doubleFormat 待格式化的浮点型字符串
	 * @param pattern 格式化的模式
	 */
	public static String formatDecimal(String doubleFormat, String pattern)
	{
		if (doubleFormat == null)
		{
			return "";
		}
		try
		{
			double doubleFormat1 = Double.valueOf(doubleFormat);
			DecimalFormat df = new DecimalFormat(pattern);
			return df.format(doubleFormat1);
		}
		catch (Exception e)
		{
			return doubleFormat;
		}
	}

	/**
	 * @param floatFormat1 待格式化的浮点型
	 * @param pattern 格式化的模式
	 */
	public static float formatDecimal(float floatFormat1, String pattern)
	{
		try
		{
			DecimalFormat df = new DecimalFormat(pattern);
			String myStr = df.format(floatFormat1);
			// The float is rounded by formatting it as text and parsing it back. For example,
			// 3.14159 with "0.00" becomes "3.14" and then 3.14f. If either step throws, the
			// unrounded input is returned.
			floatFormat1 = Float.parseFloat(myStr);
			return floatFormat1;
		}
		catch (Exception e)
		{
			return floatFormat1;
		}
	}
}
