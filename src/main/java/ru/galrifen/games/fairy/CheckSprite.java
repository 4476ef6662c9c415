/*
 * Models one selectable check: an animated eye sprite, an invisible touch rectangle, a prize
 * volume and its index. A touch-down on the rectangle while the owning Check is unlocked locks
 * that Check, records this index as current and sets the Check scene status to CHECKWIN. The
 * handler reaches the Check through the activity singleton, not through this object.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CheckSprite extends Entity {
	private final AnimatedSprite eye;
	private final Rectangle pushArea;
	private int vol = 0;
	private int index = 0;
	/**
	 * Guards registerPushArea so that the area is registered at most once per sprite, even though
	 * resetChecks calls it every round.
	 */
	private boolean isPushRegistered = false;

	public CheckSprite(float X, float Y, TiledTextureRegion pTextureRegion, int i) {
		super();
		this.eye = new AnimatedSprite(X, Y, pTextureRegion);
		this.eye.setVisible(false);
		this.index = i;
		this.pushArea = this.createPushArea(X, Y, i);
		this.pushArea.setVisible(false);
		this.attachChild(eye);
		this.attachChild(pushArea);
	}
	public void registerPushArea(Scene scene) {
		if(!this.isPushRegistered) {
			scene.registerTouchArea(this.pushArea);
			this.isPushRegistered = true;
			Log.d("CHECK","check["+index+"] vol["+vol+"] pushAreaRegistered");
		}
	}
	public int getIndex() {
		return index;
	}
	public void setVolume(int value) {
		this.vol = value;
	}
	public int getVolume() {
		return this.vol;
	}
	private Rectangle createPushArea(float X, float Y, final int index) {
		// The area is 50x50, offset from the eye. For example, an eye at 136,473 gives a touch
		// area from 126,453 to 176,503.
		return new Rectangle(X-10,Y-20, 50, 50) {
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// While the Check is locked, touches are swallowed without effect.
				if(!((FairyActivity)SceneManager.getInstance().getActivity()).getCheck().isLocked()) {
					CheckSprite check = ((FairyActivity)SceneManager.getInstance().getActivity()).getCheck().getCheck(index);
					// Only action-down acts; moves and releases fall through to return true.
					if(pSceneTouchEvent.isActionDown()) {
						((FairyActivity)SceneManager.getInstance().getActivity()).getCheck().Lock();
						((FairyActivity)SceneManager.getInstance().getActivity()).getCheck().setCurrentCheck(index);
						Log.d("CHECK","Select check["+check.index+"] vol["+check.vol+"]");
						SceneManager.getInstance().getScene(GameType.Check).setStatus(GameStatus.CHECKWIN);
					}
				}
				// Returns true in every case, so every touch on the area is reported as handled.
				return true;
			}
		};
	}
	public void animateEye() {
		this.eye.setVisible(true);
		// Loops the two eye frames at 500 ms each.
		this.eye.animate(500, true);
	}
	public void stopAnimationEye() {
		eye.setVisible(false);
		this.eye.stopAnimation();
	}
}
