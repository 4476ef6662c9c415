/*
 * Draws a number from image digits: the constructor loads ten digit images into one texture atlas
 * and creates, for each of maxlen positions, ten hidden sprites, one per digit. writeText hides
 * them all through reset, then shows the matching digit sprite at each position, and movePosition
 * shifts every sprite together.
 */
package ru.galrifen.games.fairy.text;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ImgText extends Entity {


	private final BaseGameActivity activity;
	private final BitmapTextureAtlas fontTextureAtlas;

	/**
	 * Indexed by digit value 0 to 9.
	 */
	private final TextureRegion[] fontTextures=new TextureRegion[10]; 
	private final int sizeX;
	private final Map<String,Sprite>[] symMap;
	
	public ImgText(BaseGameActivity activity, String textureDir, int maxlen,float pX, float pY, int sizeX) {
		super();
		
		this.activity=activity;
		this.sizeX=sizeX;
		
		fontTextureAtlas=new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		for(int dig=0;dig<10;dig++){
			// Each digit image sits at x = dig * sizeX in the 256-wide atlas.
			fontTextures[dig]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(fontTextureAtlas, activity, textureDir+dig+".png",dig*sizeX,0);
		}	
		
		// one hidden sprite per digit for every character position
		symMap=new Map[maxlen];
		for(int i=0;i<maxlen;i++){
			symMap[i]=new HashMap<String, Sprite>(10);
			for(int dig=0;dig<10;dig++){
				// Position i starts at (sizeX-1) * i + pX; with sizeX 20 and pX 100 the positions
				// are 100, 119, 138.
				symMap[i].put(""+dig, new Sprite((sizeX-1) * i + pX ,pY,  fontTextures[dig] ) );
				symMap[i].get(""+dig).setVisible(false);
				attachChild( symMap[i].get(""+dig));				
			}				
		}
		
		this.activity.getEngine().getTextureManager().loadTexture(fontTextureAtlas);
	}
	
	public void attachTo(Scene scene){
		scene.attachChild(this);
	}
	
	public void attachTo(Entity pEntity){
		pEntity.attachChild(this);
	}
	
	public void writeText(String text){
		this.reset();
		// Text longer than maxlen shows nothing instead of being cut.
		if(text==null||text.length()==0||text.length()>symMap.length)
			return;
		String dig="";
		for(int i=0;i<text.length();i++){
			dig=text.substring(i, i+1);
			// Only characters '0' to '9' have a sprite; any other character gets null here and
			// throws NullPointerException.
			symMap[i].get(dig).setVisible(true);
		}		
	}
	
	@Override
	public void reset(){
		for(int i=0;i<symMap.length;i++){
			Collection<Sprite> vals=symMap[i].values();
			for(Sprite sprite:vals){
				sprite.setVisible(false);
			}
		}
	}
	
	
	public void movePosition(float pX, float pY){
		for(int i=0;i<symMap.length;i++){
			Iterator<Sprite> it=symMap[i].values().iterator();
			while (it.hasNext()) {
				// Uses the constructor's spacing, so the digits keep their layout after a move.
				it.next().setPosition((sizeX-1) * i + pX,pY);
			}
		}
	}
}
