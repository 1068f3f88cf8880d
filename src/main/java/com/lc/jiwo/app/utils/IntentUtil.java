/*
 * Builds explicit Intents for a target Activity class and starts them. Most methods put one
 * payload under KEY_BUNDLE_DATA in a Bundle and may add an int type under KEY_DATA. Some set flags
 * or ask for a result through an Activity or a Fragment. The last two open a page URL, either in a
 * given Activity class or in whatever app handles ACTION_VIEW. The receiving screen must read each
 * key with the getter that matches what was stored, because KEY_DATA carries an int in some
 * methods and a String in another.
 */
package com.lc.jiwo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lc.jiwo.app.constant.IntentKeyConstant;

import java.io.Serializable;

/**
 * 
 * intent util
 * 
 */
public class IntentUtil
{
	private static final String	TAG	= "IntentUtil";
	private static final String	IMAGE_TYPE	= "image/*";

	public static void showIntent(Activity context, Class<?> clzz)
	{
		// With two null arguments, this resolves to the String[] key/value overload, since null
		// cannot fill an int parameter. That overload skips the loop and starts the Activity with
		// no extras.
		showIntent(context, clzz, null, null);
	}

	/**
	 * 显示传入class的activity
	 * 
	 * @param clzz 跳转的activity
	 * @param extra 传入的字符串 Bundle
	 */
	public static void showIntent(Context context, Class<?> clzz, String extra)
	{
		Intent intent = new Intent(context, clzz);
		Bundle bundle = new Bundle();
		// The String goes under the same KEY_BUNDLE_DATA key that other overloads use for
		// Serializable objects, so the receiver must use getString here.
		bundle.putString(IntentKeyConstant.KEY_BUNDLE_DATA, extra);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示传入class的activity
	 * 
	 * @param clzz 跳转的activity
	 * @param bundle 传入的Bundle
	 */
	public static void showIntent(Context context, Class<?> clzz, Bundle bundle)
	{
		Intent intent = new Intent(context, clzz);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示传入class的activity
	 * 
	 * @param clzz 跳转的activity
	 * @param obj 传入的可序列化的对象
	 */
	public static void showIntent(Context context, Class<?> clzz, Serializable obj)
	{
		Intent intent = new Intent(context, clzz);
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 显示传入class的activity
	 *
	 * @param clzz 跳转的activity
	 * @param obj 传入的可序列化的对象
	 * @param showType intent的flag
	 */
	public static void showIntent(Context context, Class<?> clzz, Serializable obj, int showType)
	{
		Intent intent = new Intent(context, clzz);
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		intent.putExtras(bundle);
		// setFlags replaces any flags already on the Intent rather than adding to them.
		intent.setFlags(showType);
		context.startActivity(intent);
	}

	/**
	 * 显示传入class的activity
	 * 
	 * @param clzz 跳转的activity
	 * @param type 类型（用于同一个activity有时候显示样式不一样的情况）
	 * @param obj 传入的可序列化的对象
	 */
	public static void showIntent(Context con, Class<?> clzz, int type, Serializable obj)
	{
		Intent intent = new Intent(con, clzz);
		// The int type sits directly on the Intent, while obj sits inside the Bundle. Both are
		// still read from the same extras.
		intent.putExtra(IntentKeyConstant.KEY_DATA, type);
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		intent.putExtras(bundle);
		con.startActivity(intent);
	}

	/**
	 * 显示传入class的activity
	 *
	 * @param clzz 跳转的activity
	 */
	public static void showIntent(Activity act, Class<?> clzz, String[] intentExtraKey, String[] intentExtraValue)
	{
		Intent intent = new Intent(act, clzz);
		if (intentExtraValue != null && intentExtraValue.length > 0)
		{
			//将intent的键值对，放进去
			for (int i = 0; i < intentExtraValue.length; i++)
			{
				// Values are indexed by the value array's length, so intentExtraKey must be at
				// least as long, or an ArrayIndexOutOfBoundsException is thrown. A pair whose key
				// or value is null or empty is skipped silently.
				if (!TextUtils.isEmpty(intentExtraKey[i]) && !TextUtils.isEmpty(intentExtraValue[i]))
				{
					intent.putExtra(intentExtraKey[i], intentExtraValue[i]);
				}
			}
		}
		act.startActivity(intent);
	}

	public static void showIntentForResult(Activity act, Class<?> clzz, Bundle bundle,
			int requestCode)
	{
		Intent intent = new Intent(act, clzz);
		intent.putExtras(bundle);
		act.startActivityForResult(intent, requestCode);
	}

	/**
	 * 在fragment中让fragment跳转
	 * 
	 * @param act 启动
	 * @param fragment 跟着跳转
	 * @param clzz
	 * @param bundle
	 * @param requestCode
	 */
	public static void showIntentForResultByFragmentF(Activity act, Fragment fragment, Class<?> clzz,
			Bundle bundle, int requestCode)
	{
		Intent intent = new Intent(act, clzz);
		intent.putExtras(bundle);
		// act only supplies the Context for the Intent. Because the Fragment starts the Activity,
		// the result is delivered to that Fragment's onActivityResult.
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void showIntentForResult(Activity act, Class<?> clzz, String str,
			int requestCode)
	{
		Intent intent = new Intent(act, clzz);
		// Here KEY_DATA holds a String, unlike the int stored under the same key elsewhere.
		intent.putExtra(IntentKeyConstant.KEY_DATA, str);
		act.startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示传入class的activity
	 * 
	 * @param clzz 跳转的activity
	 * @param type 类型
	 * @param obj 序列化的对象
	 * @param requestCode 请求码
	 */
	public static void showIntentForResult(Activity context, Class<?> clzz, int type, Serializable obj, int requestCode)
	{
		Intent intent = new Intent(context, clzz);
		//intent值是一个序列化的bundle包,bundle中放一个可以序列化的对象
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		//把bundle放进去
		intent.putExtras(bundle);
		//传一个int型的数据
		intent.putExtra(IntentKeyConstant.KEY_DATA, type);
		// Unlike the Context overload below, the Activity form can receive a result, keyed by
		// requestCode.
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * 显示传入class的activity带flag标记
	 *
	 * @param clzz 跳转的activity
	 * @param type 类型
	 * @param obj 序列化的对象
	 */
	public static void showIntentForFlag(Activity context, Class<?> clzz, int type, Serializable obj, int flag)
	{
		Intent intent = new Intent(context, clzz);
		//intent值是一个序列化的bundle包,bundle中放一个可以序列化的对象
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		//把bundle放进去
		intent.putExtras(bundle);
		//传一个int型的数据
		intent.putExtra(IntentKeyConstant.KEY_DATA, type);
		// setFlags overwrites all existing flags with flag.
		intent.setFlags(flag);
		context.startActivity(intent);
	}

	/**显示传入class的activity带flag标记
	 * @param context
	 * @param clzz
	 * @param type
	 * @param obj
	 * @param flag
     */
	public static void showIntentForFlag(Context context, Class<?> clzz, int type, Serializable obj, int flag)
	{
		Intent intent = new Intent(context, clzz);
		//intent值是一个序列化的bundle包,bundle中放一个可以序列化的对象
		Bundle bundle = new Bundle();
		bundle.putSerializable(IntentKeyConstant.KEY_BUNDLE_DATA, obj);
		//把bundle放进去
		intent.putExtras(bundle);
		//传一个int型的数据
		intent.putExtra(IntentKeyConstant.KEY_DATA, type);
		intent.setFlags(flag);
		context.startActivity(intent);
	}

	/**显示传入class的网页activity，带url和标题
	 * @param context
	 * @param clzz
	 * @param url
     * @param title
     */
	public static void showIntentForWeb(Context context, Class<?> clzz, String url, String title)
	{
		Intent intent = new Intent(context, clzz);
		Bundle bundle = new Bundle();
		// These extras use the literal keys "url" and "title" instead of the shared constants, so
		// the receiving page must read those exact names.
		bundle.putString("url", url);
		bundle.putString("title", title);
		//把bundle放进去
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	/**
	 * 调用浏览器打开指定网页
	 */
	public static void openWebIntent(Context context, String webUrl)
	{
		Intent intentWeb = new Intent();
		Uri data = Uri.parse(webUrl);
		//指定操作
		intentWeb.setAction("android.intent.action.VIEW");
		//Intent对象的data属性是URI属性，可以使用Uri.parse(String)来对它进行解析
		intentWeb.setData(data);
		// No target class or chooser is set. If no installed app handles the URL, startActivity
		// throws ActivityNotFoundException.
		context.startActivity(intentWeb);
	}

}
