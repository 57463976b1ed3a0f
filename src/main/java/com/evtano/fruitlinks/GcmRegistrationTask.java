/*
 * Sends a GCM registration id to the server off the UI thread through PushRegistry.register, and
 * unregisters the device from GCM when that call returns false. Afterwards, onPostExecute runs on
 * the UI thread and clears the activity's registrationTask field, so it stops pointing at this
 * finished task.
 */
package com.evtano.fruitlinks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

class GcmRegistrationTask
  extends AsyncTask<Void, Void, Void>
{
  GcmRegistrationTask(SurfaceViewActivity activity, Context context, String registrationId)
  {
    this.activity = activity;
    this.context = context;
    this.registrationId = registrationId;
  }
  
  protected Void doInBackground(Void... params)
  {
    // Drop the GCM registration when the server does not accept it
    if (!PushRegistry.register(context, registrationId)) {
	      GCMRegistrar.unregister(context);
	}
    return null;
  }
  
  protected void onPostExecute(Void result)
  {
	  activity.registrationTask = null;
  }
  

  final SurfaceViewActivity activity;
  private final Context context;
  private final String registrationId;
}
