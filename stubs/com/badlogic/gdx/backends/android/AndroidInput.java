// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Input of the Android host: the game view's touches (one pointer) and keys are queued and reach the
// input processor at the start of the next frame.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessInput;
import java.util.ArrayList;
import java.util.List;

public class AndroidInput extends HeadlessInput implements View.OnTouchListener, View.OnKeyListener {
    private final List<Runnable> events = new ArrayList<>();
    private boolean catchBack;

    /** setCatchBackKey(true) */
    public void h() { catchBack = true; }

    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked(), tx = (int) event.getX(), ty = (int) event.getY();
        queue(() -> {
            if (action == MotionEvent.ACTION_DOWN) touchDown(tx, ty);
            else if (action == MotionEvent.ACTION_MOVE) touchDragged(tx, ty);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touchUp(tx, ty);
            else { // other actions (e.g. a second finger) only update the position
                x = tx;
                y = ty;
            }
        });
        return true;
    }

    public boolean onKey(View view, final int keyCode, KeyEvent event) {
        final int action = event.getAction();
        queue(() -> {
            if (processor == null) return;
            if (action == KeyEvent.ACTION_DOWN) processor.keyDown(keyCode);
            else if (action == KeyEvent.ACTION_UP) processor.keyUp(keyCode);
        });
        return keyCode == KeyEvent.KEYCODE_BACK && catchBack;
    }

    private void queue(Runnable event) {
        synchronized (events) { events.add(event); }
    }

    /** Delivers the queued events; the host calls it at the start of each frame. */
    public void process() { HeadlessApplication.runQueued(events); }
}
