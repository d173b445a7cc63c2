/*
 * A launcher that holds a current and a next GameObject, placed by two movers relative to its
 * origin. The aim vector is kept normalized and clamped to a field-of-view band in the lower half
 * of the circle. Because it is a PositionListener, moving the origin drags the tip point along
 * with it.
 */
package com.galtara.engine;

import com.badlogic.gdx.math.Vector2;

public abstract class Turret implements PositionListener {
  public static float bounce = 0.8f;
  public GameObject target;
  public GameObject secondTarget;
  public Mover anchorA, anchorB;
  public float range = 1000;
  public float originX, originY;
  public float startX, startY;
  public float lagX, lagY;
  public float pullSpeed;
  public Vector2 aim;
  public Vector2 tip;
  public float fov;
  public float speedLimit;
  public boolean locked;
  /** When set, the barrel turns with angularSpeed toward the tip instead of pointing at it. */
  public boolean rolling;
  public float angularSpeed;

  /**
   * Both movers must be non-null, because restart is called on them here. The aim starts straight
   * down, with the tip 100 below the origin.
   */
  public Turret(float originX, float originY, Mover moverA, Mover moverB) {
    this.originX = originX;
    this.originY = originY;
    anchorA = moverA;
    anchorB = moverB;
    pullSpeed = 0f;
    fov = 180;
    target = null;
    secondTarget = null;
    anchorA.restart();
    anchorB.restart();
    startX = originX;
    startY = originY;
    lagX = 0;
    lagY = 0;
    aim = new Vector2(0, -1);
    tip = new Vector2(originX, originY - 100);
    locked = false;
  }

  public abstract GameObject findTarget();

  public final Turret setTip(float x, float y) {
    this.tip.set(x, y);
    return this;
  }

  /**
   * A null target still reaches anchorA.setListener, but no position is set for it.
   */
  public final Turret setCurrent(GameObject target) {
    this.target = target;
    anchorA.setListener(this.target);
    if (this.target != null) {
      if (anchorA.isDone()) {
        // Once the mover has finished, the object sits at the tip, origin + aim * pullSpeed. Until
        // then it follows the mover's offset from the origin.
        this.target.setPosition(getTipX(), getTipY());
      } else {
        this.target.setPosition(anchorA.getX() +
          originX, anchorA.getY() + originY);
      }
    }
    return this;
  }

  public final float getTipX() {
    // This is computed from aim and pullSpeed, not from the tip field. With pullSpeed 0 it equals
    // the origin.
    return originX + aim.x * pullSpeed;
  }

  public final Turret setNext(GameObject target) {
    this.secondTarget = target;
    this.anchorB.setListener(target);
    if (this.secondTarget != null) {
      this.secondTarget.setPosition(anchorB.getX() + originX, anchorB.getY() + originY);
    }
    return this;
  }

  @Override
  public final void setX(float x) {
    // The tip moves by the same amount as the origin. For example, moving the origin from 100 to
    // 120 moves the tip from 150 to 170.
    tip.x += x - originX;
    originX = x;
  }

  public final void aimAt(float x, float y) {
    // The tip keeps the raw point even when the aim is then clamped.
    tip.set(x, y);
    aim.x = x - originX;
    aim.y = y - originY;
    aim.nor();
    updateDirection();
  }

  public final float getTipY() {
    return originY + aim.y * pullSpeed;
  }

  @Override
  public final void setY(float y) {
    tip.y += y - originY;
    originY = y;
  }

  public final boolean isReady() {
    // The turret is ready only with a current object whose mover is absent or finished.
    return target != null && (anchorA == null || anchorA.isDone());
  }

  public final void updateDirection() {
    // The allowed band is centred on straight down. For example, fov 180 gives 180..360, and fov
    // 120 gives 210..330.
    float left = (180 - fov) / 2 + 180;
    float right = 360 - (180 - fov) / 2;
    float angle = aim.angleDeg();
    if (angle < left || angle > right) {
      // An aim outside the band snaps to the nearer edge, with ties going right. Aiming at 90 with
      // fov 120 is 120 from both edges and so becomes 330, while 200 becomes 210.
      if (angleDiff(angle, left) < angleDiff(angle, right)) {
        aim.setAngleDeg(left);
      } else {
        aim.setAngleDeg(right);
      }
    }
  }

  private static float angleDiff(float alpha, float beta) {
    // This gives the shorter way round for angles within 0..360. For example, 350 and 10 are 20
    // apart.
    float phi = Math.abs(alpha - beta);
    return phi < 180 ? phi : 360 - phi;
  }

  public final boolean isBlocked() {
    Vector2 newAim = new Vector2(tip.x - originX, tip.y - originY);
    float left = (180 - fov) / 2 + 180;
    float right = 360 - (180 - fov) / 2;
    float angle = newAim.angleDeg();
    // The turret is blocked when the tip lies within pullSpeed of the origin (the dot product is
    // the squared length) or outside the field of view.
    return newAim.dot(newAim) < pullSpeed * pullSpeed || angle < left || angle > right;
  }
}
