package org.anddev.andengine.opengl.font;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AndEngine font library: fonts kept by id.
 */
public class FontLibrary {

	private final Map<Integer, Font> mFonts;

	public FontLibrary(final int pInitialCapacity) {
		mFonts = new HashMap<Integer, Font>(pInitialCapacity);
	}

	public void put(final int pID, final Font pFont) {
		mFonts.put(pID, pFont);
	}
}
