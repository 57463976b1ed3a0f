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
	
	public PrefsStore(Game game1, Activity activity, String prefsName)
	{
	    this.game = game1;
	    this.activity = activity;	
	    this.prefsName = prefsName;
	    this.prefs = this.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns 0 for keys never stored, so callers cannot tell missing from a saved zero.
	 */
	public int getInt(String string)
	{
		SharedPreferences.Editor edit = prefs.edit();
		int i = prefs.getInt(string, 0);
		return i;
	}

	public void save(String string, int score)
	{
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(string, score);
		// commit writes synchronously and blocks the calling thread until the value is on disk.
		edit.commit();
	}	
}
