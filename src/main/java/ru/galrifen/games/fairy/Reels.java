/*
 * Builds and spins five slot reels, each a column of 48 tiles whose types follow REEL_PROTOTYPE in
 * random order, and keeps a FieldMatrix of tile values. The constructor loads textures and
 * initReels creates the tiles once. animateReels clears the paylines and registers a frame handler
 * on every tile to scroll each reel a fixed distance; when the last tile stops, onStop copies
 * final positions into the matrix and hands it to Lines.setLines. status becomes READY in
 * initReels and shuffleReels, RUN in animateReels and CHECKWIN in onStop.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Reels - class for play field with reels
 * 
 * call order = Reels(pActivity, BitmapTextureAtlas) -> initReels()
 */
public class Reels extends Entity {
	
	public static final int TILE_SIZE_X = 70;
	public static final int TILE_SIZE_Y = 66;
	public static final int REELS_COUNT = 5;

	private static final float REEL1_TOP_X = 29.0f;
	private static final float REEL2_TOP_X = 117.0f;
	private static final float REEL3_TOP_X = 205.0f;
	private static final float REEL4_TOP_X = 293.0f;
	private static final float REEL5_TOP_X = 378.0f;
	public static final float[] REEL_POS_X = new float[] {REEL1_TOP_X, REEL2_TOP_X, REEL3_TOP_X, REEL4_TOP_X, REEL5_TOP_X};
	public static final float REEL_TOP_Y = 268.0f;
	public static final float REEL_END_Y = 464.0f;
	
	//VISIBLE TILES PER REEL
	public static final int REEL_VIEW_VOL = 3;
	
	//TILE TYPES ON A REEL, 1 STARTS AT INDEX 12
	private static final int[] REEL_PROTOTYPE = new int[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			2, 2, 2, 2, 2, 2, 2, 2,
			3, 3, 3, 3, 3, 3,
			4, 4, 4, 4,
			5, 5,
			6, 6,
			7, 7,
			8, 8
	};		
	
	/**
	 * Per-reel scroll lengths in tiles; at speed 3 reel 0 moves 5 tiles and reel 4 moves 15, so
	 * the reels stop from left to right.
	 */
	private final int[] spinCounter_proto = {5, 7, 11, 13, 15};
	private int[] spinCounter = spinCounter_proto;
	private int runCounter = 0;
	
	/**
	 * Each reel holds one tile per prototype entry, 48 in all.
	 */
	private final Tile[][] reels = new Tile[REELS_COUNT][REEL_PROTOTYPE.length];
	private final TextureRegion[] tileTextures = new TextureRegion[9];
	private final TiledTextureRegion[] tileBonusTextures = new TiledTextureRegion[1];
	private boolean mustClean = false;
	public ReelsStatus status = ReelsStatus.INIT;
	private boolean inited = false;
	private FieldMatrix matrix;
	
	public boolean run = false;
	
	private static final int SPIN_TILE_COUNT = 7;
	
	private final BaseGameActivity activity;
	
	/**
	 * Constructor
	 * @param pActivity
	 * @param pReelsTA
	 */
	public Reels(final BaseGameActivity pActivity, final BitmapTextureAtlas pReelsTA) {
		
		// The nine type textures sit side by side on atlas row 0, so type i starts at x = i * 70;
		// the two-frame bonus strip sits below them at y 66.
		for (int i=0; i < tileTextures.length; i++)
		{
			final String tileSrcName = "data/tile/" + i + ".png";
			this.tileTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pReelsTA, pActivity, tileSrcName, i * TILE_SIZE_X, 0);
		}
		
		// BONUS TILE
		this.tileBonusTextures[0] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pReelsTA, pActivity, "data/tile/8a.png", 0, TILE_SIZE_Y, 2, 1);
		
		this.activity = pActivity;
		matrix = new FieldMatrix();
	}
	
	/**
	 * Returns matrix of field
	 * @return FieldMatrix
	 */
	public FieldMatrix getFieldMatrix() {
		return matrix;
	}
	
	/**
	 * Init reels after activity create
	 */
	public void initReels() {
		// Later calls only reset status, so tiles are created and attached only once.
		if (inited) {
			status = ReelsStatus.READY;
		} else {
			mustClean = true;
			mustClean = false;

			initReel(0, REEL1_TOP_X);
			initReel(1, REEL2_TOP_X);
			initReel(2, REEL3_TOP_X);
			initReel(3, REEL4_TOP_X);
			initReel(4, REEL5_TOP_X);
			//DEBUG
			matrix.debugMatrixUser();
			
			status = ReelsStatus.READY;

			inited = true;
		}
	}
	
	public void initReel(int column, float x) {
		Log.d("Reels", "############ init reel[" + column + "] ############");
		Random rnd = new Random();
		List<Integer> pickedIndex = new ArrayList<Integer>();
		
		// Rejection sampling draws a random permutation of prototype indices, so each reel keeps
		// the prototype's exact count of every type. Tiles stack upward from the bottom edge: i =
		// 0 at y 398, i = 1 at 332, i = 47 at -2704.
		for (int i = 0; i < REEL_PROTOTYPE.length; i++) {
			
			int randIndex = rnd.nextInt(REEL_PROTOTYPE.length);
			while (pickedIndex.contains( new Integer(randIndex))) {
				randIndex = rnd.nextInt(REEL_PROTOTYPE.length);
			}				
			pickedIndex.add(new Integer(randIndex));

			float posY = REEL_END_Y - (i+1) * TILE_SIZE_Y;
			reels[column][i] = new Tile(x, posY, tileTextures[REEL_PROTOTYPE[randIndex]], REEL_PROTOTYPE[randIndex]);
			if (reels[column][i].getType() == TileType.Frog) {
				reels[column][i].addAnimated(tileBonusTextures[0], this);
			}
			attachChild(reels[column][i]);
			matrix.setMatrixElement(column, posY, reels[column][i].getVolume());
		}
		pickedIndex.clear();
	}
	
	@Deprecated
	private void cleanReel(int column) {
		for (int i = 0; i < REEL_PROTOTYPE.length; i++) {
			if (reels[column][i] != null)
				reels[column][i].detachSelf();
		}
	}
	
	/**
	 * Swap tiles outside the visible field and change status to ReelsStatus.READY
	 */
	public void shuffleReels() {
		status = ReelsStatus.SHUFFLE;
		// Frog animations are stopped before any tile moves.
		stopAnimateBonus();
		Random rnd = new Random();
		List<Integer> pickedIndex = new ArrayList<Integer>();
		
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			int first = -1, next = -1; 
			pickedIndex.clear();
			
			// Here randIndex selects a tile slot of the reel directly. Tiles outside the visible
			// field are paired in visit order and swap y positions, leaving visible tiles and the
			// matrix as they were; a leftover odd tile keeps its place.
			for (int tileNum = 0; tileNum < REEL_PROTOTYPE.length; tileNum++) {
				
				int randIndex = rnd.nextInt(REEL_PROTOTYPE.length);
				while (pickedIndex.contains( new Integer(randIndex))) {
					randIndex = rnd.nextInt(REEL_PROTOTYPE.length);
				}				
				pickedIndex.add(new Integer(randIndex));
				
				if (!matrix.inMatrix(reels[reelNum][randIndex].getY())) {
					if (first == -1) {
						first = randIndex;
					} else {
						next = randIndex;

						float firstY = reels[reelNum][first].getY();
						float nextY = reels[reelNum][next].getY();

						reels[reelNum][first].setPosition(REEL_POS_X[reelNum], nextY); 
						reels[reelNum][next].setPosition(REEL_POS_X[reelNum], firstY); 
						
						first = -1;
						next = -1;
					}
				}
			}
		}
		status = ReelsStatus.READY;
	}	
	
	private void animateTile(final int reelNum, final int tileNum, final float speed, final Tile tile, final int tileSpinCounter) {
		
		tile.registerUpdateHandler(new IUpdateHandler() {
			
			// With speed 3 and reel 0's count of 5 this starts at 17: fifteen updates move the
			// tile 22 pixels each, then one drops it 13 and the last lifts it 13, ending on its
			// grid slot.
			int tileSpinCnt = (int)(tileSpinCounter * speed) + 2;
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (tileSpinCnt > 2)
					tile.setPosition(tile.getX(), tile.getY() + TILE_SIZE_Y/speed);
				
				if (tileSpinCnt == 2)
					tile.setPosition(tile.getX(), tile.getY() + 13); // bounce when the reel stops
				
				if (tileSpinCnt == 1)
					tile.setPosition(tile.getX(), tile.getY() - 13); // bounce back

				tileSpinCnt--;
				// Wrap the tile back to the top of the reel
				if ( tile.getY() >= REEL_END_Y )
					tile.setPosition(tile.getX(), REEL_END_Y - REEL_PROTOTYPE.length * TILE_SIZE_Y);
				if (tileSpinCnt <= 0) {
					// runCounter starts at 240, one count per tile, and reaches a multiple of 48
					// as each reel's tiles finish, e.g. 192 after reel 0, which plays the stop
					// sound per reel; zero means every tile has stopped.
					runCounter--;
					if (runCounter % REEL_PROTOTYPE.length == 0) {
						((FairyActivity) activity).getSManager().play(Sounds.STOPSPIN);
					}
					tile.unregisterUpdateHandler(this);
					if (runCounter <= 0) {
						onStop();
					}								
				}
			}
			
			@Override
			public void reset() {
				return;
			}
		});
	}
	
	/**
	 * animation driven by a repeating timer
	 * @param reelNum
	 * @param tileNum
	 * @param speed
	 * @param tile
	 * @param tileSpinCounter
	 * @param timer
	 */
	private void animateTile(final int reelNum, final int tileNum, final float speed, final Tile tile, final int tileSpinCounter, final float timer) {

		// Same stepping as the frame-driven version, paced instead by a TimerHandler repeating
		// every timer seconds; it is kept in tile.pTimerHandler so the callback can unregister it.
		tile.registerUpdateHandler(tile.pTimerHandler = new TimerHandler(timer, true, new ITimerCallback() {
			
			int tileSpinCnt = (int)(tileSpinCounter * speed) + 2;
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (tileSpinCnt > 2)
					tile.setPosition(tile.getX(), tile.getY() + TILE_SIZE_Y/speed);
				
				if (tileSpinCnt == 2)
					tile.setPosition(tile.getX(), tile.getY() + 13); // bounce when the reel stops
				
				if (tileSpinCnt == 1)
					tile.setPosition(tile.getX(), tile.getY() - 13); // bounce back

				tileSpinCnt--;
				// Wrap the tile back to the top of the reel
				if ( tile.getY() >= REEL_END_Y )
					tile.setPosition(tile.getX(), REEL_END_Y - REEL_PROTOTYPE.length * TILE_SIZE_Y);
				if (tileSpinCnt <= 0) {
					runCounter--;
					if (runCounter % REEL_PROTOTYPE.length == 0) {
						((FairyActivity) activity).getSManager().play(Sounds.STOPSPIN);
					}
					tile.unregisterUpdateHandler(tile.pTimerHandler);
					if (runCounter <= 0) {
						onStop();							
					}
				}
				
			}
		}));
	}
	
	/**
	 * Clearing the lines first drops win flags and tile values from the previous spin.
	 */
	public void animateReels() {
		((FairyActivity) activity).getLines().hideSelected();
		((FairyActivity) activity).getLines().clearLines();
		status = ReelsStatus.RUN;
		// Set before any handler runs so the countdown covers all 240 tiles; spinCounter gets a
		// fresh copy of the prototype counts for every spin.
		runCounter = REEL_PROTOTYPE.length * REELS_COUNT;
		spinCounter = spinCounter_proto.clone();
		run = true;
		((FairyActivity) activity).getSManager().play(Sounds.SPIN, true);
		
		final float speed = 3.0f;
		
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			
			for (int tileNum = 0; tileNum < reels[reelNum].length; tileNum++) {
				
				animateTile(reelNum, tileNum, speed, reels[reelNum][tileNum], spinCounter[reelNum]);							
			}
		}
	}
	
	public boolean isRun() {
		return status == ReelsStatus.RUN;
	}
	
	public boolean bonusInField(int minBonusCount, TileType type) {
		return ( tileNumInField(type) >= minBonusCount ) ? true : false;
	}
	
	/**
	 * Only the three visible rows of each reel are counted, 15 positions in all, read through
	 * matrix types.
	 */
	public int tileNumInField(TileType type) {
		int tileCount = 0;
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			for (int pos = 0; pos < REEL_VIEW_VOL; pos++) {
				if (matrix.getType(reelNum, pos) == type)
					tileCount++;
			}
		}
		return tileCount;
	}
	
	public void onStop() {
		
		((FairyActivity) activity).getSManager().stop(Sounds.SPIN);
	
		// run is true only during a spin begun by animateReels, so the matrix and paylines refresh
		// only then, while status becomes CHECKWIN either way.
		if (run) {

			for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
				for (int tileNum = 0; tileNum < reels[reelNum].length; tileNum++) {
					matrix.setMatrixElement(reelNum, reels[reelNum][tileNum].getY(), reels[reelNum][tileNum].getVolume());
				}
			}
			matrix.debugMatrixUser();
			((FairyActivity) activity).getLines().setLines(matrix.getMatrix());
		}
		run = false;
		status = ReelsStatus.CHECKWIN;
	}
	
	public void animateBonus() {
		animateBonus(TileType.Frog);
	}
	
	public void animateBonus(TileType pType) {
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			for (int tileNum = 0; tileNum < reels[reelNum].length; tileNum++) {
				if (reels[reelNum][tileNum].getType() == pType) {
					reels[reelNum][tileNum].animateTile();
				}
			}
		}
	}

	/**
	 * Animates only the tileAnimNum-th visible tile of pType, counting from 0 by reel and then by
	 * tile-array slot, and returns there; if fewer such tiles exist, nothing animates.
	 */
	public void animateBonus(TileType pType, int tileAnimNum) {
		int bonusCount = 0;
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			for (int tileNum = 0; tileNum < reels[reelNum].length; tileNum++) {
				if (reels[reelNum][tileNum].getType() == pType && matrix.inMatrix(reels[reelNum][tileNum].getY())) {
					if (bonusCount == tileAnimNum) {
						Log.d("REEL", "Animate " + pType + " inmatrix[" + reelNum + ":" + tileNum + "] num[" + bonusCount + "]");
						reels[reelNum][tileNum].animateTile();
						return;
					} else {
						bonusCount++;
					}
				}
			}
		}
	}
	
	public void stopAnimateBonus() {
		stopAnimateBonus(TileType.Frog);
	}
	
	public void stopAnimateBonus(TileType pType) {
		for (int reelNum = 0; reelNum < REELS_COUNT; reelNum++) {
			for (int tileNum = 0; tileNum < reels[reelNum].length; tileNum++) {
				if (reels[reelNum][tileNum].getType() == pType) {
					reels[reelNum][tileNum].stopAnimateTile();
				}
			}
		}
	}

}
