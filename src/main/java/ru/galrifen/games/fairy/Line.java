/*
 * Models one payline as an engine entity with a selection overlay, a win overlay and two
 * line-number digit sprites, all hidden at first. Lines creates it, toggles its use flag, fills
 * its five tile values after a spin and asks it for its win through WinLinesMatrix.getWin. showWin
 * then lights the win overlay and digits and plays the line's sound by its 1-based number.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Line extends Entity {
	protected final Sprite mLine;
	protected final Sprite mWinLine;
	protected final Sprite[] lDig = new Sprite[2];
	protected final BaseGameActivity activity;
	
	protected boolean inUse = false;
	protected boolean isWinner = false;
	/**
	 * One value per reel along this line; -1 marks a cleared slot, which resetLine and clearLine
	 * restore.
	 */
	protected int[] line = new int[]{-1,-1,-1,-1,-1};
	final int lIndex;
	
	private int winVol = 0;
	
	/**
	 * Index i picks this line's digit row from Lines.DIG_POS_Y, so it must lie in 0..8; the win
	 * overlay is placed after the selection overlay in the child list.
	 */
	public Line(BaseGameActivity activity, int i, float pX, float pLineY, float pWinLineY, TextureRegion pLineTR, TextureRegion pWinLineTR, TextureRegion pDg) {
		this.mLine = new Sprite(pX, pLineY, pLineTR);
		this.mWinLine = new Sprite(pX, pWinLineY, pWinLineTR);
		this.activity = activity;
		this.lIndex = i;
		
		mLine.setVisible(false);
		mWinLine.setVisible(false);
		attachChild(mLine, 0);
		attachChild(mWinLine, 1);
		
		for (int j = 0; j < lDig.length; j++) {
			lDig[j] = new Sprite(Lines.DIG_POS_X[j], Lines.DIG_POS_Y[i], pDg);
			lDig[j].setVisible(false);
			attachChild(lDig[j]);
		}
	}
	
	public int getIndex() {
		return this.lIndex;
	}
	
	public int getNumber() {
		return this.lIndex + 1;
	}
	
	public void setUse(boolean use) {
		this.inUse = use;
		if (use)
			showSelected();
		else
			hideSelected();
	}

	public void showSelected() {
		mLine.setVisible(true);
	}
	
	public void hideSelected() {
		mLine.setVisible(false);
	}
	
	public boolean isUsed() {
		return this.inUse;
	}
	
	public boolean isWin() {
		return this.isWinner;
	}
	
	public void lightDig() {
		for (int i = 0; i < lDig.length; i++) {
			if (!lDig[i].isVisible())
				lDig[i].setVisible(true);
		}
	}
	
	public void hideDig() {
		for (int i = 0; i < lDig.length; i++) {
			if (lDig[i].isVisible())
				lDig[i].setVisible(false);
		}
	}
	
	public void showWin() {
		mWinLine.setVisible(true);
		lightDig();
		((FairyActivity) activity).getSManager().playLine(getNumber());
	}
	
	public void hideWin() {
		hideDig();
		mWinLine.setVisible(false);
	}
	
	public void setWin(boolean win) {
		this.isWinner = win;
	}
	
	/**
	 * Unlike clearLine, this also drops the selection, taking the line out of play; clearLine
	 * keeps inUse for the next spin.
	 */
	public void resetLine() {
		setUse(false);
		setWin(false);
		hideWin();
		for (int i = 0; i < line.length; i++)
			line[i] = -1;
		winVol = 0;
	}
	
	public void clearLine() {
		setWin(false);
		hideWin();
		for (int i = 0; i < line.length; i++)
			line[i] = -1;
		winVol = 0;
	}

	/**
	 * Copies pLine.length entries, so pLine must have at most five; shorter input leaves the
	 * remaining slots unchanged.
	 */
	public void setLine(int[] pLine) {
		for (int i = 0; i < pLine.length; i++) {
			line[i] = pLine[i];
		}
	}

	/**
	 * An unplayed line returns 0 and keeps its old winVol. A played line is marked a winner only
	 * on a positive win and is never reset to non-winner here, so clearLine must run before each
	 * spin.
	 */
	public int setWinVolume(int pBetLine) {
		int lWinVol;
		if (!inUse)
			lWinVol = 0;
		else {
			lWinVol = WinLinesMatrix.getWin(line, (lIndex+1), pBetLine);
			if (lWinVol > 0)
				setWin(true);
			this.winVol = lWinVol;
		}
		
		return lWinVol;
	}

	public int getWinVol() {
		return this.winVol;
	}
}
