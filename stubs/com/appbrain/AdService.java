// Stand-in for the AppBrain ad SDK, which no registry here serves: it loads and shows no ad.
package com.appbrain;

import android.content.Context;

public class AdService {

	public enum BorderSize { MEDIUM }

	public void setPopupBorder(int color, BorderSize size) {
	}

	/** There is no ad to show, so nothing is shown. */
	public boolean showInterstitial(Context context) {
		return false;
	}

	public void showOfferWall(Context context) {
	}
}
