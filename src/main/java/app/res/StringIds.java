/*
 * Holds string resource ids: fixed literal values first, then readable aliases of R.string entries
 * for tab titles, dialogs, permission prompts, capture actions, labels and file or audio errors.
 */
package app.res;

import com.galvolix.videocrop.R;

public abstract class StringIds 
{
	/**
	 * Being static final int literals, these are inlined into callers at compile time, so a
	 * changed value needs those callers rebuilt.
	 */
	public static final int abstractId = 2131886342;
	public static final int caseId = 2131886352;
	public static final int catchId = 2131886370;
	public static final int classId = 2131886346;
	public static final int constId = 2131886367;
	public static final int continueId = 2131886384;
	public static final int defaultId = 2131886347;
	public static final int elseId = 2131886368;
	public static final int finalId = 2131886357;
	public static final int finallyId = 2131886340;
	public static final int forId = 2131886375;
	public static final int gotoId = 2131886348;
	public static final int implementsId = 2131886382;
	public static final int instanceofId = 2131886356;
	public static final int interfaceId = 2131886369;
	public static final int newId = 2131886376;
	public static final int packageId = 2131886383;
	public static final int protectedId = 2131886381;
	public static final int publicId = 2131886366;
	public static final int returnId = 2131886343;
	public static final int staticId = 2131886355;
	public static final int strictfpId = 2131886365;
	public static final int superId = 2131886345;
	public static final int synchronizedId = 2131886371;
	public static final int thisId = 2131886360;
	public static final int throwId = 2131886379;
	public static final int throwsId = 2131886354;
	public static final int volatileId = 2131886341;
	public static final int whileId = 2131886359;

    // The names the picker uses, as aliases of R.
    public static final int appName = R.string.app_name;
    /**
     * One title per tab: video, audio, files and capture.
     */
    public static final int videoTabTitle = R.string.video_tab_title;
    public static final int audioTabTitle = R.string.audio_tab_title;
    public static final int filesTabTitle = R.string.files_tab_title;
    public static final int captureTabTitle = R.string.capture_tab_title;
    /**
     * These pair by name with the DrawableIds mode icons, one title per view mode.
     */
    public static final int modeDefaultTitle = R.string.mode_default_title;
    public static final int modeAlternateTitle = R.string.mode_alternate_title;
    public static final int choiceDialogTitle = R.string.choice_dialog_title;
    public static final int infoDialogTitle = R.string.info_dialog_title;
    public static final int infoMessageFormat = R.string.info_message_format;
    public static final int audioInfo = R.string.audio_info;
    public static final int videoInfo = R.string.video_info;
    /**
     * The permission strings below are six names over five resources, because
     * permissionDeniedMessage repeats permissionDenied.
     */
    public static final int permissionTitle = R.string.permission_title;
    public static final int permissionMessage = R.string.permission_message;
    public static final int permissionDenied = R.string.permission_denied;
    public static final int permissionRequestMessage = R.string.permission_request_message;
    public static final int permissionSettingsMessage = R.string.permission_settings_message;
    /**
     * Resolves to the same string as permissionDenied, so editing that resource changes the text
     * under both names.
     */
    public static final int permissionDeniedMessage = R.string.permission_denied;
    /**
     * Named like the DrawableIds record constants; the class qualifier picks the string rather
     * than the drawable.
     */
    public static final int recordAudio = R.string.record_audio;
    public static final int recordVideo = R.string.record_video;
    public static final int chooseAppTitle = R.string.choose_app_title;
    /**
     * videoLabel and audioLabel are separate resources from the videoInfo and audioInfo strings
     * above.
     */
    public static final int videoLabel = R.string.video_label;
    public static final int audioLabel = R.string.audio_label;
    public static final int pickFormat = R.string.pick_format;
    public static final int chooseFileTitle = R.string.choose_file_title;
    public static final int fileNotFound = R.string.file_not_found;
    public static final int filePathError = R.string.file_path_error;
    /**
     * The title and message for invalid audio form a pair with separate ids.
     */
    public static final int invalidAudioTitle = R.string.invalid_audio_title;
    public static final int invalidAudioMessage = R.string.invalid_audio_message;
    /**
     * unknownLabel is its own string, not shared with any other alias.
     */
    public static final int unknownLabel = R.string.unknown_label;
}
