// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Pools: one reflective pool per class, shared with w.
package com.badlogic.gdx.utils;

@SuppressWarnings("unchecked")
public class Pools {
    private static final java.util.Map<Class<?>, Pool<?>> pools = new java.util.HashMap<>();

    public static <T> Pool<T> get(Class<T> type) {
        return (Pool<T>) pools.computeIfAbsent(type, t -> new Pool<T>() {
            protected T newObject() {
                try {
                    java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
                    c.setAccessible(true);
                    return c.newInstance();
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), e);
                }
            }
        });
    }
}
