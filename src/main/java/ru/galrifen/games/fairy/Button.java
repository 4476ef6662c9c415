/*
 * Implements one on-screen button as three sprites for its active, pushed and inactive looks plus
 * a hidden rectangle that takes the touches. The set* methods show exactly one sprite, and that
 * visibility is the button's state, read back by isActive and isPush. The touch handler holds the
 * game logic for every button type, changing bet, lines and scene state on the host activity,
 * which must therefore be a FairyActivity. A press is handled only while active and a release only
 * while pushed, so each press and release pair runs its logic once.
 */
package ru.galrifen.games.fairy;

import android.app.Activity;
import android.util.Log;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import ru.galrifen.games.fairy.Buttons.BTNType;

public class Button {

    protected Buttons.BTNType mButtonType;
    public Buttons.BTNType getButtonType() {return mButtonType; }
    
    protected final Sprite mSpriteActive;
    protected final Sprite mSpritePush;
    protected final Sprite mSpriteInactive;
   
    protected final Rectangle mPushArea;
    protected int index;

    protected Activity activity;
    
    public Button(Buttons.BTNType type, final int index, float posX, float posY,
            float sizeX, float sizeY, TextureRegion pActive, TextureRegion pPush, TextureRegion pInactive, final Activity activity)
    {
        mButtonType = type;
        this.index = index;
        this.activity = activity;

        // The hit area starts 2 pixels right of the sprites; with the width Buttons passes (art
        // width minus 4) it leaves a 2-pixel strip on each side that ignores touches.
        mPushArea = new Rectangle(posX + 2, posY, sizeX, sizeY) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
				final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		// A press on an active button shows the pushed look before the type-specific
        		// action runs.
        		if ((isActive()) && (pSceneTouchEvent.isActionDown()))
        		{
        			setPush();
        			Log.d("Buttons", "Button["+getButtonType()+"] DOWN" );
        			
        			if (mButtonType == BTNType.Bet)
        			{
        				((FairyActivity) activity).getSManager().play(Sounds.BETPRESS);
        				((FairyActivity) activity).getLines().hideWin();
        				((FairyActivity) activity).getLines().showSelected();
        				// Bet per line steps by one from 1 to 10, then by five to 15, 20 and 25,
        				// then wraps to 1; total bet is bet times lines, e.g. 15 x 3 = 45.
        				if (((FairyActivity)activity).mBetPerLine == 25)
        					((FairyActivity)activity).mBetPerLine = 1;
        				else
        					if (((FairyActivity)activity).mBetPerLine >= 10)
        						((FairyActivity)activity).mBetPerLine += 5;
        					else ((FairyActivity)activity).mBetPerLine++;
        				
        				((FairyActivity)activity).mTotalBet = ((FairyActivity) activity).mBetPerLine * ((FairyActivity) activity).mLinePlay;
        				
        				((FairyActivity) activity).getText().writeBetPerLine(""+((FairyActivity)activity).mBetPerLine);
        			}
        			if (mButtonType == BTNType.Lines)
        			{
        				// Lines cycle 1, 3, 5, 7, 9 and wrap to 1; a value below 1 resets to 1.
        				if (((FairyActivity)activity).mLinePlay == 9)
        					((FairyActivity)activity).mLinePlay = 1;
        				else
        					if (((FairyActivity)activity).mLinePlay >= 1)
        						((FairyActivity)activity).mLinePlay += 2;
        					else ((FairyActivity)activity).mLinePlay = 1;
        				
        				((FairyActivity)activity).getSManager().playLine(((FairyActivity)activity).mLinePlay);
        				((FairyActivity)activity).mTotalBet = ((FairyActivity) activity).mBetPerLine * ((FairyActivity) activity).mLinePlay;
        				((FairyActivity)activity).getLines().selectLines(((FairyActivity)activity).mLinePlay);
        			}        			

        			if (mButtonType == BTNType.Start)
        			{
        				// In the Cards scene Start only ends the game when its status is READY; in
        				// Main it calls takePrize and payCredit, refreshes the texts, and spins
        				// the reels only if they are READY.
        				switch(SceneManager.getInstance().getCurrentType())
        				{
        					case Cards:
        						if (SceneManager.getInstance().getCurrentScene().status == GameStatus.READY) {
        							SceneManager.getInstance().getCurrentScene().setStatus(GameStatus.EXIT);
        						}
        						break;
        					case Main:
        						((FairyActivity)activity).takePrize();
        						
        						((FairyActivity)activity).payCredit();
        						((FairyActivity) activity).getText().writeCredit();
        						((FairyActivity) activity).getText().writeLinePlay();
        						
        						
        						if (((FairyActivity)activity).getReels().status == ReelsStatus.READY)
        						{
	        						((FairyActivity)activity).getButtons().Deactivate();
	        						setPush();
	        						
	        						FairyActivity.mReels.animateReels();	        						
        						}
        				}
        			}
        		}
        		// Only the Main scene acts on release; in other scenes it is just logged.
        		if ((isPush()) && (pSceneTouchEvent.isActionUp()))
        		{
        			switch (SceneManager.getInstance().getCurrentType())
        			{
	        			case Main:
	        				((FairyActivity) activity).getText().writeTotalBet();
	        				((FairyActivity) activity).getText().writeLinePlay();
	        				((FairyActivity) activity).getLines().hideWin();
	        				// Any button but Double first collects a pending win and disables
	        				// Double.
	        				if ((mButtonType != BTNType.Double) && (((FairyActivity)activity).mWin > 0))
	        				{
	        					((FairyActivity)activity).takePrize();
	        					((FairyActivity) activity).getText().writeCredit();
	        					((FairyActivity) activity).getButtons().Deactivate(BTNType.Double);
	        				}
	        				
	        				if (((FairyActivity)activity).mTotalBet > 0)
	        					((FairyActivity)activity).getButtons().Activate(BTNType.Start);
	        			
	        				// A button released while the reels run stays inactive; otherwise it
	        				// returns to active.
	        				if (((FairyActivity)activity).getReels().status == ReelsStatus.RUN)
	        					setInactive();
	        				else
	        					setActive();
	        			
	        				if (mButtonType == BTNType.Double)
	        				{
	        					// Releasing Double switches to the card game scene.
	        					SceneManager.getInstance().setScene(GameType.Cards);
	        				}
	        				
	        				break;
        			}
        			
        			Log.d("Buttons", "Button["+getButtonType()+"] UP");
        		}
        		// Every touch on the area is consumed, handled or not.
        		return true;
        	}
        };
        // The rectangle is only a hit area; the sprites draw the button.
        mPushArea.setVisible(false);
        
        mSpriteActive = new Sprite(posX, posY, pActive);
        mSpritePush = new Sprite(posX, posY, pPush);
        mSpriteInactive = new Sprite(posX, posY, pInactive);
        setActive();
    
        Log.d("Buttons","Button["+getButtonType()+"] created");
    }
    
    public void setActive() {
        mSpriteActive.setVisible(true);
        mSpritePush.setVisible(false);
        mSpriteInactive.setVisible(false);
    }
    
    public void setPush() {
        mSpriteActive.setVisible(false);
        mSpritePush.setVisible(true);
        mSpriteInactive.setVisible(false);
    }
    
    public void setInactive() {
        mSpriteActive.setVisible(false);
        mSpritePush.setVisible(false);
        mSpriteInactive.setVisible(true);
    }
    
    public void attachTo(Scene s) {
    	// The hasParent checks let attachTo be called repeatedly without attaching a sprite twice.
    	if (!mSpriteActive.hasParent())
    		s.attachChild(mSpriteActive);
    	if (!mSpritePush.hasParent())
    		s.attachChild(mSpritePush);
    	if (!mSpriteInactive.hasParent())
    		s.attachChild(mSpriteInactive);
    	if (!mPushArea.hasParent())
    		s.attachChild(mPushArea);
    	
    }
    
    public boolean isPush() {
        // Pushed means neither the active nor the inactive sprite is showing.
        if (mSpriteActive.isVisible() || mSpriteInactive.isVisible())
            return false;
        else
            return true;
    }
    
    public boolean isActive(){
        return mSpriteActive.isVisible();
    }
    
    /**
     * Kept apart from attachTo; Buttons.RegisterAndAttach calls both for each button.
     */
    protected void registerTouch(Scene s) {
    	s.registerTouchArea(mPushArea);
    }
}
