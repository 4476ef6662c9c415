/*
 * Builds six bitmap-font text fields for one screen (credit, input, prize, total bet and two
 * copies of the bet per line) as children of a single entity, so attaching this entity to a scene
 * shows all of them. initTextObjects must run before any write method, because the fields stay
 * null until then. writeCredit() and writeTotalB read their values from the activity given to the
 * constructor, which must therefore be a FairyActivity.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.galrifen.games.fairy.text.ImgText;

public class CardsText extends Entity {
	public static final float CREDIT_POS_X = 396;
	public static final float CREDIT_POS_Y = 205;
	public static final float INPUT_POS_X = 215;
	public static final float INPUT_POS_Y = 205;
	public static final float PRIZE_POS_X = 197;
	public static final float PRIZE_POS_Y = 283;
	public static final float TOTALB_POS_X = 93;
	public static final float TOTALB_POS_Y = 205;
	private ImgText mBet1, mBet2, mCredit, mInput, mPrize, mTotalB;
	private final BaseGameActivity activity;
	
	public CardsText(BaseGameActivity activity) {
		this.activity = activity;
	}
	/**
	 * Creates and attaches the fields; each ImgText gets a font folder, a count, a position and a
	 * last size-like argument. A second call would attach a second set of children.
	 */
	public void initTextObjects() {
		mCredit = new ImgText(activity, "data/fonts/main/", 6, CREDIT_POS_X, CREDIT_POS_Y, 11);
		mInput = new ImgText(activity, "data/fonts/main/", 6, INPUT_POS_X, INPUT_POS_Y, 11);
		mPrize = new ImgText(activity, "data/fonts/big/", 6, PRIZE_POS_X, PRIZE_POS_Y, 14);
		mTotalB = new ImgText(activity, "data/fonts/main/", 3, TOTALB_POS_X, TOTALB_POS_Y, 11);
		mBet1 = new ImgText(activity, "data/fonts/bet/", 2, HeaderText.BPL_TXT_POS_X1, HeaderText.BPL_TXT_POS_Y, 10);
		mBet2 = new ImgText(activity, "data/fonts/bet/", 2, HeaderText.BPL_TXT_POS_X2, HeaderText.BPL_TXT_POS_Y, 10);
		//add child objects
		this.attachChild(mBet1);
		this.attachChild(mBet2);
		this.attachChild(mCredit);
		this.attachChild(mInput);
		this.attachChild(mPrize);
		this.attachChild(mTotalB);
	}
	public void attachTo(Scene scene) {
		scene.attachChild(this);
	}
	public void writeCredit(String pText) {
		mCredit.writeText(pText);
	}
	public void writeCredit() {
		// Turns the activity's numeric credit into text by joining it to an empty string, then
		// writes it. The cast throws ClassCastException if the activity is not a FairyActivity.
		writeCredit(""+((FairyActivity)activity).mCredit);
	}
	public void writeInput(String pText) {
		mInput.writeText(pText);
	}
	public void writePrize(String pText) {
		mPrize.writeText(pText);
	}
	public void writeTotalB() {
		mTotalB.writeText(""+((FairyActivity)activity).mTotalBet);
	}
	public void writeBetPerLine(String pText) {
		// One-character text moves both fields 6 units right of their base X. For example, "5" is
		// drawn at BPL_TXT_POS_X1 + 6, while "10" is drawn at BPL_TXT_POS_X1.
		if(pText.length()==1) {
			mBet1.movePosition(HeaderText.BPL_TXT_POS_X1 + 6, HeaderText.BPL_TXT_POS_Y);
			mBet2.movePosition(HeaderText.BPL_TXT_POS_X2 + 6, HeaderText.BPL_TXT_POS_Y);
		} else {
			mBet1.movePosition(HeaderText.BPL_TXT_POS_X1, HeaderText.BPL_TXT_POS_Y);
			mBet2.movePosition(HeaderText.BPL_TXT_POS_X2, HeaderText.BPL_TXT_POS_Y);
		}
		// Both bet fields always show the same text.
		mBet1.writeText(pText);
		mBet2.writeText(pText);
	}
}
