/*
 * Builds share and open intents for local media files and tells the system media index about new
 * ones. Files are exposed through content URIs from FileUriHelper, and MIME types come from
 * MimeTypeMap or FileUriHelper, falling back to wildcard types picked from FileUriHelper's media
 * type codes. notifyMediaScanner inserts a MediaStore row when the API_30 flag is off, then runs a
 * media scan and sends scan broadcasts. The remaining helpers check connectivity, format a
 * millisecond time for ffmpeg and pick a public directory by media type.
 */
package app.media3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.log.Logger;
import app.sdk.FileUriHelper;
import app.sdk.SdkFeatureFlags;

public abstract class MediaFileUtils
{
    // media types as returned by FileUriHelper.getMediaType
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_AUDIO = 2;
    private static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Returns null for an empty path; otherwise returns an ACTION_SEND intent carrying the file's
     * content URI, with read permission granted to the receiver.
     */
    public static Intent createShareIntent(Context context, final String path)
    {
        if (TextUtils.isEmpty(path))
            return null;
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = getFileUri(new File(path), context);
        Logger.debug("ShareUri:", uri.toString());
        String mimeType;
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        if(TextUtils.isEmpty(mimeType)) {
            int type = FileUriHelper.getMediaType(path);
            switch (type) {
                case MEDIA_TYPE_AUDIO:
                    mimeType = "audio/*";
                    break;
                case MEDIA_TYPE_VIDEO:
                    mimeType = "video/*";
                    break;
                default:
                    mimeType = "*/*";
            }
        }
        share.setType(mimeType);
        share.putExtra(Intent.EXTRA_STREAM, getFileUri(new File(path), context));
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return share;
    }

    /**
     * Reports a network as available when the connectivity service is missing, so callers are not
     * blocked in that case.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return true;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Does nothing for an empty path or a null context. The MediaStore insert happens only when
     * SdkFeatureFlags.API_30 is false, while the scan and broadcasts run in every other case.
     */
    public static void notifyMediaScanner(final Context context, final String filepath)
    {
        if (TextUtils.isEmpty(filepath) || context == null)
        {
            return;
        }

        Uri uri = null;
        if (!SdkFeatureFlags.API_30)
        {
            int mediaType = FileUriHelper.getMediaType(filepath);
            boolean isVideo = mediaType == MEDIA_TYPE_VIDEO;
            boolean isAudio = mediaType == MEDIA_TYPE_AUDIO;
            boolean isImage = mediaType == MEDIA_TYPE_IMAGE;
            if (isVideo || isAudio || isImage)
            {
                String mimType = FileUriHelper.getMimeType(new File(filepath));
                if (mimType == null)
                    mimType = "";
                boolean validType = mimType.startsWith("video/") || mimType.startsWith("audio/") || mimType.startsWith("image/");
                if (!validType)
                {
                    if (isVideo)
                        mimType = "video/*";
                    else if (isAudio)
                        mimType = "audio/*";
                    else
                        mimType = "image/*";
                }
                Logger.debug("notifySystem::", "mimType: " + mimType);
                ContentValues values = new ContentValues();
                // DATE_ADDED is in seconds, hence the division of the millisecond clock.
                values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimType);
                values.put(MediaStore.MediaColumns.DATA, filepath);
                try
                {
                    // The target table follows the media type; any failure leaves uri null, and
                    // the scan below still runs.
                    uri = context.getContentResolver().insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : (isAudio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI), values);
                }
                catch (Throwable e)
                {
                    uri = null;
                }
            }
        }
        Logger.debug("notifySystem::", uri == null ? "not inserted" : uri.toString());

        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filepath},
                null, new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri)
                    {
                        // With no scanned URI, the file path is broadcast instead; with one, its
                        // added and modified dates are set to now, in seconds, before the
                        // broadcast.
                        if (uri == null)
                        {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(path))));
                        }
                        else
                        {
                            ContentResolver resolver = context.getContentResolver();
                            if (resolver == null)
                            {
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                                return;
                            }
                            long date = System.currentTimeMillis() / 1000;
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATE_ADDED, date);
                            values.put(MediaStore.MediaColumns.DATE_MODIFIED, date);
                            resolver.update(uri, values, null, null);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri));
                       }
                    }
                });
        // This broadcast goes out right away, before the scan completes, using the inserted URI if
        // the insert succeeded and the file URI otherwise.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(uri == null ? Uri.fromFile(new File(filepath)) : uri));
    }

    /**
     * Subtracting the default zone's raw offset makes a duration in milliseconds print as a clock
     * time: with format HH:mm:ss.SS, 5000 gives 00:00:05.00.
     */
    public static String formatDate(String format,long target){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpleDateFormat.format(target - TimeZone.getDefault().getRawOffset());
    }
    /**
     * A .3gp extension always maps to Movies, even when the media type code says audio; audio goes
     * to Music, and everything else, unknown types included, goes to Pictures.
     */
    public static String getMediaDirectory(String filepath)
    {
        String extension = FileUriHelper.getFileExtension(filepath);
        int mediaType = FileUriHelper.getMediaType(filepath);

        if (".3gp".equalsIgnoreCase(extension) || mediaType == MEDIA_TYPE_VIDEO)
            return Environment.DIRECTORY_MOVIES;
        else if (mediaType == MEDIA_TYPE_AUDIO)
            return Environment.DIRECTORY_MUSIC;
        else
            return Environment.DIRECTORY_PICTURES;
    }


    public static Uri getFileUri(File file, Context context)
    {
        return FileUriHelper.toContentUri(file, context);
    }

    public static Intent createOpenFileIntent(Context context, String path)
    {
        Intent playIntent = new Intent();
        playIntent.setAction(Intent.ACTION_VIEW);

        File file = new File(path);
        Uri fileUri = getFileUri(file, context);
        String mimeType = FileUriHelper.getMimeType(file);
        if (!TextUtils.isEmpty(mimeType))
        {
            playIntent.setDataAndType(fileUri, mimeType);
        }
        else
        {
            int mediaType = FileUriHelper.getMediaType(path);
            if (mediaType == MEDIA_TYPE_VIDEO)
                playIntent.setDataAndType(fileUri, "video/*");
            else if (mediaType == MEDIA_TYPE_AUDIO)
                playIntent.setDataAndType(fileUri, "audio/*");
            else if (mediaType == MEDIA_TYPE_IMAGE)
                playIntent.setDataAndType(fileUri, "image/*");
            else
                playIntent.setDataAndType(fileUri, "*/*");
        }

        if (playIntent.resolveActivity(context.getPackageManager()) == null)
            playIntent.setDataAndType(fileUri, "*/*");

        playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return playIntent;
    }
}
