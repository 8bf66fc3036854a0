/*
 * Gives one shared access point to the live board. init must run first; after that, obtain adds
 * new blocks to that board and checkMoving scans its block list for any piece still moving.
 */
package com.torsator.snakesplit.model;

import com.badlogic.gdx.utils.Array;

/**
 * Singleton over the blocks of the live board.
 */
public class BlockManager {

	private static BlockManager instance = new BlockManager();

	public Array<Block> workingBlocks = new Array<Block>();

	private Board board;

	public static BlockManager getInstance() {
		return instance;
	}

	public void init(Board board) {
		this.board = board;
		// Takes the board's own list rather than a copy, so blocks the board adds or removes show
		// up here too.
		workingBlocks = board.workingBlocks;
	}

	public Block obtain(int player, int direction, int id, int number, int x, int y) {
		return board.add(new Block(board, player, direction, id, number, x, y));
	}

	/**
	 * True as soon as one block has a direction other than -1; an empty list gives false.
	 */
	public boolean checkMoving() {
		for (int i = 0; i < workingBlocks.size; i++) {
			if (workingBlocks.get(i).getDirection() != -1) {
				return true;
			}
		}
		return false;
	}
}
