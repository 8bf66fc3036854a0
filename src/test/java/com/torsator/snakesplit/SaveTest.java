/*
 * Tests how a running game is stored and resumed: leaving by back, pausing the app, a board left
 * without blocks, and the energy of a resumed game. blocksAndTargets renders a board's stopped
 * blocks and targets as text so two boards can be compared.
 */
package com.torsator.snakesplit;

import static com.torsator.snakesplit.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;
import com.torsator.snakesplit.model.Board;
import com.torsator.snakesplit.ui.Assets;
import com.torsator.snakesplit.ui.BoardUI;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SaveTest {

	private static String blocksAndTargets(BoardUI board) {
		Board.BoardInfo info = board.getBoard().getBoardInfo();
		return Arrays.deepToString(info.blocks) + Arrays.deepToString(info.targets);
	}

	@Test
	void backStoresTheGameAndTheNextStartResumesIt() {
		start();
		Saves.snakeModePrefs.putBoolean("firstTimePlay", false);
		BoardUI board = startGame().getBoardUI();
		// Taps the first block view of a fresh game and lets the pieces settle.
		click(board.getBoardTable().getChildren().first());
		run(1);
		String played = blocksAndTargets(board), energy = energy(), score = score();

		click(drawn(Assets.quit));
		run(1);
		assertFalse(MainScreen.isInSnakeMode());
		// Relaunches on the preferences and board file that back wrote.
		restart();
		board = startGame().getBoardUI();

		assertEquals(played, blocksAndTargets(board));
		assertEquals(energy, energy());
		assertEquals(score, score());
		click(board.getBoardTable().getChildren().first());
		// The resumed board's move count starts again at 0, so a single tap brings it to 1.
		run(2 * FRAME);
		assertEquals(1, board.getBoard().getMoves());
	}

	@Test
	void pauseStoresARunningGameAndTheSoundSetting() {
		start();
		saved(5, 2, 30, "{grids:4,blocks:[[0,2,1,1]],targets:[[3,3]]}");
		startGame();
		// The board file is deleted first, so the check below shows that pause wrote it again.
		Gdx.files.external(MainGame.JSON_PATH).delete();
		// Sound is turned off so pause has a setting to store; it is switched back on at the end
		// for later tests.
		SoundManager.setSoundOn(false);

		game.pause();

		assertFalse(Saves.snakeModePrefs.getBoolean(MainGame.GAME_OVER_STRING));
		assertEquals(30, Saves.snakeModePrefs.getInteger(MainGame.SCORE_STRING));
		// The stored board holds the block {0, 2, 1, 1} in its pretty-printed form.
		assertTrue(Gdx.files.external(MainGame.JSON_PATH).readString().contains("[ 0, 2, 1, 1 ]"));
		assertTrue(Saves.snakeModePrefs.getBoolean("soundButtonChecked"));
		SoundManager.setSoundOn(true);
	}

	@Test
	void aGameWithoutBlocksStoresOnlyTheFlagAndTheNextStartIsNew() {
		start();
		saved(5, 2, 30, "{grids:4,blocks:[],targets:[[3,3]]}");
		startGame();

		click(drawn(Assets.quit));
		run(1);
		restart();
		startGame();

		// A board with no blocks is stored as game over, so the next start is a fresh game with 8
		// energy and a score of 0.
		assertTrue(Saves.snakeModePrefs.getBoolean(MainGame.GAME_OVER_STRING));
		assertEquals("8", energy());
		assertEquals("0", score());
	}

	@Test
	void aResumedGameCountsItsEnergyOnce() {
		start();
		saved(5, 2, 30, "{grids:4,blocks:[[0,2,1,1]],targets:[[3,3]]}");
		BoardUI board = startGame().getBoardUI();
		assertEquals("5", energy());

		click(board.blockUIs[1][1]);
		run(2 * FRAME);

		// One tap lowers the resumed 5 to exactly 4.
		assertEquals("4", energy());
	}
}
