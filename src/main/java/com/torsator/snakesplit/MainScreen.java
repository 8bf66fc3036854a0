package com.torsator.snakesplit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.torsator.snakesplit.ui.SlidePage;

/**
 * The only screen: a stage in real pixels with the pager over the start, high score and extra
 * pages. slidePage is the group that the game and the help overlay slide away and back.
 */
public class MainScreen implements Screen {

	public static boolean inSnakeMode = false;

	LogoPage page0;

	private Stage stage;

	public static boolean isInSnakeMode() {
		return inSnakeMode;
	}

	public MainScreen() {
		stage = new Stage(new ScreenViewport());
		Gdx.input.setInputProcessor(stage);

		Group slidePage = new Group();
		page0 = new LogoPage(stage, slidePage);

		Table pages = new Table();
		pages.add(page0);
		pages.add(new HighScorePage());
		pages.add(new ExtraPage());

		SlidePage.SlidePageWidget slidePageWidget = new SlidePage.SlidePageWidget(3);
		slidePage.addActor(new SlidePage(pages, 3, slidePageWidget));
		slidePage.addActor(slidePageWidget);
		stage.addActor(slidePage);

		page0.show();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		SnakeSplit.adTime += delta;

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
