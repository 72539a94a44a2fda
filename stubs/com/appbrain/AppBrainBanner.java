// Stand-in for the AppBrain ad SDK, which no registry here serves: an empty banner that loads no ad.
package com.appbrain;

import android.content.Context;
import android.view.View;

public class AppBrainBanner extends View {

	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context);
		// No ad is ever loaded, so the banner takes no room.
		setVisibility(GONE);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void setTitleIndex(int index) {
	}

	public void setButtonTextIndex(int index) {
	}

	public void setDesign(int design) {
	}

	public void setColors(int colors) {
	}

	/** The request ends at once with no ad loaded. */
	public void requestAd() {
		if (listener != null)
			listener.onAdRequestDone(false);
	}
}
