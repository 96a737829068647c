/*
 * Works on the name alone; the file need not exist.
 */
package mediautils;

import java.io.File;
import java.util.Locale;

/**
 * File types by name: the extension, lower case and without its dot.
 */
public abstract class FileTypes {

    public static String getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, "a.tar.GZ" gives "gz", and a name without a dot gives an empty string;
        // Locale.US avoids locale-specific case rules.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
