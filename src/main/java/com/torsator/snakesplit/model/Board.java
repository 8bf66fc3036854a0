package com.torsator.snakesplit.model;

import com.badlogic.gdx.utils.Array;

/**
 * Cells run from 0 to getMaxGridIndex() in x and y. blocks holds the stopped block of each cell.
 */
public class Board {

	public Block[][] blocks;

	/**
	 * Every block of the board, moving or stopped.
	 */
	Array<Block> workingBlocks = new Array<Block>();
	Array<Move> targets = new Array<Move>();

	private int grids, moves, currentPlayer;
	private boolean isMultiPlayer;

	public Board(int grids, boolean isMultiPlayer) {
		this.grids = grids;
		this.isMultiPlayer = isMultiPlayer;
		blocks = new Block[grids][grids];
	}

	/**
	 * Starts at 0 moves, since the energy is kept apart from the board.
	 */
	public Board(BoardInfo boardInfo) {
		this(boardInfo.grids, false);
		for (int[] b : boardInfo.blocks) {
			add(new Block(this, b[0], -1, workingBlocks.size, b[1], b[2], b[3])).stop();
		}
		for (int[] t : boardInfo.targets) {
			targets.add(new Move(t[0], t[1]));
		}
	}

	public BoardInfo getBoardInfo() {
		BoardInfo bi = new BoardInfo();
		bi.grids = grids;
		Array<int[]> stopped = new Array<int[]>(int[].class);
		for (int x = 0; x < grids; x++) {
			for (int y = 0; y < grids; y++) {
				if (blocks[x][y] != null) {
					stopped.add(new int[] {blocks[x][y].getPlayer(), blocks[x][y].getNumber(), x, y});
				}
			}
		}
		bi.blocks = stopped.toArray();
		bi.targets = new int[targets.size][];
		for (int i = 0; i < targets.size; i++) {
			bi.targets[i] = new int[] {targets.get(i).x, targets.get(i).y};
		}
		return bi;
	}

	Block add(Block b) {
		workingBlocks.add(b);
		return b;
	}

	void remove(Block b) {
		if (blocks[b.getLocationX()][b.getLocationY()] == b) {
			blocks[b.getLocationX()][b.getLocationY()] = null;
		}
		workingBlocks.removeValue(b, true);
	}

	void tapped() {
		moves++;
		if (isMultiPlayer) {
			currentPlayer = 1 - currentPlayer;
		}
	}

	public int getMaxGridIndex() {
		return grids - 1;
	}

	public int getMoves() {
		return moves;
	}

	public void setMoves(int moves) {
		this.moves = moves;
	}

	public int getCurrentPlayer() {
		return currentPlayer;
	}

	public int getComputerPlayer() {
		return 1;
	}

	public boolean hasComputer() {
		return false;
	}

	public int getPlayerBlockNumber(int player) {
		int n = 0;
		for (int i = 0; i < workingBlocks.size; i++) {
			if (workingBlocks.get(i).getPlayer() == player) {
				n++;
			}
		}
		return n;
	}

	public int getBlockNumbers() {
		return workingBlocks.size;
	}

	/**
	 * Saved form of a board: blocks holds {player, number, x, y} of each stopped block and
	 * targets {x, y} of each target.
	 */
	public static class BoardInfo {
		public int grids;
		public int[][] blocks;
		public int[][] targets;
	}
}
