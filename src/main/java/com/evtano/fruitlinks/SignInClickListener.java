/*
 * A click listener that calls beginUserInitiatedSignIn on the activity's gameHelper for every
 * click.
 */
package com.evtano.fruitlinks;

import android.view.View;

class SignInClickListener
  implements View.OnClickListener
{
  SignInClickListener(SurfaceViewActivity activity) {
	this.activity = activity;
  }
  
  public void onClick(View view)
  {
	this.activity.gameHelper.beginUserInitiatedSignIn();
  }
  
  final SurfaceViewActivity activity;
}
