// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Headless host: installs the services in Gdx and h, and runs the listener one frame() at a time.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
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
        install(this, graphics, input, files, net);
        listener.create();
        listener.resize(width, height);
    }

    /** Installs a host's services in Gdx and h. */
    public static void install(a_2 app, HeadlessGraphics graphics, HeadlessInput input, HeadlessFiles files, HeadlessNet net) {
        Gdx.app = h.a = app;
        Gdx.graphics = h.b = graphics;
        Gdx.input = Gdx.d = h.d = input;
        Gdx.files = h.e = files;
        Gdx.net = net;
        h.f = net;
        h.g = new com.badlogic.gdx.graphics.GL20() {};
    }

    /** Runs the runnables queued so far and takes them off the queue; those they queue wait for the next call. */
    public static void runQueued(List<Runnable> queue) {
        Runnable[] due;
        synchronized (queue) {
            due = queue.toArray(new Runnable[0]);
            queue.clear();
        }
        for (Runnable r : due) r.run();
    }

    /** One frame: runnables posted before it, the timer, then render. */
    public void frame(float delta) {
        if (!running) return;
        graphics.delta = delta;
        inFrame = true;
        try {
            runQueued(runnables);
            aj.tick(delta);
            listener.render();
        } finally {
            inFrame = false;
        }
        if (exitRequested) dispose();
    }

    public void pause() { listener.pause(); }

    public void resume() { listener.resume(); }

    /** Shuts down now: pause, then dispose. */
    public void dispose() {
        if (!running) return;
        running = false;
        pause();
        listener.dispose();
    }

    // Input injection, in screen coordinates (origin top-left, y down), through the input processor.
    public void touchDown(int x, int y) { input.touchDown(x, y); }
    public void touchUp(int x, int y) { input.touchUp(x, y); }
    public void tap(int x, int y) { touchDown(x, y); touchUp(x, y); }

    /** Key press: down then up. */
    public void keyDown(int keycode) {
        InputProcessor p = input.processor;
        if (p != null) {
            p.keyDown(keycode);
            p.keyUp(keycode);
        }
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
