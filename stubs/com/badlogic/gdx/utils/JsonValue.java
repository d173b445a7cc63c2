// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// JsonValue: a parsed JSON node. value is a String, Long, Double, Boolean or null; kids is non-null for objects/arrays.
package com.badlogic.gdx.utils;

public class JsonValue {
    public int size;
    String name;
    Object value;
    java.util.List<JsonValue> kids;
    boolean object;

    JsonValue(Object value) { this.value = value; }
    JsonValue(boolean object, java.util.List<JsonValue> kids) { this.object = object; this.kids = kids; size = kids.size(); }

    public JsonValue get(String name) {
        if (kids != null) for (JsonValue k : kids) if (name.equals(k.name)) return k;
        return null;
    }
    public JsonValue get(int index) { return kids != null && index >= 0 && index < size ? kids.get(index) : null; }
    public boolean has(String name) { return get(name) != null; }
    public boolean isValue() { return kids == null; }

    public String asString() { return value == null ? null : String.valueOf(value); }
    public float asFloat() { return (float) asDouble(); }
    public long asLong() {
        if (value instanceof Long l) return l;
        return value instanceof String s && !s.contains(".") ? Long.parseLong(s.trim()) : (long) asDouble();
    }
    double asDouble() {
        if (value instanceof Number n) return n.doubleValue();
        if (value instanceof Boolean b) return b ? 1 : 0;
        if (value instanceof String s) return Double.parseDouble(s.trim());
        throw new IllegalStateException("Value cannot be converted to a number: " + (kids != null ? "object/array" : "null"));
    }

    public String getString(String name) { return need(get(name), name).asString(); }
    public String getString(int index) {
        JsonValue v = get(index);
        if (v == null) throw new IllegalArgumentException("Indexed value not found: " + index);
        return v.asString();
    }
    public String getString(String name, String defaultValue) {
        JsonValue v = get(name);
        return v == null || !v.isValue() || v.value == null ? defaultValue : v.asString();
    }
    public float getFloat(String name, float defaultValue) {
        JsonValue v = get(name);
        return v == null || !v.isValue() || v.value == null ? defaultValue : v.asFloat();
    }
    private static JsonValue need(JsonValue v, String name) {
        if (v == null) throw new IllegalArgumentException("Named value not found: " + name);
        return v;
    }
}
