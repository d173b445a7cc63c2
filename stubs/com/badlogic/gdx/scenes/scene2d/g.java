// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// InputListener: touch callbacks get the point in the listener actor's coordinates.
package com.badlogic.gdx.scenes.scene2d;

public class g implements EventListener {
    public boolean handle(f event) {
        if (event.type == f.Type.keyDown) return d(event.keyCode);
        if (event.type != f.Type.touchDown && event.type != f.Type.touchUp) return false;
        com.badlogic.gdx.math.l v = new com.badlogic.gdx.math.l(event.stageX, event.stageY);
        if (event.b != null) event.b.stageToLocal(v);
        if (event.type == f.Type.touchDown) return a(event, v.x, v.y, event.pointer, event.button);
        b(event, v.x, v.y, event.pointer, event.button);
        return true;
    }
    /** touchDown: true to receive the matching touchUp */
    public boolean a(f event, float x, float y, int pointer, int button) { return false; }
    /** touchUp */
    public void b(f event, float x, float y, int pointer, int button) {}
    /** keyDown */
    public boolean d(int keycode) { return false; }
}
