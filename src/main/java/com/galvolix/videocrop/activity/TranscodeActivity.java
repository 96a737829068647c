/*
 * Builds and launches an FFmpeg command that crops, optionally trims, rotates, retimes and
 * re-encodes one video. onCreate binds the views and calls loadMedia, which probes the file named
 * by the intent data in the background. On success it stores mediaInfo and calls initEditor, which
 * normalizes the start and end times in the intent extras and fills the option spinners. The
 * Export button opens an output picker. launchConvert then builds the command with buildCommand
 * from the spinner choices, the extras (crop_rect, vid_w, vid_h, st_time, end_time, need_cut) and
 * the chosen output, hands it to MultiConvertActivity and finishes.
 */
package com.galvolix.videocrop.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.sdk.FileUriHelper;
import app.media3.VideoThumbnailUtils;
import media.MediaInfo;
import output.OutputFile;
import output.OutputPicker;
import app.toolbar.ToolbarActivity;
import app.media3.MediaFileUtils;
import app.media3.SingleClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvolix.audiovideoconfig.ConfigFormatter;
import com.galvolix.audiovideoconfig.ConfigFormatter.QualityLevel;
import com.galvolix.fmpegmediaconverter.activity.MultiConvertActivity;
import com.galvolix.videocrop.MyApp;
import com.galvolix.videocrop.R;

import ffmpeg.shell.CommandList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TranscodeActivity extends ToolbarActivity
{
    /**
     * populateSpinners selects index 0 or 1 from detectFormat; buildCommand compares the selected
     * text with "mp4" and "webm".
     */
    private static final List<String> SUPPORTED_FORMATS;
    /**
     * Matches QUALITY_LEVELS by position; populateSpinners overwrites the three entries with
     * localized text each time it runs.
     */
    private static final String[] QUALITY_LABELS;
    private static final QualityLevel[] QUALITY_LEVELS;
    /**
     * populateSpinners copies this list before use, so the prepended automatic entry never builds
     * up in the shared list across calls.
     */
    private static final List<String> FRAME_RATE_LABELS;
    /**
     * Overwritten with localized labels in populateSpinners; parseRotation reads the selected
     * label text, not its position, so each label must start with its degree number.
     */
    private static final String[] ROTATION_LABELS;
    private static final Integer[] ROTATION_DEGREES;
    /**
     * SPEED_LABELS and SPEED_VALUES must keep the same length and order, since buildCommand and
     * launchConvert index SPEED_VALUES with the speed spinner's position.
     */
    private static final String[] SPEED_LABELS;
    private static final Float[] SPEED_VALUES;
    @BindView(R.id.chkRemoveMainAudio)
    CheckBox mChkRemoveMainAudio;
    @BindView(R.id.linearRemoveMainAudio)
    LinearLayout mLinearRemoveMainAudio;
    @BindView(R.id.spinnerFormat)
    AppCompatSpinner mSpinnerFormat;
    @BindView(R.id.spinnerFrameRate)
    AppCompatSpinner mSpinnerFrameRate;
    @BindView(R.id.spinnerQuality)
    AppCompatSpinner mSpinnerQuality;
    @BindView(R.id.spinnerRotation)
    AppCompatSpinner mSpinnerRotation;
    @BindView(R.id.spinnerSpeed)
    AppCompatSpinner mSpinnerSpeed;
    /**
     * Intent extras; initEditor writes corrected st_time and end_time here before any command is
     * built.
     */
    private Bundle extras;
    /**
     * Null until the background probe in loadMedia succeeds.
     */
    private MediaInfo mediaInfo;

    /**
     * Adds the arguments in this order: seek, input, filter graph and stream maps, rotation tag,
     * video encoder options, audio codec and bitrate, frame rate, duration, metadata, and finally
     * the output path. For example, with speed 1.5 and audio kept, the graph is
     * "[0:a]atempo=1.5[a];[0:v]<crop>[v1];[v1]setpts=(1.0/1.5)*PTS[v]", and both [v] and [a] are
     * mapped.
     */
    private CommandList buildCommand(final OutputFile outputFile) {
        final boolean needCut = this.extras.getBoolean("need_cut");
        final CommandList.CommandBuilder builder = new CommandList.CommandBuilder();
        builder.addThreadOptions();
        final String format = (String)this.mSpinnerFormat.getSelectedItem();
        // Placing -ss before -i makes FFmpeg seek on the input side, so the -t length added below
        // counts from the new start.
        if (needCut) {
            builder.addOptionValue("-ss", MediaFileUtils.formatDate("HH:mm:ss.SS", this.extras.getInt("st_time")));
        }
        builder.addOptionValue("-i", this.mediaInfo.getPath());
        final float speed = TranscodeActivity.SPEED_VALUES[this.mSpinnerSpeed.getSelectedItemPosition()];
        final boolean removeAudio = this.mChkRemoveMainAudio.isChecked();
        // Audio gets a tempo filter only when it is kept and the speed is not 1x; otherwise the
        // audio stream is mapped directly as 0:a below.
        final String audioFilter = speed != 1.0f && !removeAudio ? "[0:a]atempo=" + speed + "[a]" : "";
        final String cropFilter = this.cropFilter();
        // cropFilter may already contain its own [scaled] and [cropped] stages, so "[0:v]" feeds
        // the first of them. Either way the chain ends in the [v] label that -map relies on. A
        // speed change adds setpts: speed 2.0 gives "setpts=(1.0/2.0)*PTS", which halves every
        // timestamp.
        final String videoFilter = speed != 1.0f
                ? "[0:v]" + cropFilter + "[v1];[v1]setpts=(1.0/" + speed + ")*PTS[v]"
                : "[0:v]" + cropFilter + "[v]";
        builder.addOptionValue("-filter_complex", TextUtils.isEmpty(audioFilter) ? videoFilter : audioFilter + ";" + videoFilter);
        builder.addOptionValue("-map", "[v]");
        if (!removeAudio) {
            builder.addOptionValue("-map", TextUtils.isEmpty(audioFilter) ? "0:a" : "[a]");
        }
        // The rotation itself is applied inside the crop filter chain, so when one is chosen the
        // stream's rotate tag is reset to 0 and players do not turn the picture a second time.
        final String rotationFilter = this.rotationFilter(this.parseRotation((String)this.mSpinnerRotation.getSelectedItem()));
        if (!TextUtils.isEmpty(rotationFilter)) {
            builder.addOptionValue("-metadata:s:v:0", "rotate=0");
        }
        final QualityLevel qualityLevel = TranscodeActivity.QUALITY_LEVELS[this.mSpinnerQuality.getSelectedItemPosition()];
        // mp4 uses h.264 with the baseline profile; any other format, which here can only be webm,
        // uses vp8.
        if ("mp4".equalsIgnoreCase(format)) {
            builder.addOptions(ConfigFormatter.buildEncoderOptions("h.264", qualityLevel.toString()));
            builder.addOptionValue("-profile:v", "baseline");
        }
        else {
            builder.addOptions(ConfigFormatter.buildEncoderOptions("vp8", qualityLevel.toString()));
        }
        if (!removeAudio) {
            if ("webm".equalsIgnoreCase(format)) {
                builder.addOptionValue("-acodec", "libvorbis");
            }
            else {
                builder.addOptionValue("-acodec", "aac");
            }
            // HIGH gets 192k audio; MEDIUM and LOW both get 128k.
            builder.addOptionValue("-b:a", qualityLevel == QualityLevel.HIGH ? "192k" : "128k");
        }
        // Null when the label's first token is not a number, which leaves out -r.
        final String frameRate = this.parseFrameRate((String)this.mSpinnerFrameRate.getSelectedItem());
        if (!TextUtils.isEmpty(frameRate)) {
            // The value is the text speed*rate, for example 2x at 30 fps gives "2.0*30".
            builder.addOptionValue("-r", speed + "*" + frameRate);
        }
        // -t is an output duration, so this is the trimmed length in seconds at the chosen speed.
        // For example, st_time 2000 and end_time 7500 give "5.5" at 1x and "2.75" at 2x.
        if (needCut) {
            builder.addOptionValue("-t", "" + (this.extras.getInt("end_time") - this.extras.getInt("st_time")) / 1000.0 / speed);
        }
        builder.addMetadata(outputFile.title, outputFile.artist, outputFile.album);
        builder.addFlag(outputFile.path, true);
        return builder.build();
    }

    /**
     * Returns the first space-separated token when it parses as a float, else null; "23.97 fps"
     * gives "23.97".
     */
    private String parseFrameRate(String string) {
        if (string == null) {
            return null;
        }
        try {
             Float.parseFloat(string.split(" ")[0].trim());
             return string.split(" ")[0];
        }
        catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Takes the first space-separated token and removes the degree sign, so a token such as 90°
     * becomes "90"; the automatic entry yields "0", which rotationFilter turns into no filter.
     */
    private String parseRotation(final String s) {
        if (s == null) {
            return null;
        }
        return s.split(" ")[0].replace("\u00b0", "").trim();
    }
    
    /**
     * A video codec name containing vp8 or vp9 selects webm as the default; anything else,
     * including a missing codec, selects mp4.
     */
    private String detectFormat() {
        String codec = this.mediaInfo.getVideoCodec();
        if (codec == null) {
            codec = "";
        }
        if (!codec.contains("vp8") && !codec.contains("vp9")) {
            return "mp4";
        }
        return "webm";
    }
    
    /**
     * transpose=1 turns the picture 90° clockwise and transpose=2 turns it 90° counterclockwise,
     * so 180 is two counterclockwise turns and 270 is one; any other value gives an empty string,
     * meaning no rotation.
     */
    private String rotationFilter(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        switch (s) {
            case "90":
                return "transpose=1";
            case "180":
                return "transpose=2,transpose=2";
            case "270":
                return "transpose=2";
            default:
                return "";
        }
    }
    
    /**
     * Builds the chain that buildCommand places between [0:v] and its final label: an optional
     * pad/scale stage, the crop taken from crop_rect, then an optional rotation. For a 100×200
     * rectangle at (10,20) with 90° chosen, it ends with
     * "crop=100.0:200.0:10.0:20.0[cropped];[cropped]transpose=1".
     */
    private String cropFilter() {
        final String rotationFilter = this.rotationFilter(this.parseRotation((String)this.mSpinnerRotation.getSelectedItem()));
        int frameWidth = this.extras.getInt("vid_w");
        int frameHeight = this.extras.getInt("vid_h");
        // vid_w and vid_h are rounded down to even values, so 1081 becomes 1080; the scale target
        // and the aspect below use these even sizes.
        if (frameWidth % 2 != 0) {
            frameWidth = frameWidth / 2 * 2;
        }
        if (frameHeight % 2 != 0) {
            frameHeight = frameHeight / 2 * 2;
        }
        // crop_rect is read with no null check, so callers must supply it; its float fields are
        // written into the filter as they are, e.g. "100.0".
        final RectF rectF = this.extras.getParcelable("crop_rect");
        final float width = rectF.width();
        final float height = rectF.height();
        final float left = rectF.left;
        final float top = rectF.top;
        // Example: a 720×1280 frame gives an aspect of 0.5625 and an inverseAspect of 1.777….
        final double aspect = (double) frameWidth / frameHeight;
        final double inverseAspect = (double) frameHeight / frameWidth;
        String scaleFilter = "";
        final Point resolution = ConfigFormatter.parseResolution(this.mediaInfo.getResolution());
        // When the source resolution differs from the preview size, pad to its aspect ratio and scale first
        if (resolution != null && resolution.x != frameWidth && resolution.y != frameHeight) {
            final int x = resolution.x;
            final int y = resolution.y;
            int padHeight;
            int padWidth;
            // The source is padded to the frame's aspect ratio, never shrunk. For example,
            // a 1920×1080 source with a 720×720 frame (aspect 1) pads to 1920×1920, then
            // scales to 720:720.
            if (x / (double)y > aspect) {
                padWidth = x;
                padHeight = (int)(x * inverseAspect);
            }
            else {
                padWidth = (int)(y * aspect);
                padHeight = y;
            }
            // These checks keep each pad side at least as large as the source, since pad cannot
            // shrink its input.
            if (padHeight < y) {
                padHeight = y;
            }
            if (padWidth < x) {
                padWidth = x;
            }
            // Odd pad sides are rounded up to the next even number. For example, a 1920×1080
            // source with a 720×1280 frame gives 1920 × 1.777… = 3413 after truncation, which
            // becomes 3414.
            if (padHeight % 2 != 0) {
                padHeight = padHeight / 2 * 2 + 2;
            }
            if (padWidth % 2 != 0) {
                padWidth = padWidth / 2 * 2 + 2;
            }
            // Centers the source inside the padding. The scaled frame gets square pixels,
            // so crop coordinates map one-to-one.
            // The crop reads the labeled output of the pad/scale stage.
            scaleFilter = "pad=" + padWidth + ":" + padHeight + ":(ow-iw)/2:(oh-ih)/2,scale=" + frameWidth + ":" + frameHeight
                    + ",setdar=dar=" + aspect + ",setsar=sar=1/1[scaled];[scaled]";
        }
        // When no pad/scale stage is added, the crop applies directly to the decoded source frame.
        final String crop = scaleFilter + "crop=" + width + ":" + height + ":" + left + ":" + top;
        // Rotation comes after the crop through the [cropped] label, so the crop coordinates
        // always refer to the unrotated frame.
        if (!TextUtils.isEmpty(rotationFilter)) {
            return crop + "[cropped];[cropped]" + rotationFilter;
        }
        return crop;
    }
    
    /**
     * A missing intent or missing extras shows an error toast and finishes. Otherwise the data URI
     * is resolved to a path and probed in the background. Only the first result is used, and it
     * must contain video; each failure goes to showError, which closes the activity.
     */
    private void loadMedia(final Intent intent) {
        if (intent == null) {
            Toast.makeText(this.getApplicationContext(), R.string.msg_error, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        this.extras = this.getIntent().getExtras();
        if (this.extras == null) {
            Toast.makeText(this.getApplicationContext(), R.string.msg_error, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        final String[] sources = { FileUriHelper.getPath(this, intent.getData()) };
        VideoThumbnailUtils.processFilesWithProgress(this, new VideoThumbnailUtils.ProgressCallback() {
            @Override
            public void onError() {
                TranscodeActivity.this.showError(TranscodeActivity.this.getString(R.string.msg_error));
            }

            @Override
            public void onSuccess(ffmpeg.shell.MediaInfo... results) {
                final ffmpeg.shell.MediaInfo result = results[0];
                if (result == null || !result.hasVideo()) {
                    showError(TranscodeActivity.this.getString(R.string.msg_error));
                    return;
                }
                // mediaInfo must be set before initEditor runs, because it reads the duration,
                // name, frame rate and audio presence from it.
                TranscodeActivity.this.mediaInfo = MediaInfo.create(TranscodeActivity.this, result);
                TranscodeActivity.this.initEditor();
            }
        } , sources);
    }
    
    /**
     * The Reset button also calls this, so it restores every default: the detected format, HIGH
     * quality, the source's frame rate or else 30 fps, automatic rotation, 1x speed, and audio
     * kept when the source has audio.
     */
    private void populateSpinners() {
        final ArrayAdapter formatAdapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, SUPPORTED_FORMATS);
        formatAdapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerFormat.setAdapter(formatAdapter);
        this.mSpinnerFormat.setSelection(SUPPORTED_FORMATS.indexOf(this.detectFormat()));
        // The shared static arrays are overwritten in place with localized text on each call;
        // their positions stay aligned with QUALITY_LEVELS and ROTATION_DEGREES.
        QUALITY_LABELS[0] = this.getString(R.string.lbl_high_q);
        QUALITY_LABELS[1] = this.getString(R.string.lbl_medium_q);
        QUALITY_LABELS[2] = this.getString(R.string.lbl_low_q);
        final ArrayAdapter qualityAdapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, QUALITY_LABELS);
        qualityAdapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerQuality.setAdapter(qualityAdapter);
        this.mSpinnerQuality.setSelection(0);
        final List<String> frameRates = new ArrayList<>(FRAME_RATE_LABELS);
        int frameRateSelection = 1;
        // When the source reports a frame rate, an entry made of that rate plus the automatic
        // label is prepended and selected; parseFrameRate later takes its first token.
        if (!TextUtils.isEmpty(this.mediaInfo.getFrameRate())) {
            frameRates.add(0, this.mediaInfo.getFrameRate() + " " + this.getString(R.string.lbl_auto));
            frameRateSelection = 0;
        }
        final ArrayAdapter frameRateAdapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, frameRates);
        frameRateAdapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerFrameRate.setAdapter(frameRateAdapter);
        this.mSpinnerFrameRate.setSelection(frameRateSelection);
        ROTATION_LABELS[0] = ConfigFormatter.formatResourceString(this, ROTATION_DEGREES[0]) + " " + this.getString(R.string.lbl_automatic);
        ROTATION_LABELS[1] = ConfigFormatter.formatResourceString(this, ROTATION_DEGREES[1]);
        ROTATION_LABELS[2] = ConfigFormatter.formatResourceString(this, ROTATION_DEGREES[2]);
        ROTATION_LABELS[3] = ConfigFormatter.formatResourceString(this, ROTATION_DEGREES[3]);
        final ArrayAdapter rotationAdapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, ROTATION_LABELS);
        rotationAdapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerRotation.setAdapter(rotationAdapter);
        this.mSpinnerRotation.setSelection(0);
        final ArrayAdapter speedAdapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, SPEED_LABELS);
        speedAdapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerSpeed.setAdapter(speedAdapter);
        this.mSpinnerSpeed.setSelection(2);
        // With no audio track the option is hidden and forced on, so buildCommand maps no audio
        // and sets no audio codec.
        this.findViewById(R.id.containerRemoveMainAudio).setVisibility(mediaInfo.hasAudio() ? View.VISIBLE : View.GONE);
        this.mChkRemoveMainAudio.setChecked(!mediaInfo.hasAudio());
    }
    
    /**
     * A missing or negative st_time becomes 0, and an end_time that is missing, before the start
     * or past the duration becomes the full duration. For example, st_time -1 and end_time -1
     * become 0 and the duration, so an uncut export covers the whole video.
     */
    private void initEditor() {
        int startTime = this.extras.getInt("st_time", -1);
        if (startTime < 0) {
            this.extras.putInt("st_time", 0);
            startTime = 0;
        }
        final int endTime = this.extras.getInt("end_time", -1);
        if (endTime < startTime || endTime > this.mediaInfo.getDuration()) {
            this.extras.putInt("end_time", (int)this.mediaInfo.getDuration());
        }
        this.showBanner(this.mediaInfo.getName());
        this.populateSpinners();
        if ((mediaInfo != null ? mediaInfo.getPath() : null) == null) {
            this.finish();
        }
    }
    
    private void bindListeners() {
        this.findViewById(R.id.btnReset).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                TranscodeActivity.this.populateSpinners();
            }
        });
        this.findViewById(R.id.btnExport).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                TranscodeActivity.this.startExport();
            }
        });
        // Tapping anywhere on the row toggles the checkbox, not just on the box itself.
        this.mLinearRemoveMainAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                TranscodeActivity.this.mChkRemoveMainAudio.toggle();
            }
        });
    }
    
    /**
     * Both the OK button and any dismissal finish the activity; the dialog is skipped when the
     * activity is already finishing.
     */
    private void showError(final String message) {
        final Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.lbl_error).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                TranscodeActivity.this.finish();
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                TranscodeActivity.this.finish();
            }
        }).setCancelable(true).create();
        if (!this.isFinishing()) {
            dialog.show();
        }
    }
    
    /**
     * Suggests the name VID-<current millis> with the selected format, lowercased, as the
     * extension; choosing an output continues in launchConvert.
     */
    private void startExport() {
        OutputPicker.show(this.getFragmentManager(), "VideoCrop", "", "VID-" + System.currentTimeMillis(), ((String)this.mSpinnerFormat.getSelectedItem()).toLowerCase(), 0, new OutputPicker.OutputPickerCallback() {
            @Override
            public void onOutputSelected(final OutputFile outputFile) {
                TranscodeActivity.this.launchConvert(outputFile, "VideoCrop");
            }
        });
    }
    
    /**
     * cutLength is the trimmed length in milliseconds, and multiplying by 1/speed scales it to the
     * output length, so 10000 ms at 2x passes 5000. The activity finishes right after starting
     * MultiConvertActivity.
     */
    private void launchConvert(final OutputFile outputFile, final String title) {
        final CommandList command = this.buildCommand(outputFile);
        final double cutLength = this.extras.getInt("end_time") - this.extras.getInt("st_time");
        final float speedFactor = 1.0f / TranscodeActivity.SPEED_VALUES[this.mSpinnerSpeed.getSelectedItemPosition()];
        final MultiConvertActivity.ProcessListBuilder processes = MultiConvertActivity.ProcessListBuilder.create();
        processes.addProcess(command, outputFile.path, (int)(long)(speedFactor * cutLength), title);
        this.startActivityForResult(MultiConvertActivity.newIntent(this, MainActivity.class, R.drawable.ic_logo, MyApp.bannerAdUnitId, MyApp.interstitialAdUnitId, processes), 12002);
        this.finish();
    }
    
    static {
        // QUALITY_LABELS and ROTATION_LABELS are replaced with localized text in populateSpinners;
        // the value arrays stay fixed.
        SUPPORTED_FORMATS = Arrays.asList("mp4", "webm");
        QUALITY_LABELS = new String[] { "HIGH", "MEDIUM", "LOW" };
        QUALITY_LEVELS = new QualityLevel[] { QualityLevel.HIGH, QualityLevel.MEDIUM, QualityLevel.LOW };
        FRAME_RATE_LABELS = new ArrayList<>(Arrays.asList("60 fps", "30 fps", "25 fps", "23.97 fps"));
        ROTATION_LABELS = new String[] { "0", "90", "180", "270" };
        ROTATION_DEGREES = new Integer[] { 0, 90, 180, 270 };
        SPEED_LABELS = new String[] { "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x" };
        SPEED_VALUES = new Float[] { 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f };
    }

    
    /**
     * Views must be bound before bindListeners, which uses mLinearRemoveMainAudio. System bar
     * insets become padding on the root view, keeping the content clear of the bars.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_transcode);
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.root), (view, windowInsets) -> {
            final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        ButterKnife.bind(this);
        this.bindListeners();
        this.loadMedia(this.getIntent());
    }
}
