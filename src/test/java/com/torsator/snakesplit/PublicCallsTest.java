/*
 * Tests the calls that MainGame and BoardUI offer beyond play: solving the board, swapping in a
 * given board and printing the blocks. Each test reaches a running game through Harness first.
 * info builds a 4x4 BoardInfo from {player, number, x, y} blocks and {x, y} targets.
 */
package com.torsator.snakesplit;

import static com.torsator.snakesplit.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torsator.snakesplit.model.BlockManager;
import com.torsator.snakesplit.model.Board;
import com.torsator.snakesplit.ui.BoardUI;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class PublicCallsTest {

	private static Board.BoardInfo info(int[][] blocks, int[]... targets) {
		Board.BoardInfo info = new Board.BoardInfo();
		info.grids = 4;
		info.blocks = blocks;
		info.targets = targets;
		return info;
	}

	@Test
	void solveGivesTheFewestTapsAndLeavesTheGameAsItWas() {
		start();
		saved(8, 1, 0, "{grids:4,blocks:[[0,1,0,0]],targets:[[3,3]]}");
		MainGame game = startGame();

		// The first tap sends pieces of 1 to (3,0) and (0,3); a second tap on either sends a piece
		// along the edge to (3,3).
		assertEquals(2, game.solve());

		Board board = game.getBoardUI().getBoard();
		// Solving plays on copies, so the blocks, the shared working list and the move count are
		// unchanged.
		assertEquals("[[0, 1, 0, 0]]", Arrays.deepToString(board.getBoardInfo().blocks));
		assertEquals(1, BlockManager.getInstance().workingBlocks.size);
		assertEquals(0, board.getMoves());
		// A real tap afterwards still costs one energy and splits into two pieces.
		click(game.getBoardUI().blockUIs[0][0]);
		run(1);
		assertEquals("7", energy());
		assertEquals(2, board.getBlockNumbers());
	}

	@Test
	void setBoardUIPlaysTheGivenBoardAndItsFitBringsANewTarget() {
		start();
		Saves.snakeModePrefs.putBoolean("firstTimePlay", false);
		MainGame game = startGame();

		game.setBoardUI(info(new int[][] {{0, 2, 0, 0}}, new int[] {3, 0}));
		BoardUI board = game.getBoardUI();
		Actor target = board.getTargetsTable().getChildren().first();
		// The target at column 3 sits at x 300, so each cell is 100 pixels wide here.
		assertEquals(300, target.getX(), 1);
		click(board.blockUIs[0][0]);
		// The 2 splits right and up; the right piece stops on the target at (3,0), which clears it
		// and brings one new target, while the old image leaves the table and the score stays 0.
		run(1);

		assertNull(board.getBoard().blocks[3][0]);
		assertEquals(1, board.getTargetUIManager().getTargetManager().getTargets().size);
		assertNull(target.getParent());
		assertEquals(1, board.getTargetsTable().getChildren().size);
		assertEquals("0", score());
	}

	@Test
	void tellPrintsTheBlocks() {
		start();
		Saves.snakeModePrefs.putBoolean("firstTimePlay", false);
		MainGame game = startGame();
		game.setBoardUI(info(new int[][] {{0, 3, 0, 0}, {0, 1, 1, 2}}, new int[] {3, 3}));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// System.out is swapped for a buffer and restored after tell, so the printed text can be
		// compared.
		System.setOut(new PrintStream(out, true));

		game.getBoardUI().tell();

		System.setOut(stdout);
		// Each block prints as one line of x, y and number: [003] for the 3 at (0,0) and [121] for
		// the 1 at (1,2). Carriage returns are dropped so the check holds with either line ending.
		assertEquals("[003]\n[121]\n", out.toString().replace("\r", ""));
	}
}
