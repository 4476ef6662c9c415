package org.anddev.andengine.audio.sound;

/**
 * Stand-in for the AndEngine sound: nothing is heard; it keeps whether it is playing and looping.
 * With no audio to end it, a sound plays until it is stopped.
 */
public class Sound {

	private boolean mPlaying = false;
	private boolean mLooping = false;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public boolean isLooping() {
		return mLooping;
	}
}
