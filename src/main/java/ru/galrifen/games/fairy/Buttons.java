/*
 * Holds the four control buttons along the bottom of the screen and builds each one from its
 * type's position and size. addButton fills slots by index, and Activate, Deactivate, getButton by
 * type and RegisterAndAttach walk the slots and call into each button, so all four must be added
 * before those are used.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Buttons {
	public enum BTNType {
		Start,
		Double,
		Bet,
		Lines,
	}
	
	public static final int BTN_COUNT = 4;
	private final Button[] mButtonArray = new Button[BTN_COUNT];
	
	/**
	 * All buttons share this y; only x and width differ by type.
	 */
	public static final float BTN_POS_Y = 571;
	
	public static final float BTN_START_POS_X = 22;
	public static final float BTN_DOUBLE_POS_X = 138;
	public static final float BTN_BET_POS_X = 251;
	public static final float BTN_LINE_POS_X = 348;
	
	public static final float BTN_START_SIZE_X = 114;
	public static final float BTN_START_SIZE_Y = 72;
	
	public static final float BTN_DOUBLE_SIZE_X = 93;
	public static final float BTN_DOUBLE_SIZE_Y = 72;
	
	public static final float BTN_BET_SIZE_X = 93;
	public static final float BTN_BET_SIZE_Y = 72;
	
	public static final float BTN_LINE_SIZE_X = 114;
	public static final float BTN_LINE_SIZE_Y = 72;
	
	/**
	 * Size of one atlas cell: each button owns a column MAX_SIZE_X wide with one MAX_SIZE_Y cell
	 * per state.
	 */
	public static final int MAX_SIZE_X = 114;
	public static final int MAX_SIZE_Y = 72;
	
	
	
	public void addButton(final int index, BTNType type, BitmapTextureAtlas btn_texture,
			BaseGameActivity activity, String[] resources) {
		float bt_posx, bt_posy, bt_sizex, bt_sizey;
		switch(type)
		{
			case Start:
				bt_posx = BTN_START_POS_X;
				bt_posy = BTN_POS_Y;
				// The hit area is 4 pixels narrower than the art; Button shifts it 2 pixels right
				// to center it.
				bt_sizex = BTN_START_SIZE_X - 4;
				bt_sizey = BTN_START_SIZE_Y;
				break;
			case Double:
				bt_posx = BTN_DOUBLE_POS_X;
				bt_posy = BTN_POS_Y;
				bt_sizex = BTN_DOUBLE_SIZE_X - 4;
				bt_sizey = BTN_DOUBLE_SIZE_Y;
				break;
			case Bet:
				bt_posx = BTN_BET_POS_X;
				bt_posy = BTN_POS_Y;
				bt_sizex = BTN_BET_SIZE_X - 4;
				bt_sizey = BTN_BET_SIZE_Y;
				break;
			case Lines:
				bt_posx = BTN_LINE_POS_X;
				bt_posy = BTN_POS_Y;
				bt_sizex = BTN_LINE_SIZE_X - 4;
				bt_sizey = BTN_LINE_SIZE_Y;
				break;
			default:
				return;
		}
		
		// active, pushed and inactive textures are stacked in rows of the atlas
		this.mButtonArray[index] = new Button(type, index, bt_posx, bt_posy, bt_sizex,
	    		bt_sizey, BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn_texture, 
	    		activity, resources[0], index*MAX_SIZE_X, 0),
	    		BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn_texture,
    			activity, resources[1], index*MAX_SIZE_X, MAX_SIZE_Y),
	    		BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn_texture,
    			activity, resources[2], index*MAX_SIZE_X, MAX_SIZE_Y*2), activity);
	}
	
	public Button getButton(final int index) {
	    // Out-of-range indices yield null instead of throwing.
	    if (index <= mButtonArray.length-1 && index >= 0)
	        return mButtonArray[index];
	    else
	        return null;
	}
	
	public Button getButton(Buttons.BTNType type) {
		
	    for (Button b: mButtonArray) {
	    	// Returns the first button of the type, or null after the loop if none matches.
	    	if (b.mButtonType == type) {
	    		return b;
	    	}
	    }
	    return null;
	}

	public void Activate(BTNType bType)
	{
		// Affects every button of the type, not only the first.
		for (Button b: mButtonArray)
		{
			if (b.mButtonType == bType)
			{
				b.setActive();
			}
		}
	}
	
	public void Deactivate(BTNType bType)
	{
		for (Button b: mButtonArray)
		{
			if (b.mButtonType == bType)
			{
				b.setInactive();
			}
		}
	}
	
	public void Activate()
	{
		for (Button b: mButtonArray)
		{
			b.setActive();
		}
	}
	
	public void Deactivate()
	{
		for (Button b: mButtonArray)
		{
			b.setInactive();
		}
	}
	
	public void RegisterAndAttach(Scene s)
	{
	    for (Button b: mButtonArray) {
	    	b.attachTo(s);
	    	b.registerTouch(s);
	    } 
	}	
}
