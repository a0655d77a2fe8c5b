/*
 * Writes to android.util.Log under one tag; debug lines appear only while isDebug is true, which
 * starts as the build's DEBUG flag but can be changed at runtime.
 */
package com.pritenix.pluginSdk.utils;

import android.util.Log;

import com.Evrivik.Wallet1.happyrunning2024.BuildConfig;

/** The plug-in SDK's log; debug lines only while debugging. */
public class SdkLog {
	private static final String TAG = "pluginSdk";
	public static boolean isDebug = BuildConfig.DEBUG;

	public static void debug(String msg) {
		if (isDebug) {
			Log.d(TAG, msg);
		}
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
