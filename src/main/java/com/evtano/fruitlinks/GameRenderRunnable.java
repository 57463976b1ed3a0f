/*
 * Calls setupInterstitial on the static SurfaceViewActivity.instance, which must already be set
 * whenever run executes.
 */
package com.evtano.fruitlinks;

/** Sets up the interstitial ad */
class GameRenderRunnable
  implements Runnable
{
  GameRenderRunnable(Game game) {
    this.game = game;
  }
  
  public void run()
  {
	SurfaceViewActivity.instance.setupInterstitial();
  }
  
  final Game game;
}
