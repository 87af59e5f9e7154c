/*
 * Static helpers over media metadata. toSet pairs live-photo stills with their videos by folder
 * and base name, and normalize turns a WebDAV href into the folder column value.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/** Helpers that derive media columns. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * The ids of the videos that are the moving half of a live photo: a video beside a photo of
     * the same name (extension aside) in the same folder whose Memories entry (from lookup) has a
     * live id.
     */
    public static Set toSet(Iterable items, Function1 lookup) {
        // First pass: collects a folder/basename key for every item whose lookup entry has a
        // liveId, whatever its type.
        Set<String> livePhotos = new HashSet<>();
        for (Object o : items) {
            MediaItemRef item = (MediaItemRef) o;
            FileEntry entry = (FileEntry) lookup.invoke(item.id);
            if (entry != null && entry.liveId != null) {
                livePhotos.add(item.folder + "/" + baseName(item.fileName));
            }
        }
        Set<String> videos = new HashSet<>();
        // Second pass: a video is kept only if its own key was collected above. For example, a
        // live IMG_1.HEIC and IMG_1.MOV in the same folder yield the MOV's id. Names are compared
        // case-sensitively.
        for (Object o : items) {
            MediaItemRef item = (MediaItemRef) o;
            if (item.mimeType.startsWith("video/") && livePhotos.contains(item.folder + "/" + baseName(item.fileName))) {
                videos.add(item.id);
            }
        }
        return videos;
    }

    private static String baseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name such as .hidden whole, and a name with no dot is its own base name.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The folder column of a file: its decoded parent path below the user's root, e.g.
     * "/remote.php/dav/files/alice/Photos/2023/a.jpg" gives "/Photos/2023" ("/" at the root).
     */
    public static String normalize(String href) {
        String path = Uri.decode(href);
        // The files root is tried before the photos root and the first match wins. With neither
        // root present, the decoded path is used as it is.
        for (String root : new String[]{"/remote.php/dav/files/", "/remote.php/dav/photos/"}) {
            int start = path.indexOf(root);
            if (start >= 0) {
                int user = path.indexOf('/', start + root.length());
                path = user >= 0 ? path.substring(user) : "/";
                break;
            }
        }
        int slash = path.lastIndexOf('/');
        // slash > 0 turns a top-level file such as /a.jpg into "/" instead of an empty string.
        return slash > 0 ? path.substring(0, slash) : "/";
    }
}
