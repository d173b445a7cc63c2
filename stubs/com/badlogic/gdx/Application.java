// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx;

/** Application (real names). The host's one application object is also the obfuscated a_2. */
public interface Application {
    enum ApplicationType { Android, Desktop, HeadlessDesktop, Applet, WebGL, iOS }
    /** log(tag, message) */
    void a(String tag, String message);
    /** log(tag, message, exception) */
    void a(String tag, String message, Throwable exception);
    /** error(tag, message) */
    void b(String tag, String message);
    /** debug(tag, message) */
    void c(String tag, String message);
    /** 0 none, 1 error, 2 info, 3 debug. */
    void setLogLevel(int level);
    /** Runs the runnable at the start of the next frame. */
    void postRunnable(Runnable runnable);
    Preferences getPreferences(String name);
}
