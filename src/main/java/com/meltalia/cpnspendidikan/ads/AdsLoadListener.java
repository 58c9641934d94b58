/*
 * Declares a single no-argument callback for code to run once ads load.
 */
package com.meltalia.cpnspendidikan.ads;

public interface AdsLoadListener{
	public void onAdsLoaded();
}
