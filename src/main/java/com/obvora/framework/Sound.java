package com.obvora.framework;

import android.media.SoundPool;

/**
 * A short effect loaded into the shared SoundPool.
 */
public class Sound {
	private final SoundPool soundPool;
	private final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/** Plays once at the given volume (0 to 1) on both channels. */
	public void play(float volume) {
		// Priority 0, no repeat, and normal rate 1.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
