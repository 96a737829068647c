/*
 * Shows a read-only summary of an audio or video encoding configuration taken from intent extras,
 * lets the user open an editor screen, and returns the final settings as a JSON string. onCreate
 * checks the media type (1 is video, 2 is audio), wires the buttons and fills the views through
 * populateVideo and populateAudio, which normalize each value through ConfigFormatter and record
 * the result in outputBundle. Edit starts AVUpdateConfigActivity with request code 100. Its JSON
 * reply is turned into a Bundle by parseResultBundle, which uses outputBundle for any "N/A" value,
 * and the views are filled again. Save runs buildResultIntent, which reads the displayed text back
 * into JSON and returns it as the result's data Uri.
 */
package com.galvolix.audiovideoconfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.List;
import java.util.Locale;

import app.toolbar.ToolbarActivity;
import common.IdRes;
import common.LayoutRes;
import common.StringRes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result is RESULT_CANCELED unless buildResultIntent completes, so the caller only gets data
 * after an explicit save.
 */
public class AVConfigActivity extends ToolbarActivity {

  /**
   * 1 selects video, 2 selects audio; onCreate finishes the activity for any other value,
   * including the -1 used when the extra is missing.
   */
  private int mediaType;
  TextView audioFormatView;
  TextView bitrateModeView;
  TextView bitrateView;
  TextView bitDepthView;
  TextView sampleRateView;
  TextView channelsView;
  CheckBox audioCheckBox;
  TextView videoFormatView;
  TextView videoCodecView;
  TextView frameSizeView;
  TextView qualityView;
  TextView frameRateView;
  TextView rotationView;
  LinearLayout videoLayout;
  CheckBox hasAudioCheckBox;
  /**
   * Holds the last normalized values written by populateVideo and populateAudio, as first words
   * without units. It is created on first use by either method and read by parseResultBundle when
   * the editor reports "N/A". Entries are only overwritten, so keys for a mode that is not in use
   * keep older values.
   */
  Bundle outputBundle;
  /**
   * Read from the launching intent (default true) and passed unchanged to the editor; nothing else
   * in this class reads it.
   */
  private boolean hasAudioAllowed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_av_config);



    View rootView = findViewById(IdRes.root_view);
    ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
      // Apply the insets as padding to the view.
      v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

      // Return CONSUMED if you don't want want the window insets to keep being
      // passed down to descendant views.
      return windowInsets;
    });

    Window window = getWindow();
    WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, rootView);

    windowInsetsController.setAppearanceLightStatusBars(true);

    windowInsetsController.setAppearanceLightNavigationBars(true);

    // Set before any other step so that back, the up button, the cancel button and the media-type
    // error exit all report a cancel.
    setResult(RESULT_CANCELED);
    if (getSupportActionBar() != null)
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    initAudioViews();
    initVideoViews();
    // The extra key keeps its mixed case; the editor bundle below uses the same spelling, so both
    // must change together.
    hasAudioAllowed = getIntent().getBooleanExtra("ARG_VIDEO_Can_HAS_AUDIO", true);
    this.mediaType = getIntent().getIntExtra("ARG_MEDIA_TYPE", -1);
    boolean isAudio = this.mediaType == 2;
    boolean isVideo = this.mediaType == 1;
    // Both flags can only be equal when both are false, meaning mediaType is neither 1 nor 2. The
    // early return skips all button wiring and view filling.
    if (isAudio == isVideo) {
      showToast(getString(StringRes.mediaTypeError));
      finish();
      return;
    }
    // Cancel always reports RESULT_CANCELED, even after an edit has changed the displayed values.
    findViewById(IdRes.cancelButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        setResult(RESULT_CANCELED);
        finish();
      }
    });
    findViewById(IdRes.saveButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AVConfigActivity.this.buildResultIntent();
      }
    });
    findViewById(IdRes.editButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Built from the text currently on screen rather than from outputBundle, so the editor
        // opens with whatever the last populate call displayed.
        Bundle bundle = new Bundle();
        if (AVConfigActivity.this.mediaType == 1) {
          bundle.putString("ARG_VIDEO_FORMAT", AVConfigActivity.this.videoFormatView.getText().toString());
          bundle.putString("ARG_VIDEO_CODEC", AVConfigActivity.this.videoCodecView.getText().toString());
          // The quality text must equal a QualityLevel constant name once uppercased and trimmed,
          // because valueOf is not wrapped in a try here, unlike in buildResultIntent.
          bundle.putString("ARG_VIDEO_QUALITY", ConfigFormatter.QualityLevel.valueOf(AVConfigActivity.this.qualityView.getText().toString().toUpperCase().trim()).toString());
          // Keeps only the text before the first space, so a display such as "30 fps" is sent as
          // "30"; the frame size on the next line is cut the same way.
          bundle.putString("ARG_VIDEO_FRAME_RATE", AVConfigActivity.this.frameRateView.getText().toString().split(" ")[0]);
          bundle.putString("ARG_VIDEO_FRAME_SIZE", AVConfigActivity.this.frameSizeView.getText().toString().split(" ")[0]);
          // The original frame size, original frame rate, audio lock and main bitrate come
          // straight from the launching intent and are never shown or changed here.
          bundle.putString("ARG_ORIGINAL_VIDEO_FRAME_SIZE", AVConfigActivity.this.getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_SIZE"));
          bundle.putString("ARG_ORIGINAL_VIDEO_FRAME_RATE", AVConfigActivity.this.getIntent().getStringExtra("ARG_ORIGINAL_VIDEO_FRAME_RATE"));
          bundle.putBoolean("ARG_AUDIO_IN_VIDEO_IS_LOCKED", AVConfigActivity.this.getIntent().getBooleanExtra("ARG_AUDIO_IN_VIDEO_IS_LOCKED", false));
          bundle.putString("ARG_VIDEO_MAIN_BITRATE", AVConfigActivity.this.getIntent().getStringExtra("ARG_VIDEO_MAIN_BITRATE"));
          bundle.putBoolean("ARG_VIDEO_HAS_AUDIO", AVConfigActivity.this.hasAudioCheckBox.isChecked());
          bundle.putBoolean("ARG_VIDEO_Can_HAS_AUDIO", AVConfigActivity.this.hasAudioAllowed);
        }
        // The audio format and bitrate mode are sent for both media types, because video
        // configurations also carry an audio track.
        bundle.putString("ARG_AUDIO_FORMAT", AVConfigActivity.this.audioFormatView.getText().toString());
        bundle.putString("ARG_BITRATE_MODE", AVConfigActivity.this.bitrateModeView.getText().toString());

        bundle.putBoolean("ARG_FORMAT_EDITABLE", AVConfigActivity.this.getIntent().getBooleanExtra("ARG_FORMAT_EDITABLE", true));
        // Request code 100 is the only one that onActivityResult handles itself.
        AVUpdateConfigActivity.start(AVConfigActivity.this, mediaType, bundle, 100);
      }
    });
    // Save and apply stay hidden until the editor returns a non-empty result, so a configuration
    // that was never edited can only be closed with cancel.
    findViewById(IdRes.saveButton).setVisibility(View.GONE);
    findViewById(IdRes.applyButton).setVisibility(View.GONE);
    ((TextView) findViewById(IdRes.saveButton)).setText(this.getString(StringRes.strsave));
    // View-only mode hides the edit controls and relabels cancel as OK; pressing it still returns
    // RESULT_CANCELED.
    if (getIntent().getBooleanExtra("ARG_VIEW_ONLY", false)) {
      findViewById(IdRes.editHint).setVisibility(View.GONE);
      findViewById(IdRes.editButton).setVisibility(View.GONE);
      ((TextView) findViewById(IdRes.cancelButton)).setText(this.getString(android.R.string.ok));
    }


    // For video, populateVideo also calls populateAudio. For audio, the video container is hidden
    // and the audio section is forced visible and checked, because populateVideo is not run to set
    // them.
    if (mediaType == 1) {
      this.setToolbarTitle(this.getString(StringRes.video_title));
      populateVideo(getIntent().getExtras());
    } else {
      this.setToolbarTitle(this.getString(StringRes.audio_title));
      findViewById(IdRes.videoContainer).setVisibility(View.GONE);
      populateAudio(getIntent().getExtras());
      hasAudioCheckBox.setChecked(true);
      videoLayout.setVisibility(View.VISIBLE);
    }

  }

  private void showToast(String msg) {
    // Null or empty messages are dropped silently.
    if (TextUtils.isEmpty(msg)) return;
    Toast toast = Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    toast.setGravity(17, 0, 0);
    toast.show();
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes with whatever result was last set, which is RESULT_CANCELED unless a
    // save has already run.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Results from any request code other than 100 are passed to the superclass untouched.
    if (requestCode == 100) {
      if (resultCode == RESULT_OK && data != null) {
        // The data string is the JSON text that parseResultBundle parses. An empty string becomes
        // null so that both missing and empty replies fall through the check below.
        String result = !TextUtils.isEmpty(data.getDataString()) ? data.getDataString() : null;
        if (!TextUtils.isEmpty(result)) {
          findViewById(IdRes.saveButton).setVisibility(View.VISIBLE);
          findViewById(IdRes.applyButton).setVisibility(View.VISIBLE);
          // result is non-empty at this point, so parseResultBundle returns a bundle rather than
          // null. It may still be partial if a key was missing from the JSON.
          Bundle bundle = this.parseResultBundle(result);
          if (this.mediaType == 1) {
            populateVideo(bundle);
          } else {
            populateAudio(bundle);
          }
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Reads the displayed text, not outputBundle, and builds {is_video, video_info?, audio_info?}. A
   * JSONException ends the activity with a cancel; otherwise the JSON string is wrapped in a Uri
   * and returned with RESULT_OK.
   */
  private void buildResultIntent() {
    JSONObject outputObject = new JSONObject();
    try {
      outputObject.put("is_video", this.mediaType == 1);
      if (this.mediaType == 1) {
        //Video Info Object
        String format = this.videoFormatView.getText().toString();
        // The codec label on screen is mapped back to an encoder name before it is stored.
        String codec = ConfigFormatter.ContainerTables.toEncoderName(videoCodecView.getText().toString());
        boolean hasAudio = this.hasAudioCheckBox.isChecked();
        // The frame size keeps only its first word, so any suffix after the first space is
        // dropped.
        String scale = this.frameSizeView.getText().toString().split(" ")[0].trim();
        String quality = this.qualityView.getText().toString().trim();
        String fRate = this.frameRateView.getText().toString().replace("fps", "").trim();
        String rotation = this.rotationView.getText().toString().split(" ")[0];
        // A first word equal to the localized auto label becomes "0". Otherwise the degree sign is
        // removed, so "90°" becomes "90".
        rotation = this.getString(StringRes.auto).equals(rotation) ? "0" : rotation.replace("°", "").trim();
        JSONObject videoInfo = new JSONObject();
        videoInfo.put("format", format);
        videoInfo.put("codec", codec);
        videoInfo.put("has_audio", hasAudio);
        try {
          // A quality text that is not a QualityLevel name falls back to HIGH instead of failing
          // the save.
          videoInfo.put("quality", ConfigFormatter.QualityLevel.valueOf(quality.toUpperCase().trim()).toString());
        } catch (IllegalArgumentException ignored) {
          videoInfo.put("quality", ConfigFormatter.QualityLevel.HIGH.toString());
        }

        videoInfo.put("frame_rate", fRate);
        videoInfo.put("rotation", rotation);
        videoInfo.put("scale", scale);
        outputObject.put("video_info", videoInfo);
      }

      // audio_info is written for audio mode, or for video with the has-audio box checked. A video
      // without audio has no audio_info key at all.
      if (this.mediaType == 2 || (this.mediaType == 1 && this.hasAudioCheckBox.isChecked())) {

        //Audio Info Object
        String audioFormat = this.audioFormatView.getText().toString();
        // Formats that have bit depths are treated as lossless and store bit_depth; all other
        // formats store a bitrate mode with either a quality or a bitrate.
        boolean isLossless = ConfigFormatter.CodecTables.hasBitDepths(audioFormat);

        String audioCodec = ConfigFormatter.CodecTables.audioEncoderName(audioFormat);
        String audioSampleRate = this.sampleRateView.getText().toString().split(" ")[0];
        String channel = this.channelsView.getText().toString();
        // Only exact lowercase "mono" and "stereo" map to 1 and 2. Any other text gives -1, which
        // parseResultBundle later replaces with the previous channel value.
        int audioChannel = "mono".equals(channel) ? 1 : "stereo".equals(channel) ? 2 : -1;

        JSONObject audioInfo = new JSONObject();
        audioInfo.put("is_lossless", isLossless);
        audioInfo.put("codec", audioCodec);
        audioInfo.put("format", audioFormat);
        if (isLossless) {
          String bitDepth = this.bitDepthView.getText().toString().trim().split(" ")[0].trim();
          audioInfo.put("bit_depth", bitDepth);
        } else {
          String bitrateMode = this.bitrateModeView.getText().toString().toLowerCase();
          audioInfo.put("bitrate_mode", bitrateMode);
          if ("vbr".equalsIgnoreCase(bitrateMode)) {
            // In VBR mode the first word of the bitrate view is a quality number and must parse as
            // an integer.
            int qualityValue = Integer.parseInt(this.bitrateView.getText().toString().split(" ")[0]);
            audioInfo.put("quality", qualityValue);
          } else {
            String bitrate = this.bitrateView.getText().toString().split(" ")[0];
            // In CBR mode the first word gets a "k" suffix, so a display starting with "128" is
            // stored as "128k". parseResultBundle strips the "k" again.
            audioInfo.put("bitrate", String.format(Locale.US, "%sk", bitrate));
          }
        }
        audioInfo.put("sample_rate", audioSampleRate);
        audioInfo.put("channels", audioChannel);
        outputObject.put("audio_info", audioInfo);
      }
    } catch (JSONException e) {
      this.setResult(RESULT_CANCELED);
      this.finish();
      return;
    }
    Intent intent = new Intent();
    // The JSON text travels as the data Uri, and the receiver reads it back with getDataString.
    Uri output = Uri.parse(outputObject.toString());
    intent.setData(output);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Fills the video views from a bundle, falling back to "" and then to ConfigFormatter defaults
   * for missing keys, and records the results in outputBundle. It then shows or hides the audio
   * section and fills it through populateAudio with the same bundle.
   */
  private void populateVideo(Bundle bundle) {
    if (this.outputBundle == null)
      this.outputBundle = new Bundle();
    if (bundle == null) {
      bundle = new Bundle();
    }
    String format = bundle.getString("ARG_VIDEO_FORMAT");
    String codec = bundle.getString("ARG_VIDEO_CODEC");
    String frameSize = bundle.getString("ARG_VIDEO_FRAME_SIZE");
    String frameRate = bundle.getString("ARG_VIDEO_FRAME_RATE");
    String rotation = bundle.getString("ARG_VIDEO_ROTATION");
    String qualityString = bundle.getString("ARG_VIDEO_QUALITY");


    format = (format == null) ? "" : format;
    codec = (codec == null) ? "" : codec;
    frameSize = (frameSize == null) ? "" : frameSize;
    frameRate = (frameRate == null) ? "" : frameRate;
    rotation = (rotation == null) ? "" : rotation;
    qualityString = (qualityString == null) ? "" : qualityString;
    String q;
    try {
      // Quality is matched against QualityLevel names, and anything unknown, including the empty
      // default, becomes HIGH.
      q = ConfigFormatter.QualityLevel.valueOf(qualityString.toUpperCase().trim()).toString();
    } catch (IllegalArgumentException ignored) {
      q= ConfigFormatter.QualityLevel.HIGH.toString();
    }

    format = format.toLowerCase().trim();
    codec = codec.toLowerCase().trim();
    frameSize = frameSize.toLowerCase().trim();
    frameRate = frameRate.toLowerCase().trim();
    rotation = rotation.toLowerCase().trim();
    boolean hasAudio = bundle.getBoolean("ARG_VIDEO_HAS_AUDIO", true);
    // An unrecognized or empty container falls back to "mp4" before the codec is resolved against
    // it.
    if (!ConfigFormatter.ContainerTables.isContainer(format)) {
      format = "mp4";
    }

    // The order matters: the codec is resolved for the chosen container, and the frame size is
    // then resolved for that codec.
    String vCodec = ConfigFormatter.resolveVideoCodec(format, codec);
    String vSize = ConfigFormatter.resolveVideoSize(frameSize, vCodec);
    String vFrameRate = ConfigFormatter.formatFrameRate(frameRate);
    String vRotation = ConfigFormatter.normalizeRotation(rotation);
    // normalizeRotation must return an integer string for parseInt. A rotation of "0" gets the
    // localized auto label added in parentheses after the formatted value.
    vRotation = vRotation.equals("0") ? ConfigFormatter.formatResourceString(this, Integer.parseInt(vRotation)) + " (" + this.getString(StringRes.auto) + ")" : ConfigFormatter.formatResourceString(this, Integer.parseInt(vRotation));
    this.videoFormatView.setText(format);
    this.videoCodecView.setText(vCodec);
    this.qualityView.setText(q);
    this.frameRateView.setText(vFrameRate);
    this.frameSizeView.setText(vSize);
    this.rotationView.setText(vRotation);
    this.outputBundle.putString("ARG_VIDEO_FORMAT", format);
    this.outputBundle.putString("ARG_VIDEO_CODEC", vCodec);
    this.outputBundle.putString("ARG_VIDEO_FRAME_SIZE", vSize);
    this.outputBundle.putString("ARG_VIDEO_QUALITY", q);
    // outputBundle keeps only the first word of the frame rate and rotation, with the degree sign
    // removed from the rotation.
    this.outputBundle.putString("ARG_VIDEO_FRAME_RATE", vFrameRate.split(" ")[0]);
    this.outputBundle.putString("ARG_VIDEO_ROTATION", vRotation.split(" ")[0].replace("°", "").trim());
    // Stored as the string "true" or "false", while the incoming bundles carry this key as a
    // boolean.
    this.outputBundle.putString("ARG_VIDEO_HAS_AUDIO", String.valueOf(hasAudio));

    //AudioInfo
    if (!hasAudio) {
      this.hasAudioCheckBox.setChecked(false);
      this.videoLayout.setVisibility(View.GONE);
    } else {
      this.hasAudioCheckBox.setChecked(true);
      this.videoLayout.setVisibility(View.VISIBLE);
    }
    // Must run after the video views are set, because populateAudio reads the video format and
    // codec text to limit the audio choices.
    this.populateAudio(bundle);
  }

  /**
   * Normalizes the audio settings from a bundle, limits the format to what the current video
   * container allows, and shows either the bit-depth layout or the bitrate layout. The chosen
   * values are then recorded in outputBundle.
   */
  private void populateAudio(Bundle bundle) {

    if (this.outputBundle == null)
      this.outputBundle = new Bundle();
    if (bundle == null) {
      bundle = new Bundle();
    }
    String format = bundle.getString("ARG_AUDIO_FORMAT");
    String bitrateMode = bundle.getString("ARG_BITRATE_MODE");
    String bitrate = bundle.getString("ARG_BITRATE");
    String quality = bundle.getString("ARG_AUDIO_QUALITY");
    String bitDepth = bundle.getString("ARG_AUDIO_BIT_DEPTH");
    String sampleRate = bundle.getString("ARG_AUDIO_SAMPLE_RATE");
    String channel = bundle.getString("ARG_AUDIO_CHANNEL");


    format = (format == null) ? "" : format;
    bitrateMode = (bitrateMode == null) ? "" : bitrateMode;
    bitrate = (bitrate == null) ? "" : bitrate;
    sampleRate = (sampleRate == null) ? "" : sampleRate;
    channel = (channel == null) ? "" : channel;
    bitDepth = (bitDepth == null) ? "" : bitDepth;
    quality = (quality == null) ? "" : quality;

    format = format.toLowerCase().trim();
    bitrateMode = bitrateMode.toLowerCase().trim();
    bitrate = bitrate.toLowerCase().trim();
    sampleRate = sampleRate.toLowerCase().trim();
    channel = channel.toLowerCase().trim();
    bitDepth = bitDepth.toLowerCase().trim();


    // An unsupported or empty format becomes "aac" before any container check.
    boolean isSupported = ConfigFormatter.CodecTables.isSupportedFormat(format);
    if (!isSupported) {
      format = "aac";
    }

    String defaultFormat = "aac";

    // For video, the audio format must appear in the container's option list, or it is replaced by
    // the first entry. With an empty list only "m4a" is swapped, to "aac".
    if (mediaType == 1) {
      String videoCodec = this.videoCodecView.getText().toString();
      String videoFormat = this.videoFormatView.getText().toString();
      List<String> audioCodecs = ConfigFormatter.ContainerTables.audioCodecOptions(videoFormat, videoCodec);
      if (audioCodecs.isEmpty()) {
        if ("m4a".equalsIgnoreCase(format)) {
          format = defaultFormat;
        }
      } else {
        if (!audioCodecs.contains(format.toLowerCase().trim())) {
          format = audioCodecs.get(0);
        }
      }
    }

    boolean isLossless = ConfigFormatter.CodecTables.hasBitDepths(format);
    if (isLossless) {
      bitDepth = ConfigFormatter.resolveBitDepth(format, bitDepth);
    } else {
      // For lossy formats the mode decides the label and which value is kept. CBR resolves a
      // bitrate and clears quality; any other mode resolves a quality and clears bitrate.
      bitrateMode = ConfigFormatter.resolveAudioRateMode(format, bitrateMode);
      if (bitrateMode.equalsIgnoreCase("cbr")) {
        ((TextView) findViewById(IdRes.bitrateLabel)).setText(this.getString(StringRes.strbitrate));
        bitrate = ConfigFormatter.resolveAudioBitrate(format, bitrate, "cbr");
        quality = "";
      } else {
        ((TextView) findViewById(IdRes.bitrateLabel)).setText(this.getString(StringRes.strquality));
        quality = ConfigFormatter.resolveAudioBitrate(format, quality, "vbr");
        bitrate = "";
      }
    }
    sampleRate = ConfigFormatter.resolveSampleRate(format, sampleRate);
    channel = ConfigFormatter.resolveChannels(format, channel);
    this.audioFormatView.setText(format);
    this.sampleRateView.setText(sampleRate);
    this.channelsView.setText(channel);
    if (isLossless) {
      this.bitDepthView.setText(bitDepth);
      findViewById(IdRes.losslessLayout).setVisibility(View.VISIBLE);
      findViewById(IdRes.bitrateLayout).setVisibility(View.GONE);
    } else {
      this.bitrateModeView.setText(bitrateMode.toUpperCase());
      // Exactly one of bitrate or quality is non-empty after the branch above, so the view shows
      // whichever applies.
      this.bitrateView.setText(TextUtils.isEmpty(bitrate) ? quality : bitrate);
      findViewById(IdRes.losslessLayout).setVisibility(View.GONE);
      findViewById(IdRes.bitrateLayout).setVisibility(View.VISIBLE);
    }
    // Only the values for the branch taken are written, as first words, so "44100 Hz" would be
    // stored as "44100".
    this.outputBundle.putString("ARG_AUDIO_FORMAT", format);
    if (isLossless) {
      this.outputBundle.putString("ARG_AUDIO_BIT_DEPTH", bitDepth.split(" ")[0]);
    } else {
      this.outputBundle.putString("ARG_BITRATE_MODE", bitrateMode);
      if ("cbr".equalsIgnoreCase(bitrateMode)) {
        this.outputBundle.putString("ARG_BITRATE", bitrate.split(" ")[0]);
      } else {
        this.outputBundle.putString("ARG_AUDIO_QUALITY", quality.split(" ")[0]);
      }
    }
    this.outputBundle.putString("ARG_AUDIO_SAMPLE_RATE", sampleRate.split(" ")[0]);
    this.outputBundle.putString("ARG_AUDIO_CHANNEL", channel);
  }

  /**
   * Binds the audio views and the has-audio checkbox, despite the name. The value views are made
   * visible while their row containers are hidden, and the checkbox is disabled so only code can
   * change it.
   */
  private void initVideoViews() {
    this.videoLayout = findViewById(IdRes.videoLayout);
    this.hasAudioCheckBox = findViewById(IdRes.hasAudioCheck);

    this.audioFormatView = findViewById(IdRes.audioFormat);
    this.bitrateModeView = findViewById(IdRes.bitrateMode);
    this.bitrateView = findViewById(IdRes.bitrate);
    this.bitDepthView = findViewById(IdRes.bitDepth);
    this.sampleRateView = findViewById(IdRes.sampleRate);
    this.channelsView = findViewById(IdRes.channels);

    this.audioFormatView.setVisibility(View.VISIBLE);
    this.bitrateModeView.setVisibility(View.VISIBLE);
    this.bitrateView.setVisibility(View.VISIBLE);
    this.bitDepthView.setVisibility(View.VISIBLE);
    this.sampleRateView.setVisibility(View.VISIBLE);
    this.channelsView.setVisibility(View.VISIBLE);

    findViewById(IdRes.bitDepthRow).setVisibility(View.GONE);
    findViewById(IdRes.sampleRateRow).setVisibility(View.GONE);
    findViewById(IdRes.channelsRow).setVisibility(View.GONE);
    findViewById(IdRes.bitrateRow).setVisibility(View.GONE);
    findViewById(IdRes.modeRow).setVisibility(View.GONE);
    findViewById(IdRes.formatRow).setVisibility(View.GONE);

    this.hasAudioCheckBox.setEnabled(false);
    this.hasAudioCheckBox.setClickable(false);
  }

  /**
   * Binds the video views and the audio checkbox, despite the name, with the same pattern: visible
   * value views, hidden row containers and a disabled checkbox.
   */
  private void initAudioViews() {
    this.audioCheckBox = findViewById(IdRes.audioCheckBox);

    this.videoFormatView = findViewById(IdRes.videoFormat);
    this.videoCodecView = findViewById(IdRes.videoCodec);
    this.frameSizeView = findViewById(IdRes.frameSize);
    this.qualityView = findViewById(IdRes.quality);
    this.frameRateView = findViewById(IdRes.frameRate);
    this.rotationView = findViewById(IdRes.rotation);

    this.videoFormatView.setVisibility(View.VISIBLE);
    this.videoCodecView.setVisibility(View.VISIBLE);
    this.frameSizeView.setVisibility(View.VISIBLE);
    this.qualityView.setVisibility(View.VISIBLE);
    this.frameRateView.setVisibility(View.VISIBLE);
    this.rotationView.setVisibility(View.VISIBLE);

    findViewById(IdRes.codecRow).setVisibility(View.GONE);
    findViewById(IdRes.videoFormatRow).setVisibility(View.GONE);
    findViewById(IdRes.frameSizeRow).setVisibility(View.GONE);
    findViewById(IdRes.qualityRow).setVisibility(View.GONE);
    findViewById(IdRes.frameRateRow).setVisibility(View.GONE);
    findViewById(IdRes.rotationRow).setVisibility(View.GONE);

    this.audioCheckBox.setEnabled(false);
    this.audioCheckBox.setClickable(false);
  }


  /**
   * Converts the editor's JSON into the bundle keys read by populateVideo and populateAudio. Any
   * "N/A" value, or a channel count of -1, is replaced by the value stored in outputBundle.
   * Returns null only for null input. A JSONException is logged, and the keys written before it
   * stay in the returned bundle.
   */
  private Bundle parseResultBundle(String resultData) {

    Bundle outputBundle = new Bundle();
    if (resultData == null) {
      return null;
    }
    try {
      JSONObject jsonObject = new JSONObject(resultData);
      boolean isVideo = jsonObject.getBoolean("is_video");
      // Defaults to true so that audio-only JSON, which has no video_info, still has its
      // audio_info parsed.
      boolean hasAudio = true;
      if (isVideo) {
        JSONObject videoInfoObject = jsonObject.getJSONObject("video_info");
        String format = videoInfoObject.getString("format");
        outputBundle.putString("ARG_VIDEO_FORMAT", format);
        String codec = videoInfoObject.getString("codec");
        outputBundle.putString("ARG_VIDEO_CODEC", codec);
        hasAudio = videoInfoObject.getBoolean("has_audio");
        outputBundle.putBoolean("ARG_VIDEO_HAS_AUDIO", hasAudio);

        String qualityJ = videoInfoObject.getString("quality");
        qualityJ = qualityJ == null ? "" : qualityJ;
        try {
          qualityJ = ConfigFormatter.QualityLevel.valueOf(qualityJ.toUpperCase().trim()).toString();
        } catch (IllegalArgumentException e) {
          qualityJ = ConfigFormatter.QualityLevel.HIGH.toString();
        }
        outputBundle.putString("ARG_VIDEO_QUALITY", qualityJ);
        String frameRate = videoInfoObject.getString("frame_rate");
        // The frame rate, rotation and frame size are put through the same ConfigFormatter helpers
        // as on display, and only their first word is kept.
        outputBundle.putString("ARG_VIDEO_FRAME_RATE", ConfigFormatter.formatFrameRate(frameRate).split(" ")[0]);
        String rotation = videoInfoObject.getString("rotation");
        rotation = "N/A".equalsIgnoreCase(rotation) ? this.outputBundle.getString("ARG_VIDEO_ROTATION") : rotation;
        outputBundle.putString("ARG_VIDEO_ROTATION", ConfigFormatter.normalizeRotation(rotation).split(" ")[0].replace("°", "").trim());
        String size = videoInfoObject.getString("scale");
        size = ("N/A".equalsIgnoreCase(size) ? this.outputBundle.getString("ARG_VIDEO_FRAME_SIZE") : size);
        outputBundle.putString("ARG_VIDEO_FRAME_SIZE", ConfigFormatter.resolveVideoSize(size, codec).split(" ")[0].trim());
      }
      if (hasAudio) {
        JSONObject audioInfoObject = jsonObject.getJSONObject("audio_info");
        boolean isLossless = audioInfoObject.getBoolean("is_lossless");
        String codec = audioInfoObject.getString("codec");
        outputBundle.putString("ARG_AUDIO_CODEC", codec);
        String format = audioInfoObject.getString("format");
        outputBundle.putString("ARG_AUDIO_FORMAT", format);
        if (isLossless) {
          String bitDepth = audioInfoObject.getString("bit_depth");
          bitDepth = "N/A".equalsIgnoreCase(bitDepth) ? this.outputBundle.getString("ARG_AUDIO_BIT_DEPTH") : bitDepth;
          outputBundle.putString("ARG_AUDIO_BIT_DEPTH", ConfigFormatter.resolveBitDepth(format, bitDepth).split(" ")[0]);
        } else {
          String mode = audioInfoObject.getString("bitrate_mode");
          outputBundle.putString("ARG_BITRATE_MODE", mode);
          if ("cbr".equalsIgnoreCase(mode)) {
            // The "k" added by buildResultIntent is removed, so "128k" becomes "128" before it is
            // resolved.
            String bitrate = audioInfoObject.getString("bitrate").replace("k", "");
            bitrate = "N/A".equalsIgnoreCase(bitrate) ? this.outputBundle.getString("ARG_BITRATE") : bitrate;
            outputBundle.putString("ARG_BITRATE", ConfigFormatter.resolveAudioBitrate(format, bitrate, "cbr").split(" ")[0]);
          } else {
            String quality = audioInfoObject.getString("quality");
            quality = "N/A".equalsIgnoreCase(quality) ? this.outputBundle.getString("ARG_AUDIO_QUALITY") : quality;
            // VBR quality is resolved with the "vbr" mode, and only its first word is stored.
            outputBundle.putString("ARG_AUDIO_QUALITY", String.valueOf(ConfigFormatter.resolveAudioBitrate(format, quality, "vbr").split(" ")[0]));
          }
        }
        String sampleRate = audioInfoObject.getString("sample_rate");
        sampleRate = "N/A".equalsIgnoreCase(sampleRate) ? this.outputBundle.getString("ARG_AUDIO_SAMPLE_RATE") : sampleRate;
        outputBundle.putString("ARG_AUDIO_SAMPLE_RATE", ConfigFormatter.resolveSampleRate(format, sampleRate).split(" ")[0]);
        // Channels arrive as an int. A value of -1 means the text was neither mono nor stereo, so
        // the previous channel value from outputBundle is used.
        String channel = String.valueOf(audioInfoObject.getInt("channels"));
        channel = "-1".equals(channel) ? this.outputBundle.getString("ARG_AUDIO_CHANNEL") : channel;
        outputBundle.putString("ARG_AUDIO_CHANNEL", ConfigFormatter.resolveChannels(format, channel));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return outputBundle;
  }
}
