/*
 * Holds the shared snake-mode preferences used for scores, sound and saves.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Saves {

	public static boolean debug = false;

	public static Preferences snakeModePrefs = Gdx.app
			.getPreferences("snakeModePrefs.prefs");
}
