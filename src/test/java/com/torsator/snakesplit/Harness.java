/*
 * Boots SnakeSplit on the LibGDX headless backend and drives it frame by frame for the tests.
 * start installs mock GL, graphics and input once per JVM, wipes the stored preferences and board
 * file, then launches. restart relaunches on whatever is stored, and saved writes a running game
 * for the start button to resume. Input goes straight to the stage through click and tap, and
 * drawn finds actors by their texture region. All state is static, so tests share one application
 * and must call start or restart first.
 */
package com.torsator.snakesplit;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torsator.snakesplit.ui.Assets;

/**
 * Runs the game as the desktop does, without a window: GL is a mock, the graphics report a
 * 480x800 window and each frame lasts 1/60 s.
 */
class Harness {

	/**
	 * run renders one frame for each FRAME of the requested time.
	 */
	static final float FRAME = 1 / 60f;

	static ITools tools;
	static SnakeSplit game;
	/** What Gdx.input.justTouched() answers, as a tap anywhere does. */
	static boolean tapped;

	/** Starts the game with empty preferences. */
	static MainScreen start() {
		// The headless application and the mocks are made only for the first test; later starts
		// reuse them.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate keeps the headless loop from rendering on its own, so only run
			// advances frames.
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			// Shaders and programs get handle 1 and report a successful compile and link, so
			// shader setup can go ahead without a GPU.
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl)
					.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
			doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl)
					.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
			Gdx.gl = Gdx.gl20 = gl;
			// The fixed 480x800 size matches the desktop window, and the fixed delta makes every
			// frame last exactly FRAME.
			Gdx.graphics = new MockGraphics() {
				public int getWidth() {
					return 480;
				}

				public int getHeight() {
					return 800;
				}

				public float getDeltaTime() {
					return FRAME;
				}
			};
			// justTouched follows the tapped flag, so tap can fake a touch anywhere for one frame.
			Gdx.input = new MockInput() {
				public boolean justTouched() {
					return tapped;
				}
			};
		}
		// Clearing preferences and deleting the board file make every start a first launch.
		Saves.snakeModePrefs.clear();
		Saves.snakeModePrefs.flush();
		Gdx.files.external(MainGame.JSON_PATH).delete();
		return restart();
	}

	/** Starts the game again on the stored preferences, as a new launch does. */
	static MainScreen restart() {
		// Static state left by an earlier test is reset before a new SnakeSplit is made.
		MainScreen.inSnakeMode = false;
		LogoPage.mainGame = null;
		SnakeSplit.adTime = 600f;
		// A fresh ITools mock per launch lets tests verify only the ad calls of this launch.
		tools = mock(ITools.class);
		game = new SnakeSplit(tools);
		game.create();
		// The cast assumes the game's current screen is a MainScreen after these 2.4 s of frames.
		run(2.4f);
		return (MainScreen) game.getScreen();
	}

	/** Stores a running game, so that the start button resumes it. */
	static void saved(int energy, int level, int score, String board) {
		// Clearing firstTimePlay and the game-over flag makes the start button resume this game
		// instead of opening help or a new game.
		Saves.snakeModePrefs.putBoolean("firstTimePlay", false);
		Saves.snakeModePrefs.putBoolean(MainGame.GAME_OVER_STRING, false);
		Saves.snakeModePrefs.putInteger(MainGame.ENERGY_STRING, energy);
		Saves.snakeModePrefs.putInteger(MainGame.LEVEL_STRING, level);
		Saves.snakeModePrefs.putInteger(MainGame.SCORE_STRING, score);
		// The board string holds grids, {player, number, x, y} blocks and {x, y} targets; passing
		// false replaces any earlier file.
		Gdx.files.external(MainGame.JSON_PATH).writeString(board, false);
	}

	/** Clicks start and waits until the game has dropped in. */
	static MainGame startGame() {
		click(drawn(Assets.start));
		run(1.2f);
		return LogoPage.mainGame;
	}

	static void run(float seconds) {
		// Float steps make this about 60 frames per second asked, and rounding can add one.
		for (float t = 0; t < seconds; t += FRAME) {
			game.render();
		}
	}

	/**
	 * One frame with the touch held, then 1.2 s without it, so the tap is seen once and its
	 * animation has time to finish.
	 */
	static void tap() {
		tapped = true;
		run(FRAME);
		tapped = false;
		run(1.2f);
	}

	static Stage stage() {
		return ((MainScreen) game.getScreen()).page0.getStage();
	}

	/** Touches the screen at the centre of the actor. */
	static void click(Actor a) {
		// The actor's centre is converted from stage to screen coordinates, which the Stage touch
		// calls expect.
		Vector2 p = stage().stageToScreenCoordinates(
				a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
		// Down then up at the same point, with pointer 0 and button 0, counts as a click on the
		// actor hit there.
		stage().touchDown((int) p.x, (int) p.y, 0, 0);
		stage().touchUp((int) p.x, (int) p.y, 0, 0);
	}

	/** The first shown button or image drawn with the region, or null. */
	static Actor drawn(TextureRegion region) {
		return drawn(stage().getRoot(), region);
	}

	/**
	 * Depth-first in child order: a button matches by its up drawable and an image by its
	 * drawable, and only a TextureRegionDrawable holding the very same region object counts.
	 */
	private static Actor drawn(Group group, TextureRegion region) {
		for (Actor a : group.getChildren()) {
			Drawable d = a instanceof Button ? ((Button) a).getStyle().up
					: a instanceof Image ? ((Image) a).getDrawable() : null;
			if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() == region) {
				return a;
			}
			// A group is checked itself before its children are searched.
			Actor found = a instanceof Group ? drawn((Group) a, region) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String energy() {
		return ((TextButton) drawn(Assets.energyButton)).getText().toString();
	}

	static String score() {
		// The score is the text of the first Label child of the main game group.
		for (Actor a : LogoPage.mainGame.getChildren()) {
			if (a instanceof Label) {
				return ((Label) a).getText().toString();
			}
		}
		return null;
	}
}
