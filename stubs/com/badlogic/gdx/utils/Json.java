// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Json: reflective (de)serializer over all non-static, non-transient fields (public and private), Array/a_2,
// java.util collections and maps (element types from field generics or the elementType argument), arrays, enums.
// A "class" entry is written when the value's class differs from the declared type. d = ignoreUnknownFields.
package com.badlogic.gdx.utils;

import java.lang.reflect.*;
import java.util.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Json {
    public boolean d;

    public String toJson(Object object, Class knownType, Class elementType) {
        StringBuilder b = new StringBuilder();
        write(b, object, knownType, elementType);
        return b.toString();
    }

    public <T> T fromJson(Class<T> type, String json) { return fromJson(type, null, json); }

    public <T> T fromJson(Class<T> type, Class elementType, String json) {
        JsonValue v = new JsonReader().parse(json);
        try {
            return (T) read(type, elementType, v);
        } catch (aa e) {
            throw e;
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new aa("Error reading " + type.getName() + ": " + e, e);
        }
    }

    public <T> T a(Class<T> type, String json) { return fromJson(type, json); }

    private void write(StringBuilder b, Object o, Class known, Class elem) {
        if (o == null) { b.append("null"); return; }
        Class<?> c = o.getClass();
        if (o instanceof Enum<?> e) { quote(b, e.name()); return; }
        if (o instanceof CharSequence || o instanceof Character) { quote(b, o.toString()); return; }
        if (o instanceof Float || o instanceof Double) {
            double x = ((Number) o).doubleValue();
            if (Double.isNaN(x) || Double.isInfinite(x)) quote(b, o.toString()); else b.append(o);
            return;
        }
        if (o instanceof Number || o instanceof Boolean) { b.append(o); return; }
        Iterable<?> items = o instanceof Array<?> a ? a : o instanceof Collection<?> col ? col : null;
        if (c.isArray()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0, n = java.lang.reflect.Array.getLength(o); i < n; i++) l.add(java.lang.reflect.Array.get(o, i));
            items = l;
            elem = c.getComponentType();
        }
        if (items != null) {
            b.append('[');
            String sep = "";
            for (Object x : items) { b.append(sep); sep = ","; write(b, x, elem, null); }
            b.append(']');
            return;
        }
        b.append('{');
        String sep = "";
        if (known != null && known != c) { quote(b, "class"); b.append(':'); quote(b, c.getName()); sep = ","; }
        if (o instanceof Map<?, ?> m) {
            for (Map.Entry<?, ?> en : m.entrySet()) {
                b.append(sep); sep = ",";
                quote(b, String.valueOf(en.getKey()));
                b.append(':');
                write(b, en.getValue(), elem, null);
            }
        } else {
            for (Field f : fields(c).values()) {
                b.append(sep); sep = ",";
                quote(b, f.getName());
                b.append(':');
                try {
                    write(b, f.get(o), f.getType(), elementType(f));
                } catch (IllegalAccessException e) {
                    throw new aa("Error writing field " + f, e);
                }
            }
        }
        b.append('}');
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"', '\\' -> b.append('\\').append(ch);
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> {
                    if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch)); else b.append(ch);
                }
            }
        }
        b.append('"');
    }

    private Object read(Class type, Class elem, JsonValue v) throws ReflectiveOperationException {
        if (v == null || v.kids == null && v.value == null) return null;
        if (v.object && v.get("class") != null) type = Class.forName(v.get("class").asString());
        if (type == null || type == Object.class) {
            if (v.kids == null) return v.value;
            type = v.object ? HashMap.class : Array.class;
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class) {
            String n = type.getSimpleName();
            if (v.kids != null) throw new aa("Expected a value for " + n);
            switch (n) {
                case "int", "Integer": return (int) v.asLong();
                case "long", "Long": return v.asLong();
                case "float", "Float": return v.asFloat();
                case "double", "Double": return v.asDouble();
                case "short", "Short": return (short) v.asLong();
                case "byte", "Byte": return (byte) v.asLong();
                case "boolean", "Boolean": return v.value instanceof Boolean x ? x : Boolean.parseBoolean(v.asString());
                case "char", "Character": return v.asString().charAt(0);
            }
        }
        if (type == String.class || type == CharSequence.class) {
            if (v.kids != null) throw new aa("Expected a string");
            return v.asString();
        }
        if (type.isEnum()) return Enum.valueOf(type, v.asString());
        if (v.kids == null) throw new aa("Expected an object or array for " + type.getName() + ", got " + v.value);
        if (type.isArray()) {
            Object r = java.lang.reflect.Array.newInstance(type.getComponentType(), v.size);
            for (int i = 0; i < v.size; i++) java.lang.reflect.Array.set(r, i, read(type.getComponentType(), null, v.kids.get(i)));
            return r;
        }
        if (Array.class.isAssignableFrom(type)) {
            Array r = (Array) make(type);
            for (JsonValue k : v.kids) r.add(read(elem, null, k));
            return r;
        }
        if (Collection.class.isAssignableFrom(type)) {
            Collection r = type.isInterface() || Modifier.isAbstract(type.getModifiers())
                    ? Set.class.isAssignableFrom(type) ? new HashSet() : new ArrayList() : (Collection) make(type);
            for (JsonValue k : v.kids) r.add(read(elem, null, k));
            return r;
        }
        if (!v.object) throw new aa("Expected an object for " + type.getName() + ", got an array");
        if (Map.class.isAssignableFrom(type)) {
            Map r = type.isInterface() || Modifier.isAbstract(type.getModifiers()) ? new HashMap() : (Map) make(type);
            for (JsonValue k : v.kids) if (!"class".equals(k.name)) r.put(k.name, read(elem, null, k));
            return r;
        }
        Object o = make(type);
        Map<String, Field> fs = fields(type);
        for (JsonValue k : v.kids) {
            if ("class".equals(k.name)) continue;
            Field f = fs.get(k.name);
            if (f == null) {
                if (d) continue;
                throw new aa("Field not found: " + k.name + " (" + type.getName() + ")");
            }
            Object x = read(f.getType(), elementType(f), k);
            if (x != null || !f.getType().isPrimitive()) f.set(o, x);
        }
        return o;
    }

    private static Object make(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    private static Map<String, Field> fields(Class<?> c) {
        ArrayList<Class<?>> chain = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) chain.add(0, c);
        Map<String, Field> r = new LinkedHashMap<>();
        for (Class<?> k : chain)
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                r.put(f.getName(), f);
            }
        return r;
    }

    /** Element type of an Array/Collection field, or value type of a Map field, from its generic signature. */
    private static Class<?> elementType(Field f) {
        if (!(f.getGenericType() instanceof ParameterizedType p)) return null;
        Type[] args = p.getActualTypeArguments();
        Type t = args[args.length - 1];
        if (t instanceof ParameterizedType q) t = q.getRawType();
        return t instanceof Class<?> k ? k : null;
    }
}
