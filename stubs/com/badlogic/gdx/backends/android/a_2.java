// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// AndroidApplication (obfuscated): an Activity hosting the game. a(listener, config) installs the services in
// Gdx and h and returns the game view; from the first resume the main looper runs create and resize once, then
// every 16 ms a frame (input, posted runnables, timers, render) while the activity is resumed.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.utils.aj;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 extends Activity implements com.badlogic.gdx.a_2 {
    /** graphics; a_4.b is the game view */
    protected AndroidGraphics a_4;
    private AndroidInput input;
    private ApplicationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final Map<String, AndroidPreferences> preferences = new HashMap<>();
    private int logLevel = 2;
    private boolean created, paused;
    private long lastFrame;

    /** initializeForView */
    public View a(ApplicationListener listener, c config) {
        this.listener = listener;
        View view = new View(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        a_4 = new AndroidGraphics(view);
        input = new AndroidInput();
        view.setOnTouchListener(input);
        view.setOnKeyListener(input);
        HeadlessApplication.install(this, a_4, input, new HeadlessFiles(getFilesDir()), new AndroidNet(this));
        return view;
    }

    /** getInput */
    public AndroidInput e() { return input; }

    /** addLifecycleListener */
    public void a(LifecycleListener l) {
        synchronized (lifecycleListeners) { lifecycleListeners.add(l); }
    }

    private LifecycleListener[] lifecycleListeners() {
        synchronized (lifecycleListeners) { return lifecycleListeners.toArray(new LifecycleListener[0]); }
    }

    protected void onResume() {
        super.onResume();
        if (listener == null) return;
        if (paused) {
            paused = false;
            for (LifecycleListener l : lifecycleListeners()) l.resume();
            listener.resume();
        }
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    protected void onPause() {
        handler.removeCallbacks(frame);
        if (created && !paused) {
            paused = true;
            for (LifecycleListener l : lifecycleListeners()) l.pause();
            listener.pause();
        }
        super.onPause();
    }

    protected void onDestroy() {
        handler.removeCallbacks(frame);
        if (created) {
            for (LifecycleListener l : lifecycleListeners()) l.dispose();
            listener.dispose();
            created = false;
        }
        super.onDestroy();
    }

    private void frame() {
        View view = a_4.b;
        int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (!created) {
            created = true;
            a_4.width = width;
            a_4.height = height;
            listener.create();
            listener.resize(width, height);
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, 16);
            return;
        }
        if (width != a_4.width || height != a_4.height) {
            a_4.width = width;
            a_4.height = height;
            listener.resize(width, height);
        }
        long now = SystemClock.uptimeMillis();
        a_4.delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        input.process();
        HeadlessApplication.runQueued(runnables);
        aj.tick(a_4.delta);
        listener.render();
        if (!isFinishing()) handler.postDelayed(frame, 16);
    }

    // Application / a_2
    public com.badlogic.gdx.Application.ApplicationType c() { return ApplicationType.Android; }

    /** exit: finishes the activity */
    public void d() { handler.post(this::finish); }

    public AndroidPreferences a(String name) { return getPreferences(name); }

    public AndroidPreferences getPreferences(String name) {
        synchronized (preferences) {
            return preferences.computeIfAbsent(name, k -> new AndroidPreferences(getSharedPreferences(k, MODE_PRIVATE)));
        }
    }

    public void a(Runnable runnable) { postRunnable(runnable); }
    public void postRunnable(Runnable runnable) { synchronized (runnables) { runnables.add(runnable); } }
    public void setLogLevel(int level) { logLevel = level; }
    public void a(String tag, String message) { if (logLevel >= 2) Log.i(tag, message); }
    public void a(String tag, String message, Throwable exception) { if (logLevel >= 2) Log.i(tag, message, exception); }
    public void b(String tag, String message) { if (logLevel >= 1) Log.e(tag, message); }
    public void c(String tag, String message) { if (logLevel >= 3) Log.d(tag, message); }
}
