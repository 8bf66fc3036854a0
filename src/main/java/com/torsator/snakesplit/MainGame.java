/*
 * Runs the snake-mode game page. It hosts a BoardUI and tracks level, score and energy, and it
 * slides a menu bar with score, energy and a back button in and out. Each frame, act works out the
 * energy left from the board's move count. Once energy is spent and the blocks have been still for
 * 0.8 s, it shows a GameOver panel and stores any new best score. When the board reports a fit,
 * fitListener adds score, raises the level, refills energy and may rebuild a cleared board. save
 * and load keep progress in Preferences plus a JSON board file in external storage.
 */
package com.torsator.snakesplit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Json;
import com.torsator.snakesplit.model.BlockManager;
import com.torsator.snakesplit.model.Board;
import com.torsator.snakesplit.model.BoardSolver;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.BoardUI;
import com.torsator.snakesplit.ui.ConstantsUI;
import com.torsator.snakesplit.ui.ImagePage;

public class MainGame extends ImagePage {

	/**
	 * Preference keys and the external file name under which save writes, and load reads, a game
	 * in progress.
	 */
	public static final String LEVEL_STRING = "level", ENERGY_STRING = "energy",
			GAME_OVER_STRING = "gameOver", SCORE_STRING = "score", JSON_PATH = "snakeMode.json";

	/**
	 * Side length of the square game-over panel.
	 */
	public static final float GAME_OVER_SIZE = ConstantsUI.toRealScreen(350);

	private BoardUI board;

	private Group slidePage;

	private Label scoreLabel;
	public static Label.LabelStyle movesStyle;

	/**
	 * pEnergy is the energy given at the start of the level and cEnergy is what remains; act keeps
	 * cEnergy equal to pEnergy minus the board's move count.
	 */
	private int pEnergy, cEnergy, level, score;

	private Button back;
	private TextButton energyLabel;

	public static Button.ButtonStyle backStyle;

	/**
	 * Called when the board reports a fit. The order of steps matters, because scoring reads the
	 * finished level and the energy left before the refill.
	 */
	private BoardUI.FitListener fitListener = new BoardUI.FitListener() {

		@Override
		public void ifFitThen() {
			SoundManager.newLevel();

			// act may have turned touch off when the final move used the last energy, so it is
			// turned back on here for the next level.
			if (!board.isTouchable()) {
				board.setTouchable(Touchable.enabled);
				back.setTouchable(Touchable.enabled);
			}
			// Resetting moves keeps act's cEnergy = pEnergy - moves in step with the refilled
			// energy set below.
			board.getBoard().setMoves(0);

			// Computed before level++ and the refill; for example, level 5 with 3 energy left
			// gives getSum(3) * 2 + 20 = 32.
			score += getScore(); // add score

			level++; // level up

			// Energy for the new level grows with the level: 8 up to level 8, 10 up to 22, 11 up
			// to 38 and 12 beyond.
			if (level <= 8) {
				pEnergy = cEnergy = 8;
			} else if (level <= 16) {
				pEnergy = cEnergy = 10;
			} else if (level <= 22) {
				pEnergy = cEnergy = 10;
			} else if (level <= 30) {
				pEnergy = cEnergy = 11;
			} else if (level <= 38) {
				pEnergy = cEnergy = 11;
			} else if (level <= 46) {
				pEnergy = cEnergy = 12;
			} else {
				pEnergy = cEnergy = 12;
			}

			board.getTargetUIManager().animationLevelUp(level, back);

			// When player block number 0 has no blocks left, the board is rebuilt and the clear
			// bonus is added.
			if (board.getBoard().getPlayerBlockNumber(0) == 0) {
				board.init(false);
				score += CLEAR_SCORE; // clear blocks, more score
			}

			// The label is replaced rather than updated, so its width, and thus its centred x,
			// matches the new text; it goes straight to the menu-line height.
			scoreLabel.remove();
			scoreLabel = new Label("" + score, movesStyle);
			add(scoreLabel);
			scoreLabel.setPosition((ConstantsUI.SCREEN_WIDTH - scoreLabel.getWidth()) * .5f,
					ConstantsUI.SCREEN_HEIGHT - MENU_LINE);

			energyLabel.setText("" + cEnergy);
		}
	};

	/**
	 * Level score is the triangular sum of leftover energy times a multiplier, plus a bonus, and
	 * both rise with the level band; for example, level 20 with 4 left gives 10 * 4 + 20 * 2 = 80.
	 */
	private int getScore() {
		int s;
		if (level <= 8) {
			s = getSum(cEnergy) * 2 + LEVEL_UP_SCORE;
		} else if (level <= 16) {
			s = getSum(cEnergy) * 3 + LEVEL_UP_SCORE;
		} else if (level <= 22) {
			s = getSum(cEnergy) * 4 + LEVEL_UP_SCORE * 2;
		} else if (level <= 30) {
			s = getSum(cEnergy) * 8 + LEVEL_UP_SCORE * 3;
		} else if (level <= 38) {
			s = getSum(cEnergy) * 20 + LEVEL_UP_SCORE * 6;
		} else if (level <= 46) {
			s = getSum(cEnergy) * 40 + LEVEL_UP_SCORE * 8;
		} else {
			s = getSum(cEnergy) * 80 + LEVEL_UP_SCORE * 10;
		}

		return s;
	}

	/**
	 * Returns energy + (energy - 1) + ... + 1, so 4 gives 10 and 0 gives 0; it expects a value
	 * that is not negative, since the loop stops only at zero.
	 */
	private int getSum(int energy) {
		int sum = 0;
		while (energy != 0) {
			sum += energy--;
		}
		return sum;
	}

	/**
	 * Set once the game-over panel is shown, so act adds the panel only once and save records a
	 * finished game.
	 */
	private boolean gameOver = false;

	/**
	 * Back-button handler: it drops slidePage in from above while the page it belongs to falls off
	 * the bottom, both over 0.6 s with a bounce.
	 */
	public static class BackClickListener extends ClickListener {

		protected Group slidePage;
		protected Group imagePage;

		public BackClickListener(Group sp, Group ip) {
			slidePage = sp;
			imagePage = ip;
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			SoundManager.click();

			// Placed just above the screen, so the move to 0,0 brings it in from the top.
			slidePage.setPosition(0, ConstantsUI.SCREEN_HEIGHT);
			slidePage.addAction(Actions.moveTo(0, 0, 0.6f, Interpolation.bounceOut));
			// The trailing custom action removes the page only after the move ends; returning true
			// marks that action as done.
			imagePage.addAction(Actions.sequence(Actions.moveTo(0, -ConstantsUI.SCREEN_HEIGHT, 0.6f,
					Interpolation.bounceOut), new Action() {

				@Override
				public boolean act(float delta) {
					imagePage.remove();
					return true;
				}
			}));
		}
	}

	/**
	 * Variant that stores progress before sliding; imagePage must be a MainGame because of the
	 * cast in clicked.
	 */
	public static class BackAndSaveClickListener extends BackClickListener {

		public BackAndSaveClickListener(Group sp, Group ip) {
			super(sp, ip);
		}

		@Override
		public void clicked(InputEvent event, float x, float y) {
			Gdx.app.log("quit", "clicked");
			((MainGame) imagePage).save(Saves.snakeModePrefs);
			Gdx.app.log("quit", "saved");
			MainScreen.inSnakeMode = false;

			super.clicked(event, x, y);
		}

	}

	/**
	 * A finished game, or a board with zero blocks, only sets the game-over flag, so load will
	 * start a new game. Otherwise the board is written as pretty-printed JSON that overwrites the
	 * file, and energy, level and score go to the preferences.
	 */
	public void save(Preferences pre) {
		if (gameOver || board.getBoard().getBlockNumbers() == 0) {
			pre.putBoolean(GAME_OVER_STRING, true);
			pre.flush();
		} else {
			FileHandle handle = Gdx.files.external(JSON_PATH);
			Json json = new Json();
			Board.BoardInfo bi = board.getBoard().getBoardInfo();
			String s = json.toJson(bi);
			s = json.prettyPrint(s);

			handle.writeString(s, false);

			pre.putInteger(ENERGY_STRING, cEnergy);
			pre.putInteger(LEVEL_STRING, level);
			pre.putInteger(SCORE_STRING, score);
			pre.putBoolean(GAME_OVER_STRING, false);

			pre.flush();
		}
	}

	/**
	 * The game-over flag defaults to true, so with no saved data a new game starts; missing saved
	 * values fall back to 8 energy, level 0 and score 0.
	 */
	public static MainGame load(Stage s, Group sp, Preferences pre) {
		MainGame game;

		if (pre.getBoolean(GAME_OVER_STRING, true)) {
			game = new MainGame(s, sp);
		} else {
			int en = pre.getInteger(ENERGY_STRING, 8), le = pre.getInteger(LEVEL_STRING, 0);
			int sc = pre.getInteger(SCORE_STRING, 0);

			game = new MainGame(s, sp, en, le, sc);
		}
		return game;
	}

	/**
	 * The values 8, 0, 0 match the new-game defaults, so they build a fresh board instead of
	 * reading the JSON file; any failure to read or parse that file also falls back to a fresh
	 * board.
	 */
	public MainGame(Stage s, Group sp, int en, int le, int sc) {
		slidePage = sp;

		score = sc;

		cEnergy = pEnergy = en;
		level = le;
		time = 0;

		if (en == 8 && le == 0 && sc == 0) {
			board = new BoardUI(4, false, 0);
		} else {
			try {
				FileHandle handle = Gdx.files.external(JSON_PATH);
				Json json = new Json();
				Board.BoardInfo bi = json.fromJson(Board.BoardInfo.class, handle);
				board = new BoardUI(bi);
			} catch (Exception e) {
				board = new BoardUI(4, false, 0);
			}
		}

		board.setFitListener(fitListener);
		add(board);

		// Score, energy and back start at the screen's top edge, just out of view, until
		// showMenuBar slides them down.
		scoreLabel = new Label("" + score, movesStyle);
		scoreLabel.setPosition((ConstantsUI.SCREEN_WIDTH - scoreLabel.getWidth()) * .5f,
				ConstantsUI.SCREEN_HEIGHT);
		add(scoreLabel);

		// energy label

		TextButton.TextButtonStyle tbs = new TextButton.TextButtonStyle();
		tbs.font = Assets.levelFont;
		tbs.up = new TextureRegionDrawable(Assets.energyButton);
		tbs.up.setMinWidth(ConstantsUI.toRealScreen(50));
		tbs.up.setMinHeight(ConstantsUI.toRealScreen(50));

		energyLabel = new TextButton("" + cEnergy, tbs);
		energyLabel.setPosition(
				ConstantsUI.SCREEN_WIDTH - energyLabel.getWidth() - ConstantsUI.toRealScreen(30),
				ConstantsUI.SCREEN_HEIGHT);
		add(energyLabel);

		// back button
		back = new Button(backStyle);
		back.setPosition(ConstantsUI.toRealScreen(30), ConstantsUI.SCREEN_HEIGHT);
		// Clicking back saves this game and then returns to slidePage.
		back.addListener(new BackAndSaveClickListener(slidePage, this));
		add(back);
	}

	public MainGame(Stage s, Group sp) {
		this(s, sp, 8, 0, 0);
	}

	/**
	 * Seconds since BlockManager last reported moving blocks; game over waits until this passes
	 * 0.8 s so the last move can finish animating.
	 */
	private float time;

	@Override
	public void act(float delta) {
		super.act(delta);

		if (gameOver) {
			return;
		}

		int moves = board.getBoard().getMoves();
		// Energy changes only when the move count does, so the label text is set only then.
		if (pEnergy - cEnergy != moves) {
			cEnergy = pEnergy - moves;
			energyLabel.setText("" + cEnergy);
		}

		if (BlockManager.getInstance().checkMoving()) {
			time = 0;
		} else {
			time += delta;
		}

		// Input is blocked as soon as energy runs out, even while the last move is still
		// animating; a fit made by that move turns it back on.
		if (cEnergy <= 0) {
			board.setTouchable(Touchable.disabled);
			back.setTouchable(Touchable.disabled);
		}

		if (cEnergy <= 0 && time > .8f) {

			// The best score lives under its own key in the same preferences and is overwritten
			// only when beaten.
			int best = Saves.snakeModePrefs.getInteger("snakeModeBestScore", 0);

			add(new GameOver(this, score, best));

			if (score > best) {
				HighScorePage.setHighScore(score);

				Saves.snakeModePrefs.putInteger("snakeModeBestScore", score);
				Saves.snakeModePrefs.flush();
			}

			hideMenuBar();

			gameOver = true;
		}
	}

	/**
	 * Drops back, score and energy to the menu line one after another, starting at 0, 0.2 and 0.4
	 * s, each moving for 0.3 s; clearActions affects only this group, not the children's own
	 * actions.
	 */
	@Override
	public void showMenuBar() {
		float time = .3f;
		clearActions();

		float h = ConstantsUI.SCREEN_HEIGHT - MENU_LINE - ConstantsUI.toRealScreen(2);

		back.addAction(Actions.sequence(Actions.moveTo(back.getX(), h, time)));
		scoreLabel.addAction(Actions.sequence(Actions.delay(time - 0.1f),
				Actions.moveTo(scoreLabel.getX(), h, time)));
		energyLabel.addAction(Actions.sequence(Actions.delay(time * 2 - 0.2f),
				Actions.moveTo(energyLabel.getX(), h, time)));
	}

	/**
	 * Reverse of showMenuBar: energy, score and back rise to the top edge at 0, 0.2 and 0.4 s, and
	 * each is removed once its move ends.
	 */
	public void hideMenuBar() {
		clearActions();

		float time = .3f;
		float h = ConstantsUI.SCREEN_HEIGHT;

		energyLabel.addAction(Actions.sequence(Actions.moveTo(energyLabel.getX(), h, time),
				new Action() {

					@Override
					public boolean act(float delta) {
						energyLabel.remove();
						return true;
					}
				}));
		scoreLabel.addAction(Actions.sequence(Actions.delay(time - 0.1f),
				Actions.moveTo(scoreLabel.getX(), h, time), new Action() {

					@Override
					public boolean act(float delta) {
						scoreLabel.remove();
						return true;
					}
				}));
		back.addAction(Actions.sequence(Actions.delay(time * 2 - 0.2f),
				Actions.moveTo(back.getX(), h, time), new Action() {

					@Override
					public boolean act(float delta) {
						back.remove();
						return true;
					}
				}));
	}

	/**
	 * Game-over panel that slides from the right edge to the centre over 0.8 s, while the board
	 * slides off to the left and is then removed.
	 */
	private class GameOver extends Table {

		private Image gameOver;
		private Label score, best;
		private Button back;
		private ImagePage ip;

		public GameOver(ImagePage i, int s, int b) {
			ip = i;
			// Layout is off, so the children keep the absolute positions set below.
			setLayoutEnabled(false);
			setSize(GAME_OVER_SIZE, GAME_OVER_SIZE);
			setPosition(ConstantsUI.SCREEN_WIDTH, (ConstantsUI.SCREEN_HEIGHT - GAME_OVER_SIZE) * .5f
					- ConstantsUI.toRealScreen(30));

			gameOver = new Image(Assets.gameOver);
			gameOver.setSize(GAME_OVER_SIZE, ConstantsUI.toRealScreen(250));
			gameOver.setPosition((getWidth() - gameOver.getWidth()) * .5f,
					ConstantsUI.toRealScreen(200));

			score = new Label("score " + s, movesStyle);
			score.setPosition((getWidth() - score.getWidth()) * .5f, ConstantsUI.toRealScreen(150));

			best = new Label("best " + b, movesStyle);
			best.setPosition((getWidth() - best.getWidth()) * .5f, ConstantsUI.toRealScreen(100));

			back = new Button(backStyle);
			back.setPosition((getWidth() - back.getWidth()) * .5f, 0);
			// The button gets the MainGame page, so its click saves; with gameOver set, that save
			// only records that the game ended.
			back.addListener(new BackAndSaveClickListener(slidePage, ip));

			add(gameOver, score, best, back);

			float time = .8f;
			board.addAction(Actions.sequence(Actions.moveTo(-board.getWidth(), board.getY(), time),
					new Action() {

						@Override
						public boolean act(float delta) {
							board.remove();
							// An interstitial ad shows only when an ITools is present and adTime
							// is above 600; the counter then restarts at 0.
							if(SnakeSplit.iTools != null && SnakeSplit.adTime > 600f) {
								SnakeSplit.iTools.showInterAd();
								SnakeSplit.adTime = 0f;
							}
							return true;
						}
					}));
			addAction(Actions.moveTo((ConstantsUI.SCREEN_WIDTH - getWidth()) * .5f, getY(), time));
		}
	}

	static {
		// The static styles read Assets fonts and images when the class first loads, so Assets
		// must be ready before MainGame is first used.
		movesStyle = new Label.LabelStyle();
		movesStyle.font = Assets.levelFont;
		movesStyle.fontColor = Color.BLACK;
	}

	static {
		backStyle = new Button.ButtonStyle();
		backStyle.up = new TextureRegionDrawable(Assets.quit);
		float backSize = ConstantsUI.toRealScreen(46);
		backStyle.up.setMinWidth(backSize);
		backStyle.up.setMinHeight(backSize);
	}

	/**
	 * @return minimum steps to solve the current board
	 * */
	public int solve() {
		// Builds a new solver over the current board model on each call.
		return new BoardSolver(board.getBoard()).getMinSteps();
	}

	/**
	 * @return board ui
	 * */
	public BoardUI getBoardUI() {
		return board;
	}

	/**
	 * Swaps in a board built from bi, whose fit listener only calls levelUp(3) on the target UI,
	 * with none of fitListener's scoring, energy refill or level count.
	 */
	public void setBoardUI(Board.BoardInfo bi) {
		this.removeActor(board);

		board = new BoardUI(bi);

		board.setFitListener(new BoardUI.FitListener() {

			@Override
			public void ifFitThen() {
				board.getTargetUIManager().levelUp(3);
			}
		});

		add(board);
	}

	public static final int LEVEL_UP_SCORE = 20;
	public static final int CLEAR_SCORE = 50;
	/**
	 * Distance below the top of the screen at which menu bar items rest.
	 */
	public static final float MENU_LINE = ConstantsUI.toRealScreen(80);
}
