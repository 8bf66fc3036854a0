/*
 * Maps a 480 by 800 virtual layout onto the real screen, scaling by width alone; the screen size
 * is read once, when this class first loads.
 */
package com.torsator.snakesplit.ui;

import com.badlogic.gdx.Gdx;

public class ConstantsUI {
	public static final float VIRTUAL_SCREEN_WIDTH = 480;
	public static final float VIRTUAL_SCREEN_HEIGHT = 800;
	public static final int SCREEN_WIDTH = Gdx.graphics.getWidth();
	public static final int SCREEN_HEIGHT = Gdx.graphics.getHeight();
	
	public static final float VIRTUAL_BOARD_SIZE = 400f;
	
	public static final float FONT_SIZE = 56f;
	
	public static final float FONT_TO_BLOCK = FONT_SIZE/90f;
	
	public static final float FONT_SCALE = (toRealScreen(VIRTUAL_BOARD_SIZE)/4f)*FONT_TO_BLOCK/FONT_SIZE;
	
	
	/**
	 * On a 960-pixel-wide screen, each virtual unit becomes 2 pixels.
	 */
	public static float toRealScreen(float v) {
		return SCREEN_WIDTH/VIRTUAL_SCREEN_WIDTH*v;
	}
}
