// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Actions: static factory.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;

public class a {
    /** removeActor */
    public static k a() { return new k(); }
    /** delay */
    public static d a(float duration) { d r = new d(); r.d = duration; return r; }
    /** action(Class): a fresh instance */
    public static <T extends a_2> T a(Class<T> type) {
        try { return type.getDeclaredConstructor().newInstance(); }
        catch (ReflectiveOperationException x) { throw new RuntimeException(x); }
    }
    /** forever */
    public static l a(a_2 action) { l r = new l(); r.d = -1; r.a(action); return r; }
    /** sequence */
    public static o a(a_2... actions) { o r = new o(); for (a_2 x : actions) r.a(x); return r; }
    /** scaleTo(x, y), instant */
    public static n a(float x, float y) { n r = new n(); r.x = x; r.y = y; return r; }
    /** parallel */
    public static h b(a_2 first, a_2 second) { h r = new h(); r.a(first); r.a(second); return r; }
    /** rotateBy(amount, duration) */
    public static TemporalAction b(float amount, float duration) {
        TemporalAction r = new TemporalAction() {
            float last;
            protected void begin() { last = 0; }
            protected void update(float p) { c().q += (p - last) * amount; last = p; }
        };
        r.f = duration;
        return r;
    }
    /** alpha(a, duration) */
    public static c c(float alpha, float duration) { c r = new c(); r.d = alpha; r.f = duration; return r; }
}
