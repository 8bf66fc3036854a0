/*
 * End-to-end tests of snake mode driven through Harness. Each test starts the game headless, may
 * store a running game, clicks stage actors and advances frames, then checks the model, the shown
 * labels and the stored preferences. They cover the first start through help, a split that covers
 * a target and levels up, clearing a board whose every block sits on targets, and a game over when
 * energy runs out.
 */
package com.torsator.snakesplit;

import static com.torsator.snakesplit.Harness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.torsator.snakesplit.model.Board;
import com.torsator.snakesplit.model.Move;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.BoardUI;
import com.torsator.snakesplit.ui.ConstantsUI;
import org.junit.jupiter.api.Test;

class GameTest {

	@Test
	void theFirstStartShowsHelpAndItsBackStartsTheGame() {
		start();

		click(drawn(Assets.start));
		run(1.2f);
		// On the first play, start clears the first-time flag and opens help, so no game exists
		// yet.
		assertFalse(Saves.snakeModePrefs.getBoolean("firstTimePlay", true));
		assertNull(LogoPage.mainGame);
		// Three taps page through help; back on its last page then starts the game.
		tap();
		tap();
		tap();
		click(drawn(Assets.quit));
		run(1.5f);

		BoardUI board = LogoPage.mainGame.getBoardUI();
		assertTrue(MainScreen.isInSnakeMode());
		assertEquals(1, board.getBoard().getBlockNumbers());
		assertEquals(1, board.getTargetUIManager().getTargetManager().getTargets().size);
		// A fresh game starts with 8 energy, a single block and a single target.
		assertEquals("8", energy());
		assertEquals(ConstantsUI.SCREEN_HEIGHT - MainGame.MENU_LINE - 2, drawn(Assets.energyButton).getY(), 1);
	}

	@Test
	void aTapSplitsTheBlockAndCoveringTheTargetLevelsUp() {
		start();
		saved(8, 1, 0, "{grids:4,blocks:[[0,2,0,0],[0,3,0,1]],targets:[[3,0]]}");
		BoardUI board = startGame().getBoardUI();

		click(board.blockUIs[0][0]);
		// Two frames are enough for the tap to cost one energy, before the pieces settle.
		run(2 * FRAME);
		assertEquals("7", energy());
		run(1);

		// Once the pieces settle, the covered target is cleared with its block, energy is back at
		// 8 and the new target stands on an empty cell.
		Board model = board.getBoard();
		assertEquals("76", score());
		assertEquals("8", energy());
		assertNull(model.blocks[3][0]);
		assertEquals(1, model.getBlockNumbers());
		Move target = board.getTargetUIManager().getTargetManager().getTargets().first();
		assertNull(model.blocks[target.x][target.y]);
	}

	@Test
	void coveringTheTargetsWithEveryBlockClearsTheBoardForAFreshBlock() {
		start();
		saved(8, 1, 0, "{grids:4,blocks:[[0,1,0,0]],targets:[[3,0],[0,3]]}");
		BoardUI board = startGame().getBoardUI();

		click(board.blockUIs[0][0]);
		run(1);

		// Every block stood on a target, so the board is refilled with one block; the expected
		// score is the previous test's 76 plus CLEAR_SCORE.
		assertEquals("" + (76 + MainGame.CLEAR_SCORE), score());
		assertEquals(1, board.getBoard().getBlockNumbers());
		assertEquals(1, board.getBoardTable().getChildren().size);
	}

	@Test
	void runningOutOfEnergyEndsInGameOverAndStoresTheBest() {
		MainScreen screen = start();
		// A stored best of 50, below the saved score of 100, makes this game set a new best.
		Saves.snakeModePrefs.putInteger("snakeModeBestScore", 50);
		saved(1, 1, 100, "{grids:4,blocks:[[0,2,0,0]],targets:[[1,1]]}");
		BoardUI board = startGame().getBoardUI();

		click(board.blockUIs[0][0]);
		// At 0.9 s the game-over panel is not up yet; it appears within the next two seconds.
		run(0.9f);
		assertNull(drawn(Assets.gameOver));
		run(2);

		Group panel = drawn(Assets.gameOver).getParent();
		assertEquals("score 100", ((Label) panel.getChildren().get(1)).getText().toString());
		assertEquals("best 50", ((Label) panel.getChildren().get(2)).getText().toString());
		assertEquals(100, Saves.snakeModePrefs.getInteger("snakeModeBestScore"));
		// The high-score page, the second child of the pages table, shows the new best as well.
		Group highScore = (Group) screen.page0.getParent().getChildren().get(1);
		assertEquals("100", ((Label) highScore.getChildren().get(1)).getText().toString());
		verify(tools).showInterAd();
		// restart sets adTime to 600, so a value under 2 shows it was set back around the time of
		// the ad.
		assertTrue(SnakeSplit.adTime < 2);

		// The panel's fourth child leaves snake mode; afterwards the game-over flag is stored and
		// the game is off the stage.
		click(panel.getChildren().get(3));
		run(1);
		assertFalse(MainScreen.isInSnakeMode());
		assertTrue(Saves.snakeModePrefs.getBoolean(MainGame.GAME_OVER_STRING));
		assertNull(LogoPage.mainGame.getStage());
	}
}
