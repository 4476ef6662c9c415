/*
 * Runs the two-choice check bonus: two CheckSprite eyes, a looping flash and a one-shot frog
 * animation, all cut from one texture atlas. resetChecks prepares a round by giving one randomly
 * chosen check a prize from a weighted pool and the other zero, then registers both touch areas on
 * the Check scene. A touch on a CheckSprite calls Lock and setCurrentCheck, after which
 * getCurrentCheck returns the chosen check. The isLock flag is state shared with the touch
 * handler, which ignores touches while it is true.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Check extends Entity {
	public static final float EYE_POS_Y = 473;
	public static final float[] EYE_POS_X = {136,317};
	public static final float FROG_POS_X = 207;
	public static final float FROG_POS_Y = 445;
	public static final float FLASH_POS_X = 197;
	public static final float FLASH_POS_Y = 482;
	
	private final CheckSprite[] checks = new CheckSprite[2];
	private final TiledTextureRegion checkTexture;
	private final TiledTextureRegion flashTexture;
	private final TiledTextureRegion frogTexture;
	private final AnimatedSprite flash, frog;
	private final BitmapTextureAtlas checkTextureAtlas;
	private boolean isLock = false;
	/**
	 * -1 means no check is chosen yet; getCurrentCheck then throws ArrayIndexOutOfBoundsException.
	 */
	private int currentCheck = -1;
	// weighted pool of prize values for the winning check
	private final int[] volPrototype = {
			50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50,
			100, 100, 100, 100,
			150, 150, 150,
			200, 200,
			250};
	
	/**
	 * The regions sit at fixed offsets in a 128x1024 atlas (eyes at y 0, flash at y 14, frog at y
	 * 630). Children are attached frog first, then checks, then flash, so the flash draws on top
	 * of the eyes and the frog draws below them.
	 */
	public Check(final BaseGameActivity activity) {
		checkTextureAtlas = new BitmapTextureAtlas(128, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		checkTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.checkTextureAtlas, activity, "data/bonus2/animation/eyes.png",0,0, 2, 1);
		flashTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.checkTextureAtlas, activity, "data/bonus2/animation/flash.png",0,14, 1, 8);
		frogTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.checkTextureAtlas, activity, "data/bonus2/animation/frog.png",0,630, 1, 6);
		// The atlas is loaded only after all three regions are created from it.
		activity.getEngine().getTextureManager().loadTexture(this.checkTextureAtlas);
		flash = new AnimatedSprite(FLASH_POS_X, FLASH_POS_Y, flashTexture);
		flash.setVisible(true);
		frog = new AnimatedSprite(FROG_POS_X, FROG_POS_Y, frogTexture);
		frog.setVisible(false);
		this.attachChild(frog);
		for(int i = 0; i<checks.length; i++) {
			checks[i] = new CheckSprite(EYE_POS_X[i], EYE_POS_Y, this.checkTexture, i);
			this.attachChild(checks[i]);
		}
		this.attachChild(flash);
	}
	public void Lock() {
		isLock = true;
	}
	public CheckSprite getCheck(int index) {
		return checks[index];
	}
	/**
	 * Has the same effect as setting isLock to false.
	 */
	public void unLock() {
		if(isLock) {
			isLock = false;
		}
	}
	public boolean isLocked() {
		return this.isLock;
	}
	public void setCurrentCheck(int i) {
		currentCheck = i;
	}
	public CheckSprite getCurrentCheck() {
		// Valid only after setCurrentCheck(0) or setCurrentCheck(1).
		return this.getCheck(currentCheck);
	}
	public void attachTo(Scene scene) {
		scene.attachChild(this);
	}
	public void resetChecks() {
		isLock = false;
		currentCheck = -1;
		flash.setCurrentTileIndex(0);
		flash.setVisible(true);
		frog.setCurrentTileIndex(0);
		frog.setVisible(false);
		String log = "";
		Random rnd = new Random();
		// pick the winning check; the other one gets nothing
		int winIndex = (rnd.nextInt()%2 == 0)? 0 : 1;
		// The pool has 24 entries, so 50 wins with chance 14/24, 100 with 4/24, 150 with 3/24, 200
		// with 2/24 and 250 with 1/24.
		int randIndex = rnd.nextInt(volPrototype.length);
		this.getCheck(winIndex).setVolume(volPrototype[randIndex]);
		for(CheckSprite check : checks) {
			if(check.getIndex()!=winIndex) {
				check.setVolume(0);
			}
			check.setVisible(true);
			// CheckSprite registers its area only once, so repeated resets do not add duplicate
			// touch areas.
			check.registerPushArea(SceneManager.getInstance().getScene(GameType.Check));
			// Builds "vol0,vol1", with no comma after the last index. For example, a win on check
			// 0 with 150 logs "{150,0}".
			log += (check.getIndex()==checks.length-1)? ""+check.getVolume() : check.getVolume()+",";
		}
		Log.d("CHECK", "init checks {"+log+"}");
	}
	/**
	 * Stops and hides only the eye sprites; the CheckSprite entities stay visible and keep their
	 * volumes.
	 */
	public void hideChecks() {
		for(CheckSprite check : checks) {
			check.stopAnimationEye();
		}
	}
	public void animateFlash() {
		flash.setVisible(true);
		// Loops at 125 ms per frame until stopAnimateFlash is called.
		flash.animate(125, true);
	}
	public void stopAnimateFlash() {
		flash.setVisible(false);
		// The stop is guarded so that it runs only while an animation is running.
		if(flash.isAnimationRunning())
			flash.stopAnimation();
	}
	public void animateFrog() {
		frog.setVisible(true);
		// Plays the frog frames once, at 150 ms per frame.
		frog.animate(150, false);
	}
	public void stopAnimateFrog() {
		frog.setVisible(false);
		if(frog.isAnimationRunning())
			frog.stopAnimation();
	}
}
