/*
 * Robolectric tests of the plug-in SDK. Each test starts a local HTTP server that records
 * form-encoded POST bodies and sets http.proxyPort to its port, so proxied requests arrive there
 * with the full URL as request URI. The AdPaths URLs are cleared before each test, so the posting
 * code must reload them itself. The tests cover the statistics log sent when Main starts, the
 * times and start log written by DataUtil.init, ad URLs built from the shipped domain and then
 * from JSON, the download folders, and the DataUtil helpers.
 */
package com.pritenix.pluginSdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pritenix.pluginSdk.paths.AdPaths;
import com.pritenix.pluginSdk.utils.DataUtil;
import com.sun.net.httpserver.HttpServer;
import com.synovia.bom.Engine;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PluginSdkTest {
	private static final String LOG_URL = "http://log.example.com/androidplus/?c=pluginlog&a=write";
	/**
	 * Filled by the server's handler thread and drained by the test thread, hence a blocking
	 * queue.
	 */
	private final BlockingQueue<Map<String, String>> logs = new LinkedBlockingQueue<Map<String, String>>();
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer logServer;

	@Before
	public void startLogServer() throws Exception {
		// Port 0 takes any free port; backlog 0 uses the system default.
		logServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		logServer.createContext("/", exchange -> {
			Map<String, String> log = new HashMap<String, String>();
			// Through a proxy the request URI is the absolute URL, which the tests compare with
			// LOG_URL.
			log.put("url", exchange.getRequestMethod() + " " + exchange.getRequestURI());
			for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
				// The key is before the first '=' and the value after it, URL-decoded: "k=a+b%26c"
				// gives k -> "a b&c".
				log.put(pair.split("=")[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
			}
			logs.add(log);
			// Length -1 sends the status with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		logServer.start();
		System.setProperty("http.proxyPort", "" + logServer.getAddress().getPort());
		// Cleared so each test begins with the URLs unloaded, as on a fresh start.
		AdPaths.adUrl1Primary = "";
		AdPaths.logUrl = "";
	}

	@After
	public void stopLogServer() {
		System.setProperty("http.proxyPort", "9");
		logServer.stop(0);
	}

	private Map<String, String> awaitLog(String type) throws InterruptedException {
		// Waits up to 10 s for each log and skips logs of other types, such as a start log
		// arriving before the awaited statis log; fails when 10 s pass with nothing new.
		for (Map<String, String> log; (log = logs.poll(10, TimeUnit.SECONDS)) != null; ) {
			if (type.equals(log.get("type"))) {
				return log;
			}
		}
		throw new AssertionError("no " + type + " log");
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(AdPaths.publicPropertyKey, Context.MODE_PRIVATE);
	}

	@Test
	public void startingMainPostsTheStatisticsLog() throws Exception {
		// A fixed MAC on the shadow Wi-Fi connection, which must come back as the mac field.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Engine.start();
		Map<String, String> log = awaitLog("statis");
		assertEquals("POST " + LOG_URL, log.get("url"));
		assertEquals("com.Evrivik.Wallet1.happyrunning2024", log.get("package"));
		assertEquals("108", log.get("version"));
		assertEquals("02:1a:2b:3c:4d:5e", log.get("mac"));
		// Defaulting to -1 makes the test fail when no start time was stored, since postLog would
		// then send 0.
		assertEquals("" + preferences().getLong(AdPaths.startTimeKey, -1), log.get("starttime"));
	}

	@Test
	public void initRecordsTheTimesAndPostsTheStartLog() throws Exception {
		long before = System.currentTimeMillis();
		// init must store the start and last-notify times, reset the interval to 0, set someSwitch
		// and post the start log.
		DataUtil.init(context);
		SharedPreferences preferences = preferences();
		long startTime = preferences.getLong(AdPaths.startTimeKey, 0);
		assertTrue(startTime >= before);
		assertTrue(preferences.getLong(AdPaths.lastNotifyTimeKey, 0) >= before);
		assertEquals(0, preferences.getInt(AdPaths.curIntervalKey, -1));
		assertTrue(preferences.getBoolean("someSwitch", false));
		// The preferences XML on disk must not be writable by other users.
		File file = new File(context.getDataDir(), "shared_prefs/" + AdPaths.publicPropertyKey + ".xml");
		assertFalse(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		Map<String, String> log = awaitLog("start");
		assertEquals("POST " + LOG_URL, log.get("url"));
		// The start log carries the same start time init stored.
		assertEquals("" + startTime, log.get("starttime"));
	}

	@Test
	public void adUrlsComeFromTheDomainSettingThenFromTheJson() {
		// Null JSON: every URL comes from the shipped domain setting.
		AdPaths.loadAdUrls(null, context);
		assertEquals("http://data.example.com/androidplus/?c=plug3&a=request", AdPaths.adUrl1Tertiary);
		assertEquals("http://data.example.com/androidplus/?c=plugsite5&a=request", AdPaths.adUrl5Primary);
		assertEquals("http://res2.example.com/apps/", AdPaths.resourceUrl);
		assertEquals(LOG_URL, AdPaths.logUrl);

		AdPaths.loadAdUrls("{'1_line_domain':'one.org','2_line_domain':'two.org','3_line_domain':'three.org',"
				+ "'4_line_domain':'four.org','5_line_domain':'five.org'}", context);
		assertEquals("http://data.one.org/androidplus/?c=plug3&a=request", AdPaths.adUrl1Secondary);
		assertEquals("http://data.three.org/androidplus/?c=plugsite3&a=request", AdPaths.adUrl3Primary);
		assertTrue(AdPaths.adUrl5Tertiary.startsWith("http://data.five.org/"));
		assertEquals("http://apps.five.org", AdPaths.appsUrl);
		assertEquals("http://log.five.org/androidplus/?c=pluginlog&a=write", AdPaths.logUrl);

		AdPaths.loadAdUrls("{'1_line_domain':'uno.org'}", context);
		assertTrue(AdPaths.adUrl1Primary.startsWith("http://data.uno.org/"));
		assertTrue(AdPaths.adUrl2Primary.startsWith("http://data.two.org/"));
		assertEquals("http://res2.uno.org/apps/", AdPaths.resourceUrl);
	}

	@Test
	public void setDownloadDirMovesEveryFolder() {
		String base = AdPaths.sdcardPath + "/game/";
		AdPaths.setDownloadDir("game");
		assertEquals(base, AdPaths.baseDir);
		// Each folder must lie strictly inside the new base folder.
		for (String dir : new String[] {AdPaths.appDir, AdPaths.cacheDirAlt, AdPaths.picDir, AdPaths.popAdDirAlt, AdPaths.configProFile}) {
			assertTrue(dir, dir.startsWith(base) && dir.length() > base.length());
		}
	}

	@Test
	public void dataHelpers() throws Exception {
		// Unparsable text and null both give 0.
		assertEquals(42, DataUtil.parseIntOrZero("42"));
		assertEquals(0, DataUtil.parseIntOrZero("many"));
		assertEquals(0, DataUtil.parseIntOrZero(null));
		// Space becomes '+' and '&' becomes %26.
		assertEquals("k=a+b%26c", DataUtil.buildQueryString(Collections.singletonMap("k", "a b&c"), "UTF-8").toString());
		assertTrue(DataUtil.isNotMinusOne("5"));
		assertFalse(DataUtil.isNotMinusOne("-1"));
		assertFalse(DataUtil.isNotMinusOne(null));
		// Malformed JSON yields null rather than throwing.
		assertNull(DataUtil.parseJson("{not json"));
	}
}
