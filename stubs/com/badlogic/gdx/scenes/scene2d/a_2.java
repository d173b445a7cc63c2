// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Action: the Actor calls a(actor) when adding it, then a(delta) each act until it returns true.
package com.badlogic.gdx.scenes.scene2d;

public abstract class a_2 {
    private b_2 actor;
    /** act(delta): true when the action is done. */
    public abstract boolean a(float delta);
    /** setActor */
    public void a(b_2 actor) { this.actor = actor; }
    /** getActor */
    public b_2 c() { return actor; }
    /** restart */
    public void v_() {}
}
