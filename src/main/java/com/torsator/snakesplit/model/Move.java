package com.torsator.snakesplit.model;

/**
 * A cell of the board: x to the right, y up.
 */
public class Move {

	public int x, y;

	public Move(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
