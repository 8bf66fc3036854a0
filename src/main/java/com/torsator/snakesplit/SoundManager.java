/*
 * Plays short sound effects only while sound is on. loadAssets queues four key-sound files on
 * Assets.assetManager. initAssets must run after loading finishes, and it fills click and hit from
 * those files. Each click or hit call then picks one sound at random and plays it at half volume.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.torsator.snakesplit.ui.Assets;

public class SoundManager {

	/**
	 * Starts as the negation of the stored "soundButtonChecked" flag that SnakeSplit.pause writes,
	 * and is read when the class first loads, so Gdx.app must exist by then.
	 */
	private static boolean soundOn = !Saves.snakeModePrefs.getBoolean(
			"soundButtonChecked", false);

	public static void setSoundOn(boolean on) {
		soundOn = on;
	}

	public static boolean getSoundOn() {
		return soundOn;
	}

	private static Sound perfectLevelComplete, goodLevelComplete, newLevel, gameOver;

	private static Array<Sound> click = new Array<Sound>(5), hit = new Array<Sound>(5);

	public static void loadAssets() {
		Assets.assetManager.load("sfx/keySound1.wav", Sound.class);
		Assets.assetManager.load("sfx/keySound2.wav", Sound.class);
		Assets.assetManager.load("sfx/keySound3.wav", Sound.class);
		Assets.assetManager.load("sfx/keySound4.wav", Sound.class);
	}

	public static void initAssets() {
		click.add(Assets.assetManager.get("sfx/keySound1.wav", Sound.class));
		click.add(Assets.assetManager.get("sfx/keySound2.wav", Sound.class));
		click.add(Assets.assetManager.get("sfx/keySound3.wav", Sound.class));
		click.add(Assets.assetManager.get("sfx/keySound4.wav", Sound.class));

		// hit reuses the same four sounds as click.
		hit.addAll(click);
	}

	/**
	 * Needs initAssets to have run first, so the array holds sounds to pick from.
	 */
	public static void click() {
		if (soundOn) {
			click.random().play(0.5f);
		}
	}

	public static void hit() {
		if (soundOn) {
			hit.random().play(0.5f);
		}
	}

	public static void perfectLevelComplete() {
		// The null check makes this call do nothing when the sound has not been set.
		if (perfectLevelComplete != null && soundOn) {
			perfectLevelComplete.play();
		}
	}

	public static void goodLevelComplete() {
		if (goodLevelComplete != null && soundOn) {
			goodLevelComplete.play();
		}
	}

	public static void newLevel() {
		if (newLevel != null && soundOn) {
			newLevel.play();
		}
	}

	public static void gameOver() {
		if (gameOver != null && soundOn) {
			gameOver.play();
		}
	}
}
