/*
 * Mine bubble that draws its normal frame and then a pulsing eye glow on top; the glow's alpha
 * follows a wave over glowTime, clamped to 0.3 through 1.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.ui2.MathUtil;

public final class MineBubble extends Bubble {
  double glowTime;
  TextureRegion glowSprite;
  float glowWidth;
  float glowHeight;
  
  public MineBubble(BubbleType type) {
    super(type);
    
    // A random start phase keeps mines from pulsing in sync; the glow is drawn at 90% of its atlas
    // region size.
    glowTime = MathUtil.randomBetween(0, 0.25f);
    glowSprite = Assets.atlas.findRegion("misc/mine_eye_glow");
    glowWidth = glowSprite.getRegionWidth() * 0.9f;
    glowHeight = glowSprite.getRegionHeight() * 0.9f;
  }
  
  @Override
  public final void draw(SpriteBatch batch, float size) {
    super.draw(batch, size);
    
    float alpha = MathUtil
      .clampValue(MathUtil.easeWave((float) glowTime / 2), 0.3f, 1f);
    
    batch.setColor(1, 1, 1, alpha);
    // eye glow draw
    batch.draw(
      glowSprite, 
      x - glowWidth / 2, 
      y - glowHeight / 2 + 1f, 
      glowWidth, 
      glowHeight
    );
    // Restores opaque white so later batch draws are not tinted by the glow's alpha.
    batch.setColor(1, 1, 1, 1);
  }
  
  @Override
  public final void update(float delta) {
    super.update(delta);
    
    glowTime += delta;
  }
}
