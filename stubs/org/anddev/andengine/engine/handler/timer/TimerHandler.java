package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Stand-in for the AndEngine timer: calls its callback each time its interval has passed, once,
 * or again and again when it resets itself.
 */
public class TimerHandler implements IUpdateHandler {

	private final float mInterval;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mSecondsPassed = 0;
	private boolean mFired = false;

	public TimerHandler(final float pInterval, final boolean pAutoReset, final ITimerCallback pCallback) {
		mInterval = pInterval;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mFired) {
			return;
		}
		mSecondsPassed += pSecondsElapsed;
		while (mSecondsPassed >= mInterval && !mFired) {
			mSecondsPassed -= mInterval;
			mFired = !mAutoReset;
			mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mSecondsPassed = 0;
		mFired = false;
	}
}
