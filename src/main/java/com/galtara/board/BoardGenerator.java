/*
 * Fills a 10×10 board, indexed board[y][x], with cell types 1 to 6 from an integer seed, using one
 * of the CellFiller strategies that the constructor lines up in fillers. RandomFiller draws each
 * cell uniformly. WeightedFiller first picks a subset of types, then draws each cell from that
 * subset, with odds scaled by the types already in its eight neighbouring cells. Each fill builds
 * its own Xorshift from the seed, so the same seed, filler and starting board give the same
 * result.
 */
package com.galtara.board;

import com.badlogic.gdx.utils.Array;

public final class BoardGenerator {
   public Array<CellFiller> fillers;
   public static BoardGenerator instance;
   
   public BoardGenerator() {
      fillers = new Array<CellFiller>();
      fillers.add(new RandomFiller());
      // Four types and then three, with every direction weight at 1, so neighbours leave the odds
      // unchanged.
      fillers.add(new WeightedFiller(new WeightedFiller.Weights(4)));
      fillers.add(new WeightedFiller(new WeightedFiller.Weights(3)));
      
      WeightedFiller.Weights weights = new WeightedFiller.Weights(4);
      // A weight below 1 makes a type met on a diagonal, west or east less likely; 0.1 cuts its
      // weight to a tenth.
      weights.setDiagonals(0.1f);
      weights.west = 0.1f;
      weights.east = 0.1f;
      fillers.add(new WeightedFiller(weights));
      
      weights = new WeightedFiller.Weights(4);
      // For interior cells, a zero weight rules out repeating a type met above, below or on a
      // diagonal, while 1.3 favours one met east or west.
      weights.setDiagonals(0);
      weights.north = 0;
      weights.south = 0;
      weights.east = 1.3f;
      weights.west = 1.3f;
      fillers.add(new WeightedFiller(weights));
      
      weights = new WeightedFiller.Weights(4);
      weights.setDiagonals(0);
      weights.north = 1.3f;
      weights.south = 1.3f;
      weights.east = 1.3f;
      weights.west = 1.3f;
      fillers.add(new WeightedFiller(weights));
      
      weights = new WeightedFiller.Weights(4);
      // Only diagonal neighbours raise the odds here, and a type met orthogonally gets weight 0.
      weights.setDiagonals(3);
      weights.west = 0;
      weights.east = 0;
      weights.north = 0;
      weights.south = 0;
      fillers.add(new WeightedFiller(weights));
      // The WeightedFiller constructor copies Weights, so this change gives the new filler 5 types
      // and leaves the one added above at 4.
      weights.size = 5;
      fillers.add(new WeightedFiller(weights));
   }
   
   private static final class WeightedFiller implements CellFiller {
      private final Weights weights;
      static final class Weights {
         public Weights(Weights weights) {
            north = weights.north;
            south = weights.south;
            west = weights.west;
            east = weights.east;
            northWest = weights.northWest;
            northEast = weights.northEast;
            southWest = weights.southWest;
            southEast = weights.southEast;
            size = weights.size;
         }
         public Weights() {
         }
         public float north = 1.0f;
         public float south = 1.0f;
         public float west = 1.0f;
         public float east = 1.0f;
         public float northWest = 1.0f;
         public float northEast = 1.0f;
         public float southWest = 1.0f;
         public float southEast = 1.0f;
         /**
          * Number of types drawn into the subset; fill needs it between 0 and 6, because a seventh
          * draw would call nextBounded(0), whose remainder by zero throws.
          */
         public int size = 6;
         public Weights(int size) {
            this.size = size;
         }
         public final Weights setDiagonals(float val) {
            northWest = val;
            northEast = val;
            southWest = val;
            southEast = val;
            return this;
         }
      }

      public WeightedFiller(Weights weights) {
         this.weights = new Weights(weights);
      }

      @Override
      public final void fill(int seed, int[][] board) {
         Xorshift rng = new Xorshift(seed);
         int count = 6;
         final int possibilities[] = new int[]{1, 2, 3, 4, 5, 6};
         final int[] remainingTypes = new int[]{1, 2, 3, 4, 5, 6};
         final float occurrence[] = new float[6];
         float[] probability = new float[6];
         // Partial Fisher–Yates shuffle: pick from the first count entries, move the pick to the
         // end and shrink count. Picked types get occurrence 1 and the rest stay 0, so only picked
         // types carry weight.
         for (int i = 0; i < weights.size; ++i) {
            int r = rng.nextBounded(count);
            int type = possibilities[r];
            occurrence[type - 1] = 1;
            possibilities[r] = possibilities[count - 1];
            possibilities[count - 1] = type;
            --count;
         }
         for (int y = 0; y < 10; ++y) {
            for (int x = 0; x < 10;++x) {
               //Copies the occurrence array so that it can be tweaked
               //without changing the actual values.
               for (int i = 0; i < 6; ++i) {
                  probability[i] = occurrence[i];
               }
               // Edge cells skip weighting so neighbour indices stay inside the board. The row
               // below and the cell to the east are not yet filled in this pass, so they hold the
               // board's earlier values, and 0 counts as empty. A type seen in several neighbours
               // is multiplied once per neighbour.
               if (x > 0 && y > 0 && x < 9 && y < 9) {
                  //Scales the probability of each type found in a neighbouring
                  //cell by the weight of that direction.
                  int idx = board[y + 1][x];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.south;
                  }
                  idx = board[y - 1][x];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.north;
                  }
                  idx = board[y][x + 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.east;
                  }
                  idx = board[y][x - 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.west;
                  }
                  idx = board[y + 1][x + 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.southEast;
                  }
                  idx = board[y + 1][x - 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.southWest;
                  }
                  idx = board[y - 1][x - 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.northWest;
                  }
                  idx = board[y - 1][x + 1];
                  if (idx != 0) {
                     --idx;
                     probability[idx] *= weights.northEast;
                  }
               }
               int[] row = board[y];
               float sum = 0;
               for (int i = 0; i < 6; ++i) {
                  sum += probability[i];
               }
               // next() is a signed 64-bit value, so dividing by 2^63 gives -1 up to just under 1,
               // and the next line maps that onto 0 up to sum.
               double rand = rng.next() / 9223372036854775808.0;
               double random = (rand + 1.0) / 2.0 * sum;
               // If no entry catches the draw, as when every probability is zero, the cell falls
               // back to type 6.
               int chosen = 5;
               // Walks the cumulative weights: with probabilities [1,1,0,0,1,1], sum 4 and random
               // 2.5, it subtracts 1, 1, 0 and 0, leaving 0.5 < 1 at index 4, so the cell gets
               // type 5.
               for (int i = 0; i < 6; ++i) {
                  if (random >= 0 && random < probability[i]) {
                     chosen = i;
                     break;
                  }
                  else {
                     random -= probability[i];
                  }
               }
               row[x] = remainingTypes[chosen];
            }
         }
      }

   }

   private final static class RandomFiller implements CellFiller {
      @Override
      public final void fill(int seed, int[][] board) {
         Xorshift rng = new Xorshift(seed);
         for (int y = 0; y < 10; ++y) {
            for (int x = 0; x < 10;++x) {
               // nextBounded(6) gives 0 to 5, shifted to types 1 to 6.
               board[y][x] = rng.nextBounded(6) + 1;
            }
         }
      }
   }
}
