package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the AndEngine shape: an entity with a size that can be a touch area.
 */
public abstract class Shape extends Entity {

	private final float mWidth;
	private final float mHeight;

	protected Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Whether the scene point lies within this shape's bounds, edges included.
	 */
	public boolean contains(final float pSceneX, final float pSceneY) {
		final float localX = pSceneX - getSceneX();
		final float localY = pSceneY - getSceneY();
		return localX >= 0 && localX <= mWidth && localY >= 0 && localY <= mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
