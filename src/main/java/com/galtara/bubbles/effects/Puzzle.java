package com.galtara.bubbles.effects;

/**
 * One popper level as LevelLoader builds it: the tile type per cell, indexed [column][row] with
 * row 0 at the top (1 to 6, 0 for none), and the level's target score.
 */
public final class Puzzle
{
	/**
	 * The outer index is the column, so cells.length is the column count.
	 */
	public int[][] cells;
	public int target;
}
