package com.torsator.snakesplit.model;

import com.torsator.snakesplit.ui.BlockUI;

/**
 * A numbered block of a board. Direction -1 is stopped; 0 left, 1 right, 2 up, 3 down.
 */
public class Block {

	private static final int[] DX = {-1, 1, 0, 0}, DY = {0, 0, 1, -1};

	private Board board;
	private int player, direction, id, number, x, y;

	Block(Board board, int player, int direction, int id, int number, int x, int y) {
		this.board = board;
		this.player = player;
		this.direction = direction;
		this.id = id;
		this.number = number;
		this.x = x;
		this.y = y;
	}

	/**
	 * Splits a stopped block of the current player into a piece for each open direction; this
	 * block leaves its cell as the first piece. Without an open direction nothing changes.
	 */
	public boolean hit() {
		if (direction != -1 || player != board.getCurrentPlayer()) {
			return false;
		}
		boolean split = false;
		for (int d = 0; d < 4; d++) {
			if (canEnter(d)) {
				if (split) {
					board.add(new Block(board, player, d, id, number, x, y));
				} else {
					board.blocks[x][y] = null;
					direction = d;
					split = true;
				}
			}
		}
		if (split) {
			board.tapped();
		}
		return split;
	}

	public void move() {
		x += DX[direction];
		y += DY[direction];
	}

	/**
	 * Eats the stopped block of the cell just entered and stops there, or stops in front of the
	 * edge or a larger number.
	 */
	public boolean shouldIStop(BlockUI.Delete delete) {
		Block eaten = board.blocks[x][y];
		if (eaten != null) {
			board.remove(eaten);
			number += eaten.number;
			delete.delete = true;
			return true;
		}
		return !canEnter(direction);
	}

	public void stop() {
		direction = -1;
		board.blocks[x][y] = this;
	}

	private boolean canEnter(int d) {
		int nx = x + DX[d], ny = y + DY[d];
		if (nx < 0 || ny < 0 || nx > board.getMaxGridIndex() || ny > board.getMaxGridIndex()) {
			return false;
		}
		return board.blocks[nx][ny] == null || board.blocks[nx][ny].number <= number;
	}

	public int getDirection() {
		return direction;
	}

	public int getNumber() {
		return number;
	}

	public int getPlayer() {
		return player;
	}

	public int getLocationX() {
		return x;
	}

	public int getLocationY() {
		return y;
	}
}
