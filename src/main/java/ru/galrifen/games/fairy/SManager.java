/*
 * Loads a fixed set of sound effects from the mfx/sounds/ assets once, in the constructor, into a
 * map keyed by Sounds, and plays or stops them on request. The engine's sound manager must already
 * exist when the constructor runs, because every load goes through
 * activity.getEngine().getSoundManager(). Each play and stop call checks for the key first, so a
 * sound that failed to load is skipped without error.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SManager {
	private final BaseGameActivity activity;
	/**
	 * Holds only the sounds loaded before any failure; play and stop treat a key with no entry as
	 * silent.
	 */
	private Map<Sounds, Sound> sounds;

	public SManager(BaseGameActivity act) {
		activity = act;
		sounds = new HashMap<Sounds, Sound>();

		
		// Set before any load because each file name below is resolved against this base path; the
		// setter is static, so the path also applies to later SoundFactory loads elsewhere.
		SoundFactory.setAssetBasePath("mfx/sounds/");
		// One try covers all eighteen loads, so the first failure ends the rest: if the sixth file
		// fails, the first five stay in the map and the other thirteen are missing.
		try {
			sounds.put(Sounds.BETPRESS, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "betPress.wav"));
			sounds.put(Sounds.OPENCARD, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "opencard.wav"));
			sounds.put(Sounds.WINMSG, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "openuser.wav"));
			sounds.put(Sounds.SPIN, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "rotate.wav"));
			sounds.put(Sounds.STOPSPIN, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "stop.wav"));
			sounds.put(Sounds.LINE1, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "line1.wav"));
			sounds.put(Sounds.LINE3, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "line3.wav"));
			sounds.put(Sounds.LINE5, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "line5.wav"));
			sounds.put(Sounds.LINE7, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "line7.wav"));
			sounds.put(Sounds.LINE9, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "line9.wav"));
			sounds.put(Sounds.BONUS, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "KVA.ogg"));
			sounds.put(Sounds.CREDIT, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "zyk.WAV"));
			sounds.put(Sounds.KEYBAR, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "tada.wav"));
			sounds.put(Sounds.INDADD, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "indadd.wav"));
			sounds.put(Sounds.MENTBOX, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "mentbox.wav"));
			sounds.put(Sounds.ARROW1, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "arrow1.wav"));
			sounds.put(Sounds.ARROW2, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "arrow2.wav"));
			sounds.put(Sounds.MONEY, SoundFactory.createSoundFromAsset(activity.getEngine().getSoundManager(), activity, "money.wav"));
		} catch (Exception e) {
			// Only the message is logged, and construction still completes with a partial map.
			Log.e("SOUNDS", e.getMessage());
		}
	}

	/**
	 * Resets looping to false because the flag is stored on the shared Sound, and a looped play
	 * through the other overload would otherwise make this play repeat too.
	 */
	public void play(Sounds play) {
		if (sounds.containsKey(play)) {
			sounds.get(play).setLooping(false);
			sounds.get(play).play();
		}
	}

	/**
	 * The looping choice stays set on the Sound until another play call changes it.
	 */
	public void play(Sounds play, boolean looped) {
		if (sounds.containsKey(play)) {
			sounds.get(play).setLooping(looped);
			sounds.get(play).play();
		}
	}

	public void stop(Sounds stop) {
		if (sounds.containsKey(stop))
			sounds.get(stop).stop();

	}
	
	/**
	 * Rounds the count up to the next available line sound: 1 plays LINE1, 2 plays LINE3, 6 plays
	 * LINE7, 9 plays LINE9. Any count outside 1..9 plays nothing, since there is no default
	 * branch.
	 */
	public void playLine(int linesCount) {
		switch (linesCount) {
		case 1:
			play(Sounds.LINE1);
			break;
		case 2:
		case 3:
			play(Sounds.LINE3);
			break;

		case 4:
		case 5:
			play(Sounds.LINE5);
			break;
		case 6:
		case 7:
		case 8:
			play(Sounds.LINE7);
			break;
		case 9:
			play(Sounds.LINE9);
			break;

		}

	}
}
