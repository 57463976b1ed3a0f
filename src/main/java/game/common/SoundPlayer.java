package game.common;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Sound player class for playback of MediaPlayer audio
 * 
 */
public class SoundPlayer {

	/**
	 * The MediaPlayer reference
	 */
	MediaPlayer player = null;
	
	/**
	 * When true, no audio will play
	 */
	boolean muted = false;
	
	Context context;
	

	/**
	 * Constructs a SoundPlayer with the specified context
	 * @param ctx
	 */
	public SoundPlayer(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Pauses audio
	 */
	public void pause() {
		if ( !muted && player != null && player.isPlaying()  ) {
			player.pause();
		}
	}
	
	/**
	 * Constructs the MediaPlayer if not muted
	 * @param resource
	 */
	public void load(int resource) {
		// When muted, the previous player, or null, is kept.
		if ( !muted ) {
			release();
			player = MediaPlayer.create(context, resource );
		}
	}

	/**
	 * Releases the MediaPlayer
	 */
	public void release() {
		if ( player != null ) {
			player.release();
			player = null;
		}
	}
	
	/**
	 * Starts audio and sets the looping flag, or seeks to the start if already playing
	 * @param loop
	 */
	public void play(boolean loop) {
		if ( !muted && player != null ) {
			if ( !player.isPlaying() ) {
				player.start();
				player.setLooping(loop);				
			} else {
				// Restarts a sound that is already playing from the beginning. The looping flag
				// stays unchanged.
				player.seekTo(0);
			}
		}
	}
	
	/**
	 * Sets both left and right volume levels
	 * @param volume
	 */
	public void setVolume(int volume) {
		if ( !muted && player != null ) {
			// Volume is applied only while playing. MediaPlayer takes 0.0 to 1.0, so only 0 and 1
			// are in range.
			if ( player.isPlaying() ) {
				player.setVolume(volume,volume);
			}
		}
	}
	
	/**
	 * Starts audio if not muted, not null, and not currently playing
	 * @param loop
	 */
	public void playIfStopped(boolean loop) {
		// Unlike play, this never restarts a sound that is already playing.
		if ( !muted && player != null ) {
			if ( !player.isPlaying() ) {
				player.start();
				player.setLooping(loop);				
			}
		}		
	}
	
}
