package org.anddev.andengine.opengl.texture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Stand-in for the AndEngine texture manager: keeps which atlases are loaded; with no GL, nothing
 * is uploaded.
 */
public class TextureManager {

	private final Set<BitmapTextureAtlas> mLoadedTextures = new HashSet<BitmapTextureAtlas>();

	public void loadTexture(final BitmapTextureAtlas pTexture) {
		mLoadedTextures.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		mLoadedTextures.addAll(Arrays.asList(pTextures));
	}
}
