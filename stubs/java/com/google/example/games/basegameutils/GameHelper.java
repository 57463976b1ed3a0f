/*
 * Stand-in for the Play Games sign-in helper GameHelper (sign-in service, not rebuilt). There is
 * no sign-in service on this machine, so every sign-in attempt reports onSignInFailed to the
 * listener given to setup.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GameHelperListener listener;

	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		signIn();
	}

	public void beginUserInitiatedSignIn() {
		signIn();
	}

	/**
	 * Ignored; the real helper uses it to finish sign-in.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	private void signIn() {
		if (listener != null) {
			listener.onSignInFailed();
		}
	}
}
