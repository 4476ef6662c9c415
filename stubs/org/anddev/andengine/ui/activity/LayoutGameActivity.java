package org.anddev.andengine.ui.activity;

import android.os.Bundle;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Stand-in for the AndEngine activity that takes its content view from a layout and binds the
 * RenderSurfaceView found there to the engine.
 */
public abstract class LayoutGameActivity extends BaseGameActivity {

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setEngine(mEngine);
	}
}
