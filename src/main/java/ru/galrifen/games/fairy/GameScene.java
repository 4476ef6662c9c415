package ru.galrifen.games.fairy;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Scene tagged with its game type and a status that other code sets and polls.
 */
public class GameScene extends Scene {
	
	private final GameType type;
	
	private TimerHandler tHandler;
	
	public GameStatus status;

	public GameScene(GameType gType) {
		tHandler = null;
		type = gType;
		status = GameStatus.INIT;
	}
	
	/**
	 * Keeps the last handler so the next call can unregister it before registering the
	 * replacement. Null only clears the timer.
	 */
	public void setTimer(TimerHandler pTimerHandler) {
		if (tHandler != null) {
			this.unregisterUpdateHandler(tHandler);
		}
		tHandler = pTimerHandler;
		if (tHandler != null) {
			this.registerUpdateHandler(tHandler);
		}
	
	}
	
	public void setStatus(GameStatus pStatus) {
		status = pStatus;
	}
}
