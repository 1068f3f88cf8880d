/*
 * Loads view animations from resource ids and starts them on a view.
 */
package com.lc.jiwo.app.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class MyAnimationUtils
{

	public static Animation loadAnimation(Context context, int id)
	{
		return AnimationUtils.loadAnimation(context, id);
	}

	public static boolean loadAnimation(Context context, View view, int... animIds)
	{
		// A View holds one animation at a time, so each start replaces the last. The final id is
		// the one that plays. The method always returns true.
		for (int i : animIds)
		{
			Animation myAnimation = AnimationUtils.loadAnimation(context, i);
			view.startAnimation(myAnimation);
		}
		return true;
	}
}
