/*
 * Wraps one prepared MediaPlayer so that callers can start, pause, loop, set the volume of and
 * release a track.
 */
package com.obvora.framework;

import android.media.MediaPlayer;

/**
 * A streamed track played with MediaPlayer; it is prepared when loaded.
 */
public class Music {
	private final MediaPlayer mediaPlayer;

	Music(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	/**
	 * The isPlaying checks make play do nothing on a track that is already playing, and pause do
	 * nothing on one that is stopped.
	 */
	public void play() {
		if (!mediaPlayer.isPlaying()) mediaPlayer.start();
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	/**
	 * Stops the track first if it is playing, then releases the player, so the Music must not be
	 * used afterward.
	 */
	public void dispose() {
		if (mediaPlayer.isPlaying()) mediaPlayer.stop();
		mediaPlayer.release();
	}
}
