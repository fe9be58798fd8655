/*
 * Maps each key to a file in one folder. An editor writes the content to key.tmp; commit then
 * moves it to the key's file, and abort deletes it. This means getFile never points at a
 * half-written file.
 */
package com.umeng.comm.core.imageloader.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files kept in one folder, one per key. A file is written through an editor and appears only
 * when the editor commits.
 */
public class DiskCache {

    private final File directory;

    public DiskCache(File directory) {
        this.directory = directory;
        // A failed mkdirs is ignored here because edit tries again before each write.
        directory.mkdirs();
    }

    public File getFile(String key) {
        return new File(directory, key);
    }

    /**
     * Returns null when the folder cannot be written.
     */
    public DiskCacheEditor edit(String key) {
        // Checks exists first, so mkdirs runs only when the folder is missing.
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        // The temp name is the key plus .tmp, so two editors for the same key write the same temp
        // file.
        return new DiskCacheEditor(getFile(key), new File(directory, key + ".tmp"));
    }

    /**
     * Nothing is buffered: a committed file is already on disk.
     */
    public void flush() {
    }

    /**
     * Writes one file of the cache.
     */
    public static class DiskCacheEditor {
        private final File target;
        private final File temp;

        DiskCacheEditor(File target, File temp) {
            this.target = target;
            this.temp = temp;
        }

        /**
         * The stream of the file's content; the index is kept for callers that name a part, and
         * a file has only part 0.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            // Each call opens a new stream on the temp file and truncates what an earlier stream
            // wrote; the caller must close the stream before commit.
            return new FileOutputStream(temp);
        }

        public void commit() {
            // The old file is deleted first so the rename can take the key's name.
            target.delete();
            temp.renameTo(target);
        }

        public void abort() {
            // Removes only the temp file, so an earlier committed file under the key stays.
            temp.delete();
        }
    }
}
