// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ButtonGroup: at least c and at most one checked; checking another button unchecks the checked one.
package com.badlogic.gdx.scenes.scene2d.ui;

public class b {
    /** buttons */
    public final com.badlogic.gdx.utils.a_2<a> a = new com.badlogic.gdx.utils.a_2<>();
    /** minCheckCount */
    public int c = 1;

    /** canCheck: whether the button may take the new state (makes room by unchecking the others) */
    boolean a(a button, boolean checked) {
        int count = 0;
        for (int k = 0; k < a.size; k++) if (a.get(k).v) count++;
        if (!checked) return count > c;
        if (count > 0) {
            int min = c;
            c = 0;
            for (int k = 0; k < a.size; k++) if (a.get(k) != button) a.get(k).b(false);
            c = min;
        }
        return true;
    }
}
