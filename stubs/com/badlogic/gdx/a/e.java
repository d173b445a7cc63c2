// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// AssetManager: assets are built from internal files by their class (a constructor taking a FileHandle).
package com.badlogic.gdx.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    private final Map<String, Class<?>> queue = new LinkedHashMap<>();
    private final Map<String, Object> assets = new HashMap<>();

    /** load */
    public <T> void b(String fileName, Class<T> type) {
        if (!assets.containsKey(fileName)) queue.put(fileName, type);
    }

    /** update: loads everything queued; true when all is loaded */
    public boolean a() {
        while (!queue.isEmpty()) {
            String name = queue.keySet().iterator().next();
            assets.put(name, create(name, queue.remove(name)));
        }
        return true;
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T a(String fileName) {
        Object asset = assets.get(fileName);
        if (asset == null) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        return (T) asset;
    }

    public <T> T a(String fileName, Class<T> type) { return type.cast(this.<Object>a(fileName)); }

    public <T> T get(String fileName) { return a(fileName); }

    private Object create(String fileName, Class<?> type) {
        FileHandle file = com.badlogic.gdx.h.e.b(fileName);
        if (!file.exists()) throw new GdxRuntimeException("Asset file not found: " + fileName);
        if (type == com.badlogic.gdx.b.b.class) return new com.badlogic.gdx.b.b.Plain();
        try {
            for (Constructor<?> c : type.getConstructors())
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(file)) return c.newInstance(file);
            throw new GdxRuntimeException("No FileHandle constructor on " + type.getName());
        } catch (InvocationTargetException ex) {
            throw fail(fileName, ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw fail(fileName, ex);
        }
    }

    private static GdxRuntimeException fail(String fileName, Throwable cause) {
        GdxRuntimeException ex = new GdxRuntimeException("Couldn't load asset: " + fileName);
        ex.initCause(cause);
        return ex;
    }
}
