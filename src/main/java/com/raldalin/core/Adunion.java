/*
 * Keeps one instance per application context, which creates and initialises a PlayHaven
 * interstitial adapter when made, remembers the latest activity passed to getInstance, and shows
 * ads on it. Interstitials go to InterstitialUtil, which shows its first registered adapter. The
 * banner is an ImageView of a bundled drawable added over the activity's content, with gravity
 * taken from a 0-8 position. Banner changes run on the UI thread and remove the previous banner
 * first, so at most one is shown.
 */
package com.raldalin.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Evrivik.Wallet1.happyrunning2024.R;
import com.raldalin.interstitial.InterstitialPlayhaven;
import com.raldalin.util.InterstitialUtil;

/** The app's ads: interstitials at the game's points, and a banner over the game. */
public class Adunion {
    private static final String TAG = "Adunion";
    /**
     * Indexed by position / 3 and position % 3 in HORIZONTAL: position 6 gives BOTTOM | LEFT,
     * position 4 CENTER_VERTICAL | CENTER_HORIZONTAL.
     */
    private static final int[] VERTICAL = {Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM};
    private static final int[] HORIZONTAL = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
    private static Adunion sInstance;
    private final Context mAppContext;
    private Activity mActivity;
    private ImageView mBanner;

    private Adunion(Context appContext) {
        mAppContext = appContext;
        new InterstitialPlayhaven().init(appContext);
    }

    /** One per app; the activity given is where the ads show. */
    public static synchronized Adunion getInstance(Context context) {
        // A different application context makes a new instance, and with it a newly initialised
        // adapter.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new Adunion(context.getApplicationContext());
        }
        // Only an Activity replaces mActivity, so a call with another context keeps the last
        // activity; the show and close methods need one to have been given.
        if (context instanceof Activity) {
            sInstance.mActivity = (Activity) context;
        }
        return sInstance;
    }

    public void showInterstitialAd(String point) {
        Log.i(TAG, "interstitial at " + point);
        if (!InterstitialUtil.getInstance(mAppContext).showInterstitial(mActivity)) {
            Log.i(TAG, "no interstitial registered");
        }
    }

    /** Shows the banner at 0-2 top left/centre/right, 3-5 middle, 6-8 bottom. */
    public void showBannerAd(final int position) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                removeBanner();
                mBanner = new ImageView(mActivity);
                mBanner.setImageResource(R.drawable.adunion_banner);
                // A position outside 0-8 indexes past one of the arrays and throws, e.g. 9 gives
                // index 3 and -1 gives index -1.
                mActivity.addContentView(mBanner, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        VERTICAL[position / 3] | HORIZONTAL[position % 3]));
            }
        });
    }

    public void closeBannerAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                removeBanner();
            }
        });
    }

    /**
     * Removes the banner from whatever parent holds it and forgets it; with no banner it does
     * nothing, so closing twice is harmless.
     */
    private void removeBanner() {
        if (mBanner != null) {
            ((ViewGroup) mBanner.getParent()).removeView(mBanner);
            mBanner = null;
        }
    }
}
