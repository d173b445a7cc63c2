/*
 * Plain colored bubble. The constructor tags it with its BubbleColor flag and fetches a static
 * sprite, draw paints that sprite plus two timed overlays, and update runs a short pop sequence
 * once kill or markPopping has set popping. resetFade and resetFoam restart the overlays by
 * zeroing their timers, which then count up on each update until the overlay's window closes. The
 * pop ends the bubble with a random-pitch pop sound and a sprite effect at its position.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.effects.EffectPools;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.SoundFx;
import com.galtara.engine.BubbleColor;
import com.galtara.grid.anim.AnimationCache;
import com.galtara.grid.anim.AnimationState;
import com.galtara.ui2.MathUtil;

public final class ColorBubble extends Bubble {
  protected static AnimationState sharedAnimator = new AnimationState();
  protected boolean popping;
  /**
   * Both timers start far past their overlay windows (0.5 s for fade, 0.7 s for foam), so no
   * overlay shows until a reset.
   */
  protected float fadeTimer = 100f;
  protected boolean ready;
  protected float foamTimer = 100f;
  protected TextureRegion sprite;
  public boolean autoPop;
  /**
   * Starts at 0, so the first update with a positive delta after popping begins drops it below
   * zero and ends the bubble.
   */
  protected float popDelay = 0;
  
  public ColorBubble(BubbleType type) {
    super(type);
    
    // Only the six base types get a color flag; other types leave the flag set empty.
    switch (type) {
      case RED:
        getFlags().add(BubbleColor.RED);
        break;
      case GREEN:
        getFlags().add(BubbleColor.GREEN);
        break;
      case BLUE:
        getFlags().add(BubbleColor.BLUE);
        break;
      case CYAN:
        getFlags().add(BubbleColor.CYAN);
        break;
      case MAGENTA:
        getFlags().add(BubbleColor.MAGENTA);
        break;
      case YELLOW:
        getFlags().add(BubbleColor.YELLOW);
        break;
    }
    
    sprite = Assets.getBubbleSprite(BubbleUtils.BubbleType.valueOf(color.name()));
  }
  
  /**
   * @param color base color
   */
  public ColorBubble(BubbleColor color) {
    this(ColorBubble.toType(color));
  }
  
  /**
   * @param color base color
   * @return bubble type equivalent
   */
  public static BubbleType toType(BubbleColor color) {
    BubbleType t;
    switch (color) {
      case RED:
        t = BubbleType.RED;
        break;
      case GREEN:
        t = BubbleType.GREEN;
        break;
      case BLUE:
        t = BubbleType.BLUE;
        break;
      case CYAN:
        t = BubbleType.CYAN;
        break;
      case MAGENTA:
        t = BubbleType.MAGENTA;
        break;
      case YELLOW:
        t = BubbleType.YELLOW;
        break;
      default: 
        t = null;
        break;
    }
    return t;
  }

  @Override
  public final void draw(SpriteBatch batch, float size) {
    batch.draw(sprite, x - 0.5f * size, y - 0.5f * size, size, size);
    
    // After resetFade, the rainbow fade-out frames play for half a second, keyed by fadeTimer, at
    // 95% of the bubble's size.
    if (fadeTimer < 0.5f) {
      float overlaySize = size * 0.95f;
      Animation overlayAnim = loadAnimation(BubbleType.RAINBOW, "fade_out", 20f, Animation.PlayMode.NORMAL);
      TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) overlayAnim.getKeyFrame(fadeTimer);
      
      batch.draw(frame, x + frame.offsetX - 0.5f * overlaySize, y + frame.offsetY - 0.5f * overlaySize, overlaySize, overlaySize);
    }
    
    // After resetFoam, the foam dispersal frames play for 0.7 s at 110% size, so they spill
    // slightly past the bubble's edge.
    if (foamTimer < 0.7f) {
      float overlaySize = size * 1.1f;
      Animation overlayAnim = AnimationCache.get("bubbles/foam_disperse", 20f, Animation.PlayMode.NORMAL);
      TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) overlayAnim.getKeyFrame(foamTimer);
      
      batch.draw(frame, x + frame.offsetX - 0.5f * overlaySize, y + frame.offsetY - 0.5f * overlaySize, overlaySize, overlaySize);
    }
  }
  
  @Override
  public final void update(float delta) {
    super.update(delta);
    
    animator.advance(delta);
    
    fadeTimer += delta;
    foamTimer += delta;
    
    if (popping) {
      popDelay -= delta;
    }

    if (popDelay < 0) {
      dead = true;
      SoundFx.playRandomPop(MathUtil.randomBetween(0.5f, 1.5f));
      EffectPools.getInstance().world
        .spawn(sprite, x, y, 1);
    }
    // With autoPop set, a bubble whose vertical speed exceeds 600 starts popping on its own.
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
  
  @Override
  public final void destroy() {
    ready = true;
    super.destroy();
    // Keeps the gravity and vertical speed from Bubble.destroy, then adds a horizontal drift of 20
    // to 40 with a random sign so falling bubbles spread apart.
    velX = MathUtil.randomBetween(20f, 40f) * MathUtil.randomSign();
  }
  
  public final void resetFade() {
    fadeTimer = 0;
  }
  
  public final void resetFoam() {
    foamTimer = 0;
  }
  
  /**
   * Same effect as kill: it starts the pop countdown and cuts both velocity components to a tenth.
   */
  public final void markPopping() {
    popping = true;
    velX *= 0.1f;
    velY *= 0.1f;
  }
}
