// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Pixmap: keeps the encoded image bytes and the size read from the image header; no pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Pixmap {
    final byte[] bytes;
    final int width, height;

    Pixmap(byte[] encoded, int length) {
        bytes = java.util.Arrays.copyOf(encoded, length);
        int[] size = size(new ByteArrayInputStream(bytes));
        if (size == null) throw new GdxRuntimeException("Couldn't load pixmap from image data");
        width = size[0];
        height = size[1];
    }

    /** {width, height} from the image header, or null when it can't be read. */
    static int[] size(InputStream in) {
        try (in; ImageInputStream s = ImageIO.createImageInputStream(in)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(s);
            if (!readers.hasNext()) return null;
            ImageReader r = readers.next();
            try {
                r.setInput(s);
                return new int[] {r.getWidth(0), r.getHeight(0)};
            } finally {
                r.dispose();
            }
        } catch (Exception e) {
            return null;
        }
    }

    static int[] size(FileHandle file) {
        int[] size = file.exists() ? size(file.read()) : null;
        return size != null ? size : new int[2];
    }
}
