/*
 * Colored "plus" bubble. The constructor maps its plus type to a base BubbleColor flag and keeps
 * the first idle frame of that color as the sprite for its pop effect, while draw uses the live
 * animation frame. After kill, a short random countdown runs before the pop sound, the effect and
 * the dead flag.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.sound.SoundManager;
import com.galtara.effects.EffectPools;
import com.galtara.engine.BubbleColor;
import com.galtara.ui2.MathUtil;

public final class PlusBubble extends Bubble {
  /**
   * The random delay of 0 to 0.2 s staggers the pops of plus bubbles killed in the same frame.
   */
  protected float popDelay = MathUtil.randomBetween(0, 0.2f);
  protected TextureRegion sprite;
  public boolean autoPop;
  protected boolean popping;
 
  public PlusBubble(BubbleType type) {
    super(type);
    
    // Any non-plus type gets the NONE flag.
    getFlags().add(
      type == BubbleType.RED_PLUS ? BubbleColor.RED :
      type == BubbleType.GREEN_PLUS ? BubbleColor.GREEN :
      type == BubbleType.BLUE_PLUS ? BubbleColor.BLUE :
      type == BubbleType.CYAN_PLUS ? BubbleColor.CYAN :
      type == BubbleType.MAGENTA_PLUS ? BubbleColor.MAGENTA :
      type == BubbleType.YELLOW_PLUS ? BubbleColor.YELLOW :  
      BubbleColor.NONE
    );
    
    // toType turns the flag back into a base type (RED_PLUS gives RED), so the sprite comes from
    // the base color's idle animation.
    sprite = (TextureRegion) loadAnimation(ColorBubble.toType(getFlags()
      .firstFlag()), "idle", 20f, Animation.PlayMode.NORMAL).getKeyFrame(0);
  }

  @Override
  public final void draw(SpriteBatch batch, float size) {
    TextureAtlas.AtlasRegion curFrame = animator.currentFrame(); 
    
    batch.draw(
      curFrame, 
      x + curFrame.offsetX - 0.5f * size, 
      y + curFrame.offsetY - 0.5f * size, 
      size, 
      size
    );
  }
  
  @Override
  public final void update(float delta) {
    super.update(delta);
    animator.advance(delta);
    
    if (popping) {
      popDelay -= delta;
    }

    // Runs again on every update while popDelay is 0 or less, as long as the object is still
    // updated after dead is set.
    if (popDelay <= 0) {
      dead = true;
      SoundManager.playBubblePop();
      EffectPools.getInstance().world
        .spawn(sprite, x, y, 1);
    }
    if (autoPop && velY > 600) {
      kill();
    }
  }

  @Override
  public final void kill() {
    popping = true;
    velX *= 0.1f;
    velY *= 0.1f;
  }
}
