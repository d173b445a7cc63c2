// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Matrix4: b is the column-major float[16] (translation in 12, 13, 14); starts as identity.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] b = new float[16];
    public Matrix4() { a(); }

    /** idt */
    public void a() {
        java.util.Arrays.fill(b, 0);
        b[0] = b[5] = b[10] = b[15] = 1;
    }
    /** setToOrtho2D(0, 0, width, height), near 0, far 1 */
    public void a(float width, float height) {
        a();
        b[0] = 2 / width;
        b[5] = 2 / height;
        b[10] = -2;
        b[12] = -1;
        b[13] = -1;
        b[14] = -1;
    }
    /** translate (post-multiplied) */
    public void a(float x, float y, float z) {
        for (int i = 0; i < 4; i++) b[12 + i] += b[i] * x + b[4 + i] * y + b[8 + i] * z;
    }
    /** scale (post-multiplied) */
    public void b(float x, float y, float z) {
        for (int i = 0; i < 4; i++) { b[i] *= x; b[4 + i] *= y; b[8 + i] *= z; }
    }
    /** mul: this = this * other */
    public void b(Matrix4 other) {
        float[] r = new float[16], m = other.b;
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int i = 0; i < 4; i++) s += b[i * 4 + row] * m[col * 4 + i];
                r[col * 4 + row] = s;
            }
        System.arraycopy(r, 0, b, 0, 16);
    }
}
