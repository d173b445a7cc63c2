/*
 * A final Bubble kind that only passes its type to Bubble's constructor.
 */
package com.galtara.bubble.kinds;

public final class MagicBubble extends Bubble {
  public MagicBubble(BubbleType type) {
    super(type);
  }
}
