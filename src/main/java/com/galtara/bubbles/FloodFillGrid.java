/*
 * Counts and marks the connected cells of a hex grid that pass an optional Matcher, using a
 * queue-based scanline fill. For each queued cell, fill extends a span left and right along its
 * row and marks those cells visited. It then scans the rows above and below over that span,
 * widened by one column toward the hex offset, and queues one seed per run of fillable cells. The
 * visited marks persist between calls unless reset is true, so successive fills can exclude each
 * other's cells.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;


public final class FloodFillGrid<T> {
   public final int height;
   private Array<FloodFillGrid<T>.Cell> queue;
   /**
    * Indexed [column][row]; a true entry is skipped by every later fill until clearVisited runs.
    */
   boolean[][] visited;
   public final int width;

   public FloodFillGrid(int width, int height) {
      this.queue = new Array<>();
      this.width = width;
      this.height = height;
      this.visited = new boolean[this.width][this.height];
      this.clearVisited();
   }

   private boolean canFill(HexGrid<T> grid, int x, int y, FloodFillGrid.Matcher<T> matcher) {
      // x and y must lie inside the grid. A null matcher accepts every unvisited cell.
      return !this.visited[x][y] && (matcher == null || matcher.test(grid.cellAt(x, y)));
   }

   public final int fill(HexGrid<T> grid, int x, int y, boolean reset, FloodFillGrid.Matcher<T> matcher) {
      this.queue.clear();
      if(reset) {
         this.clearVisited();
      }

      int filled;
      if (!this.canFill(grid, x, y, matcher)) {
         filled = 0;
      } else {
         this.queue.add(new Cell(x, y));
         filled = 0;
         while (this.queue.size > 0) {
            // Removing from index 0 makes the queue first-in first-out. A seed already marked by
            // an earlier span is still scanned, but only unvisited cells add to count.
            Cell cell = this.queue.removeIndex(0);
            int right = cell.col;
            int row = cell.row;
            boolean belowOpen = false;
            int count = 0;
            int left = right - 1;
            while (left >= 0 && this.canFill(grid, left, row, matcher)) {
               this.visited[left][row] = true;
               left--;
               count++;
            }
            left++;
            for (; right < this.width && this.canFill(grid, right, row, matcher); right++) {
               this.visited[right][row] = true;
               count++;
            }
            int end = right - 1;
            // neighbouring hex rows are shifted: widen the span left on even rows, right on odd rows
            if (row % 2 == 0) {
               left--;
            } else {
               end++;
            }
            if (left < 0) {
               left = 0;
            }
            if (end > this.width - 1) {
               end = this.width - 1;
            }
            boolean aboveOpen = false;
            for (; left <= end; left++) {
               if (row > 0) {
                  if (this.canFill(grid, left, row - 1, matcher)) {
                     // Only the first fillable cell of each run is queued, so a run of adjacent
                     // fillable cells yields one seed rather than one per cell.
                     if (!aboveOpen) {
                        this.queue.add(new Cell(left, row - 1));
                     }
                     aboveOpen = true;
                  } else {
                     aboveOpen = false;
                  }
               }
               if (row < this.height - 1) {
                  if (this.canFill(grid, left, row + 1, matcher)) {
                     if (!belowOpen) {
                        this.queue.add(new Cell(left, row + 1));
                     }
                     belowOpen = true;
                  } else {
                     belowOpen = false;
                  }
               }
            }
            filled += count;
         }
      }
      return filled;
   }

   public final void clearVisited() {
      for(int row = 0; row < this.height; ++row) {
         for(int col = 0; col < this.width; ++col) {
            this.visited[col][row] = false;
         }
      }

   }

   public interface Matcher<T> {
      boolean test(T value);
   }

   private final class Cell {
      int col;
      int row;

      Cell(int col, int row) {
         this.col = col;
         this.row = row;
      }
   }
}
