/*
 * The abstract base for board objects. It is a particle with life-cycle flags, a colour FlagSet
 * that Board reads for its tallies, and gravity added before the particle update. The static
 * collide pushes an overlapping pair apart along the line between their centres.
 */
package com.galtara.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class GameObject extends Particle implements PositionListener {
  public boolean popped;
  public boolean dead;
  public GameObject parent;
  public boolean attached;
  public boolean visible;
  protected float gravityScale;
  protected FlagSet flags = new FlagSet();
  public boolean selected = false;

  protected GameObject() {
    super(0, 0, (byte) 0);
  }

  public static boolean collide(GameObject bubble1, GameObject bubble2, float radius, float pull) {
    float yDiff = bubble2.y - bubble1.y;
    float xDiff = bubble2.x - bubble1.x;
    float distanceSquared = xDiff * xDiff + yDiff * yDiff;
    float desiredDistance = radius * 2;
    // Two objects overlap when their centres are closer than twice the radius.
    if (distanceSquared < desiredDistance * desiredDistance) {
      float distance = (float) Math.sqrt(distanceSquared);
      // Each force is half the overlap along the axis. Pull sets how much of it moves bubble1, and
      // the rest moves bubble2. For example, with radius 10, centres 16 apart on x and pull 0.5,
      // the force is 2 and each bubble moves 1 outward.
      float forceX = (desiredDistance - distance) / distance * xDiff *
        (0.5f);
      float forceY = (desiredDistance - distance) / distance * yDiff *
        (0.5f);
      bubble1.x -= forceX * pull;
      bubble1.y -= forceY * pull;
      bubble2.x += forceX * (1 - pull);
      bubble2.y += forceY * (1 - pull);
      return true;
    }
    return false;
  }

  @Override
  public final void setX(float x) {
    this.x = x;
  }

  public abstract int getType();

  @Override
  public final void setY(float y) {
    this.y = y;
  }

  public void onAttached() {}

  public abstract void draw(SpriteBatch batch, float size);

  @Override
  public void update(float delta) {
    // Gravity is added to velocity before Particle.update, so it takes effect in this frame's
    // step.
    velY += gravityScale * delta;
    super.update(delta);
  }

  public boolean isActive() {
    return true;
  }

  public final void attachTo(GameObject parent) {
    // Marks the object popped as well as setting the parent; attached is left untouched.
    this.popped = true;
    this.parent = parent;
  }

  public abstract void onRemoved();

  public final FlagSet getFlags() {
    return flags;
  }

  public void kill() {
    dead = true;
  }

  public final GameObject setVerticalVelocity(float speedY) {
    // Horizontal speed is cleared, so the object moves only vertically.
    this.velX = 0;
    this.velY = speedY;
    return this;
  }

  public void destroy() {
    dead = true;
  }

  public abstract void onHit(GameObject other);

  public abstract void onCollide(GameObject other);

  @Override
  public final Particle setVerticalSpeed(float speedY) {
    // Both vertical-speed setters go through here, so both zero velX.
    return setVerticalVelocity(speedY);
  }
}
