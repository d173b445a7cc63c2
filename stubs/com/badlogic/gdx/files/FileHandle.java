// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A file: internal (read-only, from the classpath), relative to a root folder, or a plain file. Paths use '/'. */
public class FileHandle {
    protected final String path;
    protected final File root;
    protected final boolean internal;

    public FileHandle(File file) { this(file.getPath(), null, false); }

    /** root == null: internal file on the classpath; otherwise a file under root. */
    public FileHandle(String path, File root) { this(path, root, root == null); }

    protected FileHandle(String path, File root, boolean internal) {
        path = path.replace('\\', '/');
        this.path = internal ? path.replaceFirst("^/+", "") : path;
        this.root = root;
        this.internal = internal;
    }

    public String path() { return path; }
    public String name() { return path.substring(path.lastIndexOf('/') + 1); }

    public FileHandle parent() {
        int slash = path.lastIndexOf('/');
        return new FileHandle(slash < 0 ? "" : path.substring(0, slash), root, internal);
    }

    public FileHandle child(String name) { return new FileHandle(path.isEmpty() ? name : path + "/" + name, root, internal); }

    private URL resource() { return FileHandle.class.getClassLoader().getResource(path); }

    /** The java.io.File; for an internal file, the classpath file when the resource is a plain file. */
    public File file() {
        if (!internal) return root == null ? new File(path) : new File(root, path);
        URL url = resource();
        if (url != null && "file".equals(url.getProtocol())) {
            try { return new File(url.toURI()); } catch (Exception ignored) { }
        }
        return new File(path);
    }

    public boolean exists() { return internal ? resource() != null : file().exists(); }

    public InputStream read() {
        try {
            InputStream in = internal ? FileHandle.class.getClassLoader().getResourceAsStream(path) : new FileInputStream(file());
            if (in != null) return in;
        } catch (IOException ignored) { }
        throw new GdxRuntimeException("File not found: " + path);
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + path);
        }
    }

    public String readString() { return new String(readBytes(), StandardCharsets.UTF_8); }

    public OutputStream write(boolean append) {
        if (internal) throw new GdxRuntimeException("Cannot write to an internal file: " + path);
        File file = file(), dir = file.getParentFile();
        if (dir != null) dir.mkdirs();
        try {
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing file: " + path);
        }
    }

    public void writeBytes(byte[] bytes, boolean append) {
        try (OutputStream out = write(append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error writing file: " + path);
        }
    }

    public boolean delete() {
        if (internal) throw new GdxRuntimeException("Cannot delete an internal file: " + path);
        return file().delete();
    }
}
