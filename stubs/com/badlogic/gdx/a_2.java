// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Application (obfuscated).
package com.badlogic.gdx;

public interface a_2 extends Application {
    /** Application type constants under the obfuscated names; typed as the real enum so both compare with ==. */
    interface a {
        Application.ApplicationType a = Application.ApplicationType.Android;
        Application.ApplicationType b = Application.ApplicationType.Desktop;
    }
    /** postRunnable */
    void a(Runnable runnable);
    /** getPreferences */
    o a(String name);
    /** getType */
    Application.ApplicationType c();
    /** exit */
    void d();
}
