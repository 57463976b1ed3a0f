/* Stand-in for Google Play Games' Invitation (sign-in service, not rebuilt): type only. */
package com.google.android.gms.games.multiplayer;

public interface Invitation {
}
