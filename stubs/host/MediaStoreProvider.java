/*
 * Stand-in for Android's media store (the "media" content provider), which Robolectric lacks.
 * AndroidHost registers it, one for the whole run as a device has one. It indexes the media files in shared storage, with what ffprobe reads
 * from each (duration, title, artist, album), in an SQLite table that the app's queries run on
 * unchanged; inserting a row reserves a file under RELATIVE_PATH, deleting a row deletes its file,
 * a row's Uri opens its file, and a delete request asks the user (MediaStore.createDeleteRequest).
 */
package host;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the index in an in-memory SQLite table that onCreate builds empty, so nothing persists
 * between provider instances; query, update and delete all narrow rows through where(), and every
 * query first rescans shared storage.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "files";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " duration INTEGER, artist TEXT, album TEXT, album_id INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /**
     * MediaStore.createDeleteRequest: the PendingIntent of the system's question whether the app
     * may delete the media files (in "clip_data"); the user's answer reaches the app as the
     * activity result.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_delete_request".equals(method)) return super.call(method, arg, extras);
        Intent ask = new Intent("android.provider.action.DELETE_REQUEST").setPackage("com.android.providers.media");
        ask.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, ask, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The index is rescanned on every query, so a file written directly to shared storage
        // shows up in the very next query, whereas on a device it appears only after the media
        // scanner has run.
        scan();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            String relativePath = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            path = new File(new File(root(), relativePath == null ? "" : relativePath),
                    row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath();
        }
        row.put(MediaStore.MediaColumns.DATA, path);
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot create " + path, e);
        }
        describe(file, row);
        int collectionType = mediaType(uri);
        if (collectionType != 0) row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, collectionType);
        // A second insert with the same _data replaces the existing row and keeps the file as it
        // is. Android's provider instead picks a new display name for the clash, such as "name
        // (1).ext".
        long id = db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : ContentUris.withAppendedId(collection(uri), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        // Only the row changes here. Changing RELATIVE_PATH or DISPLAY_NAME moves no file on disk,
        // unlike Android's provider, which moves the file to match the new values.
        return db.update(TABLE, values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor rows = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, where, whereArgs, null, null, null)) {
            while (rows.moveToNext()) new File(rows.getString(0)).delete();
        }
        return db.delete(TABLE, where, whereArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!isItem(uri) || !row.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas Android's media provider reports a MIME type for the
        // Uris it serves.
        return null;
    }

    /** The rows a Uri names: its collection's media type, its id, and the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> clauses = new ArrayList<>();
        int mediaType = mediaType(uri);
        if (mediaType != 0) {
            clauses.add(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            args.add(String.valueOf(mediaType));
        }
        if (isItem(uri)) {
            clauses.add(MediaStore.MediaColumns._ID + "=?");
            args.add(uri.getLastPathSegment());
        }
        if (!TextUtils.isEmpty(selection)) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) args.add(arg);
            }
        }
        return clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses);
    }

    /** content://media/external/{video,audio,images}/media[/id] or content://media/external/file[/id]. */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String collection = segments.size() > 1 ? segments.get(1) : "";
        switch (collection) {
            case "images":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            case "audio":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "video":
                return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            default:
                return 0;
        }
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static Uri collection(Uri uri) {
        return isItem(uri) ? uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build() : uri;
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Brings the table in line with the media files in shared storage, as the media scanner does. */
    private void scan() {
        List<File> files = new ArrayList<>();
        collect(root(), files);
        for (File file : files) {
            try (Cursor known = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}, null, null, null)) {
                if (known.moveToFirst() && known.getLong(0) == file.lastModified() / 1000 && known.getLong(1) == file.length()) {
                    continue;
                }
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            describe(file, row);
            if (db.update(TABLE, row, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()}) == 0) {
                db.insert(TABLE, null, row);
            }
        }
        try (Cursor rows = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(0)).exists() || !rows.getString(0).startsWith(root().getPath() + "/")) {
                    db.delete(TABLE, MediaStore.MediaColumns.DATA + "=?", new String[]{rows.getString(0)});
                }
            }
        }
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) collect(child, files);
            else if (mimeType(child) != null) files.add(child);
        }
    }

    private static String mimeType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName().toLowerCase(Locale.US));
        if (file.getName().toLowerCase(Locale.US).endsWith(".3gp")) type = "video/3gpp";
        return type != null && (type.startsWith("video/") || type.startsWith("audio/") || type.startsWith("image/")) ? type : null;
    }

    /** What the media scanner records for a file: type, size, dates, and its tags and length. */
    private static void describe(File file, ContentValues row) {
        String name = file.getName();
        String mimeType = row.containsKey(MediaStore.MediaColumns.MIME_TYPE) ? row.getAsString(MediaStore.MediaColumns.MIME_TYPE) : mimeType(file);
        int mediaType = mimeType == null ? 0 : mimeType.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : mimeType.startsWith("audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                : mimeType.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : 0;
        File parent = file.getParentFile();
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.BUCKET_ID, parent.getPath().toLowerCase(Locale.US).hashCode());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (file.length() > 0 && mediaType != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE && mediaType != 0) {
            row.put(MediaStore.MediaColumns.DURATION, Math.max(DeviceMedia.durationMs(file.getPath()), 0));
            String tagTitle = DeviceMedia.tag(file.getPath(), "title");
            String artist = DeviceMedia.tag(file.getPath(), "artist");
            String album = DeviceMedia.tag(file.getPath(), "album");
            if (tagTitle != null) title = tagTitle;
            row.put(MediaStore.Audio.AudioColumns.ARTIST, artist == null ? MediaStore.UNKNOWN_STRING : artist);
            row.put(MediaStore.Audio.AudioColumns.ALBUM, album == null ? parent.getName() : album);
            row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, (album == null ? parent.getName() : album).hashCode() & 0x7fffffff);
        }
        row.put(MediaStore.MediaColumns.TITLE, title);
    }
}
