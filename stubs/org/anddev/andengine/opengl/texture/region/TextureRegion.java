package org.anddev.andengine.opengl.texture.region;

/**
 * Stand-in for the AndEngine texture region: the size of its image.
 */
public class TextureRegion {

	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final int pWidth, final int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
