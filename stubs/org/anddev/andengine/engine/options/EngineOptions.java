package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * Stand-in for the AndEngine engine options. Full screen, orientation and resolution policy are
 * left to the manifest and the layout.
 */
public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT
	}

	private final Camera mCamera;
	private boolean mNeedsSound = false;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
			final RatioResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mCamera = pCamera;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}

	public boolean needsSound() {
		return mNeedsSound;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
