/*
 * Shows a batch of FileTask conversions that MultiConvertService runs, and mirrors the service's
 * callbacks in a list, a progress bar and a bottom bar. A caller builds the task array with
 * ProcessListBuilder and newIntent. handleIntent then either shows the batch the service is
 * already running or starts the service with the intent's extras, and registers serviceListener.
 * Each callback then updates the TaskListAdapter rows, the progress text and the bottom bar
 * layout. Ad unit ids and the parent class are read from MultiConvertService.getArg first and from
 * the intent second. When the service stops after at least one task ended in SUCCESS, the activity
 * opens ConvertReportActivity and finishes, with an interstitial shown first if one is loaded.
 */
package com.galvolix.fmpegmediaconverter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galvolix.fmpegmediaconverter.service.MultiConvertService;
import com.galvolix.inappbillingadfree.RemoveAdView;
import com.galvolix.videoplayer.player.VideoPlayer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.BooleanValue;
import app.ids.AudioPlayerFragment;
import app.media3.AdUtils;
import app.media3.MediaFileUtils;
import app.media3.SingleClickListener;
import app.sdk.FileUriHelper;
import app.tasks.TaskListAdapter;
import app.transfer.FileTask;
import app.transfer.FileTaskExt;
import app.ui.util.ViewUtils;
import base.BaseActivity;
import billing.InAppBillingManager;
import billing.PurchaseExecutor;
import ffmpeg.shell.CommandList;
import app.log.Logger;
import com.galvolix.videocrop.R;

/**
 * Between onStart and onStop the screen is kept awake and service cleanup is switched off. The
 * service listener stays registered from handleIntent until onDestroy.
 */
public class MultiConvertActivity extends BaseActivity {

    /**
     * These keys name both intent extras and entries in MultiConvertService's arg store, so the
     * same key finds a value in either place.
     */
    private static final String ARG_BANNER_ID = "ARG_BANNER_ID";
    private static final String ARG_INTERSTITIAL_ID = "ARG_INTERSTITIAL_ID";
    private static final String ARG_MULTI_NOTIF_ICON_ID = "ARG_MULTI_NOTIF_ICON_ID";
    private static final String ARG_MULTI_PARENT_CLASS = "ARG_MULTI_PARENT_CLASS";
    private static final String ARG_MULTI_PROCESS_LIST = "ARG_MULTI_PROCESS_LIST";

    final Handler handler = new Handler();

    private RemoveAdView removeAdView;
    private AppCompatTextView progressText;
    private AppCompatTextView fileNameText;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private FrameLayout adContainer;
    private Button actionButton;
    private LinearLayout bottomBar;

    /**
     * Mirrors whether FLAG_KEEP_SCREEN_ON is currently set, so enableKeepScreenOn and
     * disableKeepScreenOn only touch the window flags when the state changes.
     */
    private boolean keepScreenOn;
    /**
     * True from onStop until the next onStart. onServiceStopped reads it and skips the
     * interstitial while the activity is not visible.
     */
    private boolean stopped = false;

    private TaskListAdapter processAdapter;
    /**
     * Holds the banner id last resolved by loadBannerAd, so ConvertReportActivity receives the
     * same id.
     */
    private String bannerId;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Set just before an interstitial request and cleared by both load callbacks.
     */
    private boolean interstitialLoading;

    /**
     * Rejects a null builder and hands builder.build() to newIntentForProcesses. A builder with no
     * added processes gives an empty array, which still passes that method's null check.
     */
    public static Intent newIntent(Context context,
                                   Class parentClass,
                                   int notificationIconId,
                                   String bannerId,
                                   String interstitialId,
                                   ProcessListBuilder builder){
        if (builder == null){
            throw new IllegalArgumentException("MultiConvertActivity:processBuilder=null");
        }
        return newIntentForProcesses(context, parentClass, notificationIconId, bannerId, interstitialId, builder.build());
    }

    /**
     * Packs the task array, parent class, ad ids and notification icon id into extras.
     * handleIntent treats the presence of ARG_MULTI_PROCESS_LIST as a request to start a batch. A
     * null context or a null array throws IllegalArgumentException.
     */
    public static Intent newIntentForProcesses(Context context,
                                               Class parentClass,
                                               int notificationIconId,
                                               String bannerId,
                                               String interstitialId,
                                               FileTask... processes){
        if (context == null){
            throw new IllegalArgumentException("MultiConvertActivity:context=null");
        }
        if (processes == null){
            throw new IllegalArgumentException("MultiConvertActivity:processes=null");
        }
        return new Intent(context, MultiConvertActivity.class)
                .putExtra(ARG_MULTI_PROCESS_LIST, processes)
                .putExtra(ARG_MULTI_PARENT_CLASS, parentClass)
                .putExtra(ARG_BANNER_ID, bannerId)
                .putExtra(ARG_INTERSTITIAL_ID, interstitialId)
                .putExtra(ARG_MULTI_NOTIF_ICON_ID, notificationIconId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_convert);

        final View rootView = findViewById(R.id.root_layout);

        // Pads the root view by the system bar insets so content sits clear of the status and
        // navigation bars. The insets are returned, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
            );
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );
            return insets;
        });

        Window window = getWindow();
        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(window, rootView);

        // Light bar appearance asks for dark status and navigation bar icons.
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);

        setTitle(R.string.title_multi_convert);
        // Paired with InAppBillingManager.unregister in onDestroy.
        InAppBillingManager.register(this);
        bindViews();
        setupActionButton();

        updateBottomPadding();

        ListView listView = findViewById(R.id.process_list);
        // The adapter starts with no items. handleIntent or a service callback later replaces
        // them.
        processAdapter = new TaskListAdapter(this, null);
        processAdapter.setListener(itemListener);
        listView.setAdapter(processAdapter);
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        MultiConvertService.removeListener(serviceListener);
        InAppBillingManager.unregister(this);
        if (bannerAdView != null){
            bannerAdView.destroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls read the new intent. These include
        // isLaunchedFromHistory, the ad id lookups and navigateToParent.
        setIntent(intent);
        handleIntent(intent);
    }


    @Override
    protected void onPause(){
        super.onPause();
        Logger.debug("LifeCycle:", "onPause");
        if (bannerAdView != null){
            bannerAdView.pause();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        final MenuItem alertMenuItem = menu.findItem(R.id.menu_action);
        TextView m_menuButton;
        m_menuButton = (TextView) alertMenuItem.getActionView();
        if (MultiConvertService.isRunning()){
            m_menuButton.setText(R.string.stop_processing);
        } else{
            m_menuButton.setText(R.string.start_processing);
        }
        m_menuButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if (MultiConvertService.isRunning()){
// start the home activity
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no home activity resolves, the click falls through to navigateToParent,
                    // which finishes this activity.
                    if (intent.resolveActivity(getPackageManager()) != null){
                        startActivity(intent);
                        return;
                    }
                }
                navigateToParent();
            }
        });
        return true;
    }

    @Override
    public boolean createOptionsMenu(Menu menu){
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_multi_convert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        navigateToParent();
    }

    @Override
    protected void onResume(){
        super.onResume();
        Logger.debug("LifeCycle:", "onResume");
        if (bannerAdView != null){
            bannerAdView.resume();
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        Logger.debug("LifeCycle:", "onStart");
        stopped = false;
        MultiConvertService.setCleanupEnabled(false);
        enableKeepScreenOn();
    }

    private void enableKeepScreenOn(){
        if (!keepScreenOn){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = true;
        }
    }

    /**
     * Picks the ad container's minimum height from two dimensions. For example, two or more tasks
     * with isNetworkAvailable returning false use bottom_bar_height_with_ad, while a single task
     * always uses bottom_bar_height.
     */
    private void updateAdHeight(){
        if (processAdapter.getCount() > 1 && !MediaFileUtils.isNetworkAvailable(this)){
            adContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.bottom_bar_height_with_ad));

        } else{
            adContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.bottom_bar_height));
        }
    }

    /**
     * Recomputes the bottom bar's top padding and height in pixels. For example, with ads and one
     * task, both the padding and the height get banner_ad_height added to them. The padding is
     * that value plus dpToPx(32) and the height that value plus dpToPx(200). With three tasks the
     * dp parts drop to 16 and 150. When isAdFree is true, the extra is 0.
     */
    private void updateBottomPadding(){
        final boolean adFree = InAppBillingManager.getInstance(this).isAdFree();

        LayoutMode layoutMode = processAdapter != null &&
                processAdapter.getCount() <= 1
                ? LayoutMode.ONE
                : LayoutMode.OTHER;

        int extra = adFree
                ? 0
                : getResources().getDimensionPixelSize(
                R.dimen.banner_ad_height
        );

        bottomBar.setPadding(
                bottomBar.getPaddingLeft(),
                extra + ViewUtils.dpToPx(this, layoutMode.padding),
                bottomBar.getPaddingRight(),
                bottomBar.getPaddingBottom()
        );

        bottomBar.getLayoutParams().height =
                extra + ViewUtils.dpToPx(this, layoutMode.height);
    }

    @Override
    protected void onStop(){
        // Mirrors onStart: the service may clean up again and the screen is allowed to sleep.
        super.onStop();
        Logger.debug("LifeCycle:", "onStop");
        stopped = true;
        MultiConvertService.setCleanupEnabled(true);
        disableKeepScreenOn();


    }

    /**
     * An activity reopened from recents carries its old intent. handleIntent uses this check so
     * stale extras do not start the batch again.
     */
    private boolean isLaunchedFromHistory(){
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /**
     * Does nothing if the package has no launch intent or it does not resolve. CLEAR_TOP reuses an
     * existing launcher instance in the task.
     */
    private void openLauncherActivity(){

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        if (launchIntent != null){
            if (launchIntent.resolveActivity(getPackageManager()) != null){
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
            }
        }
    }

    private void disableKeepScreenOn(){
        if (keepScreenOn){

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            keepScreenOn = false;
        }
    }

    /**
     * Runs from handleIntent and onEvent. One branch shows the ad container and requests both ads.
     * The other drops the interstitial, destroys any banner and hides the container. Both branches
     * then refresh the remove-ad view.
     */
    private void refreshAdState(){
        if (InAppBillingManager.getInstance(this).isAdFree()){
            adContainer.setVisibility(View.VISIBLE);
            loadBannerAd();
            loadInterstitialAd();
        } else{
            interstitialAd = null;
            if (bannerAdView != null){
                bannerAdView.destroy();
            }
            adContainer.setVisibility(View.GONE);
        }

        updateRemoveAdVisibility();
    }

    /**
     * While a batch runs, the id comes from the service's args; otherwise the intent's extra is
     * used and written back to the service. A later visit during the same batch then finds it even
     * if its intent lacks the extra. An empty id or no network hides the container. Each
     * successful call builds a new AdView and replaces the container's children.
     */
    private void loadBannerAd(){
        String bannerId = MultiConvertService.isRunning()
                ? (String) MultiConvertService.getArg(ARG_BANNER_ID)
                : "";
        if (TextUtils.isEmpty(bannerId)){
            bannerId = getIntent().getStringExtra(ARG_BANNER_ID);
            MultiConvertService.putArg(ARG_BANNER_ID, bannerId);
        }
        this.bannerId = bannerId;
        if (TextUtils.isEmpty(bannerId) || !MediaFileUtils.isNetworkAvailable(this)){

            adContainer.setVisibility(View.GONE);
            return;
        }

        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        bannerAdView.setAdUnitId(bannerId);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        adContainer.removeAllViews();
        adContainer.addView(bannerAdView, params);
        adContainer.setVisibility(View.VISIBLE);

        AdUtils.setupBannerAd(bannerAdView, new AdListener(){
            @Override
            public void onAdFailedToLoad(LoadAdError adError){
                // After a failed load the field is null, so onPause, onResume and onDestroy skip
                // the dead view.
                bannerAdView = null;
            }

            @Override
            public void onAdLoaded(){
                if (bannerAdView != null){
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Looks up the unit id the same way loadBannerAd does, including writing the intent value back
     * to the service args. An empty id or no network leaves interstitialAd unchanged.
     */
    private void loadInterstitialAd(){

        if (interstitialAd != null && interstitialLoading){
            return;
        }
        String interstitialId = MultiConvertService.isRunning()
                ? (String) MultiConvertService.getArg(ARG_INTERSTITIAL_ID)
                : "";

        if (TextUtils.isEmpty(interstitialId)){

            interstitialId = getIntent().getStringExtra(ARG_INTERSTITIAL_ID);

            MultiConvertService.putArg(ARG_INTERSTITIAL_ID, interstitialId);
        }
        if (TextUtils.isEmpty(interstitialId) || !MediaFileUtils.isNetworkAvailable(this)){

            return;
        }

        interstitialLoading = true;

        AdUtils.loadInterstitial(this,
                interstitialId,
                new InterstitialAdLoadCallback(){
                    @Override
                    public void onAdLoaded(InterstitialAd ad){
                        // Both callbacks clear interstitialLoading, so a later loadInterstitialAd
                        // call may request again.
                        interstitialLoading = false;
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error){
                        interstitialLoading = false;
                        interstitialAd = null;
                    }
                });
    }


    /**
     * Resets the screen first. updateProgress(null) shows "0%" and enables the action button, and
     * the bottom bar stays invisible until a progress callback shows it. If no batch runs and
     * there is nothing valid to start, it leaves through navigateToParent. Otherwise it registers
     * the listener, copies a running batch into the list, and sends any fresh process list to the
     * service as a foreground start.
     */
    private void handleIntent(Intent intent){
        updateProgress(null);
        refreshAdState();
        fileNameText.setText("");

        loadingBar.setVisibility(View.VISIBLE);

        bottomBar.setVisibility(View.INVISIBLE);

        // A null intent becomes an empty one, so the hasExtra checks below simply return false.
        if (intent == null){
            intent = new Intent();
        }

        if (!MultiConvertService.isRunning()
                && (!intent.hasExtra(ARG_MULTI_PROCESS_LIST) || isLaunchedFromHistory())){

            // The toast appears only when another activity lies below in the task. As task root,
            // navigateToParent opens the parent or the launcher instead.
            if (!isTaskRoot()){
                Toast.makeText(getApplicationContext(),
                                getString(R.string.msg_invalid_command),
                                Toast.LENGTH_LONG)
                        .show();
            }

            navigateToParent();
            return;
        }

        MultiConvertService.addListener(serviceListener);

        if (MultiConvertService.isRunning()){
            loadingBar.setVisibility(View.INVISIBLE);

            List list = MultiConvertService.getBatchProcesses();

            processAdapter.replaceItems(list);

            // An empty list skips the progress and layout updates, leaving the loading-state
            // values set above.
            if (!processAdapter.isEmpty()){
                updateProgress(processAdapter.getRunningTask());
                updateBottomPadding();
                updateAdHeight();
            }
        }

        if (intent.hasExtra(ARG_MULTI_PROCESS_LIST) && !isLaunchedFromHistory()){
            // A new list is sent to the service even when a batch is already running.
            ContextCompat.startForegroundService(this, MultiConvertService.convertIntent(this, intent.getExtras()));
        }
    }

    private MultiConvertService.ProcessListener serviceListener = new MultiConvertService.ProcessListener(){
        @Override
        public void onServiceStopped(Exception error, List tasks){
            processAdapter.replaceItems(tasks);

            refreshList();
            loadingBar.setVisibility(View.INVISIBLE);

            bottomBar.setVisibility(View.INVISIBLE);

            updateBottomPadding();

            actionButton.setEnabled(false);

            if (processAdapter.getCount() > 0){
                updateProgress(null);
            }

            // This path matches only this exact message and only when the service is no longer
            // running. It then leaves the same way handleIntent does for an invalid start.
            if (error != null && "Invalid command list".equals(error.getMessage())
                    && !MultiConvertService.isRunning()){
                if (!isTaskRoot()){
                    Toast.makeText(getApplicationContext(),
                                    getString(R.string.msg_invalid_command),
                                    Toast.LENGTH_LONG)
                            .show();
                }

                navigateToParent();
                return;
            }

            if (error != null || processAdapter == null){

                return;
            }

            int count = processAdapter.getCount();
            // Scans for the first task in SUCCESS. Report opening is keyed to that first hit, and
            // the return after it means the report is opened once per stop.
            for (int i = 0; i < count; i++){
                FileTask task = processAdapter.getItem(i);
                if (task != null && task.state == FileTask.TaskState.SUCCESS){
                    // The interstitial is shown only while the activity is started. Both dismissal
                    // and a failure to show go on to the same report intent, so the report opens
                    // either way.
                    if (interstitialAd != null
                            && !stopped){

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent(){
                                        Intent intent =
                                                ConvertReportActivity.newIntent(
                                                        MultiConvertActivity.this,
                                                        (FileTask[]) tasks.toArray(new FileTask[0]),
                                                        bannerId
                                                );

                                        startActivity(intent);

                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError){
                                        Intent intent =
                                                ConvertReportActivity.newIntent(
                                                        MultiConvertActivity.this,
                                                        (FileTask[]) tasks.toArray(new FileTask[0]),
                                                        bannerId
                                                );

                                        startActivity(intent);

                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent(){
                                        super.onAdShowedFullScreenContent();
                                    }
                                });

                        interstitialAd.show(MultiConvertActivity.this);

                    } else{

                        Intent intent =
                                ConvertReportActivity.newIntent(
                                        MultiConvertActivity.this,
                                        (FileTask[]) tasks.toArray(new FileTask[0]),
                                        bannerId
                                );

                        startActivity(intent);

                        finish();
                    }

                    return;
                }
            }
        }

        @Override
        public void onProcessFinished(FileTask completed){
            updateProgress(completed);
            updateBottomPadding();

            bottomBar.setVisibility(View.VISIBLE);

            if (processAdapter != null){
                processAdapter.updateItem(completed);
            }
        }

        @Override
        public void onProcessCancelled(FileTask task){
            if (processAdapter != null){
                processAdapter.updateItem(task);
            }

        }

        @Override
        public void onProcessFailed(FileTask failed){
            loadingBar.setVisibility(View.INVISIBLE);
            actionButton.setEnabled(false);
            updateProgress(failed);
            updateBottomPadding();

            bottomBar.setVisibility(View.VISIBLE);

            if (processAdapter == null || processAdapter.isEmpty()){
                return;
            }
            processAdapter.updateItem(failed);
        }

        @Override
        public void onBatchStarted(List tasks){
            loadingBar.setVisibility(View.INVISIBLE); // hide the loading bar

            refreshList();
            if (processAdapter == null){
                return;
            }
            processAdapter.replaceItems(tasks);

            updateBottomPadding();
            updateAdHeight();
        }

        @Override
        public void onProcessChanged(FileTask failed, FileTask started){
            loadingBar.setVisibility(View.INVISIBLE);
            updateProgress(started);
            updateBottomPadding();

            bottomBar.setVisibility(View.VISIBLE);

            if (processAdapter == null || processAdapter.isEmpty()){
                return;
            }

            processAdapter.updateItem(failed);
            processAdapter.updateItem(started);
        }

        @Override
        public void onProgressChanged(FileTask task, int progress){
            loadingBar.setVisibility(View.INVISIBLE);
            updateProgress(task);
            updateBottomPadding();

            bottomBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProcessStopped(FileTask task){
            loadingBar.setVisibility(View.INVISIBLE);
            actionButton.setEnabled(true);
            updateProgress(task);
            updateBottomPadding();

            bottomBar.setVisibility(View.VISIBLE);

            if (processAdapter == null || processAdapter.isEmpty()){
                return;
            }
            processAdapter.updateItem(task);
        }

        @Override
        public void onProcessesAdded(List added){
            refreshList();
            if (processAdapter == null){
                return;
            }
            processAdapter.addItems(added);
            updateBottomPadding();
            updateAdHeight();
        }
    };


    /**
     * The parent class is taken from the service's args and then from the intent extra. A
     * ClassCastException there leaves it null. Only when this activity is the task root does it
     * start the parent with CLEAR_TOP, falling back to the launcher if there is no parent or it
     * cannot be found. It always finishes this activity.
     */
    public void navigateToParent(){
        Class parentClass = (Class) MultiConvertService.getArg(
                ARG_MULTI_PARENT_CLASS
        );
        if (parentClass == null){
            parentClass = null;
            try{
                parentClass =
                        (Class) getIntent().getSerializableExtra(
                                ARG_MULTI_PARENT_CLASS
                        );
            }catch (ClassCastException e){
            }
        }

        if (isTaskRoot()){
            if (parentClass != null){
                try{
                    Intent intent = new Intent(this, parentClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    openLauncherActivity();
                }
            } else{
                openLauncherActivity();
            }
        }

        finish();
    }

    private void bindViews(){

        removeAdView = findViewById(R.id.remove_ad_view);

        // SingleClickListener wraps the tap. showPrivacyForm starts the ad-free purchase flow.
        removeAdView.setOnClickListener(
                new SingleClickListener(){
                    @Override
                    public void onSingleClick(View v){
                        showPrivacyForm();
                    }
                }
        );


        loadingBar = findViewById(R.id.loading_bar);
        fileNameText = findViewById(R.id.file_name_text);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        actionButton = findViewById(R.id.action_button);
        adContainer = findViewById(R.id.ad_container);
    }

    private void setupActionButton(){
        // Cancels whatever task the adapter reports as running, matched by processId. The button
        // stays disabled after a tap until onProcessStopped or an updateProgress call below 100
        // enables it again. With no running task the button stays enabled and nothing is sent.
        actionButton.setOnClickListener(
                new SingleClickListener(){
                    @Override
                    public void onSingleClick(View v){
                        FileTask currentTask = processAdapter.getRunningTask();

                        if (currentTask == null){
                            v.setEnabled(true);
                            return;
                        }

                        v.setEnabled(false);

                        // The task is cancelled by its processId, not by its position in the list.
                        ContextCompat.startForegroundService(
                                MultiConvertActivity.this,
                                MultiConvertService.cancelIntent(
                                        MultiConvertActivity.this,
                                        currentTask.processId
                                )
                        );
                    }
                }
        );
    }

    /**
     * Row actions from the adapter: cancel sends the same cancel request as the action button, the
     * primary action shares the task's output path and the secondary action opens it. A null task
     * is ignored.
     */
    private TaskListAdapter.ListActionListener itemListener =
            new TaskListAdapter.ListActionListener(){
                @Override
                public void onCancel(FileTask task){
                    if (task != null){
                        ContextCompat.startForegroundService(
                                MultiConvertActivity.this,
                                MultiConvertService.cancelIntent(
                                        MultiConvertActivity.this,
                                        task.processId
                                )
                        );
                    }
                }

                @Override
                public void onPrimaryAction(FileTask task){
                    if (task != null){
                        shareFile(task.path);
                    }
                }

                @Override
                public void onSecondaryAction(FileTask task){
                    if (task != null){
                        openMediaFile(task.path);
                    }
                }
            };

    /**
     * A null share intent, or one that no app resolves, shows the centred no-app toast instead of
     * a chooser.
     */
    private void shareFile(String filePath){
        Intent shareIntent = MediaFileUtils.createShareIntent(this, filePath);
        if (shareIntent != null && shareIntent.resolveActivity(getPackageManager()) != null){

            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)));
        } else{
            showNoAppToast();
        }
    }

    private void showNoAppToast(){
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.no_app_to_open_file),
                Toast.LENGTH_SHORT);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A null task still resets the bar and text to 0 but keeps the current file name text.
     */
    private void updateProgress(FileTask task){
        int progress;
        // A duration of 0 or less gives 0 and avoids dividing by zero. Example: progress 50 and
        // duration 200 give 25.0, shown as "25%".
        if (task != null && task.duration > 0){
            float realProgress = task.progress / (float) task.duration * 100;

            progress = (int) (realProgress);
        } else{
            progress = 0;
        }

        if (task != null){

            fileNameText.setText(task.mimeType);
        }

        progressBar.setProgress(progress);

        // The text reads the value back from the bar, so it shows what the bar accepted after
        // clamping to its range. For example, progress 250 with duration 200 computes 125.
        progressText.setText(String.format(Locale.getDefault(),
                        "%d%%",
                        progressBar.getProgress())
        );

        // The button stays enabled only below 100, so a task that shows 100% cannot be cancelled
        // from here. A null task gives 0 and leaves the button enabled.
        actionButton.setEnabled(progress < 100);
    }

    /**
     * EventBus delivers this on the main thread. The event's value is not read; any BooleanValue
     * post recomputes the padding and the ad state.
     */
    @Subscribe
            (threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanValue event){
        updateBottomPadding();
        refreshAdState();

    }

    /** The start/stop action in the toolbar follows the service's state. */
    private void refreshList(){
        invalidateOptionsMenu();
    }

    private void updateRemoveAdVisibility(){
        // The remove-ad view is shown animated only while canBuyAdFree is true.
        if (InAppBillingManager.getInstance(this).canBuyAdFree(this)){
            removeAdView.showAnimated();
        } else{
            removeAdView.hideAnimated();
        }
    }

    private void showPrivacyForm(){
        // Once the purchase flow returns any result code, the remove-ad view is rechecked. Errors
        // leave the screen unchanged.
        InAppBillingManager.getInstance(this).startPurchase(this,
                new PurchaseExecutor.PurchaseCallback(){
                    @Override
                    public void onResult(int result){
                        updateRemoveAdVisibility();
                    }

                    @Override
                    public void onError(Exception error){
                    }
                }
        );
    }

    private void openMediaFile(String filePath){
        // GIFs are detected by MIME type and played in GifPlayerActivity before the media-type
        // switch.
        if ("image/gif".equalsIgnoreCase(FileUriHelper.getMimeType(new File(filePath)))){
            GifPlayerActivity.start(this, new File(filePath));
            return;
        }
        // getMediaType value 2 opens AudioPlayerFragment and value 3 opens VideoPlayer. Any other
        // value goes to a generic open intent.
        int mimeType = FileUriHelper.getMediaType(filePath);
        if (mimeType != 2) {
            if (mimeType != 3) {
                Intent intent = MediaFileUtils.createOpenFileIntent(this, filePath);
                // As in shareFile, a file no app opens gets the centred toast.
                try{
                    startActivity(intent);
                }catch (ActivityNotFoundException e){
                    showNoAppToast();
                }
            } else {
                VideoPlayer.launchVideo(this, filePath, filePath, true);
            }
        } else {
            AudioPlayerFragment.show(this, filePath, true);
        }
    }

    /**
     * Both values are in dp and go through ViewUtils.dpToPx. height sets the bottom bar height;
     * padding sets its top padding.
     */
    enum LayoutMode{
        /**
         * ONE applies when the adapter holds at most one task, zero included. OTHER applies for
         * more tasks, or while the adapter is null.
         */
        ONE(200, 32),
        OTHER(150, 16);

        int height;

        int padding;

        LayoutMode(int height, int padding){
            this.height = height;
            this.padding = padding;
        }
    }

    /**
     * Collects tasks in the order addProcess is called. On Android Q and later each task keeps its
     * label through FileTaskExt.createWithLabel; on earlier versions the label is dropped.
     */
    public static class ProcessListBuilder{
        private List processes = new ArrayList();

        public static ProcessListBuilder create(){
            return new ProcessListBuilder();
        }

        public ProcessListBuilder addProcess(CommandList cmdList,
                                             String path,
                                             int lengthMs,
                                             String label){
            FileTask process;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                process =
                        FileTaskExt.createWithLabel(cmdList, path, lengthMs, label);
            } else{
                process = FileTask.create(cmdList, path, lengthMs);
            }
            processes.add(process);

            return this;
        }

        /**
         * Each call returns a new array from the current list, so processes may still be added
         * after a build.
         */
        public FileTask[] build(){
            return (FileTask[]) processes.toArray(new FileTask[processes.size()]);
        }
    }
}
