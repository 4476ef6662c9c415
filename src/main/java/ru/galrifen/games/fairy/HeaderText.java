/*
 * Draws the header readouts as ImgText digit fields: credit, total bet, lines played or win
 * amount, and bet per line shown on both sides, plus a win label sprite. The constructor builds
 * only the win sprite and an empty font library, so initTextObjects must run before any write
 * method, because the fields stay null until then. The no-argument writers read current values
 * from the activity, which must be a FairyActivity. Lines played and win share one area, so
 * writing either one clears the other.
 */
package ru.galrifen.games.fairy;

import android.graphics.Typeface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontLibrary;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.fairy.text.ImgText;

public class HeaderText extends Entity {

	public static final float TOTAL_BET_POS_X = 93;
	public static final float TOTAL_BET_POS_Y = 205;
	public static final float CREDIT_POS_X = 396;
	public static final float CREDIT_POS_Y = 205;
	public static final float LINE_PLAY_POS_X = 265;
	public static final float LINE_PLAY_POS_Y = 204;
	public static final float WIN_TXT_POS_X = 215;
	public static final float WIN_POS_X = 180;
	public static final float WIN_POS_Y = 206;
	public static final float BPL_TXT_POS_X1 = 3;
	public static final float BPL_TXT_POS_X2 = 452;
	public static final float BPL_TXT_POS_Y = 233;
	
	public static final float BONUS_BET_POS_X = 51.0f;
	public static final float BONUS_BET_POS_Y = 295.0f;
	public static final float BONUS_CREDIT_POS_X = 31.0f;
	public static final float BONUS_CREDIT_POS_Y = 330.0f;
	public static final float BONUS_PRIZE_POS_X = 17.0f;
	public static final float BONUS_PRIZE_POS_Y = 402.0f;
	public static final float BONUS_WON_POS_X = 17.0f;
	public static final float BONUS_WON_POS_Y = 366.0f;  
	
	
	public static final int FONT_SIZE = 15;
	public static final int FONT_SIZE_SMALL = 13;
	
	private final BaseGameActivity activity;
	
	/**
	 * Static, so every HeaderText shares one library, and each constructor call replaces it.
	 */
	private static FontLibrary mFontLib;
	public FontLibrary getFontLibrary() {
		return mFontLib;
	}

	public void setFontLibrary(FontLibrary mFontLib) {
		HeaderText.mFontLib = mFontLib;
	}
	
	/**
	 * Needs a library to be set; it stores a bold monospace antialiased font under id.
	 */
	public void addFont(BitmapTextureAtlas fontTextureAtlas, int id, int size, int color) {
		mFontLib.put(id, new Font(fontTextureAtlas, Typeface.create(Typeface.MONOSPACE, Typeface.BOLD), size, true, color));
	}
	
	private ImgText mValue;
	private ImgText mBet1;
	private ImgText mBet2;
	private ImgText mLinePlay;
	private final Sprite winSprite;
	private ImgText mWin;
	private ImgText mCredit;
	private ImgText mTotalBet;

	public HeaderText(BaseGameActivity pActivity, BitmapTextureAtlas textTextureAtlas) {
		activity = pActivity;
		
		mFontLib = new FontLibrary(2);
		mValue = null;
		mBet1 = null;
		mBet2 = null;
		mLinePlay = null;
		mWin = null;
		
		winSprite = new Sprite(WIN_POS_X, WIN_POS_Y,
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(textTextureAtlas, activity, "data/msg/win.png", 0, 0));
		winSprite.setVisible(false);
	
		this.attachChild(winSprite);
	}
	
	/**
	 * The win field uses LINE_PLAY_POS_Y, so it shares the lines-played row and starts 50 px to
	 * its left.
	 */
	public void initTextObjects() {
		mBet1 = new ImgText(activity,  "data/fonts/bet/", 2, BPL_TXT_POS_X1, BPL_TXT_POS_Y, 10);
		mBet2 = new ImgText(activity, "data/fonts/bet/", 2, BPL_TXT_POS_X2, BPL_TXT_POS_Y, 10);
		
		mCredit = new ImgText(activity, "data/fonts/main/", 6, CREDIT_POS_X, CREDIT_POS_Y, 11);
		mTotalBet = new ImgText(activity, "data/fonts/main/", 3, TOTAL_BET_POS_X, TOTAL_BET_POS_Y, 11);
		mLinePlay = new ImgText(activity, "data/fonts/main/", 3, LINE_PLAY_POS_X, LINE_PLAY_POS_Y, 11);
		mWin = new ImgText(activity, "data/fonts/main/", 6, WIN_TXT_POS_X, LINE_PLAY_POS_Y, 11);
		
	
		this.attachChild(mTotalBet);
		this.attachChild(mCredit);

		this.attachChild(mBet1);	
		this.attachChild(mBet2);
		this.attachChild(mLinePlay);
		this.attachChild(mWin);
		
	}
	
	public void attachTo(Scene scene) {
		scene.attachChild(this);
	}	

	public void writeCredit(String text) {
		mCredit.writeText(text);
	}
	
	/**
	 * Casts the activity to read mCredit; any other activity type throws ClassCastException.
	 */
	public void writeCredit() {
		writeCredit(""+((FairyActivity)activity).mCredit);
	}
	
	public void writeTotalBet(String text) {
		mTotalBet.writeText(text);
	}
	
	public void writeTotalBet() {
		writeTotalBet(""+((FairyActivity)activity).mTotalBet);
	}
	
	/**
	 * A one-character value shifts both fields 6 px right, so "5" draws at x 9 and 458 while "10"
	 * draws at 3 and 452. A null text throws on the length call.
	 */
	public void writeBetPerLine(String text) {
		if (text.length() == 1) {
			mBet1.movePosition(BPL_TXT_POS_X1 + 6, BPL_TXT_POS_Y);
			mBet2.movePosition(BPL_TXT_POS_X2 + 6, BPL_TXT_POS_Y);
		} else {
			mBet1.movePosition(BPL_TXT_POS_X1, BPL_TXT_POS_Y);
			mBet2.movePosition(BPL_TXT_POS_X2, BPL_TXT_POS_Y);
		}
		mBet1.writeText(text);
		mBet2.writeText(text);
	}
	
	/**
	 * Clears the win amount and hides the win label so that only the lines-played value fills the
	 * shared area.
	 */
	public void writeLinePlay(String text) {
		mWin.reset();
		mLinePlay.writeText(text);
		if (winSprite.isVisible()) {
			winSprite.setVisible(false);
		}
	}
	
	public void writeLinePlay() {
		writeLinePlay(""+((FairyActivity)activity).mLinePlay);
	}
	
	/**
	 * Clears lines played and shows the win label beside the amount.
	 */
	public void writeWin(String text) {
		mLinePlay.reset();
		mWin.writeText(text);
		if (!winSprite.isVisible()) {
			winSprite.setVisible(true);
		}
	}
	
	public void writeWin() {
		writeWin(""+((FairyActivity)activity).mWin);
	}
	
	/**
	 * Writes into the lines-played field without clearing the win field or changing the label.
	 */
	public void writeWinSimple(String text) {
		mLinePlay.writeText(text);
	}

}
