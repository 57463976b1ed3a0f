/* Stand-in for Google Play Games' RealTimeMessage (not rebuilt): type only. */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessage {
}
