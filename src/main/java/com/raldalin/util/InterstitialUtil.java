/*
 * Holds one registry per application context that maps names to interstitial adapters in insertion
 * order. Adding under an existing name replaces the adapter but keeps its original place.
 * showInterstitial shows only the earliest-registered adapter and returns false when none is
 * registered.
 */
package com.raldalin.util;

import android.app.Activity;
import android.content.Context;

import com.raldalin.interstitial.InterstitialAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/** The interstitials of the app that can be shown. */
public class InterstitialUtil {
    private static InterstitialUtil sInstance;
    private final Context mAppContext;
    private final Map<String, InterstitialAdapter> mInterstitials = new LinkedHashMap<String, InterstitialAdapter>();

    private InterstitialUtil(Context appContext) {
        mAppContext = appContext;
    }

    public static synchronized InterstitialUtil getInstance(Context context) {
        // A different application context replaces the registry, dropping every adapter added to
        // the old one.
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new InterstitialUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addSupportInterstitial(String name, InterstitialAdapter adapter) {
        mInterstitials.put(name, adapter);
    }

    /** Shows the first interstitial registered; false when there is none. */
    public boolean showInterstitial(Activity activity) {
        for (InterstitialAdapter adapter : mInterstitials.values()) {
            adapter.show(activity);
            return true;
        }
        return false;
    }
}
