/* Stand-in for the PlayHaven SDK, which no registry here serves: only what InterstitialPlayhaven calls. */
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

/** Opens no session: there is no PlayHaven server here. */
public class OpenRequest {
	public void send(Context context) {
		Log.i("PlayHaven", "open request for " + context.getPackageName());
	}
}
