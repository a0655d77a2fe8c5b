package com.pritenix.pluginSdk.utils;

import android.content.Context;

import com.Evrivik.Wallet1.happyrunning2024.R;

/** The ad servers' domain, as the app ships it. */
public class DomainUtil {
	/**
	 * Reads only a string resource, so any Context of the app gives the same value for the same
	 * configuration.
	 */
	public static String getDomain(Context pContext) {
		return pContext.getString(R.string.plugin_domain);
	}
}
