// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.utils;

public abstract class Pool<T> extends u<T> {
    public interface Poolable {
        void reset();
    }
    public T obtain() { return d(); }
    public void free(T object) { a(object); }
}
