/*
 * Writes an object with Java serialization to a file named by the caller inside rootDir, and reads
 * it back. save reports failure as false and readObject as null, so neither throws; rootDir must
 * be set before either is called.
 */
package com.jalladex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves Serializable objects (the cinema search history) as files under rootDir.
 */
public final class SerializableUtil {

    /** Set by LeyingTicketApp at start-up. */
    public static String rootDir = null;

    public static boolean save(Object object, String name) {
        ObjectOutputStream out = null;
        try {
            // A null rootDir makes this File constructor throw; the catch turns that into false.
            File dir = new File(rootDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Null when nothing is saved under the name or it cannot be read. */
    public static Object readObject(String name) {
        File file = new File(rootDir, name);
        // rootDir is checked after the File is built, since a null parent there only drops the
        // directory part.
        if (rootDir == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
