/* Stand-in for Google Play Games' Room (not rebuilt): type only. */
package com.google.android.gms.games.multiplayer.realtime;

public interface Room {
}
