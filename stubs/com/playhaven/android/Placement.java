/* Stand-in for the PlayHaven SDK, which no registry here serves: only what InterstitialPlayhaven calls. */
package com.playhaven.android;

public class Placement {
	private final String mTag;
	private PlacementListener mListener;

	public Placement(String tag) {
		mTag = tag;
	}

	public String getPlacementTag() {
		return mTag;
	}

	public PlacementListener getListener() {
		return mListener;
	}

	public void setListener(PlacementListener listener) {
		mListener = listener;
	}
}
