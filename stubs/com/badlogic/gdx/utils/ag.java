// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// libGDX's StringBuilder: a(String) append, c(int) append, b(int) setLength.
package com.badlogic.gdx.utils;

public class ag implements CharSequence {
    private final StringBuilder s;

    public ag(int capacity) { s = new StringBuilder(capacity); }

    public ag a(String str) { s.append(str); return this; }
    public ag c(int value) { s.append(value); return this; }
    public void b(int length) { s.setLength(length); }

    public int length() { return s.length(); }
    public char charAt(int index) { return s.charAt(index); }
    public CharSequence subSequence(int start, int end) { return s.subSequence(start, end); }
    public String toString() { return s.toString(); }
}
