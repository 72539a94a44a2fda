// Stand-in for the AppBrain ad SDK, which no registry here serves: it loads and shows no ad.
package com.appbrain;

public interface BannerListener {

	void onAdRequestDone(boolean someAdWasLoaded);

	void onClick();
}
