package com.galtara.bubbles.effects;

/**
 * One popper level as LevelLoader builds it: the tile types per cell and the move limit.
 */
public final class Puzzle
{
	public int[][] cells;
	public int moveLimit;
}
