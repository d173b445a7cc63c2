// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// AndroidGL20: there is no GL here. Every call is a no-op; objects get fresh handles and shaders compile and link,
// so textures, shaders, meshes and batches can be built and drawn into nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class AndroidGL20 {
    private AndroidGL20() {}

    public static GL20 create() {
        AtomicInteger handles = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer) args[2]).put(0, GL20.GL_TRUE);
            }
            if (name.startsWith("glGen") || name.startsWith("glCreate")) return handles.incrementAndGet();
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            if (name.equals("toString")) return "AndroidGL20";
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            return null;
        });
    }
}
