// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Array (obfuscated name): all members live in Array.
package com.badlogic.gdx.utils;

public class a_2<T> extends Array<T> {
    public a_2() {}
    public a_2(int capacity) { super(capacity); }
    public a_2(Class<?> type) { super(type); }
}
