package com.galtara.bubbles.effects;

import com.galtara.board.BoardGenerator;

public final class LevelLoader
{
	/* Level n is BoardGenerator filler levelIds[n-1] run with seed levelSeeds[n-1]; the ids go
	 * through the eight fillers in order. Its target is levelTargets[n-1] * 5 points: 80% of the
	 * better of two greedy play-throughs of that board (largest group first, smallest group first),
	 * so every target can be reached. */
	private static int[] levelIds = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 2, 3, 4, 5, 6, 7};
	private static int[] levelSeeds = new int[] {784389744, 189625047, 94766738, 656934713, 524957254, 1014658803,
		495893928, 887243346, 481678862, 459088661, 749162916, 808072652, 298250374, 371243281, 816001715,
		900959046, 235411990, 496525108, 988287009, 785474009, 951395155, 341525583, 238372405, 348745679};
	private static int[] levelTargets = new int[] {190, 416, 686, 431, 243, 305, 396, 213, 259, 329, 672, 276,
		316, 437, 274, 189, 264, 385, 596, 360, 289, 309, 726, 165};
	
	public static int getLevelCount() 
	{
		return levelSeeds.length;
	}
	
	public static Puzzle loadLevel(int level) 
	{
		Puzzle puzzle = new Puzzle();
		
		/* Configure puzzle */
		puzzle.target = levelTargets[level-1] * 5;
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
