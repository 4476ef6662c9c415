/*
 * Builds one texture atlas, sized by game type, and a set of tiled animated sprites keyed by
 * AnimationTypes, each paired with a per-frame duration. All sprites start hidden, and the atlas
 * is loaded into the engine's texture manager at the end of construction. attachTo then adds them
 * to a scene. After that, animate shows a sprite and plays it, stopAnimate halts and hides it, and
 * set/setX show a fixed frame. Any type that has no sprite for the current game is ignored by
 * every method, and getX returns -200 for it.
 */
package ru.galrifen.games.fairy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Animations {

    private final BaseGameActivity activity;
    private final BitmapTextureAtlas animTextureAtlas;
    /**
     * Holds only the sprites created for this game type; speed maps the same keys to frame
     * durations.
     */
    private Map<AnimationTypes, AnimatedSprite> animations;
    private Map<AnimationTypes, Integer> speed;

    /**
     * Fallback per-frame duration, in milliseconds, passed to AnimatedSprite.animate for types
     * with no speed entry.
     */
    private static final int DEFAULT_SPEED = 200;

    
    /**
     * Fixed scene coordinates for each sprite; animate(type, posX) and setX change only X, so Y
     * always stays at these values.
     */
    public static final float EYE_POS_X = 142;
    public static final float EYE_POS_Y = 474;
    
    public static final float BODY_POS_X = 145;
    public static final float BODY_POS_Y = 501;
    
    public static final float WIN_POS_X = 129;
	public static final float WIN_POS_Y = 475;
	
	public static final float KUV_POS_X = 193;
    public static final float KUV_POS_Y = 479;
	
	public static final float DOUBLE_MSG_POS_X = 180;
    public static final float DOUBLE_MSG_POS_Y = 439;

    public Animations(BaseGameActivity activity, GameType gameType) {
        this.activity = activity;

        // Game types not listed keep a 256x256 atlas; Main and Check get 1024x1024, Cards 512x512,
        // and Frog 512 wide by 1024 high.
        int xSize = 256;
        int ySize = 256;
        switch (gameType) {
            case Main:
                xSize = ySize = 1024;
                break;
            case Cards:
                xSize = ySize = 512;
                break;
            case Frog:
                xSize = 512;
                ySize = 1024;
                break;
			case Check:
				xSize = ySize = 1024;
				break;
        }
        animTextureAtlas = new BitmapTextureAtlas(xSize, ySize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        animations = new HashMap<AnimationTypes, AnimatedSprite>();
        speed = new HashMap<AnimationTypes, Integer>();
        // Only Main and Cards create sprites; for every other game type both maps stay empty, so
        // the methods below do nothing.
        switch (gameType) {
            case Main:
                // Each image sits at its own x offset on the top row of the atlas (0, 31, 71, 109
                // here), so each offset must clear the width of the image before it; the last two
                // arguments are columns and rows, e.g. leg.png is 2x8 = 16 frames.
                animations.put(AnimationTypes.BODY, new AnimatedSprite(BODY_POS_X, BODY_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/body.png", 0, 0, 1, 7)));
                speed.put(AnimationTypes.BODY, new Integer(DEFAULT_SPEED));
                animations.put(AnimationTypes.WIN, new AnimatedSprite(WIN_POS_X, WIN_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/leg.png", 31, 0, 2, 8)));
                // At 50 ms per frame, the 16 leg frames finish in about 800 ms, the fastest of
                // these animations.
                speed.put(AnimationTypes.WIN, new Integer(50));
                animations.put(AnimationTypes.EYE, new AnimatedSprite(EYE_POS_X, EYE_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/eyes.png", 71, 0, 1, 15)));
                speed.put(AnimationTypes.EYE, new Integer(100));
                animations.put(AnimationTypes.KUV, new AnimatedSprite(KUV_POS_X, KUV_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/kuvsh.png", 109, 0, 1, 3)));
                speed.put(AnimationTypes.KUV, new Integer(300));

                break;
            case Cards:
                // Cards has no leg image, so the eyes and jug images move left to offsets 31 and
                // 69.
                animations.put(AnimationTypes.BODY, new AnimatedSprite(BODY_POS_X, BODY_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/body.png", 0, 0, 1, 7)));
                speed.put(AnimationTypes.BODY, new Integer(DEFAULT_SPEED));
                animations.put(AnimationTypes.EYE, new AnimatedSprite(EYE_POS_X, EYE_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/eyes.png", 31, 0, 1, 15)));
                speed.put(AnimationTypes.EYE, new Integer(100));
                animations.put(AnimationTypes.KUV, new AnimatedSprite(KUV_POS_X, KUV_POS_Y,
                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                animTextureAtlas, activity, "data/animation/kuvsh.png", 69, 0, 1, 3)));
                speed.put(AnimationTypes.KUV, new Integer(300));

                break;
        }

        // Sprites stay hidden until animate, set or setX shows them.
        Iterator<AnimatedSprite> m_it = animations.values().iterator();
        while (m_it.hasNext()) {
            m_it.next().setVisible(false);
        }

        // Runs after every region has been created, so the whole atlas goes to the texture manager
        // in one load.
        activity.getEngine().getTextureManager().loadTexture(animTextureAtlas);
    }

    public void attachTo(Scene scene) {
        Iterator<AnimationTypes> key = animations.keySet().iterator();
        while (key.hasNext()) {
            AnimationTypes type = key.next();
            scene.attachChild(animations.get(type));
        }
    }

    

    /**
     * Moves the sprite horizontally, then plays it as animate(type) does.
     */
    public void animate(AnimationTypes type, float posX) {
        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            sprite.setPosition(posX, sprite.getY());
            animate(type);
        }
    }

    public void animate(AnimationTypes type) {
        int speed;
        if (this.speed.get(type) == null) {
            speed = DEFAULT_SPEED;
        } else {
            speed = this.speed.get(type).intValue();
        }
        // BODY and KUV loop; other types play once and stop, e.g. EYE's 15 frames at 100 ms finish
        // after about 1500 ms.
        boolean repeat = false;
        switch (type) {
            case BODY:
            case KUV:
                repeat = true;
                break;
        }

        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            // A running animation is left as it is, so repeated calls do not restart it from frame
            // 0.
            if (!sprite.isAnimationRunning()) {
                if (!sprite.isVisible()) sprite.setVisible (true);
                sprite.animate(speed, repeat);
            }
        }
    }
    
    /**
     * Hides the sprite even when it was not running, e.g. after set showed a still frame.
     */
    public void stopAnimate(AnimationTypes type) {
        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            if (sprite.isAnimationRunning()) {
                sprite.stopAnimation();
            }
            sprite.setVisible(false);
        }
    }

    public void stopAnimateAll() {
        Iterator<AnimationTypes> m_it = animations.keySet().iterator();
        while (m_it.hasNext()) {
            stopAnimate(m_it.next());
        }
    }

    public void stopAnimateExcept(AnimationTypes type) {
        stopAnimateExcept(new AnimationTypes[]{type});
    }

    public void stopAnimateExcept(AnimationTypes[] types) {
        Iterator<AnimationTypes> m_it = animations.keySet().iterator();
        while (m_it.hasNext()) {
            AnimationTypes key = m_it.next();
            // Kept types are neither stopped nor hidden, so a looping BODY passed here keeps
            // playing.
            if (!Arrays.asList(types).contains(key)) {
                stopAnimate(key);
            }
        }
    }

    public float getX(AnimationTypes type) {
        AnimatedSprite sprite = animations.get(type);
        // Returns -200 when the current game has no sprite for this type.
        return sprite == null ? -200 : sprite.getX();
    }

    public void setX(AnimationTypes type, float posX) {
        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            // Resets to the first frame before moving and showing the sprite.
            sprite.setCurrentTileIndex(0);
            sprite.setPosition(posX, sprite.getY());
            sprite.setVisible(true);
        }
    }

    public void set(AnimationTypes type) {
        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            sprite.setCurrentTileIndex(0);
            sprite.setVisible(true);
        }
    }

    /**
     * tIndex must lie within the sprite's frames, e.g. 0 to 6 for BODY's 1x7 tiles.
     */
    public void set(AnimationTypes type, int tIndex) {
        AnimatedSprite sprite = animations.get(type);
        if (sprite != null) {
            sprite.setCurrentTileIndex(tIndex);
            sprite.setVisible(true);
        }
    }
}
