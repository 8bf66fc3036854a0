/*
 * A horizontal ScrollPane that snaps to pages one screen wide and keeps a row of page dots in
 * step. pastX holds the left edge of the current page. Once the finger is up and the pane is not
 * flinging, a drag of more than a sixth of the width away from pastX moves one page, and a shorter
 * drag springs back. Past the last page, the scroll is capped 50 pixels beyond it and pulled back
 * on release.
 */
package com.torsator.snakesplit.ui;

import static com.torsator.snakesplit.ui.ConstantsUI.SCREEN_WIDTH;
import static com.torsator.snakesplit.ui.ConstantsUI.toRealScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class SlidePage extends ScrollPane{
	private float pastX, currentX, width, offset, height;
	private int howManyPages;
	private SlidePageWidget slidePageWidget;
	
	public SlidePage(Table pages, int howManyPages, SlidePageWidget slidePageWidget) {
		super(pages);
		
		this.slidePageWidget = slidePageWidget;
		this.howManyPages = howManyPages;
		
		width = Gdx.graphics.getWidth();
		// Snap threshold: on a 720-wide screen, a drag must pass 120 pixels to change page.
		offset = width/6;
		height = Gdx.graphics.getHeight();
		
		setSize(width, height);
		setFlingTime(0f);
		
		currentX = 0;
		pastX = 0;
	}
		
	public void act(float delta) {
		currentX = this.getScrollX();
		float distance = currentX - 	pastX;
		// Elastic page
		if (currentX > (howManyPages-1)*width) {
			if (currentX>(howManyPages-1)*width+50)
				this.setScrollX((howManyPages-1)*width+50);
			else if (!Gdx.input.isTouched())
				this.setScrollX((howManyPages-1)*width);
		}
		super.act(delta);
		
		// Snapping only happens inside the page range, after release and once the scroll has
		// settled away from pastX.
		if (currentX>=0 && currentX<=(howManyPages-1)*width && distance!=0 && !Gdx.input.isTouched() && !isFlinging() && currentX != pastX) {
		
			if (distance > offset)
				pastX += width;
			if (distance < -offset)
				pastX -= width;
		
			// Integer division gives the page number; with pastX 1440 and width 720 it is 1441/720
			// = 2.
			slidePageWidget.setPage(((int)pastX+1)/((int)width));
			this.setScrollX(pastX);
		}
	}
	
	
	/**
	 * One square of 10 virtual units per page, centered 30 units above the bottom. The current
	 * page uses levelButtonNormal and the rest use levelButtonPerfect.
	 */
	public static class SlidePageWidget extends Table {
		Array<Image> widgets;
		
		TextureRegionDrawable currentPageDrawable;
		TextureRegionDrawable otherPageDrawable;
		
		int currentWidget;
		
		public SlidePageWidget(int howManyPages) {
			widgets = new Array<Image>(10);
			setLayoutEnabled(false);
			
			float widgetSize = toRealScreen(10f);
			
			for (int i=0; i<howManyPages; i++) {
				Image widget = new Image(Assets.levelButtonPerfect);
				widget.setSize(widgetSize, widgetSize);
				widget.setPosition(i*widgetSize, 0);
				
				widgets.add(widget);
				add(widget);
			}
			
			setSize(howManyPages*widgetSize, widgetSize);
			
			currentPageDrawable = new TextureRegionDrawable(Assets.levelButtonNormal);
			otherPageDrawable = new TextureRegionDrawable(Assets.levelButtonPerfect);
			
			
			currentWidget = 0;
			widgets.get(currentWidget).setDrawable(currentPageDrawable);
			
			setPosition((SCREEN_WIDTH-getWidth())*0.5f, toRealScreen(30f));
		}
		
		/**
		 * Swaps the two drawables only when the page actually changes.
		 */
		public void setPage(int page) {
			if (currentWidget != page) {
				widgets.get(currentWidget).setDrawable(otherPageDrawable);
				widgets.get(page).setDrawable(currentPageDrawable);
				currentWidget = page;
			}
		}
	}
}
