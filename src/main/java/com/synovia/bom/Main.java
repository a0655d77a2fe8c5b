/*
 * A native game activity that serves text commands through command(), whose return value is the
 * reply string. Commands set shared fields such as the wanted wake state, the quit flag, and the
 * purchase product and mode. A background task ticks about every 50 ms, and each tick runs on the
 * UI thread, where it acts on those fields: it shows the quit dialog, toggles keep-screen-on and
 * starts billing requests. Billing callbacks arrive through the observer and move mPurchaseMode
 * back to idle or on to a later stage. They also set mPurchaseStatus, which the caller polls with
 * "storegetstatus". Ad keywords are handled before any other command.
 */
package com.synovia.bom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.Evrivik.Wallet1.happyrunning2024.R;
import com.raldalin.core.Adunion;
import com.pritenix.pluginSdk.utils.DataUtil;
import com.pritenix.pluginSdk.utils.Util_PostLog;
import com.synovia.bom.BillingService.RequestPurchase;
import com.synovia.bom.BillingService.RestoreTransactions;
import com.synovia.bom.Consts.PurchaseState;
import com.synovia.bom.Consts.ResponseCode;

import java.util.Vector;

public class Main extends NativeActivity {
	BackgroundThread mThread;
	PowerManager.WakeLock wakeLock;
	
	/** store purchase functions **/
	static final int STORE_INIT_PURCHASE       = 1;
	/**
	 * Values overlap by design of use: mPurchaseMode uses 0 idle, 1 waiting to request, 2 restore
	 * requested, 3 restoring, 4 purchasing and 5 waiting for restored purchases. mPurchaseStatus
	 * uses 0 none, 1 waiting, 2 succeeded and 3 failed.
	 */
	static final int STORE_INIT_RESTORE        = 2;
	static final int STORE_WAITING             = 1;
	static final int STORE_SUCCEEDED           = 2;
	static final int STORE_FAILED              = 3;
	static final int STORE_IN_PURCHASE         = 4;
	static final int STORE_IN_RESTORE          = 3;
	static final int STORE_WAIT_FOR_RESTORED_PURCHASES = 5;
	
	private BillingService mBillingService;
	private MainPurchaseObserver mMainPurchaseObserver;
	private Handler mHandler;
	private boolean mStoreAvailable;
	
	private String mPurchaseProduct;
	private int mPurchaseStatus;
	private int mPurchaseMode;
	/**
	 * Counts status polls made while in mode 5 and is reset by each restore.
	 */
	private int mWaitFrames;
	/**
	 * Item ids reported as PURCHASED while a restore is in progress.
	 */
	private Vector mRestoredProducts;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		
		mThread = new BackgroundThread(this);
		// Starts the polling loop that drives UI and billing work from command flags.
		mThread.execute(1);
		
		/** create wakelock handler **/
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Movie");
		
		/** create purchase handlers **/
		mHandler = new Handler();
		mMainPurchaseObserver = new MainPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		// Stays false until onBillingSupported reports otherwise.
		mStoreAvailable = false;
		ResponseHandler.register(mMainPurchaseObserver);
		mBillingService.checkBillingSupported();
		mRestoredProducts = new Vector();
		
		// Mode and status start at 0, so a "storegetstatus" before any store command returns "0".
		mPurchaseStatus = 0;
		mPurchaseProduct = "";
		mPurchaseMode = 0;
		
		/****************** ADUnion Start *********************/
		Adunion.getInstance(this).showInterstitialAd("gamestart");
		DataUtil.init(this);
		Util_PostLog.postStatisLog(this);
	}
	
	protected void onDestroy() {
		// Cancelling makes isCancelled() true, which ends the doInBackground loop.
		mThread.cancel(true);
		super.onDestroy();
	}
	
	private class BackgroundThread extends AsyncTask<Object, Integer, Long> {
		Activity mActivity;
		boolean mWantedWakeLock;
		boolean mCurrentWakeLock;
		boolean mQuitFlag;
		boolean mPurchase;
		
		
		BackgroundThread(Activity activity) {
			mActivity = activity;
			mCurrentWakeLock = false;
			mWantedWakeLock = false;
			mQuitFlag = false;
			mPurchase = false;
		}
		
		@Override
		protected Long doInBackground(Object... dummy) {
			// Each pass publishes progress so that onProgressUpdate runs on the UI thread, where
			// window and dialog calls are allowed.
			while(!isCancelled()) {
				
				publishProgress(0);
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}
			return 0L;
		}
		
		protected void onProgressUpdate(Integer... progress) {
			if (mQuitFlag) {
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
				dialog.setTitle(R.string.quit_dialog_title);
				dialog.setMessage(R.string.quit_dialog_body);
				dialog.setPositiveButton(R.string.quit_button,
										 new DialogInterface.OnClickListener() {
											 public void onClick(DialogInterface dialog, int whichButton) {
												 mActivity.finish();
											 }
										 });
				dialog.setNegativeButton(R.string.cancel_button, null);
				dialog.show();
			
				// Cleared after showing, so each quit command opens one dialog.
				mQuitFlag = false;
			}
			
			// The window flag is touched only when the wanted state differs from the applied one.
			if (mCurrentWakeLock != mWantedWakeLock) {
				mCurrentWakeLock = mWantedWakeLock;
				
				if (mCurrentWakeLock) {
					mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}				
			}
			
			// A false return fails the purchase at once. Otherwise mode 4 holds until an observer
			// callback settles it.
			if (mPurchaseMode == STORE_WAITING && !mPurchaseProduct.equals("")) {
				
				if(mBillingService.requestPurchase(mPurchaseProduct,  "inapp", "") == false) {
					mPurchaseMode = 0;	
					mPurchaseStatus = STORE_FAILED;
				} else {
					mPurchaseMode = STORE_IN_PURCHASE;
				}
			}
			
			if (mPurchaseMode == STORE_INIT_RESTORE) {
				if (mBillingService.restoreTransactions()) {
					mPurchaseMode = STORE_IN_RESTORE;
					Log.i("billing","restore transactions started");
				} else {
					mPurchaseMode = 0;
					mPurchaseStatus = STORE_FAILED;
				}
			}			
		}
		
		protected void onPostExecute(Long result) {
		}		
	}
	
	private class MainPurchaseObserver extends PurchaseObserver {
		Main mMain;
		
		public MainPurchaseObserver(Handler handler) {
			super(Main.this, handler);
			mMain = Main.this;
		}

		@Override
		public void onBillingSupported(boolean supported, String type) {
			Log.i("billing","billing supported");
			mStoreAvailable = supported;
		}

		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {
			Log.i("billing","onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
			
			if (purchaseState == PurchaseState.PURCHASED) {
				
				// Only a purchase in mode 4 counts as success. In modes 3 and 5 the ids are
				// collected for "storeisrestored", and in other modes the change is only logged.
				if (mMain.mPurchaseMode == Main.STORE_IN_PURCHASE) {
					mMain.mPurchaseMode = 0;
					mMain.mPurchaseStatus = Main.STORE_SUCCEEDED;
				} else if (mMain.mPurchaseMode == Main.STORE_IN_RESTORE ||
						   mMain.mPurchaseMode == Main.STORE_WAIT_FOR_RESTORED_PURCHASES) {
					mRestoredProducts.add(itemId);	
				}
				
				Log.i("billing","purchase complete: " + itemId);
			}
		}

		@Override
		public void onRequestPurchaseResponse(RequestPurchase request,
				ResponseCode responseCode) {
			Log.d("billing", request.mProductId + ": " + responseCode);
			
			// RESULT_OK leaves mode 4 unchanged; success arrives later through
			// onPurchaseStateChange.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				Log.i("billing","purchase was successfully sent to server");
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				Log.i("billing","user canceled purchase");
				mPurchaseMode = 0;
				mPurchaseStatus = STORE_FAILED;
			} else if (responseCode == Consts.ResponseCode.RESULT_DEVELOPER_ERROR) {
				Log.i("billing","developer error");
				mPurchaseMode = 0;
				mPurchaseStatus = STORE_FAILED;
			} else {
				Log.i("billing","purchase failed");
				mPurchaseMode = 0;
				mPurchaseStatus = STORE_FAILED;
			}
		}

		@Override
		public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode) {
			Log.i("billing", "onRestoreTransactionsResponse: " + responseCode);
			
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				// Mode 5 waits for purchase-state callbacks, and "storegetstatus" ends that wait.
				mPurchaseMode = STORE_WAIT_FOR_RESTORED_PURCHASES;
			} else {
				mPurchaseMode = 0;
				mPurchaseStatus = STORE_FAILED;
			}
		}

	}	
	
	public String command(String cmd) {
		String ret = "";
		Log.i("command",cmd);
		
		/******************** ADUnion Interstitial ******************/
		boolean isAd = interstitialAdClickHandler(cmd);
		// Ad keywords match case-insensitively and take priority, and they return "".
		if (isAd) { return ret; }
		
		String [] words = cmd.split(" ");

		// Only an input made solely of spaces splits to an empty array, for example " ".
		if (words.length==0) return ret;
		
		if (words[0].equals("setalwayson")) {
			if (words.length>1) {
				if (words[1].equals("true")) {
					mThread.mWantedWakeLock = true;
				} else {
					mThread.mWantedWakeLock = false;
				}
			}
		}
		else if (words[0].equals("getosname"))	    { ret = android.os.Build.VERSION.RELEASE; }
		else if (words[0].equals("getmodelname"))	{ ret = android.os.Build.MODEL; }
		else if (words[0].equals("getdensity"))		{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ret = Integer.toString(metrics.densityDpi);	
		} else if (words[0].equals("visiturl")) {
			if (words.length>1) {
				// Only the first word after the command is used, so the URL cannot contain spaces.
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]));
	        	startActivity(myIntent);
			}
		} else if (words[0].equals("quit")) {
			
			Adunion.getInstance(this).showInterstitialAd("gameexit");
			// The dialog appears on the next background tick after the exit ad is requested.
			mThread.mQuitFlag = true;
			
		}

		else if (words[0].equals("storeenabled"))	{ if (mStoreAvailable) { ret = "true"; } else { ret = "false"; } }
		
		else if (words[0].equals("storepurchase"))	{
			// Expects a product id as the second word. The next tick sends the request.
			mPurchaseProduct = words[1];
			mPurchaseStatus = STORE_WAITING;
			mPurchaseMode = STORE_WAITING;
		}
		
		else if (words[0].equals("storegetstatus"))	{
			// While waiting for restored purchases, the 121st status poll ends the wait and
			// reports success. Its timing depends on how often the caller polls.
			if (mPurchaseMode == STORE_WAIT_FOR_RESTORED_PURCHASES) {
				mWaitFrames++;
				if (mWaitFrames>120) {
					mWaitFrames =0;
					mPurchaseMode = 0;
					mPurchaseStatus = STORE_SUCCEEDED;
				}
			}
			ret = "" + mPurchaseStatus;
		}
		
		else if (words[0].equals("storerestore")) {
			// Clears ids from any earlier restore before the next tick starts a new one.
			mRestoredProducts.clear();
			mWaitFrames = 0;
			mPurchaseStatus = STORE_WAITING;
			mPurchaseMode = STORE_INIT_RESTORE;
		}
		
		else if (words[0].equals("storeisrestored")) {
			if (words.length>1) {
				// Exact, case-sensitive match against collected ids. Without an id, the command
				// falls through and returns "".
				for (int i = 0; i < mRestoredProducts.size(); i++) {
					String n = (String)mRestoredProducts.elementAt(i);
					
					if (n != null) {
						if (n.equals(words[1])) {
							return "true";
						}
					}
					
				}
				return "false";
			}	
		}

		
		return ret;
	}
	
	
	
	/**
	 * Returns true when the string named an ad action, telling command() the input was consumed.
	 */
	public boolean interstitialAdClickHandler(String ad) {
		
		boolean result = false;
		
		if( ad.equalsIgnoreCase("GAMESTART") ) {			
			Adunion.getInstance(this).showInterstitialAd("gamestart");
			result = true;	
		}else if( ad.equalsIgnoreCase("GAMEPAUSE" )){
			Adunion.getInstance(this).showInterstitialAd("gamepause");
			result = true;
		}else if( ad.equalsIgnoreCase("GAMEGIFT" )){
			Adunion.getInstance(this).showInterstitialAd("gamegift");
			result = true;
		}else if( ad.equalsIgnoreCase("GAMEEXIT" )){
			Adunion.getInstance(this).showInterstitialAd("gameexit");
			result = true;
		}
		else if( ad.equalsIgnoreCase("showbanner" )){
			Adunion.getInstance(this).showBannerAd(6);
			result = true;
		}
		else if( ad.equalsIgnoreCase("closebanner" )){
			Adunion.getInstance(this).closeBannerAd();
			result = true;
		}
		
		else{
			result = false;
		}
		return result;
	}
	
}
