package com.galtara.bubbles.effects;

import com.galtara.board.BoardGenerator;

public final class LevelLoader
{
	private static int[] levelIds = new int[] {};
	private static int[] levelSeeds = new int[] {};
	private static int[] levelMoveLimits = new int[] {};
	
	public static int getLevelCount() 
	{
		return levelSeeds.length;
	}
	
	public static Puzzle loadLevel(int level) 
	{
		Puzzle puzzle = new Puzzle();
		
		/* Configure puzzle */
		puzzle.moveLimit = levelMoveLimits[level-1] * 5;
		puzzle.cells = new int[10][10];
		
		/* Produce a board */
		int[][] board = new int[10][10];
		
		int fillerId = levelIds[level-1];
		int seed = levelSeeds[level-1];
		
		if ( BoardGenerator.instance == null ) BoardGenerator.instance = new BoardGenerator();
		BoardGenerator.instance.fillers.get(fillerId).fill(seed, board);
		
		/* Transpose board */
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				puzzle.cells[x][y] = board[y][x];
			}
		}
		
		return puzzle;
	}
	
}
