/*
 * Shows PlayHaven interstitials as one interstitial adapter. init reads a token, a secret and a
 * comma-separated placement list from properties, checks that the PlayHaven library can be loaded,
 * and only then registers itself with InterstitialUtil under the name playhaven. show configures
 * PlayHaven and opens a windowed placement on the UI thread, taking placement names in rotation
 * from getPlacement.
 */
package com.raldalin.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.raldalin.util.InterstitialUtil;
import com.raldalin.util.PropertyUtil;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.PlayHavenView;
import com.playhaven.android.view.Windowed;

public class InterstitialPlayhaven extends InterstitialAdapter {

    private Context mAppContext;
    private String mToken;
    private String mSecret;
    private String mPlacement;
    private String TAG = "Joy_InterstitialPlayhaven";
    /**
     * Index of the next placement name in mPlacement; getPlacement advances it and resets it when
     * it passes the end.
     */
    private int mIndex = 0;
	
    //====================== 公开 =================================
    @Override
    public void init(Context context) {
        mAppContext = context.getApplicationContext();
        mToken = PropertyUtil.getPropertyDefault(mAppContext, "playhaven_token", "");
        mSecret = PropertyUtil.getPropertyDefault(mAppContext, "playhaven_secret", "");
        mPlacement = PropertyUtil.getPropertyDefault(mAppContext, "playhaven_placement",
        		"game_launch,level_complete,level_failed,level_up,main_menu,pause_menu,store_open");
	    // Returning here skips registration, which leaves the adapter out of InterstitialUtil.
	    if ("".equals(mToken) || "".equals(mSecret)) {
			Log.e(TAG, "PlayhavenToken or PlayhavenSecret is not exist");
			return;
		}
	    
	    Log.i(TAG, "playhaven_token: " + mToken);
	    Log.i(TAG, "playhaven_secret: ***");
	    Log.i(TAG, "playhaven_placement: " + mPlacement);

	    // Checks by name that the PlayHaven SDK class is present; if loading fails, init returns
	    // before registering.
	    try {
	    	Class.forName("com.playhaven.android.PlayHaven");
	    }catch(Exception e){
	    	Log.e(TAG, "Exception:" + e.getMessage() );
	    	return;
		}    
	    InterstitialUtil.getInstance(mAppContext).addSupportInterstitial("playhaven", this);
	    Log.i(TAG, "Init Complete");
    }

    @Override
    public void show(Activity activity) {
    	final Activity act = activity;
    	// The PlayHaven view is built and shown on the UI thread. configure runs on every show, so
    	// the credentials from init are applied again each time, and any exception inside is
    	// swallowed silently.
    	act.runOnUiThread(new Runnable() {
			public void run() {
		    	Log.i(TAG, "try to show interstitial ad");
		    	try	{
		    	
			    	PlayHaven.configure(mAppContext, mToken, mSecret);
					PlayHaven.setLogLevel(0);
					
					final Placement placement = new Placement(getPlacement());				
			        placement.setListener(new PlacementListener() {
			    	 
				         @Override
				         public void contentLoaded(Placement placement) {
				            // content has finished loading
				        	Log.i("Joy", "contentLoaded");
				         }
				 
				         @Override
				         public void contentFailed(Placement placement, PlayHavenException exception) {
				            // content failed to load because of an error	
				        	 Log.i("Joy", "contentFailed");
				         }
				 
				         @Override
				         public void contentDismissed(Placement placement, PlayHavenView.DismissType type, Bundle d) {
				            // content was dismissed
				        	 Log.i("Joy", "contentDismissed");
				         }
					});
			        
		            OpenRequest openRequest = new OpenRequest();
		            openRequest.send(mAppContext);
			         
		            Windowed windowed = new Windowed(act);
				    windowed.setPlacement(placement);
				    windowed.show();
		    	}catch(Exception e){
		    		
		    	}
			}	
    	});
    }

    @Override
	public void destroy() {
        Log.i(TAG, "destroy complete");
	}
   
    //====================== Private ================================= 
    private String getPlacement() {
    	// Splits the list again on every call. With the seven default names, calls return indices
    	// 0 to 6. After that mIndex is 7, which is not less than the length, so the next call
    	// resets it to 0 and returns game_launch. An mPlacement of "" yields a single empty name.
    	String[] s = mPlacement.split(",");
    	if (mIndex >= s.length)
    		mIndex = 0;
    	String rval = s[mIndex];
        Log.i(TAG, "placement:" + rval);
    	mIndex++;
    	return rval;
    }
    

 }
