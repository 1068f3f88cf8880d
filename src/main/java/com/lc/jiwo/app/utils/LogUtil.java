/*
 * Wraps android.util.Log so each level prints only when Constant.BLOCK_ALL is false and
 * Constant.LOG_LEVEL is at or below that level. Each one-argument method forwards to its
 * two-argument form with Constant.TAG.
 */
package com.lc.jiwo.app.utils;

import android.util.Log;

import com.lc.jiwo.app.constant.Constant;

/**
 * 打印日志控制
 */
public class LogUtil
{
	public static void e(final String msg)
	{
		e(Constant.TAG, msg);
	}

	public static void e(final String tag, final String msg)
	{
		// Log levels rise from VERBOSE through DEBUG, INFO and WARN to ERROR. For example, with
		// LOG_LEVEL set to Log.WARN, only w and e print.
		if (!Constant.BLOCK_ALL && Constant.LOG_LEVEL <= Log.ERROR)
		{
			Log.e(tag, msg);
		}
	}

	public static void w(final String msg)
	{
		w(Constant.TAG, msg);
	}

	public static void w(final String tag, final String msg)
	{
		if (!Constant.BLOCK_ALL && Constant.LOG_LEVEL <= Log.WARN)
		{
			Log.w(tag, msg);
		}
	}

	public static void d(final String msg)
	{
		d(Constant.TAG, msg);
	}

	public static void d(final String tag, final String msg)
	{
		if (!Constant.BLOCK_ALL && Constant.LOG_LEVEL <= Log.DEBUG)
		{
			Log.d(tag, msg);
		}
	}

	public static void i(final String msg)
	{
		i(Constant.TAG, msg);
	}

	public static void i(final String tag, final String msg)
	{
		if (!Constant.BLOCK_ALL && Constant.LOG_LEVEL <= Log.INFO)
		{
			Log.i(tag, msg);
		}
	}

	public static void v(final String msg)
	{
		v(Constant.TAG, msg);
	}

	public static void v(final String tag, final String msg)
	{
		if (!Constant.BLOCK_ALL && Constant.LOG_LEVEL <= Log.VERBOSE)
		{
			Log.v(tag, msg);
		}
	}

}
