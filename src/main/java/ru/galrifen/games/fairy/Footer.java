/*
 * Builds the footer message strip: five message images cut from one shared atlas and three ImgText
 * digit fields, all created hidden. attachTo adds them to a scene, and the show, animate and write
 * methods then switch which message is visible. Showing the double, bonus or double-to message
 * first stops and hides the play message. The constructor only places regions on the atlas and
 * does not load it.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.fairy.text.ImgText;

public class Footer {
	
	public static final int FOOTER_MSG_SIZE_X = 115; 
	/**
	 * Row height of each message region in the atlas, so the five images sit at y offsets 0, 39,
	 * 78, 117 and 156.
	 */
	public static final int FOOTER_MSG_SIZE_Y = 39;
	public static final float FOOTER_POS_X = 280;
	public static final float FOOTER_POS_Y = 519;
	
	/**
	 * The double banner is drawn 4 px up and left of the other messages, at (276, 515).
	 */
	public static final float DOUBLE_POS_X = FOOTER_POS_X - 4;
	public static final float DOUBLE_POS_Y = FOOTER_POS_Y - 4;
	
	/**
	 * Text anchors are relative to the footer origin; for example, the line number sits at (346,
	 * 537) and the prize at (346, 522), both over the line-prize image.
	 */
	public static final float TXT_LINE_POS_X = FOOTER_POS_X + 66;
	public static final float TXT_LINE_POS_Y = FOOTER_POS_Y + 18;
	public static final float TXT_DOUBLE_POS_X = FOOTER_POS_X + 33;
	public static final float TXT_DOUBLE_POS_Y = FOOTER_POS_Y + 16;
	public static final float TXT_PRIZE_POS_X = FOOTER_POS_X + 66;
	public static final float TXT_PRIZE_POS_Y = FOOTER_POS_Y + 3;
	
	private final BaseGameActivity activity;
	
	private final Sprite doubleToSprite;
	private final Sprite lineprizeSprite;
	private final Sprite doubleSprite;
	private final Sprite bonusSprite;
	private final AnimatedSprite playSprite;
	
	private ImgText mLine;
	private ImgText mPrize;
	private ImgText mDoubleTo;
	
	private boolean animationRun = false;
	
	public Footer(BaseGameActivity pActivity, BitmapTextureAtlas footerTextureAtlas) {
		activity = pActivity;
		doubleToSprite = new Sprite(FOOTER_POS_X, FOOTER_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						footerTextureAtlas, activity, "data/msg/doubleto.png", 0, 0));
		
		lineprizeSprite = new Sprite(FOOTER_POS_X, FOOTER_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(footerTextureAtlas, activity, "data/msg/lineprize.png", 0, FOOTER_MSG_SIZE_Y));
		
		doubleSprite = new Sprite(DOUBLE_POS_X, DOUBLE_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(footerTextureAtlas, activity, "data/msg/double.png", 0, FOOTER_MSG_SIZE_Y * 2));
		
		bonusSprite = new Sprite(FOOTER_POS_X, FOOTER_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						footerTextureAtlas, activity, "data/msg/bonus.png", 0, FOOTER_MSG_SIZE_Y * 3));
		
		// Two frames side by side in the fifth row; animatePlay loops between them.
		playSprite = new AnimatedSprite(FOOTER_POS_X, FOOTER_POS_Y,
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
						footerTextureAtlas, activity, "data/msg/play.png", 0, FOOTER_MSG_SIZE_Y * 4, 2, 1));
		
		
		// All three fields draw digits from the same glyph folder.
		mLine = new ImgText(activity, "data/fonts/bet/", 1, TXT_LINE_POS_X, TXT_LINE_POS_Y, 10);	
		mPrize = new ImgText(activity, "data/fonts/bet/", 6, TXT_PRIZE_POS_X, TXT_PRIZE_POS_Y, 10);
		mDoubleTo = new ImgText(activity, "data/fonts/bet/", 6, TXT_DOUBLE_POS_X, TXT_DOUBLE_POS_Y, 10);	
		
		// Everything starts hidden, so no message shows until a show or write method picks one.
		playSprite.setVisible(false);
		bonusSprite.setVisible(false);
		lineprizeSprite.setVisible(false);
		doubleSprite.setVisible(false);
		doubleToSprite.setVisible(false);
	}
	
	/**
	 * Attach order sets draw order: later children draw on top, so the double, bonus and play
	 * images cover the line-prize and double-to images and their text.
	 */
	public void attachTo(Scene scene) {
		scene.attachChild(lineprizeSprite);
		scene.attachChild(mLine);
		scene.attachChild(mPrize);
		
		scene.attachChild(doubleToSprite);
		scene.attachChild(mDoubleTo);
		
		scene.attachChild(doubleSprite);
		scene.attachChild(bonusSprite);
		scene.attachChild(playSprite);
	}
	
	/**
	 * Swaps the double banner for the double-to image without writing an amount; play and bonus
	 * are left as they are.
	 */
	public void showDoubleTo() {
		doubleSprite.setVisible(false);
		doubleToSprite.setVisible(true);
	}
	
	public void showDouble() {
		stopAnimatePlay();
		bonusSprite.setVisible(false);
		doubleSprite.setVisible(true);
	}
	
	/**
	 * Loops the two play frames at 150 ms each; the running check keeps repeated calls from
	 * restarting the animation.
	 */
	public void animatePlay() {
		bonusSprite.setVisible(false);
		doubleSprite.setVisible(false);
		if (!playSprite.isAnimationRunning()) {
			if (!playSprite.isVisible()) {
				playSprite.setVisible(true);
			}
			playSprite.animate(150, true);
		}
	}
	
	public void stopAnimatePlay() {
		if (playSprite.isAnimationRunning()) {
			playSprite.stopAnimation();
		}
		playSprite.setVisible(false);
	}
	
	/**
	 * Shows the first play frame as a still image without starting the animation.
	 */
	public void showPlay() {
		playSprite.setCurrentTileIndex(0);
		playSprite.setVisible(true);
	}
	
	public void showBonus() {
		stopAnimatePlay();
		bonusSprite.setVisible(true);
	}
	
	/**
	 * Hides bonus, double and double-to so that the line-prize image and its two fields form the
	 * visible message; the play sprite is not touched.
	 */
	public void writeLinePrize(String line, String prize) {
		bonusSprite.setVisible(false);
		doubleSprite.setVisible(false);
		doubleToSprite.setVisible(false);
		if (!lineprizeSprite.isVisible()) {
			lineprizeSprite.setVisible(true);
		}
		mLine.writeText(line);
		mPrize.writeText(prize);
	}

	/**
	 * Clears play, bonus and double so that the double-to image and its amount form the visible
	 * message, leaving line-prize as it is.
	 */
	public void writeDoubleTo(String double_to) {
		stopAnimatePlay();
		bonusSprite.setVisible(false);
		doubleSprite.setVisible(false);
		if (!doubleToSprite.isVisible()) {
			doubleToSprite.setVisible(true);
		}
		mDoubleTo.writeText(double_to);
	}

}
