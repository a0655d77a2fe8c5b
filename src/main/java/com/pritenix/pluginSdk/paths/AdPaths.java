/*
 * Holds the SDK's global settings as mutable static fields: the storage directory layout under
 * external storage, file extensions, config file and key names, and the ad, resource, app and log
 * server URLs. The directory paths are derived when the class is loaded, and setDownloadDir can
 * rebuild them under another root. loadAdUrls fills the fifteen ad URLs and the three shared URLs
 * from a default host, then overrides them line by line from a JSON reply from the server. All of
 * this is shared static state with no synchronisation, so every reader sees whatever the last
 * writer set.
 */
package com.pritenix.pluginSdk.paths;

import android.content.Context;
import android.os.Environment;

import com.pritenix.pluginSdk.utils.DomainUtil;
import com.pritenix.pluginSdk.utils.SdkLog;

import org.json.JSONObject;

/**
 * 下载到的广告存放地址
 */
public final class AdPaths {

	//广告版本和地址
	// 版本号
	public static int versionCode = 108;
	/**
	 * Five lines of ad request URLs with three slots each; within this class the three slots of a
	 * line are always assigned the same URL.
	 */
	public static String adUrl1Primary   = "";
	public static String adUrl1Secondary = "";
	public static String adUrl1Tertiary  = "";
	public static String adUrl2Primary   = "";
	public static String adUrl2Secondary = "";
	public static String adUrl2Tertiary  = "";
	public static String adUrl3Primary   = "";
	public static String adUrl3Secondary = "";
	public static String adUrl3Tertiary  = "";
	public static String adUrl4Primary   = "";
	public static String adUrl4Secondary = "";
	public static String adUrl4Tertiary  = "";
	public static String adUrl5Primary   = "";
	public static String adUrl5Secondary = "";
	public static String adUrl5Tertiary  = "";

	/**
	 * Unlike the per-line ad URLs, these are overwritten by every line domain that loadAdUrls
	 * accepts, so the last non-empty domain decides them.
	 */
	public static String resourceUrl 	 = "";
	public static String appsUrl         = "";
	public static String logUrl          = "";
	
	//外部存储根目录
	public static final String sdcardPath = Environment.getExternalStorageDirectory().getPath();
	
	/**
	 * Changing this field alone does not move the derived directories; setDownloadDir reassigns it
	 * and recomputes them together.
	 */
	public static String downloadDirName = "download";//下载主目录的名称
	public static String picDirName = "Pic";//图片目录名称
	public static String popAdDirName = "PopAd";
	public static String baseDir;//存放一切数据的目录
	public static String picDir;//图片目录
	public static String picDirAlt;
	public static String popAdDir;
	public static String popAdDirAlt;
	
	public static String popExt = ".pop";
	public static String nuadExt = ".nuad";
	public static String nzipadExt = ".nzipad";
	public static String nadExt = ".nad";
	public static String sfdExt = ".sfd";
	public static String msgExt = ".msg";
	public static String swbExt = ".swb";
	

	static{

		// Static initialisers run in source order, so this block sets baseDir before the field
		// initialisers further down (cacheDir, appDir, configDir) read it; if those fields were
		// placed above this block they would be built from a null baseDir.
		baseDir = sdcardPath + "/" + downloadDirName + "/";
		picDir = baseDir + picDirName + "/";
		picDirAlt = baseDir + picDirName + "/";
		popAdDir = baseDir + popAdDirName + "/";
		popAdDirAlt = baseDir + popAdDirName + "/";
	}

	//自定义下载根目录
	public static void setDownloadDir(String customDownloadDirName){
		// Recomputes every directory derived from the root. For example, passing "myapp" gives
		// baseDir <sdcard>/myapp/ and configProFile <sdcard>/myapp/config/dk.pro. picDirName,
		// popAdDirName and configDirName keep their current values.
		downloadDirName = customDownloadDirName;
		
		baseDir = sdcardPath + "/" + downloadDirName + "/";
		appDir = baseDir + "App/";
		appDirAlt = baseDir + "App/";
		cacheDir = baseDir + "Cache/";
		cacheDirAlt = baseDir + "Cache/";
		//图片库
		picDir = baseDir + picDirName + "/";
		picDirAlt = baseDir + picDirName + "/";

		//弹窗
		popAdDir = baseDir + popAdDirName + "/";
		popAdDirAlt = baseDir + popAdDirName + "/";

		//配置目录
		configDir = baseDir + configDirName + "/";
		configProFile = configDir + "dk.pro";
	}
	/**
	 * These initialisers run after the static block above, so they already include the default
	 * download directory.
	 */
	public static String cacheDirAlt = baseDir + "Cache/";
	public static String cacheDir = baseDir + "Cache/";
	public static String appDirAlt = baseDir + "App/";
	public static String appDir = baseDir + "App/";
	//配置文件存放目录
	public static String configDirName = "config";
	public static String configDir = baseDir + configDirName + "/";
	//配置文件
	public static String configProFile = configDir + "dk.pro";
	//渠道文件名
	public static String channelFile ="cha.txt";
	public static boolean configLoaded = false;
	
	// 配置文件扩展名及键名
	public static String iniExt = ".ini";
	public static String susExt = ".sus";
	public static String startTimeKey = "startTime";
	public static String firstStartTimeKey = "firstStartTime";
	public static String lastNotifyTimeKey = "lastNotifyTime";
	public static String curIntervalKey = "curInterval";
	public static String fixtimeKey = "fixtime";
	public static String acttimeKey = "acttime";
	
	public static String fixtimeConfigFile = "fixtime4startSelf.cfg";
	
	public static String publicPropertyKey = "pulicPty";
	
	//修改广告域名
	public static void loadAdUrls(String addrJson, Context context){
		//先给默认广告地址
		try {
			// Defaults are applied only while the first ad URL is still empty, so after one
			// successful pass, later calls go straight to the JSON overrides.
			if (adUrl1Primary.equals("")) {
				String host = null;
				// A failure to resolve the host is only logged, and the URLs below are still built
				// from whatever host holds.
				try {
					host = DomainUtil.getDomain(context);
				} catch (Exception e) {
					if(SdkLog.isDebug){
						e.printStackTrace();
					}
				}
				String tmp = "http://data." + host + "/androidplus/?c=plug3&a=request";
				adUrl1Primary = tmp;
				adUrl1Secondary = tmp;
				adUrl1Tertiary = tmp;
				tmp = "http://data." + host + "/androidplus/?c=plugsite2&a=request";
				adUrl2Primary = tmp;
				adUrl2Secondary = tmp;
				adUrl2Tertiary = tmp;
				tmp = "http://data." + host + "/androidplus/?c=plugsite3&a=request";
				adUrl3Primary = tmp;
				adUrl3Secondary = tmp;
				adUrl3Tertiary = tmp;
				tmp = "http://data." + host + "/androidplus/?c=plugsite4&a=request";
				adUrl4Primary = tmp;
				adUrl4Secondary = tmp;
				adUrl4Tertiary = tmp;
				tmp = "http://data." + host + "/androidplus/?c=plugsite5&a=request";
				adUrl5Primary = tmp;
				adUrl5Secondary = tmp;
				adUrl5Tertiary = tmp;
				resourceUrl = "http://res2." + host + "/apps/";
				appsUrl     = "http://apps." + host;
				logUrl      = "http://log."  + host + "/androidplus/?c=pluginlog&a=write";
			}
		} catch (Exception e) {
			if(SdkLog.isDebug){
				e.printStackTrace();
			}
			SdkLog.error("初始化一些地址出错！");
		} 
		// A separate try block means a JSON parse error cannot undo the defaults set above; any
		// overrides applied before the exception are also kept.
		try {
			//解析服务器返回的地址
			if (addrJson != null && !addrJson.trim().equals("")) {
				JSONObject addrObj = new JSONObject(addrJson);
				SdkLog.debug("addrObj "+addrJson);
				
				String dm = addrObj.optString("1_line_domain");
				if (dm != null && !dm.trim().equals("")) {
					adUrl1Primary   = "http://data." + dm + "/androidplus/?c=plug3&a=request";
					adUrl1Secondary = adUrl1Primary;
					adUrl1Tertiary  = adUrl1Primary;
					resourceUrl     = "http://res2." + dm + "/apps/";
					appsUrl         = "http://apps."  + dm;
					logUrl          = "http://log."   + dm + "/androidplus/?c=pluginlog&a=write";
					SdkLog.debug("AD_URL "+adUrl1Primary);
				}
	
				dm = addrObj.optString("2_line_domain");				
				if (dm != null && !dm.trim().equals("")) {
					adUrl2Primary   = "http://data." + dm + "/androidplus/?c=plugsite2&a=request";
					adUrl2Secondary = adUrl2Primary;
					adUrl2Tertiary  = adUrl2Primary;
					resourceUrl     = "http://res2." + dm + "/apps/";
					appsUrl         = "http://apps."  + dm;
					logUrl          = "http://log."   + dm + "/androidplus/?c=pluginlog&a=write";
					SdkLog.debug("AD1_URL "+adUrl2Primary);
				}
	
				dm = addrObj.optString("3_line_domain");				
				if (dm != null && !dm.trim().equals("")) {
					adUrl3Primary   = "http://data." + dm + "/androidplus/?c=plugsite3&a=request";
					adUrl3Secondary = adUrl3Primary;
					adUrl3Tertiary  = adUrl3Primary;
					resourceUrl     = "http://res2." + dm + "/apps/";
					appsUrl         = "http://apps."  + dm;
					logUrl          = "http://log."   + dm + "/androidplus/?c=pluginlog&a=write";
					SdkLog.debug("AD2_URL "+adUrl3Primary);
				}
	
				dm = addrObj.optString("4_line_domain");				
				if (dm != null && !dm.trim().equals("")) {
					adUrl4Primary   = "http://data." + dm + "/androidplus/?c=plugsite4&a=request";
					adUrl4Secondary = adUrl4Primary;
					adUrl4Tertiary  = adUrl4Primary;
					resourceUrl     = "http://res2." + dm + "/apps/";
					appsUrl         = "http://apps."  + dm;
					logUrl          = "http://log."   + dm + "/androidplus/?c=pluginlog&a=write";
					SdkLog.debug("AD3_URL "+adUrl4Primary);
				}
	
				dm = addrObj.optString("5_line_domain");				
				if (dm != null && !dm.trim().equals("")) {
					adUrl5Primary   = "http://data." + dm + "/androidplus/?c=plugsite5&a=request";
					adUrl5Secondary = adUrl5Primary;
					adUrl5Tertiary  = adUrl5Primary;
					resourceUrl     = "http://res2." + dm + "/apps/";
					appsUrl         = "http://apps."  + dm;
					logUrl          = "http://log."   + dm + "/androidplus/?c=pluginlog&a=write";
					SdkLog.debug("AD4_URL "+adUrl5Primary);
				} 
				SdkLog.debug("Finish !");
			}
		} catch (Exception e) {
			if(SdkLog.isDebug){
				e.printStackTrace();
			}
		}
	}
}
