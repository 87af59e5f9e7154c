/*
 * Static wrappers that let Java call Kotlin's file copy and recursive delete.
 */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

/** Kotlin's file functions, reached from Java. */
public final class FileUtils {

    private FileUtils() {}

    /** Copies source to target, which must not exist yet. */
    public static File copyFile(File source, File target) {
        // overwrite is false, so a target that already exists throws FileAlreadyExistsException.
        // 8192 is the size of the copy buffer in bytes.
        return FilesKt.copyTo(source, target, false, 8192);
    }

    /** Deletes file, or a directory with all it holds; true when everything went. */
    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
