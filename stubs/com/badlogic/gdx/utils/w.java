// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Pools (obfuscated): a/b get, c obtain.
package com.badlogic.gdx.utils;

public class w {
    public static <T> u<T> a(Class<T> type) { return Pools.get(type); }
    public static <T> u<T> b(Class<T> type) { return Pools.get(type); }
    public static <T> T c(Class<T> type) { return Pools.get(type).d(); }
}
