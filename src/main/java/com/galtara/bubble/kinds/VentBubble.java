/*
 * A final Bubble kind that only passes its type to Bubble's constructor.
 */
package com.galtara.bubble.kinds;

public final class VentBubble extends Bubble {
  public VentBubble(BubbleType type) {
    super(type);
  }
}
