// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// SequenceAction: runs its actions in turn; when one finishes the next starts in the same act.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;

public class o extends h {
    private int index;
    public o() {}
    public o(a_2 first, a_2 second) { a(first); a(second); }
    public boolean a(float delta) {
        for (; index < list.size(); index++, delta = 0) {
            if (!list.get(index).a(delta)) return false;
            if (c() == null) return true;
        }
        return true;
    }
    public void v_() { super.v_(); index = 0; }
}
