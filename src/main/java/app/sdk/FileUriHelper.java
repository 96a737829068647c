/*
 * Maps local files and Uris to names, extensions, MIME types, media type codes and content Uris,
 * and maps Uris back to paths. The extension drives type detection: getMimeType asks MimeTypeMap,
 * then URLConnection, and getMediaType turns the MIME prefix into the code that needsDirectAccess
 * checks. getPath branches on scheme and document authority and falls back to a MediaStore DATA
 * query. Deletion removes the file and, given a context, the MediaStore row that getMediaUri
 * finds. Several public methods are aliases for one call.
 */
package app.sdk;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Paths, Uris and media types of the files the app reads and writes. Media types are those of
 * MediaStore: 1 image, 2 audio, 3 video, 0 anything else.
 */
public abstract class FileUriHelper {

    private static final int MEDIA_TYPE_NONE = 0;
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_AUDIO = 2;
    private static final int MEDIA_TYPE_VIDEO = 3;

    /** The extension with its dot, e.g. ".3gp", or "" when the name has none. */
    public static String getFileExtension(String path) {
        // A null path gives "" rather than null, so callers can test isEmpty directly.
        if (path == null) return "";
        String name = getFileName(path);
        // Only the last segment is searched, so "dir.v2/clip" gives "" and not ".v2/clip".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** The last segment of the path. */
    public static String getFileName(String path) {
        if (path == null) return null;
        // With no slash, lastIndexOf gives -1 and the whole path comes back. A trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getName(String path) {
        return getFileName(path);
    }

    public static String getMimeType(String path) {
        String extension = getFileExtension(path);
        if (extension.isEmpty()) return null;
        // MimeTypeMap wants the extension without its dot and in lower case, so "clip.MP4" is
        // looked up as "mp4".
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1).toLowerCase(Locale.US));
        // This fallback guesses from the lower-cased file name and may itself return null.
        return mimeType != null ? mimeType : URLConnection.guessContentTypeFromName(getFileName(path).toLowerCase(Locale.US));
    }

    public static String getMimeType(File file) {
        return getMimeType(file.getPath());
    }

    public static int getMediaType(String path) {
        // ".3gp" in any letter case is fixed to "video/3gpp" before any lookup, so it always
        // counts as video.
        String mimeType = ".3gp".equalsIgnoreCase(getFileExtension(path)) ? "video/3gpp" : getMimeType(path);
        // Example: "a/b.JPG" gives "image/jpeg" and so 1, while "notes" has no extension and gives
        // 0.
        if (mimeType == null) return MEDIA_TYPE_NONE;
        if (mimeType.startsWith("image/")) return MEDIA_TYPE_IMAGE;
        if (mimeType.startsWith("audio/")) return MEDIA_TYPE_AUDIO;
        if (mimeType.startsWith("video/")) return MEDIA_TYPE_VIDEO;
        return MEDIA_TYPE_NONE;
    }

    public static int getFileType(String path) {
        return getMediaType(path);
    }

    /** A content Uri that other apps may read, served by the app's FileProvider. */
    public static Uri toContentUri(File file, Context context) {
        // The authority must match the provider the app declares, and a file outside that
        // provider's shared paths makes the call throw IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(File file, Context context) {
        return toContentUri(file, context);
    }

    public static Uri getUriForFile(File file, Context context) {
        return toContentUri(file, context);
    }

    /**
     * The file system path behind a file Uri, a plain path, a media store Uri or a storage
     * document; null when the Uri names no file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a bare path, just like a file Uri.
        if (scheme == null || "file".equals(scheme)) return uri.getPath();
        if (!"content".equals(scheme)) return null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest", and the limit of 2 keeps later colons in the
            // rest; "primary:Movies/a.mp4" splits into "primary" and "Movies/a.mp4".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume maps to a path. Other volumes, or ids without a colon,
                // give null.
                return "primary".equalsIgnoreCase(parts[0]) && parts.length == 2
                        ? Environment.getExternalStorageDirectory() + "/" + parts[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && parts.length == 2) {
                // Any type other than image or audio is looked up among videos.
                Uri collection = "image".equals(parts[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(parts[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // The second part is the row id; "video:42" queries row 42 of the video
                // collection.
                return queryData(context, ContentUris.withAppendedId(collection, Long.parseLong(parts[1])));
            }
            return null;
        }
        // Other content Uris are asked for their DATA column directly.
        return queryData(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String queryData(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // Only the first row is read. A null cursor, no rows, or a RuntimeException from the
            // provider all give null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /** The media store Uri of the file, or null when the store does not hold it. */
    public static Uri getMediaUri(Context context, File file) {
        // The "external" files collection spans images, audio, video and other files alike.
        Uri collection = MediaStore.Files.getContentUri("external");
        Cursor cursor = null;
        try {
            // Matches the exact absolute path stored in the DATA column.
            cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(collection, cursor.getLong(0)) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            closeQuietly(cursor);
        }
    }

    /** The path as the user knows it: below the shared storage root, without that root. */
    public static String getDisplayPath(Context context, String path) {
        String root = Environment.getExternalStorageDirectory().getPath();
        // Only paths strictly below the root lose it: "root/Movies/a.mp4" gives "Movies/a.mp4".
        // The root itself, other paths and null come back unchanged.
        return path != null && path.startsWith(root + "/") ? path.substring(root.length() + 1) : path;
    }

    /** Files that are no media go through the file system, not through the media store. */
    public static boolean needsDirectAccess(File file) {
        return getMediaType(file.getPath()) == MEDIA_TYPE_NONE;
    }

    /** True for a file on storage that can be taken out, such as an SD card. */
    public static boolean isRemovable(Context context, File file) {
        try {
            // The call throws IllegalArgumentException for a file on no known volume, and that
            // case counts as not removable.
            return Environment.isExternalStorageRemovable(file);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        // An empty or null path returns false without touching the file system. Otherwise no
        // context is passed, so no MediaStore row is removed.
        return !TextUtils.isEmpty(path) && deleteFile(null, new File(path));
    }

    /** Deletes the file and, where the media store holds it, its media store row. */
    public static boolean deleteFile(Context context, File file) {
        // A file that was already gone counts as deleted, so a second delete still returns true.
        boolean deleted = file.delete() || !file.exists();
        // The row removal runs after the file delete and never changes the return value.
        if (context != null) {
            Uri mediaUri = getMediaUri(context, file);
            if (mediaUri != null) context.getContentResolver().delete(mediaUri, null, null);
        }
        return deleted;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    /** A system picker for one openable file of any type; callers set the type. */
    public static Intent createPickerIntent() {
        // GET_CONTENT with OPENABLE asks for one file readable as a stream; setType on the result
        // replaces the wildcard.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
