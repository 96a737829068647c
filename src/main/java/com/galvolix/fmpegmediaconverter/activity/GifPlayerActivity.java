/*
 * Shows a GIF file whose absolute path arrives in the "ARG_GIF_FILE" intent extra, with a share
 * button that sends it to other apps. The static start method builds that intent. onCreate checks
 * the path, shows a progress bar and starts a worker thread that runs loadGif. loadGif posts back
 * to the UI thread to swap the progress bar for the animated image. The gifLoaded flag lets
 * onStart and onStop control playback only once the drawable exists, and onDestroy frees it.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import base.BaseActivity;

public class GifPlayerActivity extends BaseActivity {

    private GifImageView gifImageView;
    private View contentView;
    private GifDrawable gifDrawable;
    private ProgressBar progressBar;
    private File gifFile;
    /**
     * Becomes true only on the UI thread after the drawable is attached. Until then gifDrawable
     * may be null, so onStart and onStop test this flag first.
     */
    private boolean gifLoaded = false;

    /**
     * Builds a content URI from the FileProvider whose authority is the package name plus
     * ".fileprovider". A null file yields a null URI.
     */
    private static Uri getFileUri(Context context, File file) {
        if (file != null)
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        return null;
    }

    // Decodes the GIF off the UI thread; falls back to an external viewer if decoding fails.
    private void loadGif() {
        // Cleared before decoding, so playback calls stay off until the UI runnable below sets it
        // again.
        gifLoaded = false;
        try {
            // Runs on the worker thread. Any Throwable from decoding, such as an out-of-memory
            // error, goes to the catch instead.
            gifDrawable = new GifDrawable(gifFile);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closed while decoding: onDestroy may have run before the drawable was set, so it
                    // is released here. If onDestroy released it already, a second recycle does nothing.
                    if (isDestroyed()) {
                        gifDrawable.recycle();
                        return;
                    }
                    gifLoaded = true;
                    progressBar.setVisibility(View.INVISIBLE);
                    contentView.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.VISIBLE);

                    gifImageView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                }
            });
        } catch (Throwable ever) {
            Intent intent = createViewIntent();
            try {
                // If no app can view the file, the exception is dropped. The activity still
                // finishes, so the user simply returns to the previous screen.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            finish();
        }
    }

    public static void start(Context context, File gifFile) {
        // gifFile must not be null because getAbsolutePath is called on it. onCreate reads the
        // path back under the same key.
        context.startActivity(new Intent(context, GifPlayerActivity.class).putExtra("ARG_GIF_FILE", gifFile.getAbsolutePath()));
    }

    private void shareGif() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri fileUri = getFileUri(this, gifFile);

        String type = "image/gif";

        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The read grant lets the receiving app open the content URI without storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        if (share.resolveActivity(getPackageManager()) == null) {
            type = "image/*";
            share.setType(type);
        }

        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            showToast(getString(StringIds.no_app_to_share));
        }

    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_gif_player);
        gifImageView = findViewById(ViewIds.gif_image_view);
        progressBar = findViewById(ViewIds.progress_bar);
        contentView = findViewById(ViewIds.content_view);

        String gifPath = getIntent().getStringExtra("ARG_GIF_FILE");

        // A missing or empty extra ends the activity before the toolbar or the worker thread is
        // set up, so no decoding starts.
        if (TextUtils.isEmpty(gifPath)) {
            showToast(getString(StringIds.invalid_gif_path));
            finish();
            return;
        }

        File file = new File(gifPath);
        if (!file.exists()) {
            showToast(getString(StringIds.gif_file_not_found));
            finish();
            return;
        }

        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        gifFile = new File(gifPath);
        findViewById(ViewIds.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGif();
            }
        });

        // The image area stays hidden until loadGif's UI runnable makes it visible and hides the
        // progress bar.
        contentView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                loadGif();
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gifDrawable is still null if the activity closes before decoding ends. In that case the
        // UI runnable in loadGif recycles it instead.
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the animation when the activity becomes visible again. onStop pauses it while
        // the screen is hidden.
        if (gifLoaded && !gifDrawable.isPlaying()) {
            gifDrawable.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (gifLoaded && gifDrawable.isPlaying()) {
            gifDrawable.stop();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public Intent createViewIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri fileUri = getFileUri(this, gifFile);
        intent.setDataAndType(fileUri, "image/gif");
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setDataAndType(fileUri, "image/*");
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }
}
