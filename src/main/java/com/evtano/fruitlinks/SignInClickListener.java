package com.evtano.fruitlinks;

import android.view.View;

class SignInClickListener
  implements View.OnClickListener
{
  SignInClickListener(SurfaceViewActivity paramSurfaceViewActivity) {
	this.activity = paramSurfaceViewActivity;
  }
  
  /**
   * Starts interactive sign-in when the view is clicked.
   */
  public void onClick(View paramView)
  {
	this.activity.gameHelper.beginUserInitiatedSignIn();
  }
  
  final SurfaceViewActivity activity;
}
