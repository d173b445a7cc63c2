/*
 * Maps each BubbleType to the Bubble subclass that implements it, so callers never pick
 * constructors themselves. Duck types come out as plain ColorBubbles of their base color, so the
 * returned bubble reports RED rather than RED_DUCK. RAINBOW and RAINBOW_BOOST share RainbowBubble
 * but keep their own type. SPONGE, ROW_CLEARING, GRAVITY and RANDOM fall through to a plain
 * Bubble. A null type throws NullPointerException at the switch.
 */
package com.galtara.bubble.kinds;

import com.galtara.bubble.kinds.Bubble.BubbleType;

public final class BubbleFactory {
  public static Bubble create(BubbleType type) {
    Bubble b;
    
    switch (type) {
      case RED:
      case GREEN:
      case BLUE:
      case MAGENTA:
      case CYAN:
      case YELLOW:
        b = new ColorBubble(type);
        break;
      case RED_DUCK:
      case GREEN_DUCK:
      case BLUE_DUCK:
      case MAGENTA_DUCK:
      case CYAN_DUCK:
      case YELLOW_DUCK:
        BubbleType duckType;
        
        // The nested switch strips the duck variant down to its base color; its default cannot be
        // reached because the outer cases admit only the six duck types.
        switch (type) {
          case GREEN_DUCK:
            duckType = BubbleType.GREEN;
            break;
          case BLUE_DUCK:
            duckType = BubbleType.BLUE;
            break;
          case CYAN_DUCK:
            duckType = BubbleType.CYAN;
            break;
          case MAGENTA_DUCK:
            duckType = BubbleType.MAGENTA;
            break;
          case RED_DUCK:
            duckType = BubbleType.RED;
            break;
          case YELLOW_DUCK:
            duckType = BubbleType.YELLOW;
            break;
          default:
            duckType = null;
            break;
        }
        b = new ColorBubble(duckType);
        break;
      case AIR:
        b = new GrowingBubble(type);
        break;
      case SOAP:
        b = new SoapBubble(type);
        break;
      case VENT:
        b = new VentBubble(type);
        break;
      case FOAM:
        b = new FoamBubble(type);
        break;
      case MAGIC:
        b = new MagicBubble(type);
        break;
      case RAINBOW:
        b = new RainbowBubble(type);
        break;
      case RAINBOW_BOOST:
        b = new RainbowBubble(type);
        break;
      case MOLD:
        b = new MoldBubble(type);
        break;
      case MINE:
        b = new MineBubble(type);
        break;
      case RED_PLUS:
      case GREEN_PLUS:
      case BLUE_PLUS:
      case CYAN_PLUS:
      case MAGENTA_PLUS:
      case YELLOW_PLUS:
        b = new PlusBubble(type);
        break;
      default:
        b = new Bubble(type);
        break;
    }
    
    return b;
  }
}
