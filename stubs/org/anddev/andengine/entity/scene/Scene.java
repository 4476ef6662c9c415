package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for the AndEngine scene: the root entity of what the engine updates, with the touch
 * areas that get its touches. Hidden areas are touched too.
 */
public class Scene extends Entity {

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final List<Shape> mTouchAreas = new ArrayList<Shape>();

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	/**
	 * Hands the touch to each area that holds the point, in its local coordinates, until one
	 * returns true.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (final Shape area : new ArrayList<Shape>(mTouchAreas)) {
			if (area.contains(x, y)
					&& area.onAreaTouched(pSceneTouchEvent, x - area.getSceneX(), y - area.getSceneY())) {
				return true;
			}
		}
		return false;
	}
}
