/*
 * Shows three help pages one at a time over three hidden touch rectangles: left steps back, middle
 * sets the help scene's status to EXIT, and right steps forward, with both steps wrapping around.
 * Pages load from data/help/0.png to 2.png into one atlas that the constructor loads.
 * initNavigation must be called with the scene before the rectangles receive touches. backGame
 * only records the scene type to return to and defaults to Main.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Help extends Entity {
	
	public final static float NAVI_WIDTH = 102;
	public final static float NAVI_HEIGHT = 50;
	public final static float NAVI_POS_Y = 504;
	/**
	 * Left edges of the back, exit and forward areas, in navigateAreas index order.
	 */
	public final static float[] NAVI_POS_X = {
		25,188,352
	};

	private final int help_cnt = 3;
	protected final Sprite[] helps = new Sprite[help_cnt];
	
	private final int HELP_SIZE_X = 480;
	private final int HELP_SIZE_Y = 360;
	private final BitmapTextureAtlas helpTextureAtlas;
	
	protected final Rectangle[] navigateAreas = new Rectangle[help_cnt];
	
	public int currentIndex = 0;
	
	private GameType backGame;

	public Help(BaseGameActivity activity) {
		helpTextureAtlas = new BitmapTextureAtlas(1024, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		
		int pX = 0;
		int pY = 0;
		backGame = GameType.Main;
		
		// Packs the pages into the atlas grid; tracing the loop gives page 0 at (0, 0), page 1 at
		// (480, 360) and page 2 at (0, 360), because pY only grows on odd i.
		for (int i = 0; i < helps.length; i++) {
			pX = (i % 2) * HELP_SIZE_X;
			pY += (i % 2) * HELP_SIZE_Y;
			Log.d("HELP", "INIT pX["+pX+"] pY["+pY+"]");
			helps[i] = new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, 
					BitmapTextureAtlasTextureRegionFactory.createFromAsset(
							helpTextureAtlas, activity, "data/help/"+i+".png", pX, pY));
			// Only the first page starts visible, which matches currentIndex 0.
			if (i != 0) {
				helps[i].setVisible(false);
			}
		}		
		activity.getEngine().getTextureManager().loadTexture(helpTextureAtlas);
		
		for (int i = 0; i < navigateAreas.length; i++) {
			navigateAreas[i] = createNavigation(i);
			// Not drawn; they serve only as touch regions once initNavigation registers them.
			navigateAreas[i].setVisible(false);
		}
		
		for (int i = 0; i < helps.length; i++) {
			this.attachChild(helps[i]);
		}
		
		for (int i = 0; i < navigateAreas.length; i++) {
			this.attachChild(navigateAreas[i]);
		}
	}
	
	public void setBackGame(GameType gType) {
		backGame = gType;
	}
	
	public GameType getBackGame() {
		return backGame;
	}
	
	public void initNavigation(Scene scene) {
		for (int i = 0; i < navigateAreas.length; i++) {
			scene.registerTouchArea(navigateAreas[i]);
		}
	}
	
	private Rectangle createNavigation(final int index) { 
		return new Rectangle(NAVI_POS_X[index], NAVI_POS_Y, NAVI_WIDTH, NAVI_HEIGHT) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Acts only when the finger lifts; it returns true for every event, so each touch
				// counts as handled.
				if (pSceneTouchEvent.isActionUp()) {
					// Hides the current page first and then shows whichever page currentIndex ends
					// on; on exit that is the same page.
					helps[currentIndex].setVisible(false);
					switch (index) {
					case 0:
						// Going back from page 0 wraps to page 2.
						if (currentIndex == 0) {
							currentIndex = helps.length - 1;
						} else {
							currentIndex--;
						}
						break;
					case 1:
						// currentIndex is left alone, so help reopens on the same page.
						SceneManager.getInstance().getScene(GameType.Help).setStatus(GameStatus.EXIT);
						break;
					case 2:
						// Going forward from page 2 wraps to page 0.
						if (currentIndex == helps.length - 1) {
							currentIndex = 0;
						} else {
							currentIndex++;
						}
					} 
					helps[currentIndex].setVisible(true);
				}
				return true;
			};
		};
	}

}
