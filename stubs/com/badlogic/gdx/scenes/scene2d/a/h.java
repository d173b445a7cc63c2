// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// ParallelAction: runs all its actions each act until every one is done.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;
import java.util.ArrayList;

public class h extends a_2 {
    final ArrayList<a_2> list = new ArrayList<>();
    private boolean[] fin = {};

    /** addAction */
    public void a(a_2 action) { list.add(action); action.a(c()); }
    public void a(b_2 actor) { super.a(actor); for (a_2 x : list) x.a(actor); }
    public boolean a(float delta) {
        if (fin.length != list.size()) fin = java.util.Arrays.copyOf(fin, list.size());
        boolean all = true;
        for (int i = 0; i < fin.length; i++) {
            if (!fin[i]) fin[i] = list.get(i).a(delta);
            if (c() == null) return true;
            all &= fin[i];
        }
        return all;
    }
    public void v_() { fin = new boolean[0]; for (a_2 x : list) x.v_(); }
}
