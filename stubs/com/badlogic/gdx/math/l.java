// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Vector2 (obfuscated). Storage is x/y (real names), shared with Vector2, which extends it.
package com.badlogic.gdx.math;

public class l {
    public float x, y;
    public l() {}
    public l(float x, float y) { this.x = x; this.y = y; }

    /** cpy */
    public l a() { return new l(x, y); }
    /** set */
    public l a(float x, float y) { this.x = x; this.y = y; return this; }
    /** scl */
    public l a(float scalar) { x *= scalar; y *= scalar; return this; }
    /** nor */
    public l b() {
        float len = (float) Math.sqrt(x * x + y * y);
        if (len != 0) { x /= len; y /= len; }
        return this;
    }
    /** dot */
    public float b(l v) { return x * v.x + y * v.y; }
    /** setAngle in degrees, keeping the length */
    public l b(float degrees) {
        float len = (float) Math.sqrt(x * x + y * y);
        x = len; y = 0;
        return c(degrees);
    }
    /** angle in degrees from the x axis, 0 to 360 */
    public float c() {
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        return angle < 0 ? angle + 360 : angle;
    }
    /** rotate by degrees, counter-clockwise */
    public l c(float degrees) {
        double rad = Math.toRadians(degrees), cos = Math.cos(rad), sin = Math.sin(rad);
        float nx = (float) (x * cos - y * sin), ny = (float) (x * sin + y * cos);
        x = nx; y = ny;
        return this;
    }
}
