// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// PixmapIO: l.a writes a pixmap's encoded bytes to a file and reads them back.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class l {
    public static class a {
        /** read; GdxRuntimeException when the file is missing or not an image */
        public static Pixmap a(FileHandle file) {
            byte[] bytes = file.readBytes();
            return new k(bytes, bytes.length);
        }
        /** write */
        public static void a(FileHandle file, Pixmap pixmap) { file.writeBytes(pixmap.bytes, false); }
    }
}
