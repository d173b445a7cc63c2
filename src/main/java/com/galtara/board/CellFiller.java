package com.galtara.board;

/**
 * Fills a board of tile types from a seed; equal seeds give equal boards.
 */
public interface CellFiller {
   /**
    * The board is filled in place; the same seed must give the same tiles.
    */
   void fill(int seed, int[][] board);
}
