/*
 * A broadcast receiver whose onReceive only logs. It logs the received intent at error level with
 * an empty tag, then a fixed message, and any exception thrown there is logged too.
 */
package com.evtano.fruitlinks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LoggingReceiver
  extends BroadcastReceiver
{
  LoggingReceiver(SurfaceViewActivity activity)
  {
    this.activity = activity;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    Log.e("", "***********onReceive Intent=" + intent);
    try {
    	  Log.e("s", "klf");
    } catch (Exception e) {
    	Log.e("", "***********onReceive Error=" + e);    	
    }
  }
  
  final SurfaceViewActivity activity;
}
