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

/**
 * Builds one ffmpeg command from the crop rectangle, the trim times in the extras and the five
 * spinners, then hands it to MultiConvertActivity. The extras and mediaInfo must both be set
 * before any export path runs.
 */
public class TranscodeActivity extends ToolbarActivity
{
    /**
     * The label and value arrays are parallel: a spinner position indexes the matching value
     * array, so their order and length must stay aligned.
     */
    private static final List SUPPORTED_FORMATS;
    private static final String[] QUALITY_LABELS;
    private static final QualityLevel[] QUALITY_LEVELS;
    private static final List FRAME_RATE_LABELS;
    private static final String[] ROTATION_LABELS;
    private static final Integer[] ROTATION_DEGREES;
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
    private Bundle extras;
    private MediaInfo mediaInfo;

    /**
     * Input order matters: -ss goes before -i so it seeks the input, while -t comes after the
     * mapping and is an output duration. Times in the extras are milliseconds, as the /1000.0 for
     * -t shows.
     */
    private CommandList buildCommand(final OutputFile outputFile) {
        final boolean boolean1 = this.extras.getBoolean("need_cut");
        final CommandList.CommandBuilder set = new CommandList.CommandBuilder();
        set.addThreadOptions();
        final String s = (String)this.mSpinnerFormat.getSelectedItem();
        if (boolean1) {
            set.addOptionValue("-ss", MediaFileUtils.formatDate("HH:mm:ss.SS", this.extras.getInt("st_time")));
        }
        set.addOptionValue("-i", this.mediaInfo.getPath());
        final float n = TranscodeActivity.SPEED_VALUES[this.mSpinnerSpeed.getSelectedItemPosition()];
        final boolean checked = this.mChkRemoveMainAudio.isChecked();
        final StringBuilder sb = new StringBuilder();
        String s2 = "";
        String string = s2;
        // atempo is added only when the speed changes and audio is kept. SPEED_VALUES staying
        // within 0.5 to 2.0 lets a single atempo stage handle every choice.
        if (n != 1.0f) {
            string = s2;
            if (!checked) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("[0:a]atempo=");
                sb2.append(n);
                sb2.append("[a]");
                string = sb2.toString();
            }
        }
        final String cropFilter = this.cropFilter();
        String currentRotationFilter;
        // Despite the variable name, this holds the speed filter. For example, speed 2.0 gives
        // "setpts=(1.0/2.0)*PTS", which halves every timestamp.
        if (n != 1.0f) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append("setpts=(1.0/");
            sb3.append(n);
            sb3.append(")*PTS");
            currentRotationFilter = sb3.toString();
        }
        else {
            currentRotationFilter = s2;
        }
        // cropFilter may already contain its own [scaled] and [cropped] stages, so "[0:v]" feeds
        // the first of them. Either branch ends in the [v] label that -map relies on.
        if (!TextUtils.isEmpty(currentRotationFilter)) {
            final StringBuilder sb4 = new StringBuilder();
            sb4.append("[0:v]");
            sb4.append(cropFilter);
            sb4.append("[v1];[v1]");
            sb4.append(currentRotationFilter);
            sb4.append("[v]");
            currentRotationFilter = sb4.toString();
        }
        else {
            final StringBuilder sb5 = new StringBuilder();
            sb5.append("[0:v]");
            sb5.append(cropFilter);
            sb5.append("[v]");
            currentRotationFilter = sb5.toString();
        }
        // The audio chain, when present, is joined to the video chain with ";" so both share one
        // -filter_complex.
        if (!TextUtils.isEmpty(string)) {
            sb.append(string);
            sb.append(";");
            sb.append(currentRotationFilter);
        }
        else {
            sb.append(currentRotationFilter);
        }
        set.addOptionValue("-filter_complex", sb.toString());
        set.addOptionValue("-map", "[v]");
        if (!checked) {
            String s3;
            // Without atempo the untouched source audio 0:a is mapped; with atempo the filtered
            // [a] is mapped instead.
            if (TextUtils.isEmpty(string)) {
                s3 = "0:a";
            }
            else {
                s3 = "[a]";
            }
            set.addOptionValue("-map", s3);
        }
        final String parseRotation = this.parseRotation((String)this.mSpinnerRotation.getSelectedItem());
        final String rotationFilter = this.rotationFilter(parseRotation);
        // The transpose filters rotate the pixels themselves. The stream is written with rotate=0
        // so a rotation tag from the source is not applied a second time.
        if (!TextUtils.isEmpty(rotationFilter)) {
            set.addOptionValue("-metadata:s:v:0", "rotate=0");
        }
        final QualityLevel qualityLevel = TranscodeActivity.QUALITY_LEVELS[this.mSpinnerQuality.getSelectedItemPosition()];
        // Only mp4 gets h.264 baseline; any other format, which here is webm, gets vp8.
        if ("mp4".equalsIgnoreCase(s)) {
            set.addOptions(ConfigFormatter.buildEncoderOptions("h.264", qualityLevel.toString()));
            set.addOptionValue("-profile:v", "baseline");
        }
        else {
            set.addOptions(ConfigFormatter.buildEncoderOptions("vp8", qualityLevel.toString()));
        }
        if (!checked) {
            if ("webm".equalsIgnoreCase(s)) {
                set.addOptionValue("-acodec", "libvorbis");
            }
            else {
                set.addOptionValue("-acodec", "aac");
            }
            String s4;
            // Audio bitrate follows quality: HIGH uses 192k, MEDIUM and LOW use 128k.
            if (qualityLevel == QualityLevel.HIGH) {
                s4 = "192k";
            }
            else {
                s4 = "128k";
            }
            set.addOptionValue("-b:a", s4);
        }
        // The rate is scaled by the speed. For example, 2x at 30 fps writes "-r 2.0*30". The Auto
        // entry parses too, so it also yields a -r option.
        final String parseFrameRate = this.parseFrameRate((String)this.mSpinnerFrameRate.getSelectedItem());
        if (!TextUtils.isEmpty(parseFrameRate)) {
            final StringBuilder sb6 = new StringBuilder();
            sb6.append(n);
            sb6.append("*");
            sb6.append(parseFrameRate);
            set.addOptionValue("-r", sb6.toString());
        }
        // -t is an output duration, so this is the trimmed length in seconds at the chosen speed.
        // For example, st_time 2000 and end_time 7500 give "5.5" at 1x and "2.75" at 2x.
        if (boolean1) {
            final StringBuilder sb7 = new StringBuilder();
            sb7.append("");
            sb7.append((this.extras.getInt("end_time") - this.extras.getInt("st_time")) / 1000.0 / n);
            set.addOptionValue("-t", sb7.toString());
        }
        set.addMetadata(outputFile.title, outputFile.artist, outputFile.album);
        set.addFlag(outputFile.path, true);
        return set.build();
    }

    /**
     * Returns the first space-separated token when it parses as a number, e.g. "23.97 fps" gives
     * "23.97". Returns null for null input or a non-numeric first token.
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
     * Keeps the first token and strips the degree sign, so a label such as "90° …" yields "90".
     */
    private String parseRotation(final String s) {
        if (s == null) {
            return null;
        }
        return s.split(" ")[0].replace("\u00b0", "").trim();
    }
    
    /**
     * vp8 or vp9 sources default to webm; everything else, including an unknown codec, defaults to
     * mp4. The match is case-sensitive.
     */
    private String detectFormat() {
        String lowerCase;
        final String s = lowerCase = this.mediaInfo.getVideoCodec();
        if (s == null) {
            lowerCase = "";
        }
        if (!lowerCase.contains("vp8") && !lowerCase.contains("vp9")) {
            return "mp4";
        }
        return "webm";
    }
    
    /**
     * transpose=1 turns 90° clockwise and transpose=2 turns 90° counter-clockwise. So 270 is one
     * counter-clockwise turn and 180 is two. "0" and anything unknown give no filter.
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
     * The crop rectangle is applied after the optional pad/scale stage, so its coordinates are in
     * the vid_w × vid_h frame. Rotation runs after the crop.
     */
    private String cropFilter() {
        final String rotationFilter = this.rotationFilter(this.parseRotation((String)this.mSpinnerRotation.getSelectedItem()));
        int int1 = this.extras.getInt("vid_w");
        int int2 = this.extras.getInt("vid_h");
        // Odd frame sizes are rounded down to even, e.g. 721 becomes 720, because the scale stage
        // and the encoders need even dimensions.
        if (int1 % 2 != 0) {
            int1 = int1 / 2 * 2;
        }
        if (int2 % 2 != 0) {
            int2 = int2 / 2 * 2;
        }
        // crop_rect is required; without it this throws.
        final RectF rectF = (RectF)this.extras.getParcelable("crop_rect");
        final float width = rectF.width();
        final float height = rectF.height();
        final float left = rectF.left;
        final float top = rectF.top;
        // n is the frame's width/height ratio and n2 is its inverse.
        final double n = ((Integer)int1).doubleValue() / ((Integer)int2).doubleValue();
        final double n2 = ((Integer)int2).doubleValue() / ((Integer)int1).doubleValue();
        String string = "";
        final Point resolution = ConfigFormatter.parseResolution(this.mediaInfo.getResolution());
        String string2 = string;
        // When the source resolution differs from the preview size, pad to its aspect ratio and scale first
        if (resolution != null) {
            string2 = string;
            if (resolution.x != int1) {
                string2 = string;
                if (resolution.y != int2) {
                    final int x = resolution.x;
                    final int y = resolution.y;
                    int n5;
                    int n6;
                    int n4;
                    // The source is padded to the frame's aspect ratio, never shrunk. For example,
                    // a 1920×1080 source with a 720×720 frame (n = 1) pads to 1920×1920, then
                    // scales to 720:720.
                    if (x / (double)y > n) {
                        final int n3 = (int)(x * n2);
                        n4 = x;
                        n5 = n3;
                        n6 = y;
                    }
                    else {
                        n4 = (int)(y * n);
                        n6 = y;
                        n5 = y;
                    }
                    int n7 = n5;
                    if (n5 < n6) {
                        n7 = n6;
                    }
                    int a = n4;
                    if (n4 < x) {
                        a = x;
                    }
                    int n8 = n7;
                    // Odd padded sizes round up to the next even value, e.g. 1081 becomes 1082, so
                    // the padding still covers the source.
                    if (n7 % 2 != 0) {
                        n8 = n7 / 2 * 2 + 2;
                    }
                    int n9 = a;
                    if (a % 2 != 0) {
                        n9 = a / 2 * 2 + 2;
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append("pad=");
                    sb.append(n9);
                    sb.append(":");
                    sb.append(n8);
                    // Centers the source inside the padding. The scaled frame gets square pixels,
                    // so crop coordinates map one-to-one.
                    sb.append(":(ow-iw)/2:(oh-ih)/2,scale=");
                    sb.append(int1);
                    sb.append(":");
                    sb.append(int2);
                    sb.append(",setdar=dar=");
                    sb.append(n);
                    sb.append(",setsar=sar=1/1[scaled];");
                    string2 = sb.toString();
                }
            }
        }
        String s;
        // The crop reads the labeled output of the pad/scale stage.
        if (!TextUtils.isEmpty(string2)) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(string2);
            sb2.append("[scaled]");
            s = sb2.toString();
        }
        else {
            s = string2;
        }
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(s);
        sb3.append("crop=");
        sb3.append(width);
        sb3.append(":");
        sb3.append(height);
        sb3.append(":");
        sb3.append(left);
        sb3.append(":");
        sb3.append(top);
        final String string3 = sb3.toString();
        if (!TextUtils.isEmpty(rotationFilter)) {
            final StringBuilder sb4 = new StringBuilder();
            sb4.append(string3);
            sb4.append("[cropped];[cropped]");
            sb4.append(rotationFilter);
            return sb4.toString();
        }
        return string3;
    }
    
    /**
     * Any missing intent or extras ends the activity. The file is probed asynchronously, and the
     * editor is set up only after a probe that finds video.
     */
    private void loadMedia(final Intent intent) {
        if (intent == null) {
            Toast.makeText(this.getApplicationContext(), R.string.msg_error, 0).show();
            this.finish();
            return;
        }
        this.extras = this.getIntent().getExtras();
        if (this.extras == null) {
            Toast.makeText(this.getApplicationContext(), R.string.msg_error, 0).show();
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
                // Only one source is passed, so only the first result is read.
                final ffmpeg.shell.MediaInfo result = results[0];
                if (result == null || !result.hasVideo()) {
                    showError(TranscodeActivity.this.getString(R.string.msg_error));
                    return;
                }
                TranscodeActivity.this.mediaInfo = MediaInfo.create(TranscodeActivity.this, result);
                TranscodeActivity.this.initEditor();
            }
        } , sources);
    }
    
    /**
     * This method also serves as Reset. It overwrites the static label arrays with localized text
     * and rebuilds every adapter from defaults.
     */
    private void populateSpinners() {
        final String detectFormat = this.detectFormat();
        final List list = TranscodeActivity.SUPPORTED_FORMATS;
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, list);
        adapter.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerFormat.setAdapter(adapter);
        this.mSpinnerFormat.setSelection(list.indexOf(detectFormat));
        final String[] quality_LABELS = TranscodeActivity.QUALITY_LABELS;
        quality_LABELS[0] = this.getString(R.string.lbl_high_q);
        quality_LABELS[1] = this.getString(R.string.lbl_medium_q);
        quality_LABELS[2] = this.getString(R.string.lbl_low_q);
        final ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, quality_LABELS);
        adapter2.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerQuality.setAdapter(adapter2);
        this.mSpinnerQuality.setSelection(0);
        // A copy is used so repeated resets do not keep prepending Auto entries to the shared
        // list. When no Auto entry exists, index 1 ("30 fps") is the default.
        final List list2 = new ArrayList(TranscodeActivity.FRAME_RATE_LABELS);
        int i = 1;
        if (!TextUtils.isEmpty(this.mediaInfo.getFrameRate())) {
            final List<String> list3 = list2;
            final StringBuilder sb = new StringBuilder();
            sb.append(this.mediaInfo.getFrameRate());
            sb.append(" ");
            sb.append(this.getString(R.string.lbl_auto));
            list3.add(0, sb.toString());
            i = 0;
        }
        final ArrayAdapter adapter3 = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, list2);
        adapter3.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerFrameRate.setAdapter(adapter3);
        this.mSpinnerFrameRate.setSelection(i);
        final String[] rotation_LABELS = TranscodeActivity.ROTATION_LABELS;
        rotation_LABELS[0] = ConfigFormatter.formatResourceString(this, TranscodeActivity.ROTATION_DEGREES[0]) + " " + this.getString(R.string.lbl_automatic);
        rotation_LABELS[1] = ConfigFormatter.formatResourceString(this, TranscodeActivity.ROTATION_DEGREES[1]);
        rotation_LABELS[2] = ConfigFormatter.formatResourceString(this, TranscodeActivity.ROTATION_DEGREES[2]);
        rotation_LABELS[3] = ConfigFormatter.formatResourceString(this, TranscodeActivity.ROTATION_DEGREES[3]);
        final ArrayAdapter adapter4 = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, rotation_LABELS);
        adapter4.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerRotation.setAdapter(adapter4);
        this.mSpinnerRotation.setSelection(0);
        final ArrayAdapter adapter5 = new ArrayAdapter(this, R.layout.cell_spinner_item, android.R.id.text1, TranscodeActivity.SPEED_LABELS);
        adapter5.setDropDownViewResource(R.layout.cell_spinner_dropdown);
        this.mSpinnerSpeed.setAdapter(adapter5);
        // Index 2 is 1.0 in SPEED_VALUES, so no speed filters are added by default.
        this.mSpinnerSpeed.setSelection(2);
        this.findViewById(R.id.containerRemoveMainAudio).setVisibility(((mediaInfo.hasAudio()) ? View.VISIBLE : View.GONE));
        // With no audio stream, the box is hidden and checked, so buildCommand never maps 0:a.
        this.mChkRemoveMainAudio.setChecked(mediaInfo.hasAudio() ^ true);
    }
    
    /**
     * Normalizes the trim range: a negative start becomes 0, and an end before the start or past
     * the duration becomes the duration. With no cut, -1/-1 become 0 to the full duration.
     */
    private void initEditor() {
        final int int1 = this.extras.getInt("st_time", -1);
        int n = int1;
        if (int1 < 0) {
            this.extras.putInt("st_time", 0);
            n = 0;
        }
        final int int2 = this.extras.getInt("end_time", -1);
        if (int2 < n || int2 > this.mediaInfo.getDuration()) {
            this.extras.putInt("end_time", (int)this.mediaInfo.getDuration());
        }
        this.showBanner(this.mediaInfo.getName());
        this.populateSpinners();
        final MediaInfo mediaInfo = this.mediaInfo;
        if (((mediaInfo != null) ? mediaInfo.getPath() : null) == null) {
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
        this.mLinearRemoveMainAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                TranscodeActivity.this.mChkRemoveMainAudio.toggle();
            }
        });
    }
    
    /**
     * Whether OK is pressed or the dialog is otherwise dismissed, the activity finishes. Nothing
     * is shown once the activity is finishing.
     */
    private void showError(final String s) {
        final Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.lbl_error).setMessage(s).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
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
     * The default name is "VID-" plus the current time in milliseconds. The extension is the
     * selected format in lowercase.
     */
    private void startExport() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VID-");
        sb.append(System.currentTimeMillis());
        OutputPicker.show(this.getFragmentManager(), "VideoCrop", "", sb.toString(), ((String)this.mSpinnerFormat.getSelectedItem()).toLowerCase(), 0, new OutputPicker.OutputPickerCallback() {
            @Override
            public void onOutputSelected(final OutputFile outputFile) {
                TranscodeActivity.this.launchConvert(outputFile, "VideoCrop");
            }
        });
    }
    
    /**
     * The expected output length is the trim length divided by the speed. For example, 10000 ms at
     * 2x gives 5000.
     */
    private void launchConvert(final OutputFile outputFile, final String s) {
        final CommandList command = this.buildCommand(outputFile);
        final String outputPath = outputFile.path;
        final double n = this.extras.getInt("end_time") - this.extras.getInt("st_time");
        final float n2 = 1.0f / TranscodeActivity.SPEED_VALUES[this.mSpinnerSpeed.getSelectedItemPosition()];
        final MultiConvertActivity.ProcessListBuilder create = MultiConvertActivity.ProcessListBuilder.create();
        create.addProcess(command, outputPath, (int)(long)((double)n2 * n), s);
        this.startActivityForResult(MultiConvertActivity.newIntent(this, MainActivity.class, R.drawable.ic_logo, MyApp.secondKey, MyApp.firstKey, create), 12002);
        this.finish();
    }
    
    static {
        // ROTATION_LABELS and QUALITY_LABELS are placeholders that populateSpinners overwrites.
        // SUPPORTED_FORMATS must contain what detectFormat returns, or setSelection gets -1.
        SUPPORTED_FORMATS = Arrays.asList("mp4", "webm");
        QUALITY_LABELS = new String[] { "HIGH", "MEDIUM", "LOW" };
        QUALITY_LEVELS = new QualityLevel[] { QualityLevel.HIGH, QualityLevel.MEDIUM, QualityLevel.LOW };
        FRAME_RATE_LABELS = new ArrayList(Arrays.asList( "60 fps", "30 fps", "25 fps", "23.97 fps"));
        ROTATION_LABELS = new String[] { "0", "90", "180", "270" };
        ROTATION_DEGREES = new Integer[] { 0, 90, 180, 270 };
        SPEED_LABELS = new String[] { "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x" };
        SPEED_VALUES = new Float[] { 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f };
    }

    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_transcode);
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.root), (view, windowInsets) -> {
            final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });
        // Views must be bound before the listeners and media loading touch them.
        ButterKnife.bind(this);
        this.bindListeners();
        this.loadMedia(this.getIntent());
    }
}
