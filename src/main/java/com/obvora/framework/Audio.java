package com.obvora.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads sounds and music from the assets folder.
 */
public class Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	public Audio(Activity activity) {
		// The volume keys then change the music stream while this activity is shown.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds can play at once.
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	/** Returns null when the file can't be read. */
	public Sound loadSound(String fileName) {
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			// SoundPool loads in the background, so a sound played right after loading may be
			// silent.
			return new Sound(soundPool, soundPool.load(descriptor, 0));
		} catch (IOException e) {
			return null;
		}
	}

	/** Returns null when the file can't be read or prepared. */
	public Music loadMusic(String fileName) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			mediaPlayer.prepare();
			return new Music(mediaPlayer);
		} catch (Exception e) {
			// The player is released on any failure so it is not leaked.
			mediaPlayer.release();
			return null;
		}
	}
}
