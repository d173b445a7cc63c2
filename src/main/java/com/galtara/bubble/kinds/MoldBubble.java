/*
 * Mold bubble whose timer counts down on each update; when it expires, it draws a random number
 * and rearms for 12 to 24 seconds. Drawing matches FoamBubble, with an optional idle frame of type
 * beneath the base frame.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.ui2.MathUtil;

/**
 * <p>
 * Mold bubble
 * </p>
 */
public final class MoldBubble extends Bubble {
  public BubbleType type;
  
  /**
   * A random first delay of up to 20 s spreads the first expiry across mold bubbles.
   */
  float growTimer = MathUtil.randomBetween(0, 20f);
  
  public MoldBubble(BubbleType type) {
    super(type);
  }
  
  @Override
  public final void onAttached() {
  }
  
  @Override
  public final void draw(SpriteBatch batch, float size) {
    if (type != null) {
      float eyeStrip = size * 0.95f;
      Animation eyeAnim = loadAnimation(type, "idle");
      TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) eyeAnim.getKeyFrame(0);
      
      batch.draw(frame, x + frame.offsetX - 0.5f * eyeStrip, y + frame.offsetY - 0.5f * eyeStrip, eyeStrip, eyeStrip);
    }
    super.draw(batch, size);
  }
  
  @Override
  public final void update(float delta) {
    super.update(delta);
    
    growTimer -= delta;
    
    if (growTimer < 0) {
      MathUtil.nextInt();
      
      growTimer = MathUtil.randomBetween(12f, 24f);
    }
  }
}
