/*
 * Lets the user pick output settings for a video job (media type 1) or an audio-only job. It
 * returns them to the calling activity as a JSON string carried in the result Intent's data Uri.
 * Settings requested by the caller arrive as Intent extras and seed the first selections; a
 * requested container, codec or audio format that is not in its list falls back to the first
 * entry. The spinners form a cascade: the container choice rebuilds the codec, size and
 * audio-format lists, and the codec choice rebuilds sizes, rotations and audio formats. The audio
 * format then rebuilds the bit-depth or bitrate, sample-rate and channel lists. Option tables and
 * labels come from ConfigFormatter, and the result stays RESULT_CANCELED unless the apply button
 * produces valid JSON.
 */
package com.galvolix.audiovideoconfig;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.toolbar.ToolbarActivity;
import common.ArrayRes;
import common.IdRes;
import common.LayoutRes;
import common.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * submitResult reads the chosen values straight from the widgets, so each update method leaves its
 * spinners with a fresh adapter and an explicit selection.
 */
public class AVUpdateConfigActivity extends ToolbarActivity {

    /**
     * Extra key for the media type. start writes it and onCreate reads it; getInt yields 0 when it
     * is absent, and 0 takes the audio-only branch.
     */
    private static final String ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";

    // Widgets
    private NestedScrollView scrollView;
    private Spinner videoFormatSpinner, audioFormatSpinner, sampleRateSpinner, bitDepthSpinner,
            videoCodecSpinner, qualitySpinner, rotationSpinner, channelsSpinner, bitrateSpinner,
            videoSizeSpinner;
    private TextView videoFormatText, selectedFormatText;
    private EditText frameRateEdit;
    private RadioGroup bitrateModeGroup;
    private CheckBox hasAudioCheck;
    /**
     * audioLayout holds the audio controls and follows hasAudioCheck. bitrateLayout and
     * losslessLayout are shown one at a time, depending on whether the audio format has bit
     * depths.
     */
    private LinearLayout audioLayout, bitrateLayout, losslessLayout;
    /**
     * Their view ids double as the bitrate-mode value: updateAudioOptions picks one by getId, and
     * submitResult compares the checked id with IdRes.rb_vbr.
     */
    private RadioButton vbrRadio, cbrRadio;

    // 1 for video, 2 for audio
    private int mediaType;
    /**
     * When false, or when ARG_AUDIO_IN_VIDEO_IS_LOCKED is set, the video's has-audio checkbox is
     * disabled and its wrapper row gets no click handler.
     */
    private boolean videoAudioAllowed = true;
    /**
     * When false, the format for the current media type is shown as a read-only TextView that
     * mirrors the spinner, instead of the spinner itself.
     */
    private boolean formatEditable = true;

    /**
     * If the caller passes an extras Bundle, the media type is put into that same Bundle;
     * otherwise a new one is made. The activity is then launched for a result under
     * replyRequestCode. Any other ARG_* values this activity reads come only from extras. A null
     * activity throws IllegalArgumentException.
     */
    static void start(Activity startingActivity, int mediaType, Bundle extras, int replyRequestCode) {

        if (startingActivity == null) {
            throw new IllegalArgumentException();
        }

        Bundle bundle = extras == null ? new Bundle() : extras;
        bundle.putInt(ARG_MEDIA_TYPE, mediaType);
        Intent intent = new Intent(startingActivity, AVUpdateConfigActivity.class);
        intent.putExtras(bundle);
        startingActivity.startActivityForResult(intent, replyRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_av_update_config);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set first so that leaving by back, by the up button or by an early finish reports
        // RESULT_CANCELED. Only submitResult replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        // Extras are read before the views are bound, because bindVideoViews and bindAudioViews
        // branch on mediaType and formatEditable.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            formatEditable = extras.getBoolean("ARG_FORMAT_EDITABLE", true);
            mediaType = extras.getInt(ARG_MEDIA_TYPE);
            videoAudioAllowed = extras.getBoolean("ARG_VIDEO_Can_HAS_AUDIO", true);
        }

        findViewById(IdRes.btn_apply).setOnClickListener(view -> submitResult());
        findViewById(IdRes.btn_cancel).setOnClickListener(view -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        // Binding also registers the spinner listeners, so the adapters filled below take part in
        // the cascade from the start.
        bindVideoViews();
        bindAudioViews();

        findViewById(IdRes.ll_allowed_video_frame_size).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_video_scales).setVisibility(View.GONE);

        // Video mode fills the video lists first, because setupAudioFormats reads the selected
        // container and codec to choose its audio formats.
        if (mediaType == 1) {

            setToolbarTitle(getString(StringRes.video));

            // Audio controls start visible only if ARG_VIDEO_HAS_AUDIO is true, which is also its
            // default.
            audioLayout.setVisibility(getIntent().getBooleanExtra("ARG_VIDEO_HAS_AUDIO", true) ? View.VISIBLE : View.GONE);

            initVideoOptions();

            setupAudioFormats();

        } else {
            setToolbarTitle(getString(StringRes.audio));

            // Audio-only mode uses the full supported audio format list, and hides the scroll view
            // instead of filling the video options.
            setupAudioFormats();

            audioLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes with the RESULT_CANCELED already set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindVideoViews() {

        scrollView = findViewById(IdRes.sv_options);
        videoFormatSpinner = findViewById(IdRes.sp_video_format);
        videoFormatText = findViewById(IdRes.tv_video_format);
        videoCodecSpinner = findViewById(IdRes.sp_video_codec);
        videoSizeSpinner = findViewById(IdRes.sp_video_size);
        frameRateEdit = findViewById(IdRes.et_frame_rate);
        rotationSpinner = findViewById(IdRes.sp_rotation);
        qualitySpinner = findViewById(IdRes.sp_quality);

        // Checks the frame rate as it is typed. Non-empty text that fails to parse or lies outside
        // 1 to 30 is replaced by ConfigFormatter.maxFrameRateLabel; for example, typing 45, or a
        // leading 0, swaps in that label. That setText runs this watcher again with the label
        // text. Empty text is left alone, and submitResult still rejects it.
        frameRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();

                if (!TextUtils.isEmpty(input)) {
                    try {
                        float value = Float.parseFloat(input);
                        if (value < 1 || value > 30) {
                            frameRateEdit.setText(ConfigFormatter.maxFrameRateLabel);
                        }
                    } catch (NumberFormatException e) {
                        frameRateEdit.setText(ConfigFormatter.maxFrameRateLabel);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A container change rebuilds the codec, frame-size and audio-format lists.
        videoFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateCodecOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        videoSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                placeholder();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // A codec change rebuilds the frame sizes and rotations, then the audio formats through
        // setupAudioFormats.
        videoCodecSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateVideoSizeOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The format spinner gives way to a read-only label only in video mode with a locked
        // format. updateCodecOptions keeps the label equal to the spinner's selection, which
        // submitResult still reads.
        if (mediaType == 1 && !formatEditable) {
            videoFormatSpinner.setVisibility(View.GONE);
            videoFormatText.setVisibility(View.VISIBLE);
        } else {
            videoFormatSpinner.setVisibility(View.VISIBLE);
            videoFormatText.setVisibility(View.GONE);
        }
        videoCodecSpinner.setVisibility(View.VISIBLE);
        videoSizeSpinner.setVisibility(View.VISIBLE);
        findViewById(IdRes.ll_frame_rate).setVisibility(View.VISIBLE);
        findViewById(IdRes.ll_quality).setVisibility(View.VISIBLE);
        rotationSpinner.setVisibility(View.VISIBLE);
        findViewById(IdRes.ll_allowed_pixel_formats).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_video_codecs).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_video_formats).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_frame_rates).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_rotations).setVisibility(View.GONE);

    }

    private void bindAudioViews() {
        audioLayout = findViewById(IdRes.ll_audio);
        hasAudioCheck = findViewById(IdRes.cb_has_audio);
        selectedFormatText = findViewById(IdRes.tv_audio_format);
        audioFormatSpinner = findViewById(IdRes.sp_audio_format);
        bitrateLayout = findViewById(IdRes.ll_bitrate_info);
        bitrateModeGroup = findViewById(IdRes.rg_bitrare_type);
        cbrRadio = findViewById(IdRes.rb_cbr);
        vbrRadio = findViewById(IdRes.rb_vbr);
        bitrateSpinner = findViewById(IdRes.sp_bitrate);
        losslessLayout = findViewById(IdRes.ll_lossless_info);
        bitDepthSpinner = findViewById(IdRes.sp_bit_depth);
        sampleRateSpinner = findViewById(IdRes.sp_sample_rate);
        channelsSpinner = findViewById(IdRes.sp_channels);

        // Taps on the box itself are ignored, and toggling goes through the wrapper row. The
        // change listener is registered before setChecked, so an initial change of state also
        // reaches audioLayout.
        hasAudioCheck.setClickable(false);
        hasAudioCheck.setOnCheckedChangeListener((compoundButton, b) -> audioLayout.setVisibility(b ? View.VISIBLE : View.GONE));

        if (mediaType == 1) {
            hasAudioCheck.setChecked(getIntent().getBooleanExtra("ARG_VIDEO_HAS_AUDIO", true));

            boolean audioInVideoLocked = getIntent().getBooleanExtra("ARG_AUDIO_IN_VIDEO_IS_LOCKED", false);

            // The wrapper toggles the box only when audio in video is both allowed and not locked.
            // Otherwise the box keeps its initial value and is drawn disabled.
            if (videoAudioAllowed && !audioInVideoLocked)
                findViewById(IdRes.ll_has_audio_wrapper).setOnClickListener(view -> hasAudioCheck.setChecked(!hasAudioCheck.isChecked()));

            hasAudioCheck.setEnabled(videoAudioAllowed && !audioInVideoLocked);

        } else {
            // Audio-only output always includes audio, so the box is fixed as checked.
            hasAudioCheck.setChecked(true);
            hasAudioCheck.setEnabled(false);
        }

        // Switching between CBR and VBR rebuilds the bitrate list for the current audio format.
        bitrateModeGroup.setOnCheckedChangeListener((group, checkedId) -> updateBitrateOptions());

        audioFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateAudioOptions();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Mirrors the video rule: the audio format becomes a read-only label only in audio mode
        // with a locked format. Inside a video it stays selectable even when formatEditable is
        // false.
        if (mediaType != 1 && !formatEditable) {
            audioFormatSpinner.setVisibility(View.GONE);
            selectedFormatText.setVisibility(View.VISIBLE);
        } else {
            audioFormatSpinner.setVisibility(View.VISIBLE);
            selectedFormatText.setVisibility(View.GONE);
        }
        bitrateModeGroup.setVisibility(View.VISIBLE);
        findViewById(IdRes.ll_bitrate).setVisibility(View.VISIBLE);
        bitDepthSpinner.setVisibility(View.VISIBLE);
        sampleRateSpinner.setVisibility(View.VISIBLE);
        channelsSpinner.setVisibility(View.VISIBLE);
        findViewById(IdRes.ll_allowed_sample_rates).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_bit_depths).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_bitrate_modes).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_video_audio_formats).setVisibility(View.GONE);
        findViewById(IdRes.ll_allowed_video_audio_format_channels).setVisibility(View.GONE);

    }

    /**
     * Chooses the audio format list, selects the requested format, and rebuilds the dependent
     * lists. In video mode the list depends on the current container and codec selections, so
     * those spinners must be filled first.
     */
    private void setupAudioFormats() {
        Bundle bundle = getIntent().getExtras();
        bundle = bundle != null ? bundle : new Bundle();

        String selectedAudioFormat = bundle.getString("ARG_AUDIO_FORMAT");
        List<String> audioFormats = ConfigFormatter.CodecTables.supportedAudioFormats();

        if (mediaType == 1) {
            String selectedVideoFormat = (String) videoFormatSpinner.getSelectedItem();
            String videoCodec = (String) videoCodecSpinner.getSelectedItem();
            audioFormats = ConfigFormatter.ContainerTables.audioCodecOptions(selectedVideoFormat, videoCodec);
        }

        // The request is lowercased and trimmed before lookup, so " MP3" is matched as "mp3". An
        // empty, missing or unlisted request selects index 0.
        int audioFormatIndex = TextUtils.isEmpty(selectedAudioFormat) || audioFormats.indexOf(selectedAudioFormat.toLowerCase().trim()) == -1 ? 0
                : audioFormats.indexOf(selectedAudioFormat.toLowerCase().trim());
        audioFormatSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, audioFormats == null ? new ArrayList<>() : audioFormats));
        audioFormatSpinner.setSelection(audioFormatIndex);

        // The dependent lists are rebuilt here directly, not only through the spinner's selection
        // listener.
        updateAudioOptions();
    }

    /**
     * Seeds the container, quality and frame rate from the extras. It then builds the codec, size
     * and rotation lists in that order.
     */
    private void initVideoOptions() {
        Bundle bundle = getIntent().getExtras();
        bundle = bundle != null ? bundle : new Bundle();


        String qualityValue = bundle.getString("ARG_VIDEO_QUALITY");
        qualityValue = qualityValue == null ? "" : qualityValue;

        String selectedVideoFormat = bundle.getString("ARG_VIDEO_FORMAT");

        List<String> formats = ConfigFormatter.ContainerTables.containerNames();

        // Unlike the codec and audio lookups, the container name must match exactly, with no
        // lowercasing or trimming; otherwise index 0 is used.
        int formatIndex = TextUtils.isEmpty(selectedVideoFormat) || formats.indexOf(selectedVideoFormat) == -1 ? 0
                : formats.indexOf(selectedVideoFormat);

        videoFormatSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, formats));
        videoFormatSpinner.setSelection(formatIndex);

        String[] qualityNames = getResources().getStringArray(ArrayRes.quality_names);

        qualitySpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, qualityNames));
        String qualityName;
        // The quality is uppercased and trimmed first, so " high " becomes "HIGH". An empty or
        // unknown value makes valueOf throw, and HIGH is used instead.
        try {
            qualityName = ConfigFormatter.QualityLevel.valueOf(qualityValue.toUpperCase().trim()).toString();
        } catch (IllegalArgumentException e) {
            qualityName = ConfigFormatter.QualityLevel.HIGH.toString();
        }
        // The spinner position is the enum ordinal, so the quality_names array must list its
        // labels in QualityLevel declaration order; submitResult maps back with
        // values()[position].
        qualitySpinner.setSelection(ConfigFormatter.QualityLevel.valueOf(qualityName).ordinal());

        // Only the text before the first space is kept. setText then runs the watcher, which
        // replaces an out-of-range or unparseable value with the max label.
        String frameRate = ConfigFormatter.formatFrameRate(getIntent().getStringExtra("ARG_VIDEO_FRAME_RATE"));
        frameRate = frameRate.split(" ")[0];
        frameRateEdit.setText(frameRate);
        frameRateEdit.clearFocus();

        // updateCodecOptions must run before updateVideoSizeOptions, which reads the codec
        // spinner's selection.
        updateCodecOptions();
        updateVideoSizeOptions();
        placeholder();
    }

    private void updateAudioOptions() {
        String selectedFormat = (String) audioFormatSpinner.getSelectedItem();
        selectedFormatText.setText(selectedFormat);

        // Formats with bit depths are treated as lossless: the bitrate section is hidden and a
        // bit-depth list is shown, with auto inserted at position 0. That insertion needs a
        // modifiable list from ConfigFormatter.
        if (ConfigFormatter.CodecTables.hasBitDepths(selectedFormat)) {

            bitrateLayout.setVisibility(View.GONE);
            losslessLayout.setVisibility(View.VISIBLE);

            List<String> bitDepths = ConfigFormatter.CodecTables.bitDepths(selectedFormat);
            bitDepths = bitDepths == null ? new ArrayList<>() : bitDepths;
            bitDepths.add(0, getString(StringRes.auto));
            bitDepthSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, bitDepths));
            bitDepthSpinner.setSelection(0);
        } else {
            bitrateLayout.setVisibility(View.VISIBLE);
            losslessLayout.setVisibility(View.GONE);

            List<String> modes = ConfigFormatter.CodecTables.bitrateModes(selectedFormat);
            String selectedBitrateMode = getIntent().getStringExtra("ARG_BITRATE_MODE");

            // CBR is the default mode. VBR is chosen only when ARG_BITRATE_MODE, lowercased and
            // trimmed, is among this format's modes and also equals "vbr" ignoring case; for
            // example, "VBR" qualifies when the modes contain "vbr".
            int bitrateModeIndex = cbrRadio.getId();

            if (!TextUtils.isEmpty(selectedBitrateMode) && modes.contains(selectedBitrateMode.toLowerCase().trim())
                    && "vbr".equalsIgnoreCase(selectedBitrateMode))
                bitrateModeIndex = vbrRadio.getId();

            // The VBR option is offered only when this format lists "vbr".
            if (modes != null && modes.contains("vbr"))
                vbrRadio.setVisibility(View.VISIBLE);
            else
                vbrRadio.setVisibility(View.GONE);

            // RadioGroup.check on the id that is already checked fires no change listener, so in
            // that case the bitrate list is rebuilt directly.
            if (bitrateModeIndex == bitrateModeGroup.getCheckedRadioButtonId())
                updateBitrateOptions();
            else
                bitrateModeGroup.check(bitrateModeIndex);
        }

        // The sample-rate and channel lists are rebuilt for lossy and lossless formats alike, each
        // with auto at position 0. submitResult turns auto into N/A for the sample rate and -1 for
        // channels.
        List<String> sampleRates = ConfigFormatter.CodecTables.sampleRates(selectedFormat);
        sampleRates = sampleRates == null ? new ArrayList<>() : sampleRates;
        sampleRates.add(0, getString(StringRes.auto));
        sampleRateSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, sampleRates));
        sampleRateSpinner.setSelection(0);

        List<String> channels = ConfigFormatter.CodecTables.channelLayouts(selectedFormat);
        channels = channels == null ? new ArrayList<>() : channels;
        channels.add(0, getString(StringRes.auto));
        channelsSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, channels));
        channelsSpinner.setSelection(0);
    }

    /**
     * Rebuilds the frame sizes and rotations for the selected codec, then the audio formats.
     */
    private void updateVideoSizeOptions() {
        String selectedVideoCodec = (String) videoCodecSpinner.getSelectedItem();

        List<String> possibleSizes = buildFrameSizes(selectedVideoCodec);
        possibleSizes = possibleSizes == null ? new ArrayList<>() : possibleSizes;
        videoSizeSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, possibleSizes));
        videoSizeSpinner.setSelection(0);

        // H.263 gets only 0° (original) and 180°, with no auto entry, so its default is 0°. Every
        // other codec starts at auto, followed by 0°, 90°, 180° and 270°.
        List<String> rotations = "h.263".equalsIgnoreCase(selectedVideoCodec) ?
                new ArrayList<>(Arrays.asList(ConfigFormatter.formatResourceString(this, 0) + " (" + getString(StringRes.original) + ")",
                        ConfigFormatter.formatResourceString(this, 180))) :
                new ArrayList<>(Arrays.asList(
                        getString(StringRes.auto),
                        ConfigFormatter.formatResourceString(this, 0) + " (" + getString(StringRes.original) + ")",
                        ConfigFormatter.formatResourceString(this, 90),
                        ConfigFormatter.formatResourceString(this, 180),
                        ConfigFormatter.formatResourceString(this, 270)));

        rotationSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, rotations));
        rotationSpinner.setSelection(0);

        // Audio choices depend on the codec, so they are recomputed last.
        setupAudioFormats();
    }

    /**
     * Rebuilds the codec list for the selected container and reselects the requested codec. It
     * then refreshes the frame sizes and audio formats for that codec.
     */
    private void updateCodecOptions() {
        String selectedVideoFormat = (String) videoFormatSpinner.getSelectedItem();
        videoFormatText.setText(selectedVideoFormat);
        List<String> videoCodecs = ConfigFormatter.ContainerTables.codecsForContainer(selectedVideoFormat);
        videoCodecs = videoCodecs == null ? new ArrayList<>() : videoCodecs;
        // resolveVideoCodec gets the container and the requested codec. Its result is lowercased
        // and trimmed for lookup; a miss falls back to index 0.
        String selectedVideoCodec = ConfigFormatter.resolveVideoCodec(selectedVideoFormat, getIntent().getStringExtra("ARG_VIDEO_CODEC"));
        int videoCodecIndex = videoCodecs.indexOf(selectedVideoCodec.toLowerCase().trim());
        videoCodecIndex = videoCodecIndex < 0 ? 0 : videoCodecIndex;
        videoCodecSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, videoCodecs));
        videoCodecSpinner.setSelection(videoCodecIndex);

        // The codec selection is set before buildFrameSizes, which reads videoCodecSpinner itself.
        List<String> possibleSizes = buildFrameSizes((String) videoCodecSpinner.getSelectedItem());
        possibleSizes = possibleSizes == null ? new ArrayList<>() : possibleSizes;
        videoSizeSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, possibleSizes));
        videoSizeSpinner.setSelection(0);

        List<String> audioFormats = ConfigFormatter.ContainerTables.audioCodecOptions(selectedVideoFormat, (String) videoCodecSpinner.getSelectedItem());
        audioFormats = audioFormats == null ? new ArrayList<>() : audioFormats;

        // The audio format is reset to index 0 here; the requested format is applied in
        // setupAudioFormats.
        audioFormatSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, audioFormats));
        audioFormatSpinner.setSelection(0);
    }

    /**
     * Fills the bitrate spinner for the checked mode: CBR uses audioBitrates and VBR uses
     * qualityLevels. With no radio checked it returns at once.
     */
    private void updateBitrateOptions() {
        if (bitrateModeGroup.getCheckedRadioButtonId() == -1)
            return;

        String selectedAudioFormat = (String) audioFormatSpinner.getSelectedItem();
        List<String> bitrates = null;
        if (bitrateModeGroup.getCheckedRadioButtonId() == IdRes.rb_cbr) {
            bitrates = ConfigFormatter.CodecTables.audioBitrates(selectedAudioFormat);
            TextView bitrateModeInfoText = findViewById(IdRes.tv_cbr_info);
            bitrateModeInfoText.setText(getString(StringRes.cbr));
        } else {
            bitrates = ConfigFormatter.CodecTables.qualityLevels(selectedAudioFormat);
            TextView bitrateModeInfoText = findViewById(IdRes.tv_cbr_info);
            bitrateModeInfoText.setText(getString(StringRes.vbr));
        }
        bitrates = bitrates == null ? new ArrayList<>() : bitrates;
        TextView optionInfoText = findViewById(IdRes.tv_bitrate_info);

        // The range hint appears only for VBR with at least two levels, and names the first and
        // last entries. It is computed before auto is inserted, so auto is never part of the
        // range.
        optionInfoText.setText(bitrateModeGroup.getCheckedRadioButtonId() == IdRes.rb_cbr || bitrates.size() < 2 ? null : getString(StringRes.quality_range, bitrates.get(0), bitrates.get(bitrates.size() - 1)));

        // ArrayAdapter keeps this list as its data, so auto inserted just after still appears at
        // position 0, and that position is selected.
        bitrateSpinner.setAdapter(new ArrayAdapter<String>(this, LayoutRes.spinner_item, android.R.id.text1, bitrates));
        bitrates.add(0, getString(StringRes.auto));
        bitrateSpinner.setSelection(0);
    }

    /**
     * Collects the current selections into JSON: is_video, then video_info in video mode and
     * audio_info when the output has audio. An invalid frame rate shows a toast and returns with
     * the activity still open.
     */
    private void submitResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("is_video", mediaType == 1);

            if (mediaType == 1) {
                String videoContainerName = (String) videoFormatSpinner.getSelectedItem();
                String videoEncoderName = ConfigFormatter.ContainerTables.toEncoderName((String) videoCodecSpinner.getSelectedItem());
                boolean hasAudio = hasAudioCheck.isChecked();
                String videoFrameSize = (String) videoSizeSpinner.getSelectedItem();

                String selectedVideoFrameScaleText;

                // Auto maps to N/A. Custom takes the first token of the original frame size extra,
                // lowercased. Any other entry keeps its text before the first space, so "960x720"
                // is sent unchanged.
                if (getString(StringRes.auto).equalsIgnoreCase(videoFrameSize)) {
                    selectedVideoFrameScaleText = "N/A";
                } else if (getString(StringRes.custom).equalsIgnoreCase(videoFrameSize)) {
                    selectedVideoFrameScaleText = getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE");
                    selectedVideoFrameScaleText = selectedVideoFrameScaleText.toLowerCase().split(" ")[0].trim();
                } else {
                    selectedVideoFrameScaleText = videoFrameSize.split(" ")[0].trim();
                }

                String selectedVideoQualityText = ConfigFormatter.QualityLevel.values()[qualitySpinner.getSelectedItemPosition()].toString();
                String selectedFrameRateText = frameRateEdit.getText().toString().trim();

                // Uses the same 1 to 30 range as the watcher. An empty field fails parseFloat and
                // gets the same toast.
                try {
                    float frameRate = Float.parseFloat(selectedFrameRateText);
                    if (frameRate < 1 || frameRate > 30) {
                        showToast(getString(StringRes.invalid_frame_rate_message, ConfigFormatter.minFrameRateLabel,
                                ConfigFormatter.maxFrameRateLabel));
                        return;
                    }
                } catch (NumberFormatException e) {
                    showToast(getString(StringRes.invalid_frame_rate_message, ConfigFormatter.minFrameRateLabel,
                            ConfigFormatter.maxFrameRateLabel));
                    return;
                }

                String selectedRotationText = (String) rotationSpinner.getSelectedItem();

                // Auto becomes N/A. Otherwise the first space-separated token, without the degree
                // sign, is sent, so the entry marked original yields only its first token.
                if (getString(StringRes.auto).equals(selectedRotationText)) {
                    selectedRotationText = "N/A";
                } else {
                    selectedRotationText = selectedRotationText.split(" ")[0];
                    // Remove the degree symbol
                    selectedRotationText = selectedRotationText.replace("°", "");
                    // Trim any leading or trailing whitespace
                    selectedRotationText = selectedRotationText.trim();
                }

                JSONObject videoFormatJson = new JSONObject();
                videoFormatJson.put("format", videoContainerName);
                videoFormatJson.put("codec", videoEncoderName);
                videoFormatJson.put("has_audio", hasAudio);
                videoFormatJson.put("quality", selectedVideoQualityText);
                videoFormatJson.put("frame_rate", selectedFrameRateText);
                videoFormatJson.put("rotation", selectedRotationText);
                videoFormatJson.put("scale", selectedVideoFrameScaleText);

                json.put("video_info", videoFormatJson);
            }

            // Audio info is written for audio-only output, or for video when the has-audio box is
            // checked.
            if (mediaType != 1 || hasAudioCheck.isChecked()) {
                JSONObject audioFormatJson = new JSONObject();

                String audioFormatName = (String) audioFormatSpinner.getSelectedItem();
                boolean isLossless = ConfigFormatter.CodecTables.hasBitDepths(audioFormatName);
                String audioEncoderName = ConfigFormatter.CodecTables.audioEncoderName(audioFormatName);

                String selectedSampleRateText = (String) sampleRateSpinner.getSelectedItem();
                if (getString(StringRes.auto).equals(selectedSampleRateText)) {
                    selectedSampleRateText = "N/A";
                } else {
                    selectedSampleRateText = selectedSampleRateText.split(" ")[0].trim();
                }

                String selectedChannelsText = (String) channelsSpinner.getSelectedItem();

                // Only the exact labels "mono" and "stereo" map to 1 and 2. Auto and any other
                // layout are sent as -1.
                int selectedChannels = -1;
                if ("mono".equals(selectedChannelsText)) {
                    selectedChannels = 1;
                } else if ("stereo".equals(selectedChannelsText)) {
                    selectedChannels = 2;
                }

                audioFormatJson.put("is_lossless", isLossless);
                audioFormatJson.put("codec", audioEncoderName);
                audioFormatJson.put("format", audioFormatName);

                // Lossless formats send bit_depth instead of any bitrate fields, with auto sent as
                // N/A.
                if (isLossless) {

                    String selectedBitDepthText = bitDepthSpinner.getSelectedItem().toString().trim();

                    if (getString(StringRes.auto).equalsIgnoreCase(selectedBitDepthText))
                        selectedBitDepthText = "N/A";
                    else
                        selectedBitDepthText = selectedBitDepthText.split(" ")[0].trim();

                    audioFormatJson.put("bit_depth", selectedBitDepthText);

                } else if (bitrateModeGroup.getCheckedRadioButtonId() == IdRes.rb_vbr) {

                    // VBR sends the first token of the chosen level under quality.
                    String selectedBitrateText = (String) bitrateSpinner.getSelectedItem();
                    selectedBitrateText = getString(StringRes.auto).equals(selectedBitrateText) ? "N/A" : selectedBitrateText.split(" ")[0];

                    audioFormatJson.put("bitrate_mode", "vbr".toUpperCase());
                    audioFormatJson.put("quality", selectedBitrateText);

                } else {
                    String selectedBitrateText = (String) bitrateSpinner.getSelectedItem();
                    // CBR removes spaces and shortens kbps, so "128 kbps" is sent as "128k".
                    selectedBitrateText = getString(StringRes.auto).equals(selectedBitrateText) ? "N/A" : selectedBitrateText.replace(" ", "").replace("kbps", "k");

                    audioFormatJson.put("bitrate_mode", "cbr".toUpperCase());
                    audioFormatJson.put("bitrate", selectedBitrateText);

                }

                audioFormatJson.put("sample_rate", selectedSampleRateText);
                audioFormatJson.put("channels", selectedChannels);

                json.put("audio_info", audioFormatJson);
            }
        } catch (JSONException e) {
            // A JSON error leaves the result cancelled rather than returning partial settings.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        Intent replyIntent = new Intent();
        // The JSON string becomes the data Uri through Uri.parse; the receiver reads it back as
        // that Uri's string form.
        replyIntent.setData(Uri.parse(json.toString()));
        setResult(Activity.RESULT_OK, replyIntent);

        finish();
    }

    /**
     * Builds the frame-size list for a codec, with auto first and then presets from
     * resolutionOptions for the source orientation. Presets are returned as they are, after auto,
     * for H.263 and for a missing or unparseable source size. Otherwise the source's own size
     * follows auto; for a source that is not 16:9, each preset is also paired with a version
     * fitted to the source ratio.
     */
    private List<String> buildFrameSizes(String videoCodec) {
        videoCodec = ConfigFormatter.ContainerTables.normalizeCodec(videoCodec == null ? "" : videoCodec);

        List<String> list = new ArrayList<>(ConfigFormatter.ContainerTables.resolutionOptions(videoCodec, ConfigFormatter.orientationOf(getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE"))));

        if ("h.263".equalsIgnoreCase(videoCodec)) {
            list.add(0, getString(StringRes.auto));
            return list;
        }

        String videoFrameSize = getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE");

        if (TextUtils.isEmpty(videoFrameSize)) {
            list.add(0, getString(StringRes.auto));
            return list;
        }

        Point point = ConfigFormatter.parseResolution(videoFrameSize);

        if (point == null) {
            list.add(0, getString(StringRes.auto));
            return list;
        }

        // The source size is first adjusted for the selected codec by resolveVideoSize and then
        // parsed again. The original-size entry uses this adjusted size.
        videoFrameSize = ConfigFormatter.resolveVideoSize(videoFrameSize, (String) videoCodecSpinner.getSelectedItem());
        point = ConfigFormatter.parseResolution(videoFrameSize);

        if (point == null) {
            list.add(0, getString(StringRes.auto));
            return list;
        }

        // Calculate the original aspect ratio
        double originalAspectRatio = (double) Math.max(point.x, point.y) / Math.min(point.x, point.y);

        // Check if original resolution is 16:9
        boolean isOriginal16by9 = String.format(Locale.US, "%.2f", 16.0 / 9.0).equals(String.format(Locale.US, "%.2f", originalAspectRatio));

        // Filter and add scaled options
        List<String> filteredList = new ArrayList<>();

        // The ratio is the long side over the short side, so orientation does not matter. It
        // counts as 16:9 when it rounds to 1.78 at two decimals: 1920x1080 or 1080x1920 (1.7778)
        // qualifies, while 1280x960 (1.3333) goes on to the fitting loop.
        if (isOriginal16by9) {
            list.add(0, getString(StringRes.auto));
            list.add(1, String.format(Locale.US, getString(StringRes.frame_size_format), point.x, point.y)); // Original aspect ratio only
            return list;
        }

        // Each preset is refitted to the source ratio, keeping one side. A portrait preset keeps
        // its width x and gets a height of x times the ratio; any other keeps its height y and
        // gets a width of y times the ratio, truncated to int. For example, with a 3:2 source
        // (ratio 1.5), a landscape preset of height 720 becomes 1080x720. Presets that fail to
        // parse are skipped.
        for (String res : list) {
            res = ConfigFormatter.resolveVideoSize(res, (String) videoCodecSpinner.getSelectedItem());
            Point currentRes = ConfigFormatter.parseResolution(res);
            if (currentRes == null)
                continue;

            ConfigFormatter.ContainerTables.Orientation currentOrientation = ConfigFormatter.orientationOf(res);

            // Calculate the new aspect ratio for this resolution based on the original aspect ratio
            int newWidth = currentOrientation == ConfigFormatter.ContainerTables.Orientation.PORTRAIT ?
                    currentRes.x : (int) (currentRes.y * originalAspectRatio);
            int newHeight = currentOrientation == ConfigFormatter.ContainerTables.Orientation.PORTRAIT ?
                    (int) (currentRes.x * originalAspectRatio) : currentRes.y;

            // Round odd dimensions down to even values
            if ("h.264".equalsIgnoreCase(videoCodec)) {
                // For H.264, odd results are rounded down to even. For example, ratio 1.5 and
                // height 361 give a width of 541.5, truncated to 541 and then to 540, and the
                // height becomes 360.
                if (newWidth % 2 != 0)
                    newWidth = (newWidth / 2) * 2;

                if (newHeight % 2 != 0)
                    newHeight = (newHeight / 2) * 2;
            }

            // Add the formatted resolution to the filtered list
            filteredList.add(String.format(Locale.US, "%dx%d", newWidth, newHeight));
        }

        // Each preset is followed by its aspect-ratio-adjusted counterpart
        List<String> finalList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            finalList.add(list.get(i));
            finalList.add(filteredList.get(i));
        }

        // Auto and the source size are inserted after the interleaving, so they take positions 0
        // and 1.
        finalList.add(0, getString(StringRes.auto));
        finalList.add(1, String.format(Locale.US, getString(StringRes.frame_size_format), point.x, point.y));

        return finalList;
    }

    private void placeholder(){
    }

    /**
     * Null or empty messages are ignored. Otherwise a short toast is centered on screen using the
     * application context.
     */
    private void showToast(String message) {
        if (TextUtils.isEmpty(message))
            return;

        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
