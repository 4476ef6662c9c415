/*
 * Shows one playing card as a stack of hidden sprites, one per texture, where the sprite at index
 * vol is shown by setOpen and hidden by hideCard. setVol hides every face before switching, so a
 * new value stays hidden until setOpen, and vol must index the texture array.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Card extends Entity{

	private boolean isOpen = false;
	
	private Sprite[] card;
	
	private final int index;
	private int vol;
	
	public Card(float posX, float posY, TextureRegion[] cardTexture, int vol, int index)
	{
		this.card = new Sprite[cardTexture.length];
		for (int i=0; i<cardTexture.length; i++)
		{
			card[i] = new Sprite(posX, posY, cardTexture[i]);
			card[i].setVisible(false);
			attachChild(card[i]);
		}
			
		this.index = index;
		this.vol = vol;
	}
	
	public Sprite getCardSprite()
	{
		return this.card[this.vol];
	}
	
	public void setVol(int vol)
	{
		for (int i=0; i<card.length; i++)
			card[i].setVisible(false);
		this.vol = vol;
	}
	
	public int getVol()
	{
		return this.vol;
	}
	
	public int getIndex()
	{
		return this.index;
	}
	
	public void setOpen() {
		card[vol].setVisible(true);
	}
	
	public void hideCard()
	{
		card[vol].setVisible(false);
	}
	
}
