/* Stand-in for the PlayHaven SDK, which no registry here serves: only what InterstitialPlayhaven calls. */
package com.playhaven.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.playhaven.android.Placement;

/** A dialog with a placeholder for the placement's ad: its tag and a Close button. */
public class Windowed extends Dialog {
	private Placement mPlacement;

	public Windowed(Activity activity) {
		super(activity);
	}

	public void setPlacement(Placement placement) {
		mPlacement = placement;
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tag = new TextView(getContext());
		tag.setText(placement.getPlacementTag());
		layout.addView(tag);
		Button close = new Button(getContext());
		close.setText("Close");
		close.setOnClickListener(v -> dismiss());
		layout.addView(close);
		setContentView(layout);
		setOnShowListener(d -> mPlacement.getListener().contentLoaded(mPlacement));
		setOnDismissListener(d -> mPlacement.getListener().contentDismissed(mPlacement, PlayHavenView.DismissType.Closed, null));
	}
}
