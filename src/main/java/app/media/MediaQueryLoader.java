/*
 * Builds CursorLoaders that query MediaStore external video or audio for rows with a positive
 * duration, optionally filtered by a title substring and ordered by a numeric sort code. Both
 * static factories go through createLoader, which assembles the selection, its arguments, the sort
 * order and the type-specific URI and projection before calling the private constructor. When
 * loading starts and again on the background thread, the loader checks media permission, and it
 * also rejects search text containing '%', giving no cursor instead of querying.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.VideoColumns;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;

import java.util.ArrayList;

@SuppressWarnings({"unused", "deprecation"})
public class MediaQueryLoader extends CursorLoader {

    // Kept from construction so loadInBackground can refuse a search containing '%'; null or empty
    // when no filter was given.
    private String searchText;
    // URI and column list for video queries; the URI's identity is compared in onStartLoading and
    // loadInBackground to decide whether the permission check applies.
    public abstract static class VideoMedia {
        public static final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        @SuppressLint("InlinedApi")
        final static String[] projection = new String[] {
                VideoColumns.TITLE,
                VideoColumns.DISPLAY_NAME,
                VideoColumns.BUCKET_DISPLAY_NAME,
                VideoColumns.BUCKET_ID,
                MediaColumns.DATA,
                VideoColumns.DATE_MODIFIED,
                VideoColumns.SIZE,
                VideoColumns.DURATION,
                VideoColumns.MIME_TYPE,
                MediaColumns._ID };
    }

    // Audio counterpart of VideoMedia, with artist and album columns in place of the bucket
    // columns.
    public abstract static class AudioMedia {
        final static Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final static String[] projection = new String[] {
                AudioColumns.TITLE,
                MediaColumns.DATA,
                AudioColumns.ARTIST,
                AudioColumns.ALBUM,
                AudioColumns.ALBUM_ID,
                AudioColumns.SIZE,
                AudioColumns.DATE_MODIFIED,
                AudioColumns.MIME_TYPE,
                AudioColumns.DURATION,
                MediaColumns._ID };
    }

    // Private, so loaders are made only through newAudioLoader and newVideoLoader by way of
    // createLoader.
    private MediaQueryLoader(Context context,
                             Uri uri,
                             String[] projection,
                             String selection,
                             String[] selectionArgs,
                             String sortBy,
                             String searchText) {
        super(context, uri, projection, selection, selectionArgs, sortBy);
        this.searchText = searchText;
    }

    public static Loader newAudioLoader(
            Context context, String searchText, int sortByCode) {
        // Code 1 selects the audio branch in createLoader.
        return createLoader(context, 1, searchText, sortByCode);
    }

    public static Loader newVideoLoader(
            Context context, String searchText, int sortByCode) {
        // Code 0 selects the video branch in createLoader.
        return createLoader(context, 0, searchText, sortByCode);
    }

    // mediaType: 0 = video, 1 = audio
    private static Loader createLoader(Context context, int mediaType,
                                         String text, int sortCode) {

        // Every query excludes rows whose duration is zero, negative or null.
        String selection = "(duration > 0)";
        ArrayList<String> args = null;

        if (!TextUtils.isEmpty(text)) {

            // The search text is bound as an argument rather than pasted into the SQL; for example
            // "cat" becomes "%cat%", which matches any title containing it.
            selection += " AND (TITLE LIKE ?)";

            args = new ArrayList<>();
            args.add("%" + text + "%");
        }
        String[] selectionArgs;
        if (args != null) {
            // selectionArgs stays null when no LIKE placeholder was added, so the argument count
            // always matches the placeholder count.
            selectionArgs = args.toArray(new String[args.size()]);
        } else {
            selectionArgs = null;
        }

        // Sort codes outside 0 to 7 fall back to newest-modified first.
        String sortBy = sortOrder(sortCode);

        final Uri uri;
        final String[] projection;
        switch (mediaType) {
            case 0:
                uri = VideoMedia.uri;
                projection = VideoMedia.projection;
                break;
            case 1:
                uri = AudioMedia.uri;
                projection = AudioMedia.projection;
                break;
            default:
                // Any mediaType other than 0 or 1 throws before a loader is made.
                throw new IllegalArgumentException(mediaType + " is unknown data type");
        }

        return new MediaQueryLoader(context, uri,
                projection, selection, selectionArgs, sortBy, text);
    }

    // Maps each pair of codes to one column, DESC for even codes and ASC for odd: 0-1 date
    // modified, 2-3 title, 4-5 duration, 6-7 size. The Video column constants are also used for
    // audio queries, whose projection lists the same column names.
    private static String sortOrder(int sortCode) {
        final String sortBy;
        switch (sortCode) {
            case 0:
                sortBy = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;
            case 1:
                sortBy = MediaStore.Video.Media.DATE_MODIFIED + " ASC";
                break;
            case 2:
                sortBy = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 3:
                sortBy = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 4:
                sortBy = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 5:
                sortBy = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 6:
                sortBy = MediaStore.Video.Media.SIZE + " DESC";
                break;
            case 7:
                sortBy = MediaStore.Video.Media.SIZE + " ASC";
                break;
            default:
                sortBy = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;
        }
        return sortBy;
    }

    @Override
    public void onStartLoading() {
        // Without media permission the load is never started, so no query runs.
        if (getUri() == VideoMedia.uri &&
                !PermissionsRequestActivity.hasMediaPermissions(getContext()))
            return;
        if (getUri() == AudioMedia.uri &&
                !PermissionsRequestActivity.hasMediaPermissions(getContext()))
            return;

        super.onStartLoading();
    }

    @Override
    public Cursor loadInBackground() {
        // Checked again here because a load can be forced without passing through onStartLoading;
        // returning null means no cursor.
        if (getUri() == VideoMedia.uri &&
                !PermissionsRequestActivity.hasMediaPermissions(getContext()))
            return null;
        if (getUri() == AudioMedia.uri &&
                !PermissionsRequestActivity.hasMediaPermissions(getContext()))
            return null;

        // A '%' in the search text would act as a LIKE wildcard inside the pattern, so such
        // searches return null instead of querying; for example "50%" gives no result.
        if (searchText != null && searchText.contains("%"))
            return null;

        return super.loadInBackground();
    }
}
