package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Stand-in for the AndEngine region factory: a region takes its size from the PNG asset it names
 * under the base path; a missing asset fails at once.
 */
public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TextureRegion(size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext,
			final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY,
			final int pTileColumns, final int pTileRows) {
		final int[] size = readPngSize(pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(size[0], size[1], pTileColumns, pTileRows);
	}

	/**
	 * Width and height from the PNG header: the 8-byte signature, the IHDR chunk's length and
	 * type, then width and height.
	 */
	private static int[] readPngSize(final Context pContext, final String pPath) {
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(pPath))) {
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Can't load asset: " + pPath, e);
		}
	}
}
