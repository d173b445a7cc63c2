/*
 * A final Bubble kind that only passes its type to Bubble's constructor.
 */
package com.galtara.bubble.kinds;

public final class RainbowBubble extends Bubble {
  public RainbowBubble(BubbleType type) {
    super(type);
  }
}
