/*
 * On each tap of the attached view, starts a user-initiated sign-in through the activity's
 * gameHelper.
 */
package com.evtano.fruitlinks;

import android.view.View;

class SignInClickHandler
  implements View.OnClickListener
{
  SignInClickHandler(SurfaceViewActivity activity) {
	this.activity = activity;
  }
  
  public void onClick(View view)
  {
	this.activity.gameHelper.beginUserInitiatedSignIn();
  }
  
  final SurfaceViewActivity activity;
}
