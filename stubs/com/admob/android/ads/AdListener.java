// Stand-in for the AdMob ad SDK's AdListener, which no registry serves: the four callbacks that
// SheepdogMaster implements. The stand-in AdView never calls them.
package com.admob.android.ads;

public interface AdListener {
	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);

	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);
}
