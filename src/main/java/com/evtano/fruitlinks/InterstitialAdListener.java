package com.evtano.fruitlinks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/** Listens to interstitial ad events */
class InterstitialAdListener
  extends AdListener
{
  InterstitialAdListener(SurfaceViewActivity activity) {
	this.activity = activity;
  }
  
  public void onAdFailedToLoad(int errorCode) {}
  
  /**
   * Shows the interstitial as soon as it loads, unless the activity is finishing; a failed load is
   * silently ignored.
   */
  public void onAdLoaded()
  {
    if (this.activity.interstitialAd.isLoaded() && !this.activity.isFinishing())
    {
    	this.activity.interstitialAd.show();
      return;
    }
    Log.d("aa", "Interstitial ad was not ready to be shown.");
  }
  
  final SurfaceViewActivity activity;
}
