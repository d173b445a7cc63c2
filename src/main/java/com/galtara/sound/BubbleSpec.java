/*
 * Reads bubble settings from a level's thresholds: entries 0 and 1 are 1-based indexes into
 * level.names, with 0 meaning none, and entry 2 is a count, with 0 meaning 50.
 */
package com.galtara.sound;

import com.galtara.bubble.kinds.Bubble.BubbleType;
import com.galtara.bubbles.LevelMap;

public final class BubbleSpec {
  public LevelMap level;
  
  public BubbleSpec(LevelMap lvl) {
    level = lvl;
  }
  
  public static BubbleType parseType(String name) {
    return name != null ? BubbleType.valueOf(name) : null; 
  }
  
  public final BubbleType getPrimaryType() {
    // For example, a thresholds[0] of 3 reads names[2]; an unknown name makes valueOf throw
    // IllegalArgumentException.
    int index = (int) level.thresholds[0] - 1;
    
    return index < 0 ? null : parseType(level.names[index]);
  }
  
  public final BubbleType getSecondaryType() {
    int index = (int) level.thresholds[1] - 1;
    
    return index < 0 ? null : parseType(level.names[index]);
  }
  
  public final int getCount() {
    int count = (int) level.thresholds[2];
    
    return count == 0 ? 50 : count;
  }
}
