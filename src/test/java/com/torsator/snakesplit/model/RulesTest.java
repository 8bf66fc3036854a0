/*
 * Unit tests of the board rules on bare model objects, without the game or the stage: splitting on
 * a tap, turns on a two-player board, pieces eating and stopping, target fit, and the solver's
 * answer when no solution exists. board builds a 4x4 Board from saved-form arrays, so every block
 * starts stopped.
 */
package com.torsator.snakesplit.model;

import static org.junit.jupiter.api.Assertions.*;

import com.torsator.snakesplit.ui.BlockUI;
import org.junit.jupiter.api.Test;

class RulesTest {

	/** A 4x4 board from {player, number, x, y} blocks and {x, y} targets. */
	private static Board board(int[][] blocks, int[]... targets) {
		Board.BoardInfo info = new Board.BoardInfo();
		info.grids = 4;
		info.blocks = blocks;
		info.targets = targets;
		return new Board(info);
	}

	@Test
	void aTapSplitsOnlyTowardCellsWithoutALargerNumber() {
		// The 2 at (1,1) has a larger 3 to its right at (2,1) and a 1 above at (1,2): right is
		// closed, while left, up and down are open.
		Board b = board(new int[][] {{0, 2, 1, 1}, {0, 3, 2, 1}, {0, 1, 1, 2}});

		assertTrue(b.blocks[1][1].hit());

		assertNull(b.blocks[1][1]);
		assertEquals(1, b.getMoves());
		// Three starting blocks plus two new pieces; the tapped block itself becomes the first
		// piece, moving left.
		assertEquals(5, b.getBlockNumbers());
		int[] directions = new int[4];
		for (Block piece : b.workingBlocks) {
			if (piece.getDirection() != -1) {
				assertEquals(2, piece.getNumber());
				directions[piece.getDirection()]++;
			}
		}
		assertArrayEquals(new int[] {1, 0, 1, 1}, directions);
	}

	@Test
	void aBlockWithNoOpenDirectionOrAMovingOneDoesNotSplit() {
		// The 1 at (0,0) has 2s at (1,0) and (0,1) and the edges on its other sides, so no
		// direction is open.
		Board boxed = board(new int[][] {{0, 1, 0, 0}, {0, 2, 1, 0}, {0, 2, 0, 1}});
		Board open = board(new int[][] {{0, 1, 0, 0}});
		// open's only block is moving after this tap, so a second hit on it fails and moves stays
		// 1.
		open.blocks[0][0].hit();

		assertFalse(boxed.blocks[0][0].hit());
		assertEquals(0, boxed.getMoves());
		assertFalse(open.workingBlocks.first().hit());
		assertEquals(1, open.getMoves());
	}

	@Test
	void onATwoPlayerBoardOnlyThePlayerToMoveSplitsAndTheTurnPasses() {
		// A two-player board filled through BlockManager, which init must point at it first.
		Board b = new Board(4, true);
		BlockManager.getInstance().init(b);
		BlockManager.getInstance().obtain(0, -1, 0, 1, 0, 0).stop();
		Block other = BlockManager.getInstance().obtain(1, -1, 1, 1, 3, 3);
		other.stop();

		// Player 1's block can't split while player 0 is to move; player 0's split passes the turn
		// to 1 and leaves pieces moving.
		assertFalse(other.hit());
		assertTrue(b.blocks[0][0].hit());
		assertEquals(1, b.getCurrentPlayer());
		assertTrue(BlockManager.getInstance().checkMoving());
	}

	@Test
	void aPieceEatsTheBlockItRunsIntoAndStopsThere() {
		// Left is closed at the edge, so the tapped 1 becomes the right-moving piece; it passes
		// (1,0) and enters the cell of the other 1 at (2,0).
		Board b = board(new int[][] {{0, 1, 0, 0}, {0, 1, 2, 0}});
		Block eaten = b.blocks[2][0];
		Block piece = b.blocks[0][0];
		piece.hit();
		BlockUI.Delete delete = new BlockUI.Delete();

		piece.move();
		assertFalse(piece.shouldIStop(delete));
		piece.move();
		// Entering the occupied cell eats its block: the numbers add to 2, and the eaten block
		// leaves the board but keeps its own cell.
		assertTrue(piece.shouldIStop(delete));

		assertTrue(delete.delete);
		assertEquals(2, piece.getNumber());
		assertEquals(2, eaten.getLocationX());
		assertFalse(b.workingBlocks.contains(eaten, true));
		assertNull(b.blocks[2][0]);
	}

	@Test
	void aPieceStopsInFrontOfALargerNumberAndAtTheEdge() {
		Board b = board(new int[][] {{0, 1, 0, 0}, {0, 3, 3, 0}});
		Block right = b.blocks[0][0];
		right.hit();
		// The last block added is the piece moving up.
		Block up = b.workingBlocks.peek();
		BlockUI.Delete delete = new BlockUI.Delete();

		right.move();
		assertFalse(right.shouldIStop(delete));
		right.move();
		// At (2,0) the 3 at (3,0) is larger, so the right piece stops in front of it.
		assertTrue(right.shouldIStop(delete));
		up.move();
		up.move();
		assertFalse(up.shouldIStop(delete));
		up.move();
		// At (0,3) the next cell up is off the board.
		assertTrue(up.shouldIStop(delete));
		// stop is what writes the piece into blocks; until then its cell there held nothing.
		up.stop();

		assertFalse(delete.delete);
		assertEquals(1, right.getNumber());
		assertSame(up, b.blocks[0][3]);
		assertEquals(-1, up.getDirection());
	}

	@Test
	void fitNeedsATargetAndAStoppedBlockOnEachTarget() {
		int[][] blocks = {{0, 1, 0, 0}, {0, 1, 3, 3}};

		// With no targets there is no fit, even with blocks; an uncovered target at (1,3) also
		// fails, while both targets covered fits.
		assertFalse(new TargetManager(board(blocks)).fit());
		assertFalse(new TargetManager(board(blocks, new int[] {0, 0}, new int[] {1, 3})).fit());
		assertTrue(new TargetManager(board(blocks, new int[] {0, 0}, new int[] {3, 3})).fit());
	}

	@Test
	void theSolverGivesMinusOneWhenNoTapCoversTheTargets() {
		// With no blocks there is nothing to tap, so the search runs out of boards after step 0
		// and returns -1.
		assertEquals(-1, new BoardSolver(board(new int[][] {}, new int[] {1, 1})).getMinSteps());
	}
}
