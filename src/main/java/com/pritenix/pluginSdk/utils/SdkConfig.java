/*
 * Sets a named switch to true in the private preferences file named by AdPaths.publicPropertyKey,
 * writing it synchronously with commit.
 */
package com.pritenix.pluginSdk.utils;

import android.content.Context;

import com.pritenix.pluginSdk.paths.AdPaths;

/** The plug-in's switches, kept in its preferences. */
public class SdkConfig {
	public static void setValue(Context pContext, String name) {
		pContext.getSharedPreferences(AdPaths.publicPropertyKey, Context.MODE_PRIVATE)
				.edit().putBoolean(name, true).commit();
	}
}
