/*
 * Saves a single Java-serialized object to a file path and reads it back. saveObject creates the
 * file through FileUtils.createFile, writes the object and flushes it. If any of these steps
 * throws, it deletes the file, and a null object writes nothing at all. loadObject returns null
 * when the file is missing or when opening or deserializing fails. Both methods log exceptions
 * instead of propagating them.
 */
package com.norvania.androidwallpaper.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SerializeUtils {

    public static void saveObject(String path, Object obj) {
        FileOutputStream oFile = null;
        ObjectOutputStream oos = null;
        File f = null;
        try {
            if (obj != null) {
                try {
                    // If createFile throws, f stays null and nothing is deleted; a failure after
                    // creation deletes the partly written file.
                    f = FileUtils.createFile(path);
                    oFile = new FileOutputStream(f);
                    oos = new ObjectOutputStream(oFile);
                    oos.writeObject(obj);
                    oos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (f != null) {
                        f.delete();
                    }
                }
            }
        } finally {
            // The file stream is closed before the object stream that wraps it; oos is flushed
            // after writeObject so its buffered bytes have already reached the file.
            if (oFile != null) {
                try {
                    oFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object loadObject(String path) {
        Object obj = null;
        FileInputStream inFile = null;
        ObjectInputStream ois = null;
        File f = new File(path);
        // A missing path skips all stream work and returns null directly.
        if (f.exists()) {
            try {
                inFile = new FileInputStream(f);
                ois = new ObjectInputStream(inFile);
                // The object is returned uncast, so the caller casts it; any read failure below
                // leaves obj null.
                obj = ois.readObject();
            } catch (InvalidClassException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } finally {
                // As in saveObject, the underlying file stream is closed before the
                // ObjectInputStream that wraps it.
                if (inFile != null) {
                    try {
                        inFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return obj;
    }
}
