/*
 * Static helpers for the plugin SDK. Parsing helpers turn bad input into 0, false or null instead
 * of throwing, and the MAC lookup returns an empty string on failure. Query building URL-encodes
 * map values into one string. init() writes start-related values into private shared preferences
 * and then posts a start log.
 */
package com.pritenix.pluginSdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pritenix.pluginSdk.paths.AdPaths;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 包名：com.pritenix.pluginSdk.utils
 * 功能描述：插件SDK数据类
 */
public class DataUtil {

	// 将字符串转为整型,如果失败或这个字符串为null或空字符串都返回0
	public static int parseIntOrZero(String s) {
		int result = 0;
		if (s != null && !s.equals("")) {
			try {
				// Text such as " 12", "12.5" or anything beyond the int range throws here, so the
				// result stays 0.
				result = Integer.parseInt(s);
			} catch (Exception e) {

			}
		}
		return result;
	}

	// 获取物理地址
	public static String getMacAddress(Context pContext) {
		// A null WifiManager or a null connection info throws inside this try and also yields "".
		try {
			String result = "";
			WifiManager wifi = (WifiManager) pContext
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info.getMacAddress() != null) {
				result = info.getMacAddress();
			}
			return result;
		} catch (Exception e) {
			return "";
		}
	}

	// 参数组url编码. Map---->key=value&key1=value1...keyn=valuen
	public static StringBuffer buildQueryString(Map map, String encoding) {
		StringBuffer resultSb = new StringBuffer();
		try {
			// Only values are URL-encoded; keys are appended as they are, in the map's own
			// iteration order.
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				resultSb.append((String) entry.getKey())
						.append("=")
						.append(URLEncoder.encode((String) entry.getValue(),
								encoding)).append("&");
			}
			// Removes the trailing "&": {a="x y"} in UTF-8 builds "a=x+y&" and returns "a=x+y". On
			// an empty map this throws, is caught, and an empty buffer is returned.
			resultSb.deleteCharAt(resultSb.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSb;
	}

	// 判断值不是-1,为null时返回false
	public static boolean isNotMinusOne(String content) {
		boolean result = false;
		try {
			// Only the exact text "-1" gives false; " -1" gives true.
			if (!content.equals("-1")) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	// 解析json串
	public static JSONObject parseJson(String content) {
		JSONObject result;
		try {
			result = new JSONObject(content);
		} catch (Exception e) {
			if (SdkLog.isDebug) {
				e.printStackTrace();
			}
			// Callers must null-check the result.
			result = null;
		}
		return result;
	}

	public static void init(Context pContext) {
		// Runs outside the try, so an exception here propagates to the caller.
		SdkConfig.setValue(pContext, "someSwitch");
		try {
			SdkLog.info("执行插件的init(),记录启动时间..");
			SharedPreferences sharedPreferences = pContext
					.getSharedPreferences(AdPaths.publicPropertyKey,
							Context.MODE_PRIVATE);
			// Each commit writes synchronously. Both timestamps come from separate clock reads.
			sharedPreferences.edit()
					.putLong(AdPaths.startTimeKey, System.currentTimeMillis())
					.commit();
			sharedPreferences.edit()
					.putLong(AdPaths.lastNotifyTimeKey, System.currentTimeMillis())
					.commit();
			sharedPreferences.edit().putInt(AdPaths.curIntervalKey, 0)
					.commit();
			// Runs only if all three writes succeeded; any exception skips the remaining steps and
			// is logged.
			Util_PostLog.postStartLog(pContext);
		} catch (Exception e) {
			SdkLog.error("记录启动时间等初始化方法出错!已catch!");
			if (SdkLog.isDebug) {
				e.printStackTrace();
			}
		}
	}
}
