package com.galtara.engine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.Assets;

public final class AimLine {
  public final float spacing;
  public float offset = 0;
  public int maxBounces;
  public Vector2[] points;
  public float maxLength;
  public float alpha;
  public int dirty;
  public int fadeCount;
  public float lengthX;
  public float lengthY;
  /** Dots drawn start at firstDot; count dots are placed by the level's trace. */
  public int firstDot;
  public int count;
  /** alpha moves by fadeSpeed per second; time drives the dots' pulse. */
  public float fadeSpeed;
  public float time;
  /** Widens the trace's contact test around each neighbour; near 0 it tests only the cell under the point. */
  public float radiusScale;
    private TextureRegion texture;

    /**
     * A fixed 300 points are allocated, the most dots the level's trace records. The texture is
     * looked up once when the line is built.
     */
    public AimLine(float maxLength, float spacing, int maxBounces) {
    this.maxLength = maxLength;
    this.maxBounces = maxBounces;
    this.spacing = spacing;
    final int MAX = 300;
    points = new Vector2[MAX];
    for (int i = 0; i < MAX; i++) {
      points[i] = new Vector2(0, 0);
    }
      texture = Assets.atlas.findRegion("misc/aimline_particle");
  }
}
