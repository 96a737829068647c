/*
 * Shows the finished conversion tasks from the "ff_processes" extra in a divided list, where each
 * row can share or open its output file. Beside the list, the screen manages an ad container and
 * an ad-removal button whose state comes from InAppBillingManager. A BooleanValue event re-runs
 * the header sizing and the ad decision. onCreate must find every view before setupProcessList,
 * because that method builds the adapter, sizes the header and loads or hides the ad. Back and the
 * toolbar back item both go through navigateToParent, which can reopen a parent screen or relaunch
 * the app when this is the task's only activity.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.AudioPlayerFragment;
import base.BaseActivity;
import app.media3.AdUtils;
import app.ui.util.ViewUtils;
import app.media3.MediaFileUtils;
import app.media3.SingleClickListener;
import app.holder.BooleanValue;
import app.sdk.FileUriHelper;
import app.tasks.TaskRecyclerAdapter;
import app.transfer.FileTask;
import billing.InAppBillingManager;
import billing.PurchaseExecutor;

import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.inappbillingadfree.RemoveAdView;
import com.galvolix.videoplayer.player.VideoPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import res.Strings;

public class ConvertReportActivity extends BaseActivity {

    private RemoveAdView removeAdView;

    private LinearLayout headerLayout;

    private RecyclerView recyclerView;
    private TaskRecyclerAdapter adapter;

    /**
     * The extra keys here are the ones read back by setupProcessList and loadBannerAd.
     */
    public static Intent newIntent(Context context, FileTask[] tasks, String bannerAdId) {
        return new Intent(context, ConvertReportActivity.class)
                .putExtra("ff_processes", tasks)
                .putExtra("banner_ad_id", bannerAdId);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP; if no launch intent resolves, nothing
     * starts.
     */
    private void restartApp() {
        Context context = this;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());

        if (intent != null && intent.resolveActivity(packageManager) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Reads adapter.getItemCount, so it expects the adapter to be set already. It hides the
     * container and destroys any ad when isAdFree() is false or there is more than one row;
     * otherwise it shows the container and loads a banner.
     */
    private void refreshAdState() {
        updateAdRemovalButton();
        if (!InAppBillingManager.getInstance(this).isAdFree() || adapter.getItemCount() > 1) {
            if (adView != null) adView.destroy();
            adContainer.setVisibility(View.GONE);
            return;
        }

        adContainer.setVisibility(View.VISIBLE);
        loadBannerAd();
    }

    /**
     * Finishes when the extra is missing or empty. Entries that are not FileTask are skipped, and
     * if none remain, it finishes as well.
     */
    private void setupProcessList() {
        Parcelable[] processParcels = getIntent().getParcelableArrayExtra("ff_processes");
        if (processParcels == null || processParcels.length == 0) {
            finish();
            return;
        }

        List<FileTask> fileTasks = new ArrayList<>();
        for (Parcelable p : processParcels) {
            try {
                FileTask task = (FileTask) p;
                fileTasks.add(task);

                if (task.state != FileTask.TaskState.SUCCESS) {
                    FileTask.TaskState state = FileTask.TaskState.SUCCESS;
                }
            } catch (ClassCastException e) {
                // entries that are not FileTask are skipped
            }
        }

        if (fileTasks.isEmpty()) {
            finish();
            return;
        }

        // The primary action shares a row's output file and the secondary action opens it.
        adapter = new TaskRecyclerAdapter(fileTasks);
        adapter.setListener(new TaskRecyclerAdapter.RecyclerActionListener() {
            @Override
            public void onPrimaryAction(FileTask process) {
                shareOutput(process.path);
            }

            @Override
            public void onSecondaryAction(FileTask process) {
                openOutput(process.path);
            }
        });
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is set, because both calls read its item count.
        updateLayoutPadding();
        refreshAdState();
    }

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * The ad unit ID comes from the service arguments while MultiConvertService is running, and
     * falls back to the intent extra when that is empty. With no ID or no network, the container
     * stays hidden. Each call builds a new medium-rectangle AdView and replaces any earlier view
     * in the container.
     */
    private void loadBannerAd() {
        String bannerAdId = getIntent().getStringExtra("banner_ad_id");
        if (MultiConvertService.isRunning()) {
            bannerAdId = (String) MultiConvertService.getArg("banner_ad_id");
        }
        if (TextUtils.isEmpty(bannerAdId)) {
            bannerAdId = getIntent().getStringExtra("banner_ad_id");
        }
        if (TextUtils.isEmpty(bannerAdId) || !MediaFileUtils.isNetworkAvailable(this)) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(bannerAdId);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        adContainer.removeAllViews();
        adContainer.addView(adView, params);
        adContainer.setVisibility(View.VISIBLE);

        AdUtils.setupBannerAd(adView, new AdListener() {
            @Override
            public void onAdLoaded() {
                // A failed load nulls adView, so this guards a late callback.
                if (adView == null) return;
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Clearing the field makes onPause, onResume and onDestroy skip this view.
                adView = null;
            }
        });

    }

    private void purchaseAdRemoval() {
        InAppBillingManager.getInstance(this).startPurchase(this, new PurchaseExecutor.PurchaseCallback() {
            @Override
            public void onResult(int selectedSku) {
                // Only the button is refreshed after a purchase; the ad area changes on the next
                // BooleanValue event.
                updateAdRemovalButton();
            }

            @Override
            public void onError(Exception e) {}
        });
    }

    /**
     * GIFs, detected by MIME type, go to the GIF player first. Media type 3 opens the video
     * player, type 2 the audio player, and anything else a generic open intent.
     */
    private void openOutput(String path) {
        File file = new File(path);
        String mimeType = FileUriHelper.getMimeType(file);
        if ("image/gif".equalsIgnoreCase(mimeType)) {
            GifPlayerActivity.start(this, new File(path));
            return;
        }

        int type = FileUriHelper.getMediaType(path);
        if (type == 3) {
            VideoPlayer.launchVideo(this, path, path, true);
        } else if (type == 2) {
            AudioPlayerFragment.show(this, path, true);
        } else {
            // As in shareOutput, a file no app opens gets the centred toast.
            try {
                startActivity(MediaFileUtils.createOpenFileIntent(this, path));
            } catch (ActivityNotFoundException e) {
                showNoAppToast();
            }
        }
    }

    /**
     * The chooser opens only if some activity resolves the share intent; a null intent or no match
     * shows the toast.
     */
    private void shareOutput(String path) {
        Intent intent = MediaFileUtils.createShareIntent(this, path);
        if (intent != null && intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(Strings.share)));
        } else {
            showNoAppToast();
        }
    }

    private void showNoAppToast() {
        Toast toast = Toast.makeText(getApplicationContext(), getString(Strings.noAppFound), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void updateAdRemovalButton() {
        if (InAppBillingManager.getInstance(this).canBuyAdFree(this)) {
            removeAdView.showAnimated();
        } else {
            removeAdView.hideAnimated();
        }
    }

    /**
     * Header sizes in dp, converted in updateLayoutPadding: ONE, 230 dp tall, is used for at most
     * one row, and OTHER, 200 dp, otherwise. Both use 16 dp top padding.
     */
    enum LayoutMode {
        ONE(230, 16),
        OTHER(200, 16);

        int heightDp;
        int paddingDp;

        LayoutMode(int heightDp, int paddingDp) {
            this.heightDp = heightDp;
            this.paddingDp = paddingDp;
        }
    }

    private void updateLayoutPadding() {
        // A null adapter selects OTHER.
        LayoutMode mode = adapter != null && adapter.getItemCount() <= 1 ? LayoutMode.ONE : LayoutMode.OTHER;

        int additionTopPaddingDp = 0;
        // When isAdFree() is false, the adSpace dimension in pixels is added to both the top
        // padding and the height. For example, one row with adSpace at 50 px gives dpToPx(16)+50
        // padding and dpToPx(230)+50 height.
        if (!InAppBillingManager.getInstance(this).isAdFree()) {
            int adLocationWidthDp = getResources().getDimensionPixelSize(res.Dimens.adSpace);
            additionTopPaddingDp = adLocationWidthDp;
        }

        headerLayout.setPadding(
                headerLayout.getPaddingLeft(),
                ViewUtils.dpToPx(this, mode.paddingDp) + additionTopPaddingDp,
                headerLayout.getPaddingRight(),
                headerLayout.getPaddingBottom()
        );

        headerLayout.getLayoutParams().height = ViewUtils.dpToPx(this, mode.heightDp) + additionTopPaddingDp;
    }

    /**
     * The parent class comes from the service arguments first, then from the intent, and a wrong
     * type there is ignored. A parent or the app is relaunched only when this activity is the task
     * root, so back never leaves the task empty. The activity finishes in every case.
     */
    public void navigateToParent() {
        Class parentActivityClass = (Class) MultiConvertService.getArg("ARG_MULTI_PARENT_CLASS");
        if (parentActivityClass == null) {
            try {
                parentActivityClass = (Class) getIntent().getSerializableExtra("ARG_MULTI_PARENT_CLASS");
            } catch (ClassCastException e) {}
        }
        if (isTaskRoot()) {
            if (parentActivityClass != null) {
                try {
                    Intent intent = new Intent(this, parentActivityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    restartApp();
                }
            } else {
                restartApp();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateToParent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res.Layouts.convertReport);

        View rootView = findViewById(res.Ids.root);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 需要一次設置上下左右
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets; // 可選：不消費 insets
        });

        Window window = getWindow();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, rootView);
        // 設置狀態列文字為深色（適配淺色狀態列）
        windowInsetsController.setAppearanceLightStatusBars(true);
        // 設置導航列文字為深色（適配淺色導航列）
        windowInsetsController.setAppearanceLightNavigationBars(true);

        setToolbarTitle(getString(Strings.convertReport));

        // Paired with unregister in onDestroy.
        InAppBillingManager.register(this);
        removeAdView = findViewById(res.Ids.removeAd);
        removeAdView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                purchaseAdRemoval();
            }
        });

        adContainer = findViewById(res.Ids.adContainer);
        headerLayout = findViewById(res.Ids.header);

        recyclerView = findViewById(res.Ids.recycler);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Divider
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        // The divider is tinted only if the drawable loads; otherwise DividerItemDecoration keeps
        // its default.
        Drawable horizontalDivider = ContextCompat.getDrawable(this, res.Drawables.divider);
        if (horizontalDivider != null) {
            int dividerColor = ContextCompat.getColor(this, res.Colors.divider);

            DrawableCompat.setTint(horizontalDivider, dividerColor);
            dividerItemDecoration.setDrawable(horizontalDivider);
        }

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        // Last, because it needs recyclerView, headerLayout, adContainer and removeAdView to be
        // found.
        setupProcessList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InAppBillingManager.unregister(this);

        if (adView != null) adView.destroy();
    }

    /**
     * Delivered on the main thread because it changes views: it recomputes the header padding and
     * the ad visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanValue event) {
        updateLayoutPadding();
        refreshAdState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == res.Ids.back) {
            navigateToParent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public boolean createOptionsMenu(Menu menu) {
        // The back item in this menu is handled in onOptionsItemSelected.
        getMenuInflater().inflate(res.Menus.convertReport, menu);
        return true;
    }
}
