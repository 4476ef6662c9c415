/*
 * A reel symbol sprite that pairs a TileType with an integer code from 0 to 8, stored as Volume,
 * and can swap itself for an animated sprite. Both constructors and both static helpers use the
 * same mapping, Bar=0, Bar2=1 up to Frog=8, which follows the enum's declaration order.
 * addAnimated creates the animated copy, attaches it to a given entity and hides it; setPosition
 * keeps it aligned, and animateTile and stopAnimateTile swap which of the two is visible.
 */
package ru.galrifen.games.fairy;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Tile extends Sprite {
	/**
	 * Stays null when the int constructor receives a code outside 0..8.
	 */
	private TileType tType;

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		if (animated != null)
			animated.setPosition(pX, pY);
	}

	/**
	 * Integer code of the type, 0..8; for TileType.None it keeps its default 0 because no case
	 * sets it.
	 */
	private int Volume;

	private AnimatedSprite animated = null;

	public TimerHandler pTimerHandler;

	/**
	 * For codes 0..8 the type follows enum order; any other code is still stored in Volume but
	 * leaves tType null.
	 */
	public Tile(float pX, float pY, TextureRegion pTextureRegion, int tVol) {
		super(pX, pY, pTextureRegion);
		Volume = tVol;
		switch (tVol) {
		case 0:
			tType = TileType.Bar;
			break;
		case 1:
			tType = TileType.Bar2;
			break;
		case 2:
			tType = TileType.Bar3;
			break;
		case 3:
			tType = TileType.Snail;
			break;
		case 4:
			tType = TileType.Batterfly;
			break;
		case 5:
			tType = TileType.Seven;
			break;
		case 6:
			tType = TileType.Chameleon;
			break;
		case 7:
			tType = TileType.FairyLand;
			break;
		case 8:
			tType = TileType.Frog;
			break;

		}
	}

	/**
	 * Inverse of the int constructor; None matches no case, so Volume stays 0, the same code as
	 * Bar.
	 */
	public Tile(float pX, float pY, TextureRegion pTextureRegion, TileType type) {
		super(pX, pY, pTextureRegion);
		tType = type;
		switch (type) {
		case Bar:
			Volume = 0;
			break;
		case Bar2:
			Volume = 1;
			break;
		case Bar3:
			Volume = 2;
			break;
		case Snail:
			Volume = 3;
			break;
		case Batterfly:
			Volume = 4;
			break;
		case Seven:
			Volume = 5;
			break;
		case Chameleon:
			Volume = 6;
			break;
		case FairyLand:
			Volume = 7;
			break;
		case Frog:
			Volume = 8;
			break;

		}

	}

	/**
	 * Builds the animated sprite at the tile's current position and keeps it hidden. A second call
	 * replaces the reference, while the earlier sprite stays attached to its entity.
	 */
	public void addAnimated(TiledTextureRegion pTextureRegion, Entity pEntity) {
		animated = new AnimatedSprite(getX(), getY(), pTextureRegion);
		animated.setVisible(false);
		pEntity.attachChild(animated);

	}

	/**
	 * Does nothing before addAnimated or while an animation is running; otherwise hides the static
	 * sprite and plays the frames once at 250 ms each, with false meaning no loop.
	 */
	public void animateTile() {
		if (animated != null && !animated.isAnimationRunning()) {
			this.setVisible(false);
			animated.setVisible(true);
			animated.animate(250, false);
		}

	}

	/**
	 * Acts only while the animation is running, reversing the visibility swap made by animateTile.
	 */
	public void stopAnimateTile() {
		if (animated != null && animated.isAnimationRunning()) {
			animated.stopAnimation();
			animated.setVisible(false);
			this.setVisible(true);
		}

	}

	public int getVolume() {
		return Volume;
	}

	public TileType getType() {
		return tType;
	}
	
	/**
	 * Returns null for any code outside 0..8, so in WinLinesMatrix such a cell matches no type and
	 * fails every pattern that covers it.
	 */
	public static TileType getTypeFromVol(int vol) {
		TileType result = null;
		
		switch(vol) {
		case 0:
			result = TileType.Bar;
			break;
		case 1:
			result = TileType.Bar2;
			break;
		case 2:
			result = TileType.Bar3;
			break;
		case 3:
			result = TileType.Snail;
			break;
		case 4:
			result = TileType.Batterfly;
			break;
		case 5:
			result = TileType.Seven;
			break;
		case 6:
			result = TileType.Chameleon;
			break;
		case 7:
			result = TileType.FairyLand;
			break;
		case 8:
			result = TileType.Frog;
			break;
		}
		
		return result;
		
	}
	
	/**
	 * Returns -1 for None; a null type throws a NullPointerException from the switch.
	 */
	public static int getVolByType(TileType type) {
		int result = -1;
		
		switch(type) {
		case Bar:
			result = 0;
			break;
		case Bar2:
			result = 1;
			break;
		case Bar3:
			result = 2;
			break;
		case Snail:
			result = 3;
			break;
		case Batterfly:
			result = 4;
			break;
		case Seven:
			result = 5;
			break;
		case Chameleon:
			result = 6;
			break;
		case FairyLand:
			result = 7;
			break;
		case Frog:
			result = 8;
			break;
		}
		
		return result;
	}


}
