package org.anddev.andengine.engine.handler.timer;

/**
 * Stand-in for the AndEngine timer callback.
 */
public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
