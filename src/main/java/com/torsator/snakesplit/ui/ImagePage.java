/*
 * A screen-sized table with the atlas background region stretched to fill it; layout is off, so
 * children keep the positions they are given.
 */
package com.torsator.snakesplit.ui;

import static com.torsator.snakesplit.ui.ConstantsUI.SCREEN_HEIGHT;
import static com.torsator.snakesplit.ui.ConstantsUI.SCREEN_WIDTH;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ImagePage extends Table{
	private TextureRegionDrawable background;

	public ImagePage() {
		setLayoutEnabled(false);
		
		background = new TextureRegionDrawable(Assets.background);
		background(background);
		background.setMinWidth(SCREEN_WIDTH);
		background.setMinHeight(SCREEN_HEIGHT);
		
		setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
	}
	
	public void showMenuBar() {
		
	}
}
