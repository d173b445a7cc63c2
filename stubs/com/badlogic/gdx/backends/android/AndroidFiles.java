// Stand-in for the libGDX Android backend: written from this game's calls, not libGDX's source.
// Files of the Android host: internal files come from the classpath (as the plain files behind it where there are
// some), local files from the app's files folder.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Internal and classpath files are looked up on the classpath, resolved to plain files where
 * possible, where libGDX reads internal files from the APK's assets. External storage is reported
 * unavailable, and external paths map into the app's files folder.
 */
public class AndroidFiles implements Files {
    private final String localPath;

    public AndroidFiles(File localDir) { localPath = localDir.getAbsolutePath() + File.separator; }

    public FileHandle getFileHandle(String path, FileType type) { return new Handle(new File(path), type); }
    public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    public FileHandle internal(String path) { return getFileHandle(path, FileType.Internal); }
    public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
    public String getExternalStoragePath() { return localPath; }
    public boolean isExternalStorageAvailable() { return false; }
    public String getLocalStoragePath() { return localPath; }
    public boolean isLocalStorageAvailable() { return true; }

    private final class Handle extends FileHandle {
        Handle(File file, FileType type) { super(file, type); }

        public FileHandle child(String name) { return new Handle(file.getPath().isEmpty() ? new File(name) : new File(file, name), type); }
        public FileHandle sibling(String name) { return new Handle(new File(file.getParent(), name), type); }
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new Handle(parent == null ? new File("") : parent, type);
        }

        public File file() {
            if (type == FileType.Local || type == FileType.External) return new File(localPath, file.getPath());
            if (type == FileType.Internal || type == FileType.Classpath) {
                URL url = FileHandle.class.getResource("/" + file.getPath().replace('\\', '/'));
                if (url != null && url.getProtocol().equals("file"))
                    try {
                        return new File(url.toURI());
                    } catch (URISyntaxException e) {
                        return file;
                    }
            }
            return file;
        }
    }
}
