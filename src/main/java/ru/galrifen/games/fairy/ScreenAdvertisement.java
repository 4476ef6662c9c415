package ru.galrifen.games.fairy;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides the ad view of the activity's layout. The ad service itself is not included:
 * the view is a plain placeholder.
 */
public class ScreenAdvertisement {

	private final View adView;

	public ScreenAdvertisement(Activity activity, int adViewId) {
		adView = activity.findViewById(adViewId);
	}

	public void showAdvertisement() {
		adView.setVisibility(View.VISIBLE);
	}

	public void hideAdvertisement() {
		adView.setVisibility(View.GONE);
	}
}
