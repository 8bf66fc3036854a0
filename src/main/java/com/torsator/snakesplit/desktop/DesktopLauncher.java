/*
 * Launches the game on the LWJGL3 desktop backend: builds a window configuration of 480 by 800
 * pixels that the user can't resize, then hands it and a new SnakeSplit to the application.
 */
package com.torsator.snakesplit.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.torsator.snakesplit.AdsStandIn;
import com.torsator.snakesplit.SnakeSplit;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Snake Split");
		// ConstantsUI reads the size once, so the window keeps it.
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		new Lwjgl3Application(new SnakeSplit(new AdsStandIn()), config);
	}
}
