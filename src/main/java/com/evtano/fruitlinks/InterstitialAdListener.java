package com.evtano.fruitlinks;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/** Listens to interstitial ad events */
class InterstitialAdListener
  extends AdListener
{
  InterstitialAdListener(SurfaceViewActivity paramSurfaceViewActivity) {
	this.activity = paramSurfaceViewActivity;
  }
  
  public void onAdFailedToLoad(int paramInt) {}
  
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
