/*
 * A final Bubble kind that only passes its type to Bubble's constructor.
 */
package com.galtara.bubble.kinds;

public final class SoapBubble extends Bubble {
  public SoapBubble(BubbleType type) {
    super(type);
  }
}
