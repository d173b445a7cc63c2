// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Input of the Android host: the game view's touches (one pointer) and keys are queued and reach the
// input processor at the start of the next frame.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import java.util.ArrayList;
import java.util.List;

public class AndroidInput extends MockInput implements View.OnTouchListener, View.OnKeyListener {
    private final List<Runnable> events = new ArrayList<>();
    private InputProcessor processor;
    private int x, y;
    private boolean touched, catchBack;

    @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
    @Override public InputProcessor getInputProcessor() { return processor; }
    @Override public int getX() { return x; }
    @Override public int getY() { return y; }
    @Override public boolean isTouched() { return touched; }
    @Override public boolean isTouched(int pointer) { return pointer == 0 && touched; }
    @Override public void setCatchKey(int keycode, boolean catchKey) { if (keycode == KeyEvent.KEYCODE_BACK) catchBack = catchKey; }
    @Override public boolean isCatchKey(int keycode) { return keycode == KeyEvent.KEYCODE_BACK && catchBack; }

    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getActionMasked(), tx = (int) event.getX(), ty = (int) event.getY();
        queue(() -> {
            x = tx;
            y = ty;
            if (action == MotionEvent.ACTION_DOWN) touched = true;
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touched = false;
            if (processor == null) return;
            if (action == MotionEvent.ACTION_DOWN) processor.touchDown(tx, ty, 0, 0);
            else if (action == MotionEvent.ACTION_MOVE) processor.touchDragged(tx, ty, 0);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) processor.touchUp(tx, ty, 0, 0);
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
        return isCatchKey(keyCode);
    }

    private void queue(Runnable event) {
        synchronized (events) { events.add(event); }
    }

    /** Delivers the queued events; the host calls it at the start of each frame. */
    void process() { AndroidApplication.runQueued(events); }
}
