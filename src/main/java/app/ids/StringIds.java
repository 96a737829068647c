/*
 * Maps the error, chooser title and permission strings to their generated resource ids for the
 * player.
 */
package app.ids;

import com.galvolix.videocrop.R;

public abstract class StringIds {
    public static final int errorMessage = R.string.file_open_error;
    public static final int chooserTitle = R.string.file_open_chooser_title;
    public static final int primaryPermission = R.string.read_external_storage_permission;
    public static final int secondaryPermission = R.string.read_media_audio_permission;
}
