/*
 * Draws the frog bonus round: an idle frog loop, three one-shot jump animations and a crocodile
 * animation, all cut from one 1024x512 atlas that the constructor loads itself. Positions come
 * from Bonus1 row and column constants. setFrog moves the idle frog and the jump sprites together,
 * while the crocodile is placed on its own. currentColumn and moveVector form a column cursor that
 * moveFrog walks back and forth over columns 0 to 4, and resetFrog and moveTo reset it.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Frog extends Entity {
	
	/**
	 * Frame time in ms for the one-shot jump and crocodile animations; the idle loop uses 200 ms
	 * instead.
	 */
	public static final int ANIM_SPEED = 100;
	
	private final BaseGameActivity activity;
	private final BitmapTextureAtlas frogTextureAtlas;
	
	private final AnimatedSprite frog;
	private final AnimatedSprite frogJumpLast;
	private final AnimatedSprite frogJumpW;
	private final AnimatedSprite frogJumpF;
	private final AnimatedSprite croc;
	
	/**
	 * Column cursor shared by moveFrog and animateFrog; moveVector is +1 or -1.
	 */
	private int currentColumn = 0;
	private int moveVector = 1;
	
	public Frog(BaseGameActivity pActivity) {
		activity = pActivity;
		
		frogTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		frog =  new AnimatedSprite(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0] + Bonus1.FROG_H,
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frogTextureAtlas, activity, "data/bonus1/animation/frog_anim.png", 0, 0, 4, 1));
		
		frogJumpLast = new AnimatedSprite(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[3],
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frogTextureAtlas, activity, "data/bonus1/animation/frog_jump_last.png", 280, 0, 8, 1));
		frogJumpW = new AnimatedSprite(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0],
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frogTextureAtlas, activity, "data/bonus1/animation/frog_jump_w.png", 0, 72, 8, 1));
		frogJumpF = new AnimatedSprite(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0],
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frogTextureAtlas, activity, "data/bonus1/animation/frog_jump_f.png", 0, 216, 9, 1));
		
		croc = new AnimatedSprite(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0],
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(frogTextureAtlas, activity, "data/bonus1/animation/croc_anim.png", 0, 360, 14, 1));
		
		// Loaded once, after every region has been placed on the atlas.
		activity.getEngine().getTextureManager().loadTexture(frogTextureAtlas);
		
		this.attachChild(croc);
		this.attachChild(frogJumpLast);
		this.attachChild(frogJumpF);
		this.attachChild(frogJumpW);
		
		// Attached last, so the idle frog draws above the jump and crocodile sprites.
		this.attachChild(frog);
	}
	
	/**
	 * Returns every sprite to row 0, column 0 with only the idle frog visible; the idle frog sits
	 * FROG_H below the jump sprites.
	 */
	public void resetFrog() {
		croc.setVisible(false);
		frogJumpF.setVisible(false);
		frogJumpLast.setVisible(false);
		frogJumpW.setVisible(false);
		frog.setPosition(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0] + Bonus1.FROG_H);
		
		frogJumpLast.setPosition(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0]);
		frogJumpF.setPosition(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0]);
		frogJumpW.setPosition(Bonus1.ROW_POS_X, Bonus1.ROW_POS_Y[0]);
		frog.setVisible(true);
		stopAnimateAll();
		currentColumn = 0;
	}
	
	/**
	 * Stops all animations, places the frog at currentColumn on the given row and starts the idle
	 * loop at 200 ms per frame.
	 */
	public void animateFrog(int row) {
		stopAnimateAll();
		setFrog(row, currentColumn);
		frog.setVisible(true);
		if (!frog.isAnimationRunning()) {
			frog.animate(200, true);
		}
	}
	
	public void stopAnimateFrog() {
		frog.stopAnimation();
		frog.setVisible(false);
	}
	
	/**
	 * Plays the eight win-jump frames once; the idle frog stays visible unless stopAnimateFrog or
	 * animateLast hides it.
	 */
	public void animateWin() {
		frogJumpW.setVisible(true);
		if (!frogJumpW.isAnimationRunning()) {
			frogJumpW.animate(ANIM_SPEED, false);
		}
	}
	
	public void animateFail() {
		frogJumpF.setVisible(true);
		if (!frogJumpF.isAnimationRunning()) {
			frogJumpF.animate(ANIM_SPEED, false);
		}
	}
	
	/**
	 * Hides the idle frog and plays the eight-frame last jump once at the row-3 position or
	 * wherever setFrog last placed it.
	 */
	public void animateLast() {
		frog.stopAnimation();
		frog.setVisible(false);
		
		frogJumpLast.setVisible(true);
		if (!frogJumpLast.isAnimationRunning()) {
			frogJumpLast.animate(ANIM_SPEED, false);
		}
	}
	
	/**
	 * Puts the crocodile at column col of row; for example, col 2 sits 2 * FROG_W right of
	 * ROW_POS_X. It then replaces the fail jump.
	 */
	public void animateCroc(int row, int col) {
		croc.setPosition(Bonus1.ROW_POS_X + (col * Bonus1.FROG_W), 
				Bonus1.ROW_POS_Y[row]);
		
		frogJumpF.stopAnimation();
		frogJumpF.setVisible(false);
		
		croc.setVisible(true);
		if (!croc.isAnimationRunning()) {
			croc.animate(ANIM_SPEED, false);
		}
	}
	
	public void stopAnimateAll() {
		frog.stopAnimation();
		frogJumpF.stopAnimation();
		frogJumpLast.stopAnimation();
		frogJumpW.stopAnimation();
		croc.stopAnimation();
		croc.setVisible(false);
		frogJumpF.setVisible(false);
		frogJumpLast.setVisible(false);
		frogJumpW.setVisible(false);
	}
	
	
	// Steps one column, bouncing back at columns 0 and 4
	public void moveFrog(int row) {
		// The direction flips before the step, so from column 4 the path is 3, 2, 1, 0 and then 1
		// again; a cursor outside 0..4 keeps its current direction.
		if (currentColumn == 4) {
			moveVector = -1;
		}
		if (currentColumn == 0) {
			moveVector = 1;
		}
		currentColumn += moveVector;
		setFrog(row, currentColumn);
	}
	
	/**
	 * Leaves currentColumn unchanged; the idle frog is drawn FROG_H below the jump sprites at the
	 * same x.
	 */
	public void setFrog(int row, int col) {
		float pX = Bonus1.ROW_POS_X + (col * Bonus1.FROG_W);
		frog.setPosition(pX, Bonus1.ROW_POS_Y[row] + Bonus1.FROG_H);
		frogJumpF.setPosition(pX, Bonus1.ROW_POS_Y[row]);
		frogJumpW.setPosition(pX, Bonus1.ROW_POS_Y[row]);
		frogJumpLast.setPosition(pX, Bonus1.ROW_POS_Y[row]);
	}
	
	/**
	 * Sets the cursor one column to the left with a rightward direction so that moveFrog lands on
	 * col; moveTo(r, 3) steps from 2 to 3, col 0 steps from -1 to 0, and col 5 starts at 4 and
	 * bounces to 3.
	 */
	public void moveTo(int row, int col) {
		currentColumn = col - 1;
		moveVector = 1;
		moveFrog(row);
		
	}

}
