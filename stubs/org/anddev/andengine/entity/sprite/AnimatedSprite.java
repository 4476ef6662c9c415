package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for the AndEngine animated sprite (nothing drawn): as big as one tile, it steps
 * through its tiles at the frame duration; when not looping it stops on its last tile.
 */
public class AnimatedSprite extends Sprite {

	private final int mTileCount;
	private int mCurrentTileIndex = 0;
	private boolean mAnimationRunning = false;
	private boolean mLoop;
	private float mFrameDuration;
	private float mSecondsInFrame;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(final long pFrameDurationMs, final boolean pLoop) {
		mFrameDuration = pFrameDurationMs / 1000f;
		mLoop = pLoop;
		mCurrentTileIndex = 0;
		mSecondsInFrame = 0;
		mAnimationRunning = true;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mSecondsInFrame += pSecondsElapsed;
			while (mAnimationRunning && mSecondsInFrame >= mFrameDuration) {
				mSecondsInFrame -= mFrameDuration;
				if (mCurrentTileIndex + 1 < mTileCount) {
					mCurrentTileIndex++;
				} else if (mLoop) {
					mCurrentTileIndex = 0;
				} else {
					mAnimationRunning = false;
				}
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
