// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// AndroidApplication: an Activity hosting the game. initializeForView installs the services in Gdx and returns the
// game view; from the first resume the main looper runs create and resize once, then every 16 ms a frame (input,
// posted runnables, render) while the activity is resumed. Drawing goes to AndroidGL20 (no GL), sound to the
// headless backend's silent audio.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike libGDX, which renders on a GLSurfaceView's own thread, this stub runs create and resize
 * in the first frame posted to the main looper after resume. It then runs input, posted runnables
 * and render every 16 ms until pause or finish, so a Robolectric test advances the game only by
 * idling the looper. Nothing is drawn or played. getNativeHeap gives 0 and getClipboard gives
 * null, where libGDX reports the native heap size and returns a clipboard. The log methods write
 * straight to android.util.Log and ignore any logger set through setApplicationLogger, which
 * libGDX would use.
 */
public class AndroidApplication extends Activity implements Application {
    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected Files files;
    protected Net net;
    protected Audio audio;
    private ApplicationListener listener;
    private ApplicationLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final List<Runnable> runnables = new ArrayList<>();
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final Map<String, Preferences> preferences = new HashMap<>();
    private int logLevel = LOG_INFO;
    private boolean created, paused;
    private long lastFrame;

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        this.listener = listener;
        View view = new View(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        graphics = new AndroidGraphics(view);
        input = new AndroidInput();
        view.setOnTouchListener(input);
        view.setOnKeyListener(input);
        files = new AndroidFiles(getFilesDir());
        net = new AndroidNet(this);
        audio = new MockAudio();
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.net = net;
        Gdx.audio = audio;
        Gdx.gl = Gdx.gl20 = AndroidGL20.create();
        return view;
    }

    /** Runs the runnables queued so far and takes them off the queue; those they queue wait for the next call. */
    static void runQueued(List<Runnable> queue) {
        Runnable[] due;
        synchronized (queue) {
            due = queue.toArray(new Runnable[0]);
            queue.clear();
        }
        for (Runnable r : due) r.run();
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
        View view = graphics.getView();
        int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (!created) {
            created = true;
            graphics.width = width;
            graphics.height = height;
            listener.create();
            listener.resize(width, height);
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, 16);
            return;
        }
        if (width != graphics.width || height != graphics.height) {
            graphics.width = width;
            graphics.height = height;
            listener.resize(width, height);
        }
        long now = SystemClock.uptimeMillis();
        graphics.delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        input.process();
        runQueued(runnables);
        listener.render();
        if (!isFinishing()) handler.postDelayed(frame, 16);
    }

    public ApplicationListener getApplicationListener() { return listener; }
    public Graphics getGraphics() { return graphics; }
    public Audio getAudio() { return audio; }
    public AndroidInput getInput() { return input; }
    public Files getFiles() { return files; }
    public Net getNet() { return net; }
    public ApplicationType getType() { return ApplicationType.Android; }
    public int getVersion() { return android.os.Build.VERSION.SDK_INT; }
    public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    public long getNativeHeap() { return 0; }
    public Clipboard getClipboard() { return null; }

    /** exit: finishes the activity */
    public void exit() { handler.post(this::finish); }

    public Preferences getPreferences(String name) {
        synchronized (preferences) {
            return preferences.computeIfAbsent(name, k -> new AndroidPreferences(getSharedPreferences(k, MODE_PRIVATE)));
        }
    }

    public void postRunnable(Runnable runnable) { synchronized (runnables) { runnables.add(runnable); } }

    public void addLifecycleListener(LifecycleListener l) { synchronized (lifecycleListeners) { lifecycleListeners.add(l); } }
    public void removeLifecycleListener(LifecycleListener l) { synchronized (lifecycleListeners) { lifecycleListeners.remove(l); } }

    public void setLogLevel(int level) { logLevel = level; }
    public int getLogLevel() { return logLevel; }
    public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    public ApplicationLogger getApplicationLogger() { return logger; }
    public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) Log.i(tag, message, exception); }
    public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) Log.e(tag, message, exception); }
    public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception); }
}
