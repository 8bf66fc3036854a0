package com.torsator.snakesplit.model;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.torsator.snakesplit.ui.BlockUI;

import java.util.Arrays;

/**
 * Breadth-first search over the boards that taps give, played on copies of the board.
 */
public class BoardSolver {

	public static final int MAX_STEPS = 6;

	private Board board;

	public BoardSolver(Board board) {
		this.board = board;
	}

	/**
	 * @return the fewest taps after which every target is covered, or -1 when more than
	 *         MAX_STEPS are needed or none will do
	 */
	public int getMinSteps() {
		Array<Board.BoardInfo> boards = new Array<Board.BoardInfo>();
		boards.add(board.getBoardInfo());
		ObjectSet<String> seen = new ObjectSet<String>();

		for (int steps = 0; boards.size > 0; steps++) {
			for (Board.BoardInfo info : boards) {
				if (new TargetManager(new Board(info)).fit()) {
					return steps;
				}
			}
			if (steps == MAX_STEPS) {
				break;
			}
			Array<Board.BoardInfo> next = new Array<Board.BoardInfo>();
			for (Board.BoardInfo info : boards) {
				for (int[] b : info.blocks) {
					Board copy = new Board(info);
					if (copy.blocks[b[2]][b[3]].hit()) {
						settle(copy);
						Board.BoardInfo tapped = copy.getBoardInfo();
						if (seen.add(Arrays.deepToString(tapped.blocks))) {
							next.add(tapped);
						}
					}
				}
			}
			boards = next;
		}
		return -1;
	}

	/**
	 * Steps every moving piece a cell at a time until all have stopped, as BlockUI does.
	 */
	private void settle(Board copy) {
		BlockUI.Delete delete = new BlockUI.Delete();
		Array<Block> moving = new Array<Block>();
		do {
			moving.clear();
			for (Block b : copy.workingBlocks) {
				if (b.getDirection() != -1) {
					moving.add(b);
				}
			}
			for (Block b : moving) {
				b.move();
				if (b.shouldIStop(delete)) {
					b.stop();
				}
			}
		} while (moving.size > 0);
	}
}
