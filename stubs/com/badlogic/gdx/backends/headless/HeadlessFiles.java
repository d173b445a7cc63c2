// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.backends.headless;

import com.badlogic.gdx.c.a;
import java.io.File;

/** Internal files come from the classpath; local files live under the local folder. */
public class HeadlessFiles implements com.badlogic.gdx.Files {
    public final File local;
    public HeadlessFiles(File local) { this.local = local; }
    public a b(String path) { return new a(path, null); }
    public a c(String path) { return new a(path, local); }
}
