/* Stand-in for Google Play Games' OnInvitationReceivedListener (not rebuilt): type only. */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
