/* Stand-in for Google Play Games' RealTimeMessageReceivedListener (not rebuilt): type only. */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
