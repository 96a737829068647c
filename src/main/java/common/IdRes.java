/*
 * Maps the settings screens' view ids one to one onto R.id, so code elsewhere can find views
 * through common without importing the app's R class. Each field is assigned from the R.id field
 * whose name it copies or closely follows. The class is abstract only so it is never instantiated;
 * it has no instance members. Removing or renaming an id in the layouts makes the matching line
 * here fail to compile, and that is where it must be updated.
 */
package common;

import com.galvolix.videocrop.R;

/**
 * The settings screens' views.
 */
public abstract class IdRes {

    /**
     * Button ids come in two naming styles: applyButton, cancelButton, editButton and saveButton,
     * then btn_apply and btn_cancel. These are distinct ids, so a lookup must use the one declared
     * in the layout actually inflated, or findViewById returns null.
     */
    public static final int applyButton = R.id.applyButton;
    public static final int audioCheckBox = R.id.audioCheckBox;
    public static final int audioFormat = R.id.audioFormat;
    public static final int bitDepth = R.id.bitDepth;
    /**
     * Ids ending in Row are separate from their base ids; bitDepthRow and bitDepth resolve to
     * different R.id values and cannot stand in for one another.
     */
    public static final int bitDepthRow = R.id.bitDepthRow;
    public static final int bitrate = R.id.bitrate;
    public static final int bitrateLabel = R.id.bitrateLabel;
    public static final int bitrateLayout = R.id.bitrateLayout;
    public static final int bitrateMode = R.id.bitrateMode;
    public static final int bitrateRow = R.id.bitrateRow;
    public static final int btn_apply = R.id.btn_apply;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int cancelButton = R.id.cancelButton;
    /**
     * cb_has_audio and hasAudioCheck are also two separate ids; as with the buttons, the calling
     * code has to pick the one its layout defines.
     */
    public static final int cb_has_audio = R.id.cb_has_audio;
    public static final int channels = R.id.channels;
    public static final int channelsRow = R.id.channelsRow;
    public static final int codecRow = R.id.codecRow;
    public static final int editButton = R.id.editButton;
    public static final int editHint = R.id.editHint;
    public static final int et_frame_rate = R.id.et_frame_rate;
    public static final int formatRow = R.id.formatRow;
    public static final int frameRate = R.id.frameRate;
    public static final int frameRateRow = R.id.frameRateRow;
    public static final int frameSize = R.id.frameSize;
    public static final int frameSizeRow = R.id.frameSizeRow;
    public static final int hasAudioCheck = R.id.hasAudioCheck;
    /**
     * The twelve ll_allowed_ ids each carry their own R.id value and copy its name exactly, so a
     * new one must be added both in a layout and here.
     */
    public static final int ll_allowed_bit_depths = R.id.ll_allowed_bit_depths;
    public static final int ll_allowed_bitrate_modes = R.id.ll_allowed_bitrate_modes;
    public static final int ll_allowed_frame_rates = R.id.ll_allowed_frame_rates;
    public static final int ll_allowed_pixel_formats = R.id.ll_allowed_pixel_formats;
    public static final int ll_allowed_rotations = R.id.ll_allowed_rotations;
    public static final int ll_allowed_sample_rates = R.id.ll_allowed_sample_rates;
    public static final int ll_allowed_video_audio_format_channels = R.id.ll_allowed_video_audio_format_channels;
    public static final int ll_allowed_video_audio_formats = R.id.ll_allowed_video_audio_formats;
    public static final int ll_allowed_video_codecs = R.id.ll_allowed_video_codecs;
    public static final int ll_allowed_video_formats = R.id.ll_allowed_video_formats;
    public static final int ll_allowed_video_frame_size = R.id.ll_allowed_video_frame_size;
    public static final int ll_allowed_video_scales = R.id.ll_allowed_video_scales;
    public static final int ll_audio = R.id.ll_audio;
    public static final int ll_bitrate = R.id.ll_bitrate;
    public static final int ll_bitrate_info = R.id.ll_bitrate_info;
    public static final int ll_frame_rate = R.id.ll_frame_rate;
    public static final int ll_has_audio_wrapper = R.id.ll_has_audio_wrapper;
    public static final int ll_lossless_info = R.id.ll_lossless_info;
    public static final int ll_quality = R.id.ll_quality;
    public static final int losslessLayout = R.id.losslessLayout;
    public static final int modeRow = R.id.modeRow;
    public static final int quality = R.id.quality;
    public static final int qualityRow = R.id.qualityRow;
    /**
     * rb_cbr, rb_vbr and rg_bitrare_type copy their R.id names letter for letter; renaming a field
     * here without its resource, or the reverse, no longer compiles.
     */
    public static final int rb_cbr = R.id.rb_cbr;
    public static final int rb_vbr = R.id.rb_vbr;
    public static final int rg_bitrare_type = R.id.rg_bitrare_type;
    public static final int root_view = R.id.root_view;
    public static final int rotation = R.id.rotation;
    public static final int rotationRow = R.id.rotationRow;
    public static final int sampleRate = R.id.sampleRate;
    public static final int sampleRateRow = R.id.sampleRateRow;
    public static final int saveButton = R.id.saveButton;
    /**
     * The sp_ ids sit beside camel-case ids for similar settings, such as sp_bitrate beside
     * bitrate, yet remain distinct values.
     */
    public static final int sp_audio_format = R.id.sp_audio_format;
    public static final int sp_bit_depth = R.id.sp_bit_depth;
    public static final int sp_bitrate = R.id.sp_bitrate;
    public static final int sp_channels = R.id.sp_channels;
    public static final int sp_quality = R.id.sp_quality;
    public static final int sp_rotation = R.id.sp_rotation;
    public static final int sp_sample_rate = R.id.sp_sample_rate;
    public static final int sp_video_codec = R.id.sp_video_codec;
    public static final int sp_video_format = R.id.sp_video_format;
    public static final int sp_video_size = R.id.sp_video_size;
    public static final int sv_options = R.id.sv_options;
    public static final int tv_audio_format = R.id.tv_audio_format;
    public static final int tv_bitrate_info = R.id.tv_bitrate_info;
    public static final int tv_cbr_info = R.id.tv_cbr_info;
    public static final int tv_video_format = R.id.tv_video_format;
    public static final int videoCodec = R.id.videoCodec;
    public static final int videoContainer = R.id.videoContainer;
    public static final int videoFormat = R.id.videoFormat;
    public static final int videoFormatRow = R.id.videoFormatRow;
    public static final int videoLayout = R.id.videoLayout;
}
