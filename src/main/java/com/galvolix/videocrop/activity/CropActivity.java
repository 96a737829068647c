/*
 * Shows one frame of a video and lets the user place a crop rectangle, optionally held to an
 * aspect preset, then sends that rectangle in source-video pixels to TranscodeActivity. onCreate
 * checks the extras, wires the preset buttons and calls loadVideoInfo, whose success callback
 * fills videoInfo and calls initPlayback. initPlayback settles the start and end times, sets up
 * the seek bar and decodes a scaled, mutable frame on a worker thread. The frame is posted back to
 * the main thread and shown, and the first preset is clicked, which sets the aspect and runs
 * FaceDetectTask to place the highlight. The fields frame, scale, videoSize, aspectWidth and
 * aspectHeight are shared with FaceDetectTask and startTranscode, and seek thumbnails carry a
 * request id so that an outdated result is recycled instead of shown.
 */
package com.galvolix.videocrop.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.toolbar.ToolbarActivity;
import display.DisplayUtils;
import listener.SeekBarChangeAdapter;
import app.log.Logger;
import app.media3.SingleClickListener;
import app.media3.VideoThumbnailUtils;
import model.VideoInfo;
import ffmpeg.shell.MediaInfo;

import com.galvolix.videocrop.R;
import com.galvolix.videocrop.cropimage.BaseImageView;
import com.galvolix.videocrop.cropimage.CropHighlight;
import com.galvolix.videocrop.cropimage.CropImageView;
import com.galvolix.videocrop.cropimage.ProgressRunner;
import com.galvolix.videocrop.widget.CropAspectFrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CropActivity extends ToolbarActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so these are null before that call.
     */
    @BindView(R.id.pb_load_thumb) ProgressBar mPbLoadThumb;
    @BindView(R.id.seekbar) SeekBar mSeekBar;
    @BindView(R.id.image_capture_view) CropImageView mImageView;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);
        // Pads the content by the system bar insets and returns the insets unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.sv_content), (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        // try getting extras
        if ( (extras = getIntent().getExtras())==null ) {
            // initPlayback and startTranscode both read this bundle, so the screen cannot go on
            // without it.
            Toast.makeText(getApplicationContext(), R.string.crop__error_no_extras, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The map keeps insertion order, so aspectViews ends up in preset order and index 0 is the
        // 1:1 button; each preset id must exist in the layout, because setOnClickListener is
        // called on the lookup result.
        for( Integer res : aspectPresets.keySet() ) {
            CropAspectFrameLayout v = findViewById(res);
            aspectViews.add(v);
            v.setOnClickListener(aspectClickListener);
        }

        // Only shows a toast when space is short or unreadable; loading continues either way.
        checkStorage(this);

        findViewById(R.id.btn_crop).setOnClickListener(new SingleClickListener() {
            @Override public void onSingleClick(View v) {
                startTranscode();
            }
        });

        // The current frame is skipped because it is still read by FaceDetectTask and is recycled
        // in onDestroy; any other bitmap the view lets go of is recycled at once.
        mImageView.setRecycler(new BaseImageView.BitmapRecycler() {
            @Override public void onRecycle(Bitmap bmp) {
                if( bmp!=null )
                    if( frame!=bmp )
                        bmp.recycle();
            }
        });

        mPbLoadThumb.setVisibility(View.INVISIBLE);
        // begin
        loadVideoInfo(getIntent().getDataString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Real ids start at 1, so -1 makes every pending ThumbnailLoadTask see itself as stale.
        requestId = -1;
        // Only a running task is cancelled; a task that has not started yet is still stopped by
        // the requestId check.
        if( thumbTask!=null && thumbTask.getStatus()==AsyncTask.Status.RUNNING ) {
            thumbTask.cancel(true);
            thumbTask = null;
        }
        if( frame!=null ) {
            frame.recycle();
            frame = null;
        }
        mImageView.clearHighlights();

        dismissProgress();
    }



    /**
     * Takes a new request id first, so any task already queued becomes stale; the thumbnail is
     * requested at the current frame's size, so frame must already be set.
     */
    private void loadThumbnailAt(int position) {
        requestId = nextRequestId();
        if( thumbTask!=null && thumbTask.getStatus()==AsyncTask.Status.RUNNING ) {
            thumbTask.cancel(true);
            thumbTask = null;
        }

        thumbTask = new ThumbnailLoadTask(requestId, position, videoInfo.getPath(), frame.getWidth(), frame.getHeight());
        thumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Each task keeps the request id it was created with and compares it to the activity's current
     * id at every stage, so only the newest request reaches the image view.
     */
    private class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private long requestId;
        private long positionMs;
        private String sourcePath;
        private int frameWidth;
        private int frameHeight;

        ThumbnailLoadTask(long requestId, long positionMs, String sourcePath, int frameWidth, int frameHeight) {
            this.requestId = requestId;
            this.positionMs = positionMs;
            this.sourcePath = sourcePath;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }

        /**
         * Stale means a newer request was made, the task was cancelled, or the activity is
         * finishing or destroyed.
         */
        private boolean isStale() {
            if( requestId!=CropActivity.this.requestId || isCancelled() || isFinishing() || isDestroyed() )
                return true;
            return false;
        }

        @Override
        protected void onPreExecute() {
            if( isStale() )
                return;

            mPbLoadThumb.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            if( isStale() )
                return null;

            Bitmap videoFrame;
            // A negative position asks for a thumbnail chosen from the whole duration instead of a
            // frame at a given time; the seek listener passes st_time plus progress, which is not
            // negative once initPlayback has run.
            if( positionMs>=0 )
                videoFrame = VideoThumbnailUtils.getVideoFrame(
                    CropActivity.this, sourcePath, positionMs, frameWidth, frameHeight);
            else
                videoFrame = VideoThumbnailUtils.getThumbnail(
                    CropActivity.this, sourcePath, videoInfo.getDurationMs(), frameWidth, frameHeight);

            // Checked again after the slow decode; no one else holds the bitmap, so it is recycled
            // here.
            if( isStale() ) {
                if( videoFrame!=null ) videoFrame.recycle();
                return null;
            }
            return videoFrame;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // Runs on the main thread, where the image view may be touched.
            showThumbnail(b);
        }

        protected void showThumbnail(Bitmap b) {
            if( isStale() ) {
                if( b!=null ) b.recycle();
                return;
            }

            // On a null result the progress bar stays visible.
            if( b!=null ) {
                mPbLoadThumb.setVisibility(View.INVISIBLE);
                mImageView.setImageBitmap(b);
            }
        }
    }

    /**
     * Button id to aspect ratio as x:y; the insertion order decides which preset is selected
     * first.
     */
    private static final Map<Integer, Point> aspectPresets = new LinkedHashMap<Integer, Point>() {{
        // x=0 and y=0 means no aspect restriction
        put(R.id.btn_aspect_1, new Point(1, 1));
        put(R.id.btn_aspect_4, new Point(4, 3));
        put(R.id.btn_aspect_16, new Point(16, 9));
        put(R.id.btn_aspect_9, new Point(9, 16));
        put(R.id.btn_aspect_3, new Point(3, 2));
        put(R.id.btn_aspect_none, new Point(0, 0));
    }};

    /**
     * Both start at 0, meaning no restriction, so the first setAspectRatio(1, 1) counts as a
     * change and runs detection.
     */
    int aspectWidth, aspectHeight;
    /**
     * Mutable copy of the decoded frame at the scaled size; recycled in onDestroy and never by the
     * view's recycler.
     */
    Bitmap frame;

    private VideoInfo videoInfo;
    private Bundle extras;
    /**
     * Source video size in pixels, rounded down to even values by decodeFrame.
     */
    private Point videoSize;
    /**
     * Power of two mapping frame pixels back to video pixels; 1 when the video fits within
     * maxDimension.
     */
    private double scale;
    private ThumbnailLoadTask thumbTask;
    private ProgressDialog progressDialog;

    /**
     * The counter is static, so the lock is on the class; ids rise from 1.
     */
    private static long nextRequestId() {
        synchronized (CropActivity.class) {
            return (++requestCounter);
        }
    }
    private long requestId = -1;
    private static int requestCounter = 0;

    private void loadVideoInfo(String path) {
        // Only the first MediaInfo is used; a file with no video stream, or any error, shows a
        // dialog that closes the screen.
        VideoThumbnailUtils.processFilesWithProgress(this, new VideoThumbnailUtils.ProgressCallback() {

            @Override
            public void onSuccess(MediaInfo... infos) {
                MediaInfo info = infos[0];
                if (!info.hasVideo()) {
                    showErrorDialog(getString(R.string.crop__error_no_extras), true);
                } else {
                    videoInfo = VideoInfo.fromMediaInfo(CropActivity.this, info);
                    initPlayback();
                }
            }

            @Override
            public void onError() {
                showErrorDialog(getString(R.string.crop__error_no_extras), true);
            }

        }, path);
    }

    private void initPlayback() {
        if( videoInfo==null ) {
            finish();
            return;
        }
        Logger.log("VideoRotate", videoInfo.getVideoCodec() + ", WXH: " + videoInfo.getResolution());
        // A missing start time becomes 0 and is written back, so the seek listener and the copy in
        // startTranscode see the same value.
        int startTime = extras.getInt("st_time", -1);
        if( startTime<0 ) {
            extras.putInt("st_time", 0);
            startTime = 0;
        }
        int endTime = extras.getInt("end_time", -1);
        // An end time before the start or past the duration becomes the duration; for example,
        // st_time 2000 with no end_time gives -1, which is below 2000, so end_time is set to the
        // duration.
        if( endTime<startTime || endTime>videoInfo.getDurationMs() ) {
            extras.putInt("end_time", (int)videoInfo.getDurationMs());
            endTime = (int)videoInfo.getDurationMs();
        }

        // The range is in milliseconds counted from the start; with start 2000 and end 10000 the
        // max is 8000, and progress 500 loads the frame at 2500 ms.
        mSeekBar.setMax(endTime - startTime);
        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    loadThumbnailAt(extras.getInt("st_time") + progress);
                }
            }
        });
        // A programmatic change is not fromUser, so this loads no thumbnail.
        mSeekBar.setProgress(0);

        decodeInBackground();
    }

    /**
     * Old highlights are cleared before the new image so none refers to a previous frame.
     */
    private void showFrame(Bitmap delegate) {
        this.frame = delegate;
        mImageView.clearHighlights();
        mImageView.setImage(this.frame, true);
        // initialize by selecting first aspect
        aspectViews.get(0).callOnClick();
    }

    /**
     * The decode runs on a plain thread, and only the display step is posted through handler to
     * the main thread.
     */
    private void decodeInBackground() {
        showProgress(getString(R.string.progressShortTask));
        new Thread(new Runnable() {
            @Override public void run() {
                final Bitmap decoded = decodeFrame();
                dismissProgress();
                if( decoded==null ) {
                    finish();
                    return;
                }
                // show Bitmap picture
                handler.post(new Runnable() {
                    @Override public void run() {
                        // Closed or rotated while decoding: the frame is not shown.
                        if( isDestroyed() ) {
                            // The frame will not be shown, so nothing else holds it.
                            decoded.recycle();
                            return;
                        }
                        showFrame(decoded);
                    }
                });
            }
        }).start();
    }

    private void dismissProgress() {
        if( progressDialog!=null )
            progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * Any open dialog is dismissed first, so at most one progress dialog is tracked in
     * progressDialog.
     */
    private void showProgress(String msg) {
        if( progressDialog!=null ) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread.
     */
    private void showErrorDialog(final String msg, final boolean finish) {
        runOnUiThread(new ErrorDialogRunnable(this, msg, finish));
    }

    AlertDialog alertDialog;
    /**
     * Frames with a side above this are shrunk by a power of two in decodeFrame.
     */
    final int maxDimension = 1024;
    /**
     * Created when the activity is constructed and used to post frame and face results back to
     * that thread.
     */
    final Handler handler = new Handler();

    /* if scale == 1.0 then pixel size is the same like in source video */
    private Bitmap decodeFrame() {
        // Size comes first from a decoded frame's pixels, then from the resolution string, and
        // last from a default square.
        videoSize = detectVideoSize();
        if( videoSize==null )
            videoSize = parseSizeString(videoInfo.getResolution());
        if( videoSize==null ) {
            videoSize = new Point();
            int defaultDimension = DisplayUtils.getDefaultDimension();
            videoSize.x = defaultDimension;
            videoSize.y = defaultDimension;
        }
        // ensure even frame size
        if( videoSize.x%2!=0 ) videoSize.x = (videoSize.x/2)*2;
        // Odd sizes round down, for example 1081 becomes 1080.
        if( videoSize.y%2!=0 ) videoSize.y = (videoSize.y/2)*2;

        // scale video frame for performance optimization
        scale = 1;
        if( videoSize.y>maxDimension || videoSize.x>maxDimension ) {
            // The exponent is log base one half of maxDimension over the longest side, rounded;
            // for 1920x1080, 1024/1920 is about 0.533, giving 0.91, rounded to 1, so scale is 2
            // and the frame is 960x540; for 4000 it gives 1.97, so scale is 4; for 1100 it rounds
            // to 0, so scale stays 1 and the frame keeps 1100.
            scale = Math.pow(2, (int)Math.round(Math.log(maxDimension / (double) Math.max(videoSize.y, videoSize.x)) / Math.log(0.5)));
        }
        // Adding 0.5 before the cast rounds to the nearest pixel.
        int scaleWidth = (int)(videoSize.x * (1.0f/(float)scale) + 0.5f);
        int scaleHeight = (int)(videoSize.y * (1.0f/(float)scale) + 0.5f);

        int justTime = extras.getInt("st_time", -1);
        Bitmap decoded = null;
        // A start time under one second uses a thumbnail chosen from the whole duration; otherwise
        // the frame at st_time in milliseconds is taken.
        if( justTime<1000 ) {
            decoded = VideoThumbnailUtils.getThumbnail(this, videoInfo.getPath(), videoInfo.getDurationMs(), scaleWidth, scaleHeight);
        } else {
            decoded = VideoThumbnailUtils.getVideoFrame(this, videoInfo.getPath(), justTime, scaleWidth, scaleHeight);
        }

        // make the frame mutable
        Bitmap decodedMutable = decoded!=null ? decoded.copy(Bitmap.Config.ARGB_8888, true) : null;
        // The copy is a separate bitmap, so the original can be recycled; a failed decode returns
        // null, which makes decodeInBackground finish the activity.
        if( decoded!=null ) decoded.recycle();
        return decodedMutable;
    }

    /**
     * Prefers the pixel size of a decoded frame and falls back to the width, height and rotation
     * metadata; any failure returns null.
     */
    private Point detectVideoSize() {
        Point result = null;
        MediaMetadataRetriever metaRetriver = null;
        try {
            metaRetriver = new MediaMetadataRetriever();
            // The path is parsed as a Uri, so it may be a content or file Uri.
            metaRetriver.setDataSource(this, Uri.parse(videoInfo.getPath()));
            try {
                // trying to get video frame
                Bitmap videoFrame = metaRetriver.getFrameAtTime();
                if( videoFrame!=null ) {
                    int width = videoFrame.getWidth();
                    int height = videoFrame.getHeight();
                    videoFrame.recycle();
                    if (width > 0 && height > 0) {
                        return new Point(width, height);
                    }
                }
            }
            catch (Throwable exc) {
                // frame extraction failed, fall back to metadata
            }

            // parsing width x height from metadata
            int width = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // rotation angle
            int orientation = Integer.parseInt(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

            if( width>0 && height>0 ) {
                // A 1920x1080 video with rotation 90 is reported as 1080x1920.
                if( orientation==90 || orientation==270 ) {
                    // rotated video: swap width and height
                    result = new Point(height, width);
                }
                else {
                    result = new Point(width, height);
                }
            }

        } catch (Throwable x) {
            // A missing metadata value makes parseInt throw, which lands here.
            result = null;
        }
        finally {
            // Runs on every exit, including the early return of the frame size.
            if( metaRetriver!=null ) {
                try {
                    metaRetriver.release();
                } catch (Throwable xx) {
                    // just ignore
                }
            }
        }
        return result;
    }

    /**
     * Accepts text such as 1280x720 (h264): it is lowercased, cut at the first space and split on
     * x into 1280 and 720; null, a missing x, non-numbers or values not above 0 give null.
     */
    private Point parseSizeString(String str) {
        Point result = null;
        int width = -1, height = -1;
        if( str==null ) str = ""; str = str.toLowerCase();
        str = str.split(" ")[0]; // get rid of suffixes like 254x176 (h264)
        if( str!=null ) {
            String [] nums = str.split("x");
            if( nums.length==2 )
                try {
                    width = Integer.parseInt(nums[0]);
                    height = Integer.parseInt(nums[1]);
                    if( width<=0 || height<=0 )
                        width = height = -1;
                } catch( NumberFormatException ignore ){}
        }
        if( width>0 && height>0 )
            result = new Point(width, height);
        return result;
    }

    /**
     * Filled by onCreate in preset order.
     */
    List<CropAspectFrameLayout> aspectViews = new ArrayList<>(aspectPresets.size());
    /**
     * A single instance is reused for every analysis, so its fields carry over from one run to the
     * next.
     */
    Runnable faceDetectTask = new FaceDetectTask(this);

    private View.OnClickListener aspectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until a frame exists, since detection reads it.
            if( frame==null ) return;
            onAspectSelected(v.getId());
        }
    };

    /**
     * Unknown ids are ignored; for a known id every preset view is reselected so exactly the
     * clicked one shows as selected.
     */
    private void onAspectSelected(int id) {
        if( aspectPresets.containsKey(id) ) {
            Point point = aspectPresets.get(id);
            setAspectRatio(point.x, point.y);
            for (CropAspectFrameLayout view : aspectViews) {
                view.setSelected(id == view.getId());
            }
        }
    }

    /**
     * Maps the highlight's crop from frame pixels to video pixels by multiplying by scale;
     * faceHighlight must have been set by FaceResultHandler, which happens only when one highlight
     * exists.
     */
    private void startTranscode() {
        Rect cropRect = faceHighlight.getCropRect();
        RectF flipedRect = new RectF();
        // With no aspect restriction each edge is scaled as it is.
        if( aspectHeight==0 && aspectWidth==0 ) {
            flipedRect.left = (float)cropRect.left*(float)scale;
            flipedRect.right = (float)cropRect.right*(float)scale;
            flipedRect.top = (float)cropRect.top*(float)scale;
            flipedRect.bottom = (float)cropRect.bottom*(float)scale;
        }
        else
        if( videoSize.x>videoSize.y ) {
            flipedRect.top = (float)cropRect.top*(float)scale;
            flipedRect.bottom = (float)cropRect.bottom*(float)scale;
            // For landscape video the height is kept and the width is derived from the ratio, so
            // top and bottom must be set first; with scale 2 and 16:9, top 50 and bottom 320
            // become 100 and 640, a height of 540, so right is left times 2 plus 960.
            flipedRect.right = ((float)cropRect.left*(float)scale)+(flipedRect.height()*((float)aspectWidth/(float)aspectHeight));
            flipedRect.left = (float)cropRect.left*(float)scale;
        }
        else {
            flipedRect.left = (float)cropRect.left*(float)scale;
            flipedRect.right = (float)cropRect.right*(float)scale;
            flipedRect.top = (float)cropRect.top*(float)scale;
            // For portrait or square video the width is kept and the height is derived, so left
            // and right must be set first.
            flipedRect.bottom = ((float)cropRect.top*(float)scale)+(flipedRect.width()*((float)aspectHeight/(float)aspectWidth));
        }

        Bundle vrotArgs = new Bundle();
        vrotArgs.putInt("vid_w", videoSize.x);
        vrotArgs.putInt("vid_h", videoSize.y);
        vrotArgs.putParcelable("crop_rect", flipedRect);
        // copy rest of arguments...
        // The extras read in onCreate, which initPlayback gave the default times.
        Bundle orig = extras;
        // Added after the crop keys, so an extra with the same name overrides them.
        if( orig!=null ) vrotArgs.putAll(orig);

        Intent intent = new Intent(this, TranscodeActivity.class);
        intent.putExtras(vrotArgs);
        // The video path becomes the next activity's data Uri.
        intent.setData(Uri.parse(videoInfo.getPath()));
        startActivity(intent);
    }

    /* free space in units of 400000 bytes, -2 on failure */
    public static int getFreeStorageMb(Activity hasFS) {
        // Available bytes are available blocks times block size; for example 2,000,000 bytes gives
        // 5.
        float bytesTotal;
        try {
            String pathFS;
            // External storage is used when mounted, otherwise the app's files directory.
            if( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) )
                pathFS = Environment.getExternalStorageDirectory().toString();
            else // if external storage is not mounted then just fallback to internal...
                pathFS = hasFS.getFilesDir().toString();
            StatFs stat = new StatFs(pathFS);
            bytesTotal = (float)stat.getAvailableBlocks() * stat.getBlockSize();
        } catch( Exception x ) {
            // Any failure to read the file system gives -2.
            return -2;
        }
        return (int)(bytesTotal/400000.0f);
    }

    public static void checkStorage(Activity hasFS) {
        showStorageError(hasFS, getFreeStorageMb(hasFS));
    }

    /**
     * -2 gives the loading message while external storage is being checked and a general message
     * otherwise; 0 or -1, which means under 400000 bytes, gives the low-space message.
     */
    public static void showStorageError(Activity hasFS, int freeMB) {
        String error = null;
        if( freeMB==-2 ) {
            if( Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING) )
                error = hasFS.getString(R.string.crop__error_loading);
            else error = hasFS.getString(R.string.crop__error_msg_0);
        }
        else if( freeMB<1 ) {
            error = hasFS.getString(R.string.crop__error_msg_1);
        }
        if( error!=null ) Toast.makeText(hasFS, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Set by FaceResultHandler when more than one face is found.
     */
    public boolean multiFace;
    /**
     * Set by FaceResultHandler only when exactly one highlight exists, and read by startTranscode.
     */
    public CropHighlight faceHighlight;

    /**
     * Runs FaceDetectTask through ProgressRunner with the activity handler; the task then posts
     * its result to that same handler.
     */
    private void runCropAnalysis() {
        if( isFinishing() )
            return;
        // run the background job
        ProgressRunner.runWithProgress(this, null, getString(R.string.progressShortTask), new Runnable() {
            @Override
            public void run() {
                faceDetectTask.run();
            }
        }, handler);
    }

    public void setAspectRatio(int x, int y) {
        // Choosing the preset that is already active does not run detection again.
        if( x==aspectWidth && y==aspectHeight )
            return;
        aspectWidth = x;
        aspectHeight = y;
        runCropAnalysis();
    }

    private boolean cropEnabled = true;
}
