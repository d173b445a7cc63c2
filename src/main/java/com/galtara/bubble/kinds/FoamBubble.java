/*
 * Foam bubble that becomes a colored bubble when another bubble merges into it. The merging
 * bubble's first color flag picks the new ColorBubble, whose foam timer is reset so the dispersal
 * overlay plays, and transformInto queues the swap.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.sound.SoundManager;

public final class FoamBubble extends Bubble {
  public BubbleType type;
  
  public FoamBubble(BubbleType type) {
    super(type);
  }
  
  @Override
  public final void onMerge(Bubble bubble) {
    ColorBubble b = new ColorBubble(bubble.getFlags().firstFlag());
    
    b.resetFoam();
    transformInto(b);
    SoundManager.play("foam");
  }
  
  @Override
  public final void draw(SpriteBatch batch, float size) {
    // When type is set, the first idle frame of that type is drawn at 95% size beneath the base
    // frame.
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
  }
  
  @Override
  public final void destroy() {
    super.destroy();
  }
}
