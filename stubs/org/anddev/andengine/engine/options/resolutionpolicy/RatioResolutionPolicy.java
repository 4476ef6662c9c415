package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for the AndEngine resolution policy; with nothing drawn, the view keeps its layout size.
 */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
