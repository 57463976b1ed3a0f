/*
 * Reads and writes int values in a private SharedPreferences file whose name is given at
 * construction.
 */
package com.evtano.fruitlinks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore
{
	final Game game;
	Activity activity;
	public String prefsName;
	public SharedPreferences prefs = null;
	
	public PrefsStore(Game game, Activity activity, String prefsName)
	{
	    this.game = game;
	    this.activity = activity;	
	    this.prefsName = prefsName;
	    this.prefs = this.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	public int getInt(String key)
	{
		// Missing keys read as 0, so a stored 0 and an absent key look the same.
		return prefs.getInt(key, 0);
	}

	public void save(String key, int value)
	{
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(key, value);
		// commit writes to storage before it returns, so save blocks the calling thread.
		edit.commit();
	}	
}
