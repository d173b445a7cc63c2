// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Timer: a(task) post, b(runnable, delay) / a(task, delay) schedule. All timers share one frame clock.
package com.badlogic.gdx.utils;

public class aj {
    private static double now;
    private static final java.util.ArrayList<a> pending = new java.util.ArrayList<>();

    /** Advances the frame clock and runs tasks that are due; the host calls it once a frame. */
    public static void tick(float delta) {
        now += delta;
        java.util.ArrayList<a> due = new java.util.ArrayList<>();
        for (a t : pending) if (t.at <= now + 1e-6) due.add(t);
        pending.removeAll(due);
        due.sort((x, y) -> Double.compare(x.at, y.at));
        for (a t : due) t.on = false;
        for (a t : due) t.run();
    }

    private static void add(a task, float delay) {
        if (task.on) throw new IllegalArgumentException("The same task may not be scheduled twice.");
        task.on = true;
        task.at = now + delay;
        pending.add(task);
    }

    public static void a(a task) { add(task, 0); }

    public void a(a task, float delaySeconds) { add(task, delaySeconds); }

    public static void b(Runnable task, float delaySeconds) {
        add(task instanceof a t ? t : new a() {
            public void run() { task.run(); }
        }, delaySeconds);
    }

    public abstract static class a implements Runnable {
        private double at;
        private boolean on;
    }
}
