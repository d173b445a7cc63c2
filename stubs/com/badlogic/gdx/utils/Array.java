// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Array (real and obfuscated member names; a_2 only adds constructors). `size` and `b` both hold the count.
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

@SuppressWarnings("unchecked")
public class Array<T> implements Iterable<T> {
    public int size, b;
    Object[] items;
    final boolean ordered;
    final Class<?> type;

    public Array() { this(true, 16); }
    public Array(int capacity) { this(true, capacity); }
    public Array(boolean ordered, int capacity) { this(ordered, capacity, null); }
    public Array(Class<?> type) { this(true, 16, type); }
    Array(boolean ordered, int capacity, Class<?> type) {
        this.ordered = ordered; this.type = type; items = new Object[Math.max(capacity, 1)];
    }

    private void count(int n) { size = b = n; }

    public void add(T value) {
        if (size == items.length) items = java.util.Arrays.copyOf(items, size * 2 + 1);
        items[size] = value;
        count(size + 1);
    }
    public void a(T value) { add(value); }
    public void a(Array<? extends T> other) { for (int i = 0, n = other.size; i < n; i++) add(other.get(i)); }

    public T get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }
    public T a(int index) { return get(index); }
    /** set(index, value) */
    public void a(int index, T value) { get(index); items[index] = value; }

    int indexOf(T value, boolean identity) {
        for (int i = 0; i < size; i++) if (identity ? items[i] == value : java.util.Objects.equals(items[i], value)) return i;
        return -1;
    }
    public boolean contains(T value, boolean identity) { return indexOf(value, identity) >= 0; }
    public boolean a(T value, boolean identity) { return contains(value, identity); }

    public T b(int index) {
        T v = get(index);
        int last = size - 1;
        if (ordered) System.arraycopy(items, index + 1, items, index, last - index);
        else items[index] = items[last];
        items[last] = null;
        count(last);
        return v;
    }
    public boolean removeValue(T value, boolean identity) {
        int i = indexOf(value, identity);
        if (i < 0) return false;
        b(i);
        return true;
    }
    public boolean c(T value, boolean identity) { return removeValue(value, identity); }

    public T pop() {
        if (size == 0) throw new IllegalStateException("Array is empty.");
        return b(size - 1);
    }
    public T a() { return pop(); }

    public void clear() { java.util.Arrays.fill(items, 0, size, null); count(0); }
    public void d() { clear(); }

    /** toArray(): typed by the element class given to the constructor, else by the first element's class. */
    public T[] f() {
        Class<?> t = type;
        if (t == null) t = size == 0 || items[0] == null ? Object.class : items[0] instanceof Enum<?> e ? e.getDeclaringClass() : items[0].getClass();
        T[] r = (T[]) java.lang.reflect.Array.newInstance(t, size);
        System.arraycopy(items, 0, r, 0, size);
        return r;
    }

    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int i;
            public boolean hasNext() { return i < size; }
            public T next() {
                if (i >= size) throw new NoSuchElementException();
                return (T) items[i++];
            }
            public void remove() { b(--i); }
        };
    }
}
