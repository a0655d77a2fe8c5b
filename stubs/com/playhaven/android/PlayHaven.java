/* Stand-in for the PlayHaven SDK, which no registry here serves: only what InterstitialPlayhaven calls. */
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

public class PlayHaven {
	public static void configure(Context context, String token, String secret) {
		Log.i("PlayHaven", "configured for " + context.getPackageName());
	}

	public static void setLogLevel(int level) {
		Log.i("PlayHaven", "log level " + level);
	}
}
