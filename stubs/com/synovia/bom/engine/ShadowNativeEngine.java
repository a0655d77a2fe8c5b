/*
 * Stand-in for the game's native engine (the .so that NativeActivity loads, which calls
 * Main.command): it is not rebuilt. This Robolectric shadow lets NativeActivity.onCreate run
 * without loading it; the other NativeActivity callbacks run as they are.
 */
package com.synovia.bom.engine;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(NativeActivity.class)
public class ShadowNativeEngine extends ShadowActivity {
	@RealObject NativeActivity realNative;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		Shadow.directlyOn(realNative, Activity.class, "onCreate",
				ClassParameter.from(Bundle.class, savedInstanceState));
	}
}
