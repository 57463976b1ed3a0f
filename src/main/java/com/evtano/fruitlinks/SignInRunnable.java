package com.evtano.fruitlinks;

/** Runnable that signs in a user interactively */
class SignInRunnable
  implements Runnable
{
  SignInRunnable(SurfaceViewActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Starts interactive sign-in through the activity's game helper.
   */
  public void run()
  {
    this.activity.gameHelper.beginUserInitiatedSignIn();
  }
  
  final SurfaceViewActivity activity;
}
