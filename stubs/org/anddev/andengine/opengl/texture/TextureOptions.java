package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for the AndEngine texture options; with no GL, the filtering they name is not applied.
 */
public class TextureOptions {

	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();

	private TextureOptions() {
	}
}
