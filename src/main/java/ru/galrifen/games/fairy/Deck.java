/*
 * Deck draws the double-or-nothing card round: a face-down deck, a row of five player cards and a
 * row of five dealer cards, plus win and loss animations, all cut from one shared texture atlas.
 * The constructor builds every sprite and attaches it as a child. A touch on the animated deck
 * (active only after registerPushArea) sets the current player card's value and moves the Cards
 * scene to CHECKWIN. checkWin then compares that value with the current dealer card. The shared
 * step index picks which player and dealer pair is current.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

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
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Deck extends Entity {

	public static final float DECK_POS_X = 364f;
	public static final float DECK_POS_Y = 348.0f;
	
	public static final float DECK_ANIM_POS_X = 371f;
	public static final float DECK_ANIM_POS_Y = 349.0f;
	
	public static final float CARDS_POS_X = 118f;
	public static final float CARDS_POS_Y = 414f;
	
	/**
	 * Card and dealer sizes are used as pixel offsets when packing regions into the atlas.
	 * DEALER_SIZE_Y is also the vertical stride between animation strips.
	 */
	public static final int CARD_SIZE_X = 28;
	public static final int CARD_SIZE_Y = 42;
	
	public static final float CARDS_SHIFT_X = 5f;
	
	public static final float DEALER_POS_X = 49f;
	public static final float DEALER_POS_Y = 317f;
	
	public static final int DEALER_SIZE_X = 60;
	public static final int DEALER_SIZE_Y = 88;
	
	public static final float DEALER_SHIFT_X = 30f;
	

	/**
	 * Highest step index, so each matrix holds MAX_STEP+1 = 5 cards.
	 */
	public static final int MAX_STEP = 4; 
	
	/**
	 * One 512x512 atlas holds every region below, so regions must not overlap inside it. It is
	 * loaded into the texture manager only at the end of the constructor.
	 */
	private final BitmapTextureAtlas cardsTextureAtlas;
    /**
     * Index 0 and 1 are the two card faces, matching the values 0 and 1 used by setVol.
     */
    private final TextureRegion[] cardTextures = new TextureRegion[2];
    private final TextureRegion[] dealerTextures = new TextureRegion[2];
    
    private Card gamer_matrix[] = new Card[MAX_STEP+1];
    private Card dealer_matrix[] = new Card[MAX_STEP+1];
    
    private final Sprite deck;
    private final AnimatedSprite deckAnim;
    private final AnimatedSprite[] winAnim = new AnimatedSprite[2];
    private final AnimatedSprite[] losAnim = new AnimatedSprite[2];
    
    private final BaseGameActivity activity;
    
    private int step=0;
    /**
     * Set by lockDeck and never cleared in this class; only isLocked reads it.
     */
    private boolean isLock = false; 
    
    public Deck(final BaseGameActivity activity){
    	
    	this.activity = activity;
    	cardsTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                
        // Small player faces go in the top row at x 0 and 28. Dealer faces go below them at y 42,
        // at x 0 and 60.
        for (int i = 0; i < cardTextures.length; i++)
        {
        	String dealerSrcName = "data/double/cards/" + i + ".png";
        	String cardSrcName = "data/double/cards/" + i + "_small.png";
	        cardTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas,
	            activity, cardSrcName, i*CARD_SIZE_X, 0);
	        dealerTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas,
		            activity, dealerSrcName, i*DEALER_SIZE_X, CARD_SIZE_Y);
        }
        
        // The deck image sits right after the two dealer faces: 2*60 = 120 on x.
        deck = new Sprite(DECK_POS_X, DECK_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(cardsTextureAtlas,
                activity, "data/double/cards/deck.png", cardTextures.length*DEALER_SIZE_X, 0));
        this.attachChild(deck);
        
        deckAnim = new AnimatedSprite(DECK_ANIM_POS_X, DECK_ANIM_POS_Y, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                cardsTextureAtlas, activity, "data/double/anim/back_anim.png", cardTextures.length*DEALER_SIZE_X+70, 0, 2, 1)) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // The touch is ignored unless the Cards scene is READY and this is the press, so a
                // drag or a second tap cannot set a value twice.
                if (SceneManager.getInstance().getScene(GameType.Cards).status == GameStatus.READY
                        && pSceneTouchEvent.isActionDown()) {
                    ((FairyActivity) Deck.this.activity).getCardsButtons().Deactivate(Buttons.BTNType.Start);
                    Log.d("DOUBLE", "Touch X[" + pTouchAreaLocalX + "] Y[" + pTouchAreaLocalY + "]");
                    // lower part of the deck picks vol 1, upper part vol 0
                    if (pTouchAreaLocalY > 45.0f) {
                        ((FairyActivity) Deck.this.activity).getDeck().getCurrGamer().setVol(1);
                    } else {
                        ((FairyActivity) Deck.this.activity).getDeck().getCurrGamer().setVol(0);
                    }
                    SceneManager.getInstance().getScene(GameType.Cards).setStatus(GameStatus.CHECKWIN);
                }
                // Always true, so the touch is consumed even when it is ignored.
                return true;
            }
        };
        
        deckAnim.setVisible(false);
        this.attachChild(deckAnim);
        
        for (int i = 0; i < gamer_matrix.length; i++)
        {
            // Player cards are spaced 28+5 = 33 px apart; the fifth (i=4) sits at x 118+132 = 250.
            // Dealer cards overlap, 30 px apart from x 49.
            gamer_matrix[i] = new Card(CARDS_POS_X + i*(CARD_SIZE_X + CARDS_SHIFT_X), CARDS_POS_Y, cardTextures, 0, i);
            this.attachChild(gamer_matrix[i]);
            dealer_matrix[i] = new Card(DEALER_POS_X + i*(DEALER_SHIFT_X), DEALER_POS_Y, dealerTextures, 0, i);
            this.attachChild(dealer_matrix[i]);
        }
        
        // shiftY is shared by both loops, so the strips stack down the atlas: win strips at y 130
        // and 218, loss strips at 306 and 394.
        int shiftY = 130;
        for(int i = 0; i < winAnim.length; i++){
        	winAnim[i] = new AnimatedSprite(DEALER_POS_X, DEALER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(cardsTextureAtlas,
        			activity, "data/double/anim/"+i+"w.png", 0, shiftY, 7, 1));
    		winAnim[i].setVisible(false);
    		this.attachChild(winAnim[i]);
    		shiftY = shiftY + DEALER_SIZE_Y;
    	}
        for(int i = 0; i < winAnim.length; i++){
        	losAnim[i] = new AnimatedSprite(DEALER_POS_X, DEALER_POS_Y, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(cardsTextureAtlas,
        			activity, "data/double/anim/"+i+"f.png", 0, shiftY, 5, 1));
    		losAnim[i].setVisible(false);
    		this.attachChild(losAnim[i]);
    		shiftY = shiftY + DEALER_SIZE_Y;
    	}

        // Loading comes after all regions are created, so the whole atlas is in place when it is
        // loaded.
        activity.getEngine().getTextureManager().loadTexture(this.cardsTextureAtlas);        
    }
    
    public void lockDeck(){
    	isLock = true;
    }
    public boolean isLocked(){
    	return isLock;
    }
    /**
     * Until this is called on a scene, the deck animation never receives touches.
     */
    public void registerPushArea(Scene scene){
    	
    	scene.registerTouchArea(this.deckAnim);
    	
    }
    
    /**
     * Plays over the current dealer card; vol must be 0 or 1 to index the two animation arrays.
     */
    public void animateWin(int vol){
    	animateWin(getCurrDealer().getCardSprite().getX(), getCurrDealer().getCardSprite().getY(), vol);
    }
    
    public void animateWin(float pX, float pY, int vol){
    	winAnim[vol].setPosition(pX, pY);
    	winAnim[vol].setVisible(true);
    	// 200 ms per frame, played once without looping.
    	winAnim[vol].animate(200, false);
    }
    
    public void stopAnimateWin(int vol){
    	winAnim[vol].setVisible(false);
    	if(winAnim[vol].isAnimationRunning())
    		winAnim[vol].stopAnimation();
    }

    public void animateLoss(int vol){
    	animateLoss(getCurrDealer().getCardSprite().getX(), getCurrDealer().getCardSprite().getY(), vol);
    }
    
    public void animateLoss(float pX, float pY, int vol){
    	losAnim[vol].setPosition(pX, pY);
    	losAnim[vol].setVisible(true);
    	losAnim[vol].animate(200, false);
    }
    
    public void stopAnimateLoss(int vol){
    	losAnim[vol].setVisible(false);
    	if(losAnim[vol].isAnimationRunning())
    		losAnim[vol].stopAnimation();
    }
    
    public Card getCurrGamer(){
    	// step stays in 0..MAX_STEP (arrays hold 5 cards): after the fifth win the Cards timer
    	// ends the game instead of going READY, so no deck touch reads past it.
    	return gamer_matrix[step];
    }  

    /**
     * No bounds check; index must be 0..MAX_STEP.
     */
    public Card getGamer(int index){
    	return gamer_matrix[index];
    }

    public Card getCurrDealer(){
    	return dealer_matrix[step];
    }
    
    public Card getDealer(int index){
    	return dealer_matrix[index];
    }
    
    /**
     * Returns the field itself, so callers changing elements change the deck's cards.
     */
    public Card[] getGamerMatrix(){
    	return gamer_matrix;
    }
    
    public Card[] getDealerMatrix(){
    	return dealer_matrix;
    }   
    
    /**
     * Not validated; a value past MAX_STEP makes getCurrGamer and getCurrDealer throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setStep(int step){
    	this.step = step;
    }
    
    public void resetMatrix(){
    	int vol = 0;
    	Random rnd = new Random();
    	String log = "";
    	for (int i = 0; i < gamer_matrix.length; i++)
    	{
    		// Parity picks the value: any nonzero remainder, including -1 from a negative int,
    		// gives 1.
    		vol = rnd.nextInt()%2==0?0:1; 
    		this.dealer_matrix[i].setVol(vol);
    		// Player values are cleared to 0 until a deck touch sets the current one.
    		this.gamer_matrix[i].setVol(0);
    		log += "[" + this.gamer_matrix[i].getVol() + ":" + this.dealer_matrix[i].getVol() + "]";
    	}
		Log.d("DOUBLE", "reset matrix: " + log);

    }
    
    public void hideMatrix(){
    	for (int i = 0; i < this.gamer_matrix.length; i++)
    	{
    		gamer_matrix[i].hideCard();
    		dealer_matrix[i].hideCard();
    	}
    }
    
    public void animateDeck(){
    	
    	deckAnim.setVisible(true);
    	if(!deckAnim.isAnimationRunning())
    		deckAnim.animate(250, true);
    	
    }
    
    public void stopAnimateDeck(){
    	
    	deckAnim.setVisible(false);
    	if(deckAnim.isAnimationRunning())
    		deckAnim.stopAnimation();
    }
    
    public int getCurrentStep(){
    	return step; 
    }
    
    /**
     * Same unchecked range as setStep.
     */
    public void incrementStep(){
    	step++;
    }

    public GameStatus checkWin(){
    	// Hiding the deck here ends the touch target's visible loop once a choice has been made.
    	stopAnimateDeck();
    	GameStatus ret = GameStatus.LOOSE;
    	// Example: dealer value 1 and a touch below y 45 on the deck sets the player value to 1,
    	// giving WIN; a touch in the upper part gives 0 and LOOSE.
    	if(getCurrDealer().getVol() == getCurrGamer().getVol()){
    		ret = GameStatus.WIN;
    	}
    	return ret;
    }
    
}
