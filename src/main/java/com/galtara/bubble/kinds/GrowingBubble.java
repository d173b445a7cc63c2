/*
 * Air bubble drawn with a slow, independent horizontal and vertical wobble; kill damps its motion
 * and starts a size increase that ends in a pop.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.sound.SoundManager;
import com.galtara.ui2.MathUtil;

/**
 * <p>
 * Bubble that starts growing once killed and pops when large enough. 
 * </p>
 */
public final class GrowingBubble extends Bubble {
  private float scale;
  private float growSpeed;
  private boolean growing;
  /**
   * A random start phase keeps neighboring air bubbles from wobbling in step.
   */
  private float wobbleTime = MathUtil.randomBetween(0, 20f);
  
  public GrowingBubble(BubbleType type) {
    super(type);
  }
  
  @Override
  public final void draw(SpriteBatch batch, float size) {
    TextureAtlas.AtlasRegion curFrame = animator.currentFrame(); 
    
    float xwobble = MathUtil.easeWave(wobbleTime * 0.08f) * 0.2f + 1f; 
    float ywobble = MathUtil.easeWave(-wobbleTime * 0.1f) * 0.2f + 1f; 
    
    // scale is added, not multiplied, so growth adds the same absolute amount to width and height.
    float w = size * xwobble + scale;
    float h = size * ywobble + scale;
    
    batch.draw(
      curFrame, 
      x + curFrame.offsetX - 0.5f * w, 
      y + curFrame.offsetY - 0.5f * h, 
      w, h
    );
  }
  
  @Override
  public final void update(float delta) {
    super.update(delta);
    
    wobbleTime += 10f * delta;
    
    if (growing) {
      scale += growSpeed * delta;
    }
    
    // At 20 to 40 units per second, the 5-unit limit is reached 0.125 to 0.25 s after kill.
    if (scale > 5f) {
      SoundManager.playBubblePop();
      dead = true;
    }
  }
  
  @Override
  public final boolean isActive() {
    return false;
  }
  
  @Override
  public final void kill() {
    growing = true;
    growSpeed = MathUtil.randomBetween(20f, 40f);
    
    velX *= 0.1f;
    velY *= 0.1f;
  }
  
  @Override
  public final void destroy() {
    // Unlike Bubble.destroy, this sets only gravity, and a much weaker one, and leaves the
    // velocities unchanged.
    gravityScale = 100f;
  }
}
