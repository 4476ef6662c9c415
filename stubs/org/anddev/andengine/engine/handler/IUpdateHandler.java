package org.anddev.andengine.engine.handler;

/**
 * Stand-in for the AndEngine update handler: called on every engine update of its entity.
 */
public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
