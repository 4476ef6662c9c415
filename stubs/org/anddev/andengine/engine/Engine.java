package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Stand-in for the AndEngine engine (no rendering): while started it updates the current scene
 * about 60 times a second on the main looper, and hands touches on the view to that scene in
 * camera coordinates.
 */
public class Engine {

	private static final long UPDATE_INTERVAL_MS = 1000 / 60;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning = false;
	private long mLastUpdate;

	private final Runnable mUpdateLoop = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastUpdate) / 1000f;
			mLastUpdate = now;
			if (mScene != null) {
				mScene.onUpdate(secondsElapsed);
			}
			if (mRunning) {
				mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastUpdate = SystemClock.uptimeMillis();
			mHandler.postDelayed(mUpdateLoop, UPDATE_INTERVAL_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mUpdateLoop);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public SoundManager getSoundManager() {
		if (!mEngineOptions.needsSound()) {
			throw new IllegalStateException("Sound was not enabled in the EngineOptions");
		}
		return mSoundManager;
	}

	/**
	 * Scales the touch from the view's size to the camera and hands it to the current scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (mScene == null || pView.getWidth() == 0 || pView.getHeight() == 0) {
			return false;
		}
		final Camera camera = mEngineOptions.getCamera();
		final float x = pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = pEvent.getY() * camera.getHeight() / pView.getHeight();
		return mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}
}
