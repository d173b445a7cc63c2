// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Pool (obfuscated): d() obtain, a(T) free; freeing resets u.a / Pool.Poolable objects.
package com.badlogic.gdx.utils;

public abstract class u<T> {
    public interface a {
        void v_();
    }
    private final java.util.ArrayList<T> free = new java.util.ArrayList<>();

    protected abstract T newObject();

    public T d() { return free.isEmpty() ? newObject() : free.remove(free.size() - 1); }

    public void a(T object) {
        if (object == null) throw new IllegalArgumentException("object cannot be null.");
        free.add(object);
        if (object instanceof a p) p.v_();
        if (object instanceof Pool.Poolable p) p.reset();
    }
}
