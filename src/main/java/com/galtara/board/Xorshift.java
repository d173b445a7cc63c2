/*
 * Xorshift generator whose next() advances a 64-bit state with three shift-xor steps.
 */
package com.galtara.board;

public final class Xorshift {
   private long state;
   public Xorshift(long seed) {
      state = seed;
   }
   public final int nextBounded(int max) {
      int result = (int)(next() % max);
      // Java's remainder keeps the dividend's sign, so -7 with max 6 gives -1, then 5.
      return result < 0 ? result + max : result;
   }
   public final long next() {
      state ^= state << 21;
      state ^= state >>> 35;
      state ^= state << 4;
      return state;
   }
}
