/*
 * Owns the win, loss and panel animations for the check bonus and two static side lights, all cut
 * from one 512x2048 atlas. Each TPrize maps to one sprite and one frame duration. animate shows
 * and starts a sprite and lights the flash on the matching side, while stopAnimate stops and hides
 * it. The constructor leaves everything hidden, and since this class is not an entity, attachTo
 * adds each sprite to the scene one by one.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class CheckPrizes {
	public enum TPrize {
		LWIN, LLOSS, RWIN, RLOSS, PANEL
	}
	private final BitmapTextureAtlas prizesTextureAtlas; 
	private Map<TPrize,AnimatedSprite> prizes;
	private Map<TPrize,Integer> speed;
	private final Sprite lFlash;
	private final Sprite rFlash;
	private final BaseGameActivity activity;
	/**
	 * All five TPrize constants get a speed entry in the constructor, so this default is only
	 * reached if an entry is removed.
	 */
	private static final int DEFAULT_SPEED = 200;
	public static final float PANEL_POS_X = 1;
	public static final float PANEL_POS_Y = 199;
	public static final float FLASH_POS_Y = 447;
	public static final float FLASH_LEFT_POS_X = 153;
	public static final float FLASH_RIGHT_POS_X = 229;
	public static final float LOSS_LEFT_POS_X = 112;
	public static final float LOSS_LEFT_POS_Y = 398;
	public static final float LOSS_RIGHT_POS_X = 228;
	public static final float LOSS_RIGHT_POS_Y = 398;
	public static final float PRIZE_LEFT_POS_X = 115;
	public static final float PRIZE_LEFT_POS_Y = 403;
	public static final float PRIZE_RIGHT_POS_X = 281;
	public static final float PRIZE_RIGHT_POS_Y = 404;
	
	public CheckPrizes(final BaseGameActivity activity) {
		this.activity = activity;
		// Regions are packed at hand-picked offsets (x 0, 142, 282 and 367; panel at y 1288;
		// lights at 367,392 and 367,504). Changing an image size means rechecking that no regions
		// overlap.
		prizesTextureAtlas = new BitmapTextureAtlas(512, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		prizes = new HashMap<TPrize,AnimatedSprite>();
		speed = new HashMap<TPrize,Integer>();
		//left loss
		prizes.put(TPrize.LLOSS, new AnimatedSprite(LOSS_LEFT_POS_X, LOSS_LEFT_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.prizesTextureAtlas, activity, "data/bonus2/animation/fail_l.png",0,0, 1, 8)));
		speed.put(TPrize.LLOSS, new Integer(100));
		//right loss
		prizes.put(TPrize.RLOSS, new AnimatedSprite(LOSS_RIGHT_POS_X, LOSS_RIGHT_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.prizesTextureAtlas, activity, "data/bonus2/animation/fail_r.png",142,0, 1, 8)));
		speed.put(TPrize.RLOSS, new Integer(100));
		//left win
		prizes.put(TPrize.LWIN, new AnimatedSprite(PRIZE_LEFT_POS_X, PRIZE_LEFT_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.prizesTextureAtlas, activity, "data/bonus2/animation/win_l.png",282,0, 1, 4)));
		speed.put(TPrize.LWIN, new Integer(200));
		//right win
		prizes.put(TPrize.RWIN, new AnimatedSprite(PRIZE_RIGHT_POS_X, PRIZE_RIGHT_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.prizesTextureAtlas, activity, "data/bonus2/animation/win_r.png",367,0, 1, 4)));
		speed.put(TPrize.RWIN, new Integer(200));
		//panel
		prizes.put(TPrize.PANEL, new AnimatedSprite(PANEL_POS_X, PANEL_POS_Y, 
				BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.prizesTextureAtlas, activity, "data/bonus2/animation/panel.png",0,1288, 2, 1)));
		speed.put(TPrize.PANEL, new Integer(150));
		
		//flashes
		lFlash = new Sprite(FLASH_LEFT_POS_X,FLASH_POS_Y,
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(prizesTextureAtlas, activity, "data/bonus2/light_l.png", 367, 392));
		rFlash = new Sprite(FLASH_RIGHT_POS_X,FLASH_POS_Y,
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(prizesTextureAtlas, activity, "data/bonus2/light_r.png", 367, 504));
		
		// Hides every prize sprite; the two lights are hidden separately after the texture loads.
		Iterator<AnimatedSprite> m_it = prizes.values().iterator();
		while(m_it.hasNext()) {
			m_it.next().setVisible(false);
		}
		
		// The atlas is loaded only once every region has been created from it.
		this.activity.getEngine().getTextureManager().loadTexture(this.prizesTextureAtlas);
		lFlash.setVisible(false);
		rFlash.setVisible(false);
	}
	/**
	 * HashMap iteration order is unspecified, so the draw order among prize sprites is not fixed.
	 * The lights are attached last and so draw above all of them.
	 */
	public void attachTo(Scene scene) {
		Iterator<AnimatedSprite> m_it = prizes.values().iterator();
		while(m_it.hasNext()) {
			scene.attachChild(m_it.next());
		}
		scene.attachChild(lFlash);
		scene.attachChild(rFlash);
	}
	/**
	 * Moves only X and keeps the current Y. An unknown type does nothing, and the position changes
	 * even if the animation is already running and the restart is skipped.
	 */
	public void animate(final TPrize type, float posX) {
		AnimatedSprite sprite = prizes.get(type);
		if(sprite != null) {
			sprite.setPosition(posX, sprite.getY());
			animate(type);
		}
	}
	public void animate(final TPrize type) {
		// The value is the frame duration in milliseconds. For example, LWIN runs 4 frames at 200
		// ms each, and the losses run 8 frames at 100 ms each.
		int speed = (this.speed.get(type)==null) ? DEFAULT_SPEED : this.speed.get(type);
		boolean repeat = false;
		// Only the panel loops; every other type plays once.
		if(type == TPrize.PANEL)
			repeat = true;
		AnimatedSprite sprite = prizes.get(type);
		// A call while the sprite is still animating is ignored entirely, including the flash.
		if(sprite != null && !sprite.isAnimationRunning()) {
			if(!sprite.isVisible())
				sprite.setVisible(true);
			sprite.animate(speed, repeat);
			switch (type) {
			case LWIN:
			case LLOSS:
				lFlash.setVisible(true);
				break;
			case RWIN:
			case RLOSS:
				rFlash.setVisible(true);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * The side light is hidden only if the animation was still running. A one-shot win or loss
	 * that has already finished leaves its light on, which is why stopAnimateAll hides both lights
	 * itself first.
	 */
	public void stopAnimate(final TPrize type) {
		AnimatedSprite sprite = prizes.get(type);
		if(sprite != null) {
			if(sprite.isAnimationRunning()) {
				sprite.stopAnimation();
				Log.d("CheckPrize","StopAnimate["+type+"]");
				switch (type) {
				case LWIN:
				case LLOSS:
					lFlash.setVisible(false);
					break;
				case RWIN:
				case RLOSS:
					rFlash.setVisible(false);
					break;
				default:
					break;
				}
			}
			// The sprite is hidden whether or not it was animating.
			sprite.setVisible(false);
		}
	}
	public void stopAnimateAll() {
		lFlash.setVisible(false);
		rFlash.setVisible(false);
		Iterator<TPrize> m_it = prizes.keySet().iterator();
		while(m_it.hasNext()) {
			stopAnimate(m_it.next());
		}
	}
}
