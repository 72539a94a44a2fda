// Stand-in for the AppBrain ad SDK, which no registry here serves: it loads and shows no ad.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ads = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
