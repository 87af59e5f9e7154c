// Stand-in for the phone's media store (the content provider of authority "media").
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stand-in for the phone's media store (the content provider of authority "media"): every image and video file under
 * {@link #storage} (a folder standing for the phone's shared storage, e.g. DCIM/Camera/IMG_1.jpg) is one item of
 * content://media/external/images|video|file/media, with its id, name, size, dates, type and image size computed from
 * the file. Opening an item (or its thumbnail) gives the file. Later device settings are added by overriding {@link #call}.
 */
public class MediaStoreStandIn extends ContentProvider {
    /** The phone's shared storage; the README points it elsewhere with -Dstubs.phone.dir=DIR. */
    public static File storage = new File(System.getProperty("stubs.phone.dir", "target/phone-storage"));

    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};

    /** Registers the stand-in as the provider of the media authority in the running Robolectric environment. */
    public static MediaStoreStandIn register() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** content://media/VOLUME/(images|video|file)/media[/ID]; selection and order are not interpreted. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> segs = uri.getPathSegments();
        String kind = segs.size() > 1 ? segs.get(1) : "";
        for (File f : files()) {
            String mime = mimeType(f);
            boolean image = mime.startsWith("image/");
            // Any collection other than images or video, audio included, lists every image and
            // video here, while the platform's media store lists only that collection's items.
            if (kind.equals("images") && !image || kind.equals("video") && image) continue;
            if (segs.size() > 3 && id(f) != Long.parseLong(segs.get(3))) continue;
            // Videos get width and height 0, while the platform's media store records video
            // dimensions too.
            int[] size = image ? imageSize(f) : new int[2];
            String rel = storage.toPath().relativize(f.getParentFile().toPath()) + "/";
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns._ID: row[i] = id(f); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = f.getName(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = f.length(); break;
                    case MediaStore.MediaColumns.DATE_TAKEN: row[i] = f.lastModified(); break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[i] = f.lastModified() / 1000; break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
                    case MediaStore.MediaColumns.WIDTH: row[i] = size[0]; break;
                    case MediaStore.MediaColumns.HEIGHT: row[i] = size[1]; break;
                    case MediaStore.MediaColumns.RELATIVE_PATH: row[i] = rel; break;
                    case MediaStore.MediaColumns.DATA: row[i] = f.getAbsolutePath(); break;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE:
                        row[i] = image ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                        break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only, whereas the platform's media
        // store can also open items for writing.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Thumbnail requests (ContentResolver.loadThumbnail) get the file itself, which the caller scales. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal)
            throws FileNotFoundException {
        return new AssetFileDescriptor(openFile(uri, "r"), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeType(file(uri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting always throws, while the platform's media store creates a new item.
        throw new UnsupportedOperationException("the phone's media are put in " + storage);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is deleted and 0 is returned, while the platform's media store removes the row
        // and its file.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    File file(Uri uri) throws FileNotFoundException {
        List<String> segs = uri.getPathSegments();
        for (File f : files()) if (segs.size() > 3 && String.valueOf(id(f)).equals(segs.get(3))) return f;
        throw new FileNotFoundException(uri.toString());
    }

    /** The image and video files under storage, in path order. */
    static List<File> files() {
        List<File> out = new ArrayList<>();
        collect(storage, out);
        for (Iterator<File> it = out.iterator(); it.hasNext(); ) {
            String mime = mimeType(it.next());
            if (!mime.startsWith("image/") && !mime.startsWith("video/")) it.remove();
        }
        return out;
    }

    static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        java.util.Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else out.add(f);
        }
    }

    /** A stable id from the file's path under storage. */
    static long id(File f) {
        // Ids come from a checksum of the path rather than from row numbering as in the platform's
        // media store, so a moved file gets a new id.
        CRC32 crc = new CRC32();
        crc.update(storage.toPath().relativize(f.toPath()).toString().getBytes());
        return crc.getValue() + 1;
    }

    static String mimeType(File f) {
        String name = f.getName();
        switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "heic": return "image/heic";
            case "mp4": return "video/mp4";
            case "mov": return "video/quicktime";
            case "webm": return "video/webm";
            default: return "application/octet-stream";
        }
    }

    static int[] imageSize(File f) {
        try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return new int[2];
            ImageReader r = readers.next();
            r.setInput(in);
            return new int[] {r.getWidth(0), r.getHeight(0)};
        } catch (IOException e) {
            return new int[2];
        }
    }
}
