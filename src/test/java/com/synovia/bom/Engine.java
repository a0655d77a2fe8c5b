package com.synovia.bom;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Plays the native engine in tests: starts Main and runs its frames between commands. */
public class Engine {
	public static Main start() {
		// each Main's background loop runs until it is destroyed: give every one a thread of its own
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
		// setup runs create, start and resume, as the system would.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** One frame: Main's background loop publishes its progress on the main looper. */
	public static void frame() throws InterruptedException {
		// 200 ms lets the background loop reach its next publish before the main looper is
		// drained.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
