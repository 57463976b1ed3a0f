package com.evtano.fruitlinks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

class GcmUnregisterTask
  extends AsyncTask<Void, Void, Void>
{
  GcmUnregisterTask(SurfaceViewActivity paramSurfaceViewActivity, Context paramContext, String paramString)
  {
    this.activity = paramSurfaceViewActivity;
    context = paramContext;
    registrationId = paramString;
  }
  
  /**
   * Runs off the main thread because registration talks to the server.
   */
  protected Void doInBackground(Void... paramVarArgs)
  {
    // Drop the GCM registration when the server does not accept it
    if (!PushRegistry.register(context, registrationId)) {
	      GCMRegistrar.unregister(context);
	}
    return null;
  }
  
  protected void onPostExecute(Void paramVoid)
  {
	  // Clears the activity's reference so a new registration task can be started.
	  activity.registrationTask = null;
  }
  

  final SurfaceViewActivity activity;
  private final Context context;
  private final String registrationId;
}
