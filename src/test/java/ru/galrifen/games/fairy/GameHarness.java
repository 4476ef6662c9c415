package ru.galrifen.games.fairy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a phone would, touches its view at camera points and reads what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

	// Camera points of the controls
	static final float START_X = 79, DOUBLE_X = 184, BET_X = 297, LINES_X = 405, BUTTON_Y = 607;
	static final float HEADER_X = 240, HEADER_Y = 100;
	static final float DECK_X = 396, DECK_UPPER_Y = 370, DECK_LOWER_Y = 420;
	static final float LEFT_EYE_X = 151, RIGHT_EYE_X = 332, EYE_Y = 478;
	static final float HELP_PREV_X = 76, HELP_CLOSE_X = 239, HELP_NEXT_X = 403, HELP_NAV_Y = 529;
	/** Middle row Seven, Seven, Seven, Snail, Bar2: line 1 pays 20 per bet; no frogs. */
	static final int[][] SEVENS = {{0, 5, 1}, {1, 5, 2}, {2, 5, 3}, {3, 3, 4}, {4, 1, 0}};
	/** Three frogs, no paying line. */
	static final int[][] FROGS = {{8, 0, 1}, {2, 8, 3}, {1, 2, 8}, {0, 1, 2}, {3, 4, 0}};

	FairyActivity activity;

	/** A new process: SceneManager takes the activity of its first getInstance(activity). */
	void startGame() throws Exception {
		Field inst = SceneManager.class.getDeclaredField("inst");
		inst.setAccessible(true);
		inst.set(null, null);
		activity = Robolectric.buildActivity(FairyActivity.class).setup().get();
		play(1);
	}

	void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Presses and releases at a camera point, through the window, and lets a tick of the main timer pass. */
	void touch(float x, float y) {
		tap(x, y);
		play(0.6);
	}

	/** Presses and releases at a camera point, through the window, with no time passing. */
	void tap(float x, float y) {
		View view = activity.findViewById(R.id.game_rendersurfaceview);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float wx = at[0] + x * view.getWidth() / 480f;
		float wy = at[1] + y * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wx, wy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wx, wy, 0));
	}

	/** Starts the game and spins the reels to SEVENS at bet 1 on line 1. */
	void winTwenty() throws Exception {
		startGame();
		spin(SEVENS);
		assertEquals(20, activity.mWin);
	}

	void spin(int[][] field) throws Exception {
		arrangeNextSpin(field);
		touch(START_X, BUTTON_Y);
		play(4);
	}

	void startFrogBonus() throws Exception {
		startGame();
		spin(FROGS);
		assertEquals(GameType.Frog, scene());
	}

	/** The frog bonus that the Frog scene's timer made. */
	Bonus1 frogBonus() throws Exception {
		Object timer = field(SceneManager.getInstance().getScene(GameType.Frog), "tHandler");
		return (Bonus1) field(field(timer, "mCallback"), "bonus");
	}

	GameType scene() {
		return SceneManager.getInstance().getCurrentType();
	}

	boolean active(Buttons.BTNType type) {
		return activity.getButtons().getButton(type).isActive();
	}

	/** The digits an ImgText field of the object shows. */
	@SuppressWarnings("unchecked")
	static String shown(Object owner, String imgTextField) throws Exception {
		Map<String, Sprite>[] positions = (Map<String, Sprite>[]) field(field(owner, imgTextField), "symMap");
		StringBuilder text = new StringBuilder();
		for (Map<String, Sprite> position : positions) {
			for (Map.Entry<String, Sprite> digit : position.entrySet()) {
				if (digit.getValue().isVisible()) {
					text.append(digit.getKey());
				}
			}
		}
		return text.toString();
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Places reel tiles so that, after the next spin, the visible field is field[reel][row] (row 0
	 * on top). Each reel moves its spin count of tiles down, wrapping over its 48 tiles.
	 */
	void arrangeNextSpin(int[][] field) throws Exception {
		Reels reels = activity.getReels();
		Tile[][] tiles = (Tile[][]) field(reels, "reels");
		int[] spins = (int[]) field(reels, "spinCounter_proto");
		int length = tiles[0].length * Reels.TILE_SIZE_Y;
		for (int r = 0; r < Reels.REELS_COUNT; r++) {
			boolean[] placed = new boolean[tiles[r].length];
			for (int row = 0; row < Reels.REEL_VIEW_VOL; row++) {
				float finalY = Reels.REEL_END_Y - (Reels.REEL_VIEW_VOL - row) * Reels.TILE_SIZE_Y;
				float startY = finalY - spins[r] * Reels.TILE_SIZE_Y;
				if (startY < Reels.REEL_END_Y - length) {
					startY += length;
				}
				int there = -1, wanted = -1;
				for (int i = 0; i < tiles[r].length; i++) {
					if (Math.abs(tiles[r][i].getY() - startY) < 1) {
						there = i;
					}
				}
				for (int i = 0; i < tiles[r].length && wanted < 0; i++) {
					if (!placed[i] && tiles[r][i].getVolume() == field[r][row]) {
						wanted = i;
					}
				}
				float wantedY = tiles[r][wanted].getY();
				tiles[r][there].setPosition(Reels.REEL_POS_X[r], wantedY);
				tiles[r][wanted].setPosition(Reels.REEL_POS_X[r], startY);
				placed[wanted] = true;
			}
		}
	}
}
