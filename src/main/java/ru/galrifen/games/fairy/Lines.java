/*
 * Owns the nine paylines, building each from regions of one shared texture atlas, and applies
 * selection, clearing, win display and win totals across all of them. After a spin Reels passes
 * the visible tile matrix to setLines, which samples it along each active line's row pattern from
 * LINES_MATRIX. getWinVolume then has each active line compute and record its own win, and showWin
 * and getWinLinesIndexArr read those recorded winners. Every per-index position array must hold
 * LINE_COUNT entries, as the constructor reads entry i for each line.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Lines extends Entity {
	
	public static final int COUNT_TILES_FOR_WIN = 3;		// Minimal tiles count required for win
	
	// Matrix WIN LINES pattern
	//						LineIndex				X[0]	[1]		[2]		[3]		[4]
	public static final int[][] LINES_MATRIX = {	  new int[]{1,		1,		1,		1,		1    }
													, new int[]{0,		0,		0,		0,		0    }
													, new int[]{2,		2,		2,		2,		2    }
													, new int[]{0,		1,		2,		1,		0    }
													, new int[]{2,		1,		0,		1,		2    }
													, new int[]{0,		0,		1,		0,		0    }
													, new int[]{2,		2,		1,		2,		2    }
													, new int[]{1,		2,		2,		2,		1    }
													, new int[]{1,		0,		0,		0,		1    }
												};
	
	private final BaseGameActivity activity;
	/**
	 * LINE_COUNT must match the nine-entry position arrays.
	 */
	private final Line[] lines = new Line[LINE_COUNT];
	
	// Line Reference Box Settings
	public static final int LINE_COUNT = 9;
	public static final int DIG_SIZE_Y = 24;
	
	// Line TextureAtlas Settings
	public static final int LINE_MAX_SIZE_X = 420;
	public static final int LINE_MEDIUM_SIZE_Y = 76;
	public static final int LINE_MIN_SIZE_Y = 5;
	public static final int LINE_MAX_SIZE_Y = 157;
	
	// Line Position Settings
	// Horizontal positions for the line number digits (left and right)
    public static final float[] DIG_POS_X = {7.0f,  447.0f};
	// Vertical positions for the line number digits, by line index
	public static final float[] DIG_POS_Y = {
            352.0f,
            268.0f,
            442.0f,
            307.0f,
            403.0f,
            287.0f,
            422.0f,
            375.0f,
            336.0f
    };
	
	// Left position for all lines
	public static final float LINE_POS_X = 29.0f;
	// Vertical positions for selected lines, by line index
	public static final float[] LINES_POS_Y = { 
                    364.0f,
                    275.0f,
                    454.0f,
                    312.0f,
                    269.0f,
                    295.0f,
                    401.0f,
                    379.0f,
                    298.0f
                                                };
	// Vertical positions for win lines, by line index
	public static final float[] LINES_WIN_POS_Y = {
                                364.0f,
                                275.0f,
                                442.0f,
                                312.0f,
                                273.0f,
                                295.0f,
                                360.0f,
                                384.0f,
                                298.0f
	                                            };
	
	public Lines(final BaseGameActivity pActivity, final BitmapTextureAtlas pLinesTA) {
		this.activity = pActivity;
		int prev_sizeY=0;
		int y_line_tile_sum = 0;
		for (int i=0; i < lines.length; i++) {
			// Atlas row offset depends on the height of the previous line texture
			switch (i-1) {
				case 0:
				case 1:
				case 2:
					prev_sizeY = LINE_MIN_SIZE_Y;
					
					break;
				case -1:
					prev_sizeY = 0;
					
					break;
				case 3:
				case 4:
					prev_sizeY = LINE_MAX_SIZE_Y;
					
					break;

				default:
					prev_sizeY = LINE_MEDIUM_SIZE_Y;
					
					break;
			}
			y_line_tile_sum += prev_sizeY;
			
			// Selection regions start at x 0 and win regions at x LINE_MAX_SIZE_X on the same
			// atlas row; digit regions sit at x 840 in 24-pixel rows, one per index.
			lines[i] = new Line(pActivity, i, LINE_POS_X, LINES_POS_Y[i], LINES_WIN_POS_Y[i], BitmapTextureAtlasTextureRegionFactory.createFromAsset(pLinesTA, pActivity, "data/lines/select/" + (i+1) + ".png", 0, y_line_tile_sum),
																																						 BitmapTextureAtlasTextureRegionFactory.createFromAsset(pLinesTA, pActivity, "data/lines/win/" + (i+1) + ".png", LINE_MAX_SIZE_X, y_line_tile_sum),
																																						 BitmapTextureAtlasTextureRegionFactory.createFromAsset(pLinesTA, pActivity, "data/lines/digits/" + (i+1) + ".png", LINE_MAX_SIZE_X * 2, i * DIG_SIZE_Y));
			attachChild(lines[i], i);
		}
	}
	/**
	 * Takes a zero-based index; getLineByNum takes the 1-based number instead.
	 */
	public Line getLine(int pLineNum) {
		return lines[pLineNum];
	}
	
	public Line getLineByNum(int pLineNum) {
		return lines[pLineNum - 1];
	}
	
	public int getLinesPlayCount() {
		int cnt = 0;
		for (Line l : lines)
			if (l.inUse)
				cnt++;
		
		return cnt;
	}

	/**
	 * The first pLineCount lines are put in play and the rest taken out; 0 deselects every line
	 * and any count of nine or more selects all.
	 */
	public void selectLines(int pLineCount) {
		for (int i = 0; i < LINE_COUNT; i++) {
			if ( i < pLineCount )
				getLine(i).setUse(true);
			else
				getLine(i).setUse(false);
		}
	}
	
	public void hideSelected() {
		for (Line l : lines)
			l.hideSelected();
	}
	
	public void clearLines() {
		for (Line l : lines)
			l.clearLine();
	}
	
	public void showWin() {
		for (Line l : lines)
			if (l.isWinner)
				l.showWin();
	}
	
	public void showSelected() {
		for (Line l : lines) {
			if (l.isUsed())
				l.showSelected();
		}
	}
	
	public void hideWin() {
		for (Line l : lines) {
			if (l.isWinner)
				l.hideWin();
		}
	}
	
	/**
	 * lMatrix is indexed [reel][row]. Example: line index 3 with pattern {0,1,2,1,0} receives
	 * lMatrix[0][0], lMatrix[1][1], lMatrix[2][2], lMatrix[3][1], lMatrix[4][0]. Unplayed lines
	 * keep their previous values.
	 */
	public void setLines(int[][] lMatrix) {
		int[] lArr;
		for (Line l : lines) {
			if (l.isUsed()) {
				lArr = new int[5];
				for (int i = 0; i < LINES_MATRIX[l.lIndex].length; i++) {
					lArr[i] = lMatrix[i][LINES_MATRIX[l.lIndex][i]];
				}
				l.setLine(lArr);
			}
		}
	}
	
	/**
	 * Beyond summing the wins of active lines, each active line stores its own win and becomes a
	 * winner when it is positive, which showWin and getWinLinesIndexArr read afterwards.
	 */
	public int getWinVolume(int pBetLine) {
		int lWinVol = 0;
		int linesCnt = 0;
		for (Line l : lines) {
			if (l.isUsed()) {
				lWinVol += l.setWinVolume(pBetLine);
				linesCnt++;
			}
		}
		Log.d("Lines", "WIN[" + lWinVol + "] in " + linesCnt + " LINES");
		return lWinVol;
	}
	
	/**
	 * pLineNumber is used as a zero-based index, as in getLine; an unplayed line adds 0.
	 */
	public int getWinVolume(int pBetLine, int pLineNumber) {
		int lWinVol = 0;
		if (lines[pLineNumber].isUsed())
			lWinVol += lines[pLineNumber].setWinVolume(pBetLine);
		return lWinVol;
	}

	/**
	 * return array with win lines index
	 * @return indexes of the winning lines
	 */
	public int[] getWinLinesIndexArr() {
		// Indexes are zero-based and appear in ascending line order; with no winners the result is
		// an empty array.
		ArrayList<Integer> arr = new ArrayList<Integer>();
		int[] lArr;
		for (Line l : lines) {
			if (l.isWin())
				arr.add(new Integer(l.getIndex()));
		}
		
		if (arr.size() == 0)
			lArr = new int[0];
		else {
			lArr = new int[arr.size()];
			for (int i = 0; i < arr.size(); i++) {
				lArr[i] = arr.get(i).intValue();
			}
		}
		
		return lArr;
	}
}
