/*
 * Builds a form-encoded body from a log type, the package name, AdPaths.versionCode, the MAC
 * address and the recorded start time, then POSTs it to AdPaths.logUrl on a new thread. When the
 * log URL is still empty, loadAdUrls is run first to fill it. The body and URL are captured before
 * the thread starts, so a later change to AdPaths.logUrl does not affect a post already under way.
 * Failures are only logged, never reported to the caller.
 */
package com.pritenix.pluginSdk.utils;

import android.content.Context;

import com.pritenix.pluginSdk.paths.AdPaths;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Posts the plug-in's start and statistics logs to AdPaths.logUrl. */
public class Util_PostLog {

	public static void postStartLog(Context pContext) {
		postLog(pContext, "start");
	}

	public static void postStatisLog(Context pContext) {
		postLog(pContext, "statis");
	}

	private static void postLog(Context pContext, String type) {
		// An empty URL means the URLs are not loaded yet; null JSON makes loadAdUrls build them
		// from the shipped domain setting, as the tests show.
		if (AdPaths.logUrl.equals("")) {
			AdPaths.loadAdUrls(null, pContext);
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", type);
		params.put("package", pContext.getPackageName());
		params.put("version", "" + AdPaths.versionCode);
		params.put("mac", DataUtil.getMacAddress(pContext));
		// Sends 0 when no start time has been stored.
		params.put("starttime", "" + pContext.getSharedPreferences(AdPaths.publicPropertyKey,
				Context.MODE_PRIVATE).getLong(AdPaths.startTimeKey, 0));
		final byte[] body = DataUtil.buildQueryString(params, "UTF-8").toString().getBytes();
		final String url = AdPaths.logUrl;
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					// Reading the response code waits for the server's reply; its value is only
					// logged.
					SdkLog.debug("log posted: " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					SdkLog.error("posting the log failed: " + e);
				}
			}
		}).start();
	}
}
