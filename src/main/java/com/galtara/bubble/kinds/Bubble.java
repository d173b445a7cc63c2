/*
 * Base type for every bubble on the board. It keeps the bubble's kind, its own flag set and its
 * animation state, and draws the current animation frame centered on its position. It also turns
 * the engine's generic collision and hit callbacks into Bubble-typed onMerge and onBubbleHit hooks
 * for subclasses. Replacement happens in two steps: transformInto only records the successor and
 * raises a flag, and the swap itself is left to whatever updates the level. kill and destroy give
 * the default end of life, which subclasses override to pop or fall in their own way.
 */
package com.galtara.bubble.kinds;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.sound.SoundManager;
import com.galtara.engine.FlagSet;
import com.galtara.engine.GameObject;
import com.galtara.grid.anim.AnimationCache;
import com.galtara.grid.anim.AnimationState;
import com.galtara.ui2.MathUtil;

public class Bubble extends GameObject {
  public enum BubbleType {
    RED,
    GREEN,
    BLUE,
    MAGENTA,
    CYAN,
    YELLOW,
    RED_DUCK,
    GREEN_DUCK,
    BLUE_DUCK,
    MAGENTA_DUCK,
    CYAN_DUCK,
    YELLOW_DUCK,
    AIR,
    SPONGE,
    VENT,
    SOAP,
    FOAM,
    MAGIC,
    MOLD,
    RAINBOW,
    RAINBOW_BOOST,
    MINE,
    ROW_CLEARING,
    GRAVITY,
    RANDOM,
    RED_PLUS,
    GREEN_PLUS,
    BLUE_PLUS,
    CYAN_PLUS,
    MAGENTA_PLUS,
    YELLOW_PLUS;
    
    /**
     * values() returns a new array on each call, so it is cached once for ofIndex to index; an
     * index outside 0..30 throws ArrayIndexOutOfBoundsException.
     */
    private static final BubbleType[] VALUES = values(); 
    
    public static BubbleType ofIndex(int index) {
      return VALUES[index];
    }
  }
  
  protected BubbleType color;
  protected AnimationState animator;
  /** Set by transformInto: the bubble that takes this one's place on the level's next update. */
  public boolean transforming;
  public Bubble replacement;
  
  public Bubble(BubbleType type) {
    color = type;
    flags = new FlagSet();
    animator = new AnimationState();
  }
  
  @Override
  public void draw(SpriteBatch batch, float size) {
    TextureAtlas.AtlasRegion curFrame = animator.currentFrame();
    
    // The atlas offsets restore trimmed whitespace, and subtracting half of size puts the frame's
    // center at (x, y).
    batch.draw(curFrame, x + curFrame.offsetX - 0.5f * size, y + curFrame.offsetY - 0.5f * size, size, size);
  }
   
  @Override
  public void onAttached() {
      
  }
  
  public final void transformInto(Bubble next) {
    replacement = next;
    transforming = true;
  }
  
  /**
   * <p>
   * On merge action.
   * </p>
   */
  public void onMerge(Bubble bubble) {
    
  }
  
  @Override
  public final void onCollide(GameObject collider) {
    // The cast assumes only bubbles collide with bubbles; any other collider throws
    // ClassCastException.
    onMerge((Bubble) collider);
  }
  
  @Override
  public void update(float delta) {
    super.update(delta);
    
    animator.advance(delta);
  }
  
  @Override
  public void kill() {
    // Only marks the bubble dead; subclasses override this to delay death behind a pop.
    dead = true;
  }
  
  public void onBubbleHit(Bubble b) {
    
  }
  
  @Override
  public final void onHit(GameObject object) {
    onBubbleHit((Bubble) object);
  }
  
  @Override
  public void destroy() {
    // Default fall: strong gravity plus a random vertical speed of 60 to 120.
    gravityScale = 800f;
    velY = MathUtil.randomBetween(60f, 120f);
  }
  
  @Override
  public final int getType() {
    // The type's ordinal also picks sprites elsewhere, so its order must match
    // Assets.bubbleRegions.
    return color.ordinal();
  }
  
  public static Animation loadAnimation(BubbleType type, String name) {
    return loadAnimation(type, name, 0, Animation.PlayMode.NORMAL);
  }
  
  public static Animation loadAnimation(
    BubbleType type, String name, float speed, Animation.PlayMode mode
  ) {
    // For example, RED with name "idle" gives "bubbles/red_bub_idle"; the short overload passes
    // speed 0 and the NORMAL play mode.
    return AnimationCache.get(
      "bubbles/" + type.toString().toLowerCase() + "_bub_" + name, speed, mode);
  }
  
  @Override
  public final void onRemoved() {
    SoundManager.play("bub_park");
  }
}
