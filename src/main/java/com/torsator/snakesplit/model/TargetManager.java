package com.torsator.snakesplit.model;

import com.badlogic.gdx.utils.Array;

/**
 * The targets of a board: cells to cover with stopped blocks.
 */
public class TargetManager {

	private Board board;

	public TargetManager(Board board) {
		this.board = board;
	}

	public boolean fit() {
		for (int i = 0; i < board.targets.size; i++) {
			Move t = board.targets.get(i);
			if (board.blocks[t.x][t.y] == null) {
				return false;
			}
		}
		return board.targets.size > 0;
	}

	public Array<Move> getTargets() {
		return board.targets;
	}

	/**
	 * Removes the targets and the blocks standing on them, and returns those blocks.
	 */
	public Array<Block> clear() {
		Array<Block> removed = new Array<Block>();
		for (Move t : board.targets) {
			Block b = board.blocks[t.x][t.y];
			if (b != null) {
				board.remove(b);
				removed.add(b);
			}
		}
		board.targets.clear();
		return removed;
	}

	/**
	 * Adds up to count targets on random cells without a block, and returns them.
	 */
	public Array<Move> create(int count) {
		Array<Move> cells = new Array<Move>();
		for (int x = 0; x <= board.getMaxGridIndex(); x++) {
			for (int y = 0; y <= board.getMaxGridIndex(); y++) {
				if (board.blocks[x][y] == null) {
					cells.add(new Move(x, y));
				}
			}
		}
		cells.shuffle();
		cells.truncate(count);
		board.targets.addAll(cells);
		return cells;
	}
}
