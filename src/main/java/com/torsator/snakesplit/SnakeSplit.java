/*
 * Game entry point: create loads all assets at once and opens MainScreen, and pause stores the
 * sound setting and any snake-mode game in progress.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.torsator.snakesplit.ui.Assets;

public class SnakeSplit extends Game {

	public static ITools iTools;
	public static float adTime = 600f;

	@Override
	public void create() {
		Gdx.app.setLogLevel(Application.LOG_NONE);

		Assets.loadAssets();
		// finishLoading blocks until the queued assets are ready, which initAssets needs.
		Assets.assetManager.finishLoading();
		Assets.initAssets();

		this.setScreen(new MainScreen());
	}

	@Override
	public void dispose() {
		Assets.dispose();
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			System.exit(0);
		}
	}

	@Override
	public void pause() {
		// Stored inverted, because a checked sound button means muted; SoundManager reads it back
		// the same way.
		Saves.snakeModePrefs.putBoolean("soundButtonChecked",
				!SoundManager.getSoundOn());
		Saves.snakeModePrefs.flush();

		Screen s = this.getScreen();

		if (s instanceof MainScreen) {
			if (MainScreen.isInSnakeMode()) {
				((MainScreen) s).page0.getMainGame().save(Saves.snakeModePrefs);
			}
		}
	}

	public SnakeSplit(ITools its) {
		iTools = its;
	}

	public SnakeSplit() {
	}
}
