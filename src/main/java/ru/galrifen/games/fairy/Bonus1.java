/*
 * Runs a bonus round drawn as four rows of five jugs stacked upward from the bottom of the screen,
 * with a frog, a blinking panel, prize texts and a total badge attached as children of one entity.
 * resetBonus prepares a round: it zeroes step and column, makes each row tappable again and
 * refills the 4x5 prize matrix. Only the row whose index equals the current step accepts a tap,
 * which locks input, records the tapped column and sets the Frog scene's status to TAKE. Reading
 * the prize, hiding the row, showing the total, unlocking and advancing the step are left for the
 * caller, and step must stay within 0..3 and column within 0..4 because both index the matrix and
 * the row arrays.
 */
package ru.galrifen.games.fairy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.fairy.text.ImgText;

public class Bonus1 extends Entity {
	
	/**
	 * FROG_W is also the width of one jug column, used to map a touch x to a column; FROG_H is the
	 * height of one row and the atlas y offset of the row animation.
	 */
	public final static int FROG_W = 70;
	public final static int FROG_H = 72;
	
	public final static int KUVSH_CNT = 5;
	public final static float ROW_POS_X = 118;
	/**
	 * Indexed by step: step 0 is the lowest row on screen and each next row sits 72 pixels higher.
	 */
	public final static float[] ROW_POS_Y = {415, 343, 271, 199};
	
	/**
	 * Row prizes are drawn from 1 to this value inclusive, so it must allow at least four distinct
	 * values.
	 */
	private final static int VOL_SIZE_MAX = 50;
	
	/**
	 * Prize per jug as [row][column], with 0 marking an empty jug; resetMatrix overwrites every
	 * cell, so these ones only apply before the first reset.
	 */
	private int[][] matrix = { { 1, 1, 1, 1, 1 },
							   { 1, 1, 1, 1, 1 },
							   { 1, 1, 1, 1, 1 },
							   { 1, 1, 1, 1, 1 } };
	
	/**
	 * Number of empty jugs per row, indexed like matrix; each must not exceed KUVSH_CNT, since
	 * resetMatrix picks that many distinct columns.
	 */
	private int[] fails = { 1, 2, 3, 4 };
	
	private final BaseGameActivity activity;
	
	private final BitmapTextureAtlas bonusTextureAtlas;
	
	private final Frog frog;
	
	private final TextureRegion rowTexture;
	private final TiledTextureRegion rowTiledTexture;
	
	private final Sprite[] rowSprite = new Sprite[4];
	private final AnimatedSprite[] rowAnimated = new AnimatedSprite[4];
	
	private final AnimatedSprite panel;
	private final AnimatedSprite total;
	
	private final ImgText[] tPrize = new ImgText[4];
	
	private int step = 0;
	private int currentColumn = 0;
	
	/**
	 * Set by a row tap and cleared only by unLock, so later taps are ignored until the caller
	 * unlocks.
	 */
	private boolean isLock = false;
	
	public Bonus1(BaseGameActivity pActivity)
	{
		activity = pActivity;
		
		// Atlas layout: static row at the origin, the six-frame row animation below it at FROG_H,
		// panel and total frames side by side at x 350.
		bonusTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		frog = new Frog(activity);
		
		rowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bonusTextureAtlas, activity,
				"data/bonus1/kuvsh_row.png", 0, 0);
		
		rowTiledTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bonusTextureAtlas, activity,
				"data/bonus1/animation/kuvsh_row.png", 0, FROG_H, 1, 6);
		
		panel = new AnimatedSprite(1, ROW_POS_Y[3], BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bonusTextureAtlas, activity,
						"data/bonus1/animation/panel.png", 350, 0, 2, 1));
		
		total = new AnimatedSprite(1, ROW_POS_Y[3], BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(bonusTextureAtlas, activity,
						"data/bonus1/animation/total.png", 350, FROG_H-4, 2, 1));
		
		// Loaded only after every region above has been placed on the atlas.
		this.activity.getEngine().getTextureManager().loadTexture(bonusTextureAtlas);
		
		// Attach order sets draw order: panel at the back, then each row's animation and static
		// sprite, the frog, the total badge, and the prize texts on top.
		attachChild(panel);
		
		for(int i=0; i < rowSprite.length; i++)
		{
			rowAnimated[i] = new AnimatedSprite(ROW_POS_X, ROW_POS_Y[i], rowTiledTexture);
			rowAnimated[i].setVisible(false);
			rowSprite[i] = createRow(i);
			rowSprite[i].setVisible(true);
			tPrize[i] = new ImgText(pActivity, "data/fonts/back/", 2, ROW_POS_X, ROW_POS_Y[i], 11);
			attachChild(rowAnimated[i]);
			attachChild(rowSprite[i]);
		}
		
		panel.setVisible(true);
		total.setVisible(false);
		
		attachChild(frog);
		
		attachChild(total);
		
		for(int i=0; i < rowSprite.length; i++)
		{
			attachChild(tPrize[i]);
		}
		
	}
	
	public int getPrizeValue()
	{
		// Returns the current row's prize for the tapped column, or 0 for an empty jug; e.g. step
		// 1 and column 2 read matrix[1][2].
		return matrix[getCurrentStep()][getCurrentColumn()];
	}
	
	public Frog getFrog()
	{
		return frog;
	}
	
	public void Lock()
	{
		isLock = true;
	}
	
	public int getCurrentColumn()
	{
		return this.currentColumn;
	}
	
	public void setCurrentColumn(int col)
	{
		this.currentColumn = col;
	}
	
	public int getCurrentStep()
	{
		return this.step;
	}
	
	public void setCurrentStep(int step)
	{
		this.step = step;
	}
	
	public void incrementStep()
	{
		this.step++;
	}
	
	public void unLock()
	{
		isLock = false;
	}
	
	public boolean isLocked()
	{
		return isLock;
	}
	
	public void animatePanel()
	{
		panel.setVisible(true);
		// Starts the loop only when it is not already running, so repeated calls do not restart
		// it.
		if (!panel.isAnimationRunning())
		{
			panel.animate(150, true);
		}
	}
	
	public void stopAnimatePanel()
	{
		if (panel.isAnimationRunning())
		{
			panel.stopAnimation();
		}
		// The panel stays visible and rests on frame 0.
		panel.setCurrentTileIndex(0);
	}
	
	public void AnimateHideRow()
	{
		rowSprite[getCurrentStep()].setVisible(false);
		rowAnimated[getCurrentStep()].setVisible(true);
		// Plays the six-frame animation once at 150 ms per frame in place of the static row.
		rowAnimated[getCurrentStep()].animate(150, false);
	}
	
	public void hideRow()
	{
		rowSprite[getCurrentStep()].setVisible(false);
		rowAnimated[getCurrentStep()].setVisible(false);
	}
	
	public void attachTo(Scene scene)
	{
		scene.attachChild(this);
	}
	
	private Sprite createRow(final int row)
	{
		return new Sprite(ROW_POS_X, ROW_POS_Y[row], rowTexture) {
			@Override
	    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
	    		final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// A tap counts only when unlocked, on the row for the current step, and on press.
				if ((!isLocked()) && (getCurrentStep() == row) && (pSceneTouchEvent.isActionDown()))
				{
					Lock();
					// pick the jug column under the touch point
					for (int i=0; i<KUVSH_CNT; i++)
					{
						// Column i covers local x strictly between i*70 and (i+1)*70, e.g. x 150
						// gives column 2; x exactly 140 matches none and keeps the previous
						// column.
						if ( (pTouchAreaLocalX > i * FROG_W) && (pTouchAreaLocalX < (i+1) * FROG_W) )
						{
							setCurrentColumn(i);
							break;
						}
					}
					
	    			SceneManager.getInstance().getScene(GameType.Frog).setStatus(GameStatus.TAKE);
	    			// The row takes no further taps until resetBonus registers it again.
	    			SceneManager.getInstance().getScene(GameType.Frog).unregisterTouchArea(this);
					
				}
				// Returning true consumes every touch on the row, including ignored ones.
				return true;
			}
		};
	}
	
	public void resetMatrix()
	{
		Random rnd = new Random();
		
		List<Integer> pickedIndex = new ArrayList<Integer>();
		
		int[] vols = new int[rowSprite.length];
		
		// distinct random prize per row, ascending from the bottom row
		for (int i=0; i<vols.length; i++)
		{
			// Draws 1..50 and redraws until the value differs from earlier rows' values.
			int vol = rnd.nextInt(VOL_SIZE_MAX) + 1;
			while(pickedIndex.contains(new Integer(vol)))
				vol = rnd.nextInt(VOL_SIZE_MAX) + 1;
			pickedIndex.add(new Integer(vol));
			vols[i] = vol;
		}
		// Ascending order puts bigger prizes on higher rows; e.g. draws 30, 7, 45, 12 become 7,
		// 12, 30, 45 for rows 0 to 3.
		Arrays.sort(vols);
		
		for (int j=0; j<matrix.length; j++)
		{
			for (int i=0; i<matrix[j].length; i++)
			{
				matrix[j][i] = vols[j];
			}
		}
		
		// empty fails[j] distinct random jugs in each row
		for (int j=0; j<matrix.length; j++)
		{
			// Row 0 loses one jug and row 3 loses four, so the top row keeps a single prize jug;
			// with the example above row 0 might read 7 7 0 7 7.
			int failCnt = fails[j];
			// The list is reused here for column indices, so the prize values are cleared first.
			pickedIndex.clear();
			while (failCnt > 0)
			{
				int randIndex = rnd.nextInt(KUVSH_CNT);
				
				while(pickedIndex.contains(new Integer(randIndex)))
					randIndex = rnd.nextInt(KUVSH_CNT);
				pickedIndex.add(new Integer(randIndex));
				
				matrix[j][randIndex] = 0;
				failCnt--;
			}
		}
		
		FieldMatrix.debugMatrix(matrix);
		
	}
	
	public void resetBonus()
	{
		setCurrentStep(0);
		setCurrentColumn(0);
		for (int i=0; i<rowSprite.length; i++)
		{
			tPrize[i].reset();
			rowAnimated[i].setVisible(false);
			rowSprite[i].setVisible(true);
			// Re-registers each row, restoring the touch areas the tap handler removed.
			SceneManager.getInstance().getScene(GameType.Frog).
					registerTouchArea(rowSprite[i]);
		}
		
		frog.resetFrog();
		
		resetMatrix();
	}
	
	public void showPrize(int prize, float pX, float pY, int row)
	{
		tPrize[row].movePosition(pX, pY);
		tPrize[row].writeText(""+prize);
		// The badge sits 35 pixels left of and 17 below the prize text and loops until
		// stopAnimateTotal.
		total.setPosition(pX-35, 17+pY);
		total.setVisible(true);
		total.animate(150, true);
	}
	
	public void stopAnimateTotal()
	{
		total.setVisible(false);
		if (total.isAnimationRunning())
		{
			total.stopAnimation();
		}
	}
	
	public void hidePrize(int row)
	{
		tPrize[row].reset();
	}
	
}
