/*
 * Hosts the game. onCreate builds the GameAssets view and overlays a bottom banner ad. It also
 * prepares interstitial and exit ads, GameHelper sign-in, the Facebook helper, two sign-in popups
 * and a screen on/off receiver, and registers for push messages when com.google.android.gsf is
 * installed. Play is driven through the static GameAssets.state: the back key moves between
 * states, and a state without its own rule saves progress and shows the exit dialog. onPause and
 * onResume handle music and the banner, onDestroy releases what onCreate acquired, and of the
 * listener callbacks only the sign-in results do anything.
 */
package com.evtano.fruitlinks;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.example.adsexitlib.ExitAdManager;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelper.GameHelperListener;

import java.util.List;

public class SurfaceViewActivity extends Activity implements
		OnInvitationReceivedListener, RealTimeMessageReceivedListener,
		RoomStatusUpdateListener, RoomUpdateListener,
		GameHelperListener {

	/**
	 * Set in onCreate and read by shareToFacebook, onBackPressed and onDestroy; it refers to the
	 * most recently created activity.
	 */
	static SurfaceViewActivity instance;
	GameAssets gameView = null;
	PopupWindow firstPopup, secondPopup;
	static int counter = 0;

	ExitAdManager exitAds;
	/**
	 * Starts true and changes only through onSignInFailed and onSignInSucceeded.
	 */
	public boolean signedOut = true;
	AsyncTask<Void, Void, Void> registrationTask;
	
	/**
	 * The {@link GameHelper} object used for Google Play games sign-in.
	 */
	protected GameHelper gameHelper;

	/**
	 * Returns the {@link GameHelper} object, creating it if
	 * necessary.
	 */
	public GameHelper getGameHelper() {
		// Lazy creation means onCreate and later callers share one helper, created with debug
		// logging off.
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(false);
		}
		return gameHelper;
	}

	private AdView bannerAd;
	InterstitialAd interstitialAd;
	private RelativeLayout adLayout;

	private void setupBannerAd() {

		// Must run after setContentView: addContentView layers this layout on top of the game view
		// instead of replacing it.
		bannerAd = new AdView(this);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		bannerAd.setAdSize(AdSize.BANNER);

		adLayout = new RelativeLayout(this);

		// The outer layout fills the window, so the ALIGN_PARENT_BOTTOM rule puts the banner at
		// the screen's bottom edge.
		LayoutParams adParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		LayoutParams pp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		adLayout.addView(bannerAd, pp);

		addContentView(adLayout, adParams);

		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);

		adLayout.setVisibility(View.VISIBLE);

	}

	private UiLifecycleHelper fbLifecycle;

	private String imageUrl1 = "https://cdn.example/share_image_1.jpg";
	private String imageUrl2 = "https://cdn.example/share_image_2.jpg";

	/**
	 * Builds a share dialog with the store link, imageUrl2 and a description, then hands the
	 * presented call to fbLifecycle for tracking, which requires onCreate to have created
	 * fbLifecycle.
	 */
	final void shareToFacebook() {

		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
				instance).setLink(
				"https://play.google.com/store/apps/details?id=com.example.fruitlinks")
				.setPicture(imageUrl2).setDescription("very Good App!").build();
		fbLifecycle.trackPendingDialogCall(shareDialog.present());

	}

	/**
	 * Built with the field so it already exists when onCreate registers it and when onDestroy
	 * unregisters it.
	 */
	private BroadcastReceiver screenReceiver = new LoggingReceiver(this);

	/**
	 * Each call replaces interstitialAd with a new ad and starts loading it;
	 * InterstitialAdListener receives this activity.
	 */
	public void setupInterstitial() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onConnectedToRoom(Room room) {

	}

	@Override
	public void onDisconnectedFromRoom(Room room) {

	}

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content is set, which is why it runs before
		// setContentView.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		WindowManager wm = getWindowManager();

		Display display = wm.getDefaultDisplay();

		// checkManifest checks the GCM entries in the manifest before any registration call.
		GCMRegistrar.checkManifest(this);
		PackageChecker checker = new PackageChecker();
		
		// Push registration is attempted only when the com.google.android.gsf package is
		// installed.
		if (checker.isInstalled("com.google.android.gsf", this)) {
			
			final String regId = GCMRegistrar.getRegistrationId(this);
			// An empty id means no registration yet, so one is requested and the result arrives in
			// GCMIntentService.onRegistered. Otherwise GcmRegistrationTask runs in the background
			// with the existing id.
			if (regId.equals("")) {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				registrationTask = new GcmRegistrationTask(this,this, regId);
				registrationTask.execute(null, null, null);
			}
		}

		SurfaceViewActivity.instance = this;

		// The game view is sized from the display's width and height in pixels.
		gameView = new GameAssets(this, display.getWidth(), display.getHeight(), this);
		setContentView(gameView);

		// SignInRunnable runs 7000 ms later from the main thread's queue, well after
		// gameHelper.setup below has completed within this same onCreate.
		new Handler().postDelayed(new SignInRunnable(this), 7000);
		if (gameHelper == null) {
			getGameHelper();
		}
		// setup takes this activity as its listener, which is how onSignInSucceeded and
		// onSignInFailed get called.
		gameHelper.setup(this);

		setupInterstitial();
		exitAds = new ExitAdManager(this);
		
		// The exit ads start loading here, long before saveSettings shows their dialog.
		exitAds.startLoading();

		fbLifecycle = new UiLifecycleHelper(this, null);
		// The Facebook helper is created without a session callback and given the saved state.
		fbLifecycle.onCreate(savedInstanceState);
		setupBannerAd();

		LayoutInflater layoutInflater = getLayoutInflater();
		View view1 = layoutInflater.inflate(R.layout.signin, null);
		View view2 = layoutInflater.inflate(R.layout.signinoffer, null);
		// Both popups have fixed 280 by 360 pixel sizes whatever the screen density.
		firstPopup = new PopupWindow(view1, 280, 360);
		secondPopup = new PopupWindow(view2, 280, 360);

		// The same ogsl id exists in both layouts but leads to different handlers:
		// SignInClickListener for the first popup and SignInClickHandler for the second.
		view1.findViewById(R.id.ogsl).setOnClickListener(
				new SignInClickListener(this));

		view2.findViewById(R.id.ogsl).setOnClickListener(
				new SignInClickHandler(this));

		// Keeps the display on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.e("d", "k1");
		
		prefs = getSharedPreferences("crazyit", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Screen on and off broadcasts reach only receivers registered in code, so it is
		// registered here and must be unregistered in onDestroy.
		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenFilter);
	}

	/*
	 * Saves the game progress, then shows the exit dialog.
	 */
	protected void saveSettings() {

		// Each value goes to GameAssets.store under a fixed key; the keys ending in _0 hold the
		// GameAssets fields whose names end in 0.
		GameAssets.store.save("isfirst", GameAssets.isFirst);
		GameAssets.store.save("game_max", GameAssets.gameMax);
		GameAssets.store.save("game1_max", GameAssets.game1Max);
		GameAssets.store.save("game2_max", GameAssets.game2Max);

		// Current Level Data
		GameAssets.store.save("rnuml", GameAssets.rNumL);
		GameAssets.store.save("cnuml", GameAssets.cNumL);

		GameAssets.store.save("gate_choose", GameAssets.gateChoose);
		GameAssets.store.save("gate_num", GameAssets.gateNum);
		GameAssets.store.save("xopen", GameAssets.xOpen);
		GameAssets.store.save("yopen", GameAssets.yOpen);
		GameAssets.store.save("levelNum", GameAssets.levelNum);
		
		GameAssets.store.save("rnuml_0", GameAssets.rNumL0);
		GameAssets.store.save("cnuml_0", GameAssets.cNumL0);
		GameAssets.store.save("gate_choose_0", GameAssets.gateChoose0);
		GameAssets.store.save("gate_num_0", GameAssets.gateNum0);
		GameAssets.store.save("xopen_0", GameAssets.xOpen0);
		GameAssets.store.save("yopen_0", GameAssets.yOpen0);
		GameAssets.store.save("levelNum_0", GameAssets.levelNum0);

		GameAssets.store.save("xrate", GameAssets.xRate);
		GameAssets.store.save("yrate", GameAssets.yRate);
		GameAssets.store.save("xrate_0", GameAssets.xRate0);
		GameAssets.store.save("yrate_0", GameAssets.yRate0);

		// The key is spelled signincout, and reading code must use that same spelling.
		GameAssets.store.save("signincout", GameAssets.signInCount);

		// The dialog is shown only after every value above has been written.
		exitAds.showExitDialog();
	}

	
  @Override
  public void onActivityResult(int request, int response, Intent data) {
      super.onActivityResult(request, response, data);
      // Forwarding lets GameHelper complete sign-in flows that return as activity results; it
      // relies on onCreate having created gameHelper.
      gameHelper.onActivityResult(request, response, data);
  }

    @Override
    protected void onStart() {
        super.onStart();
        // The field is used directly, which works because onCreate runs before onStart and creates
        // it.
        gameHelper.onStart(this);
    }
    
	
	@Override
	public void onBackPressed() {
		// Without a call to super, this path never finishes the activity; it only starts loading a
		// new interstitial.
		instance.setupInterstitial();
	}

	
	@Override
	protected void onDestroy() {
		instance.setupInterstitial();
		unregisterReceiver(screenReceiver);
		// Both players at indices 0 and 1 are released, so musicPlayers must hold at least two.
		gameView.musicPlayers[0].release();
		gameView.musicPlayers[1].release();
		bannerAd.destroy();
		if (registrationTask != null) {
            registrationTask.cancel(true);
        }
        // Failures from GCMRegistrar.onDestroy are swallowed so that super.onDestroy still runs.
        try {
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from a held key are ignored. Trace: a running game in state 100 pauses to 102,
		// and 102 resumes at 100 with music track 1. States 101 and 103 to 108 go to 197, 109 goes
		// to 101, and any other state, 197 included, saves and shows the exit dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// state 100 is the running game, 102 the paused game
			if(GameAssets.state == 100) {
				gameView.setState(102);
			} else
			if(GameAssets.state == 103) {
				gameView.setState(197);
			} else
			if(GameAssets.state == 102) {
				// The state is assigned directly here rather than through setState before play
				// resumes.
				GameAssets.state = 100;
				GameAssets.playMusic(gameView.musicPlayers, 1, true);
				gameView.resumeGame();
			} else
			if(GameAssets.state == 101) {
				gameView.setState(197);
			} else
			if(GameAssets.state == 104) {
				gameView.setState(197);
			} else
			if(GameAssets.state == 105) {
				gameView.setState(197);
			} else
			if(GameAssets.state == 106) {
				gameView.setState(197);
			} else
			if(GameAssets.state == 107) {
				gameView.setState(197);
			} else				
			if(GameAssets.state == 108) { 
				gameView.setState(197); 
			} else  
			if(GameAssets.state == 109) { 
				gameView.setState(101); 
			} else
			{
				saveSettings(); 
			}
			
			// false is returned in every case, even when the press was handled.
			return false;
		} else if ((keyCode == KeyEvent.KEYCODE_MENU)
				&& event.getRepeatCount() == 0) {

		}

		return false;
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {

	}

	@Override
	public void onInvitationRemoved(String invitationId) {

	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {

	}

	@Override
	public void onJoinedRoom(int statusCode, Room room) {

	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {

	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onP2PDisconnected(String participantId) {

	}

	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onRoomAutoMatching(Room room) {

	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {

	}

	@Override
	public void onRoomConnecting(Room room) {

	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {

	}

	@Override
	public void onSignInFailed() {
		signedOut = true;
	}

	@Override
	public void onSignInSucceeded() {
		signedOut = false;
	}

	
	@Override
	protected void onPause() {
		// Music is touched only when sound is on and the players are ready; both tracks are paused
		// because either may be playing.
		if(GameAssets.soundOn && gameView.musicReady) {
			GameAssets.pauseMusic(gameView.musicPlayers,1);
			GameAssets.pauseMusic(gameView.musicPlayers,0);
		}
		// A running game moves to the paused state, so after onResume it stays paused until the
		// back key resumes it.
		if(GameAssets.state==100) { 
			gameView.setState(102); 
		}
		bannerAd.pause();

		super.onPause();

	}

	@Override
	protected void onResume() {
		if(GameAssets.soundOn && gameView.musicReady) {
			// Track 0 plays in states 103, 105 and 197, and track 1 in every other state, the
			// paused 102 included.
			GameAssets.playMusic(
					gameView.musicPlayers, ((GameAssets.state==103||GameAssets.state==105||GameAssets.state==197)?0:1)
					 , true);
		}
		// The banner is resumed before super.onResume, just as onPause pauses it before
		// super.onPause.
		bannerAd.resume();
		super.onResume();
	}
  
}
