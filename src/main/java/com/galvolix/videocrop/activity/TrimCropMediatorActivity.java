/*
 * Routes a video to cropping, either directly or after trimming. When launched with
 * ARG_RETURN_DATA, it shows a crop-or-trim dialog for the intent's data URI; otherwise it opens
 * the media picker, with this class as the target, and closes. Crop goes straight to CropActivity
 * with no time range. Trim starts the trimmer under request code 10, and its result becomes a
 * start and end time for CropActivity. The extras use the st_time, end_time and need_cut keys that
 * TranscodeActivity reads.
 */
package com.galvolix.videocrop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.sdk.FileUriHelper;
import app.media3.SingleClickListener;

import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.videocrop.MyApp;
import com.galvolix.videocrop.R;
import com.galvolix.videotrimmer.VidTrimmer;

public class TrimCropMediatorActivity extends AppCompatActivity
{
    /**
     * A value of -1 leaves the start or end unset, and TranscodeActivity.initEditor later replaces
     * it with 0 or the full duration. Calling finish removes this routing activity once the next
     * one starts.
     */
    private void openCropActivity(final int startTime, final int endTime, final boolean needCut, final String source) {
        final Bundle bundle = new Bundle();
        bundle.putInt("st_time", startTime);
        bundle.putInt("end_time", endTime);
        bundle.putBoolean("need_cut", needCut);
        this.startActivity(new Intent(this, CropActivity.class).putExtras(bundle).setData(Uri.parse(source)));
        this.finish();
    }
    
    private void launchTrimmer(final String source) {
        // Request code 10 is the only one onActivityResult handles.
        startActivityForResult(VidTrimmer.createIntent(this, source, -1, 1000, -1, -1, -1, getString(R.string.app_name), FileUriHelper.getName(source)), 10);
    }
    
    /**
     * The shared listener keeps the two buttons exclusive by unchecking the other one. Next
     * dismisses the dialog and takes the crop path only when crop is checked; otherwise, including
     * when neither is checked, it starts the trimmer. Cancelling the dialog closes the activity.
     */
    private void showChoiceDialog(final String source) {
        final View dialogView = LayoutInflater.from(new ContextThemeWrapper(this, R.style.AppTheme_Dark_Dialog)).inflate(R.layout.dialog_picker_crop_trim, null);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dark_Dialog).setTitle(R.string.title_choose).setView(dialogView).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                TrimCropMediatorActivity.this.finish();
            }
        }).create();
        final RadioButton cropButton = dialogView.findViewById(R.id.rdbSelectionCrop);
        final RadioButton trimButton = dialogView.findViewById(R.id.rdbSelectionTrim);
        final SingleClickListener clickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                if (view.getId() == R.id.rdbSelectionCrop) {
                    trimButton.setChecked(false);
                    ((RadioButton)view).setChecked(true);
                }
                else if (view.getId() == R.id.rdbSelectionTrim) {
                    cropButton.setChecked(false);
                    ((RadioButton)view).setChecked(true);
                }
                else if (view.getId() == R.id.btnNext) {
                    dialog.dismiss();
                    if (cropButton.isChecked()) {
                        TrimCropMediatorActivity.this.openCropActivity(-1, -1, false, source);
                    }
                    else {
                        TrimCropMediatorActivity.this.launchTrimmer(source);
                    }
                }
            }
        };
        cropButton.setOnClickListener(clickListener);
        trimButton.setOnClickListener(clickListener);
        dialogView.findViewById(R.id.btnNext).setOnClickListener(clickListener);
        // The dialog is not shown when the activity is already finishing.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }
    
    private void pickMedia() {
        this.startActivity(MediaPickActivity.createIntent(this, 0, 0, TrimCropMediatorActivity.class, null, MyApp.bannerAdUnitId));
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // End = start + trimmed length. Any result but RESULT_OK, or no data, closes this
        // activity.
        if (requestCode != 10) {
            return;
        }
        if (resultCode == RESULT_OK && intent != null) {
            // For example, a start of 3000 and a trimmed length of 4000 give an end_time of 7000;
            // the source comes from this activity's own data URI, not from the result.
            final int startTime = intent.getIntExtra("EXTRA_TRIM_START_POSITION", -1);
            this.openCropActivity(startTime, intent.getIntExtra("EXTRA_TRIM_TIME", -1) + startTime, true, this.getIntent().getDataString());
            return;
        }
        this.finish();
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window and status bar leave only the dialog visible.
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (this.getIntent().getBooleanExtra("ARG_RETURN_DATA", false)) {
            this.showChoiceDialog(this.getIntent().getDataString());
        }
        else {
            // The picker receives this class as its target, and this instance closes at once.
            this.pickMedia();
            this.finish();
        }
    }
}
