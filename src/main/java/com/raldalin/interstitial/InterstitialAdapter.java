/*
 * Abstract base each interstitial network implements: initialise with a context, show over an
 * activity, release with destroy.
 */
package com.raldalin.interstitial;

import android.app.Activity;
import android.content.Context;

/** One interstitial ad network. */
public abstract class InterstitialAdapter {
    public abstract void init(Context context);

    public abstract void show(Activity activity);

    public abstract void destroy();
}
