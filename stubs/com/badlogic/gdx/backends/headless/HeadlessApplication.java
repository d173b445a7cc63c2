// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Headless host: installs the services in Gdx and h, and runs the listener one frame() at a time.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.a_2;
import com.badlogic.gdx.h;
import com.badlogic.gdx.utils.aj;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadlessApplication implements a_2 {
    public final ApplicationListener listener;
    public final ApplicationType type;
    public final File dataDir;
    public final HeadlessGraphics graphics = new HeadlessGraphics();
    public final HeadlessInput input = new HeadlessInput();
    public final HeadlessFiles files;
    public final HeadlessNet net = new HeadlessNet(this);
    /** Last URI passed to openURI. */
    public String openedUri;
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final Map<String, HeadlessPreferences> preferences = new HashMap<>();
    private int logLevel = 2;
    private boolean running = true, inFrame, exitRequested;

    public HeadlessApplication(ApplicationListener listener, int width, int height, File dataDir) {
        this(listener, width, height, dataDir, ApplicationType.Android);
    }

    /** dataDir holds the local files and the preferences (.prefs/NAME). */
    public HeadlessApplication(ApplicationListener listener, int width, int height, File dataDir, ApplicationType type) {
        this.listener = listener;
        this.type = type;
        this.dataDir = dataDir;
        graphics.width = width;
        graphics.height = height;
        files = new HeadlessFiles(dataDir);
        Gdx.app = h.a = this;
        Gdx.graphics = h.b = graphics;
        Gdx.input = Gdx.d = h.d = input;
        Gdx.files = h.e = files;
        Gdx.net = net;
        h.f = net;
        h.g = new com.badlogic.gdx.graphics.GL20() {};
        listener.create();
        listener.resize(width, height);
    }

    /** One frame: runnables posted before it, the timer, then render. */
    public void frame(float delta) {
        if (!running) return;
        graphics.delta = delta;
        Runnable[] due;
        synchronized (runnables) {
            due = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        inFrame = true;
        try {
            for (Runnable r : due) r.run();
            aj.tick(delta);
            listener.render();
        } finally {
            inFrame = false;
        }
        if (exitRequested) dispose();
    }

    public boolean isRunning() { return running; }

    public void addLifecycleListener(LifecycleListener l) { lifecycleListeners.add(l); }

    public void pause() {
        for (LifecycleListener l : lifecycleListeners) l.pause();
        listener.pause();
    }

    public void resume() {
        for (LifecycleListener l : lifecycleListeners) l.resume();
        listener.resume();
    }

    public void exit() { d(); }

    /** Shuts down now: pause, then dispose. */
    public void dispose() {
        if (!running) return;
        running = false;
        pause();
        for (LifecycleListener l : lifecycleListeners) l.dispose();
        listener.dispose();
    }

    // Input injection, in screen coordinates (origin top-left, y down), through the input processor.
    public void touchDown(int x, int y) { InputProcessor p = touch(x, y, true); if (p != null) p.touchDown(x, y, 0, 0); }
    public void touchDragged(int x, int y) { InputProcessor p = touch(x, y, true); if (p != null) p.touchDragged(x, y, 0); }
    public void touchUp(int x, int y) { InputProcessor p = touch(x, y, false); if (p != null) p.touchUp(x, y, 0, 0); }
    public void tap(int x, int y) { touchDown(x, y); touchUp(x, y); }

    /** Key press: down then up. */
    public void keyDown(int keycode) {
        InputProcessor p = input.processor;
        if (p != null) {
            p.keyDown(keycode);
            p.keyUp(keycode);
        }
    }

    private InputProcessor touch(int x, int y, boolean touched) {
        input.x = x;
        input.y = y;
        input.touched = touched;
        return input.processor;
    }

    // Application / a_2
    public void d() { if (inFrame) exitRequested = true; else dispose(); }
    public ApplicationType c() { return type; }
    public HeadlessPreferences a(String name) { return getPreferences(name); }

    public HeadlessPreferences getPreferences(String name) {
        return preferences.computeIfAbsent(name, k -> new HeadlessPreferences(new File(dataDir, ".prefs/" + k)));
    }

    public void a(Runnable runnable) { postRunnable(runnable); }
    public void postRunnable(Runnable runnable) { synchronized (runnables) { runnables.add(runnable); } }
    public void setLogLevel(int level) { logLevel = level; }
    public void a(String tag, String message) { if (logLevel >= 2) System.out.println("[" + tag + "] " + message); }

    public void a(String tag, String message, Throwable exception) {
        if (logLevel < 2) return;
        System.out.println("[" + tag + "] " + message);
        exception.printStackTrace(System.out);
    }

    public void b(String tag, String message) { if (logLevel >= 1) System.err.println("[" + tag + "] " + message); }
    public void c(String tag, String message) { if (logLevel >= 3) System.out.println("[" + tag + "] " + message); }
}
