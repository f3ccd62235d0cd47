package de.ixtero.sommer.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {

    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left at the path.
     */
    public boolean delete(File file) {
        // This is null for a plain file or an unreadable folder. Then only the entry itself is
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete still counts as success when the path is already gone.
        return file.delete() || !file.exists();
    }
}
