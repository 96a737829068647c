/*
 * Lets the user pick video or other media through tabs in a ViewPager, then either opens a given
 * target activity with the chosen URIs or returns them as the result. createIntentFull packs the
 * media type, target, extras, banner id, multi-select flag and placeholder into extras, which
 * onCreate reads back through setupBannerAd and setupTabs. A tapped item reaches onMediaClicked,
 * which uses the same extras to decide where the URIs go. A banner AdView, when one is created,
 * follows the activity's pause, resume and destroy. A BooleanValue event runs the banner setup
 * again. Entering action mode fades the tab strip to the selection color, and animateToolbarColor
 * fades it back.
 */
package com.galvolix.mediapicker.view.activity;

import app.res.KeywordIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;

import app.holder.BooleanValue;

import app.media2.CaptureOptionFragment;
import app.media2.FilePickFragment;
import app.media2.MediaFragment;
import app.media2.MediaListFragment;
import app.media2.MediaPickFragment;

import util.ActivityHelper;
import app.util2.AdUtils;

import billing.InAppBillingManager;

import base.BaseActivity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.mediapicker.view.widget.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class MediaPickActivity extends BaseActivity implements MediaFragment.OnMediaClickListener {

    private AdView adView;
    private PagerSlidingTabStrip tabStrip;
    private boolean initialized = false;

    private void setupTabs() {

        // A missing extra gives -1, which reaches the default case and throws. Type 0 adds a
        // MediaListFragment. Type 1 adds a MediaPickFragment that also gets the placeholder extra.
        int mediaType = getIntent().getIntExtra("ARG_MEDIA_TYPE", -1);
        PermissionsRequestActivity.setMediaType(mediaType);
        tabStrip = findViewById(KeywordIds.tabStrip);
        final ViewPager pager = findViewById(KeywordIds.viewPager);
        final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        Bundle args = new Bundle();
        // All first-tab fragments share this one args bundle, so the multi-select flag reaches
        // whichever fragment is built.
        args.putBoolean("ARG_MULTI_SELECT", getIntent().getBooleanExtra("ARG_MULTI_SELECT", false));

        switch (mediaType) {

            case 0:

                MediaListFragment videoFragment = new MediaListFragment();
                videoFragment.setArguments(args);
                adapter.addFragment(videoFragment, getString(StringIds.videoTabTitle));
                break;

            case 1:

                MediaPickFragment imageFragment = new MediaPickFragment();
                args.putInt("ARG_PLACE_HOLDER", getIntent().getIntExtra("ARG_PLACE_HOLDER", 0));
                imageFragment.setArguments(args);
                adapter.addFragment(imageFragment, getString(StringIds.audioTabTitle));
                break;

            default:

                throw new IllegalArgumentException(mediaType + " is unknown data type");
        }

        // The files tab is always second. A capture tab may follow as a third tab.
        adapter.addFragment(FilePickFragment.newInstance(mediaType), getString(StringIds.filesTabTitle));

        // Type 0 gets a capture tab only if a video-capture activity resolves and the device has a
        // camera. Type 1 gets one only if a sound-recorder activity resolves.
        if (mediaType == 0 && hasCamera()) {
            adapter.addFragment(CaptureOptionFragment.newInstance(0), getString(StringIds.captureTabTitle));
        } else if (mediaType == 1 && hasAudioRecorder()) {
            adapter.addFragment(CaptureOptionFragment.newInstance(1), getString(StringIds.captureTabTitle));
        }

        // The offscreen limit is set to the tab count, so every page stays created. For example,
        // three tabs give a limit of 3.
        pager.setOffscreenPageLimit(adapter.getCount());
        pager.setAdapter(adapter);
        tabStrip.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                ActivityHelper.track(MediaPickActivity.this);
                // Each page change calls onFirstVisible on every fragment, not just the selected
                // one. The unchecked cast means any fragment that is not a MediaFragment throws
                // ClassCastException here.
                for (MediaFragment fragment : (List<MediaFragment>) adapter.getFragments()) {
                    fragment.onFirstVisible();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Tapping the tab that is already selected asks that fragment to refresh its data.
                // getItem returns the instance stored in the adapter list.
                if (pager.getCurrentItem() == position) {
                    MediaFragment fragment = (MediaFragment) adapter.getItem(position);
                    fragment.onDataRefresh();
                }

            }
        });

        initialized = true;
    }

    public static Intent createIntent(Context context, int mediaType, int placeHolder, Class targetClass, Bundle targetExtras, String bannerId) {
        return createIntentFull(context, mediaType, placeHolder, targetClass, targetExtras, false, bannerId);
    }

    /**
     * A null context throws. The placeholder is used only by media type 1. A null targetClass
     * makes onMediaClicked return the picked URIs as the result instead of starting an activity.
     */
    public static Intent createIntentFull(Context context, int mediaType, int placeHolder, Class targetClass, Bundle targetExtras, boolean multiSelect, String bannerId) {

        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        Intent intent = new Intent(context, MediaPickActivity.class);
        intent.putExtra("ARG_MEDIA_TYPE", mediaType);
        intent.putExtra("ARG_TARGET_CLASS", targetClass);
        intent.putExtra("ARG_TARGET_EXTRAS", targetExtras);
        intent.putExtra("ARG_BANNER_ID", bannerId);
        intent.putExtra("ARG_MULTI_SELECT", multiSelect);
        intent.putExtra("ARG_PLACE_HOLDER", placeHolder);

        return intent;
    }

    private void setupBannerAd() {

        InAppBillingManager manager = InAppBillingManager.getInstance(this);
        // This runs from onCreate and again on every BooleanValue event, so the ad container
        // follows the latest isAdFree() answer.
        if (manager.isAdFree()) {
            loadBannerAd();
        } else {
            findViewById(KeywordIds.adContainer).setVisibility(View.GONE);
        }
    }

    private boolean hasAudioRecorder() {

        Intent audioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);

        return audioIntent.resolveActivity(getPackageManager()) != null;
    }

    private boolean hasCamera() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        return cameraIntent.resolveActivity(getPackageManager()) != null
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private void loadBannerAd() {

        String bannerId = getIntent().getStringExtra("ARG_BANNER_ID");

        // A null or empty banner id, or no network, hides the container and creates no AdView.
        if (TextUtils.isEmpty(bannerId) || !isNetworkAvailable(this)) {
            findViewById(KeywordIds.adContainer).setVisibility(View.GONE);
            return;
        }

        int adContainerId = KeywordIds.adContainer;
        findViewById(adContainerId).setVisibility(View.VISIBLE);

        adView = new AdView(this);

        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerId);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        final FrameLayout container = findViewById(adContainerId);
        // The container is emptied first, so repeated setup calls leave only one AdView in it.
        container.removeAllViews();
        container.addView(adView, lp);

        AdUtils.loadAd(adView, new AdListener() {

            @Override
            public void onAdLoaded() {

                adView.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) container.getLayoutParams()).height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
        });
    }

    boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo;
        try {

            netInfo = cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {

            // Assume a connection when its state can't be read
            return true;
        }

        // A null active network, or one that is not connected, counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    public void animateToolbarColor() {

        // This reverses the transition started in startSupportActionMode: the tab strip goes from selection to primary
        // color over 300 ms, while the status bar color changes at once.
        int colorFrom = ContextCompat.getColor(this, StyleIds.selectionColor);
        int colorTo = ContextCompat.getColor(this, StyleIds.primaryColor);
        // ArgbEvaluator blends each ARGB channel separately, so the animated value is an Integer
        // color that the listener casts back.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(300);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                tabStrip.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(ContextCompat.getColor(this, StyleIds.primaryDarkColor));
        }
        colorAnimation.start();
    }

    @Override
    public void onMediaClicked(String... dataUriStr) {

        ActivityHelper.track(this);

        // A null array finishes with the RESULT_CANCELED set in onCreate.
        if (dataUriStr == null) {
            finish();
            return;
        }

        Class targetClass = (Class) getIntent().getSerializableExtra("ARG_TARGET_CLASS");
        // When a target class is given, it is started with the caller's target extras plus the
        // picked data, and this activity is not finished here.
        if (targetClass != null) {

            Bundle targetExtras = getIntent().getBundleExtra("ARG_TARGET_EXTRAS");
            Intent intent = new Intent(this, targetClass);
            if (targetExtras != null) {
                intent.putExtras(targetExtras);
            }

            // In single-select mode only the first URI is used, as the intent data. For example,
            // ["a","b"] gives data "a". In multi-select mode all URIs go into a string list under
            // "data".
            if (!getIntent().getBooleanExtra("ARG_MULTI_SELECT", false)) {
                intent.setData(Uri.parse(dataUriStr[0]));
            } else {
                intent.putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(dataUriStr)));
            }

            intent.putExtra("ARG_RETURN_DATA", true);
            startActivity(intent);

        } else {

            // With no target class, the picked URIs go back to the caller as a RESULT_OK result,
            // and the activity finishes.
            Intent data = new Intent();
            if (!getIntent().getBooleanExtra("ARG_MULTI_SELECT", false)) {

                data.setData(Uri.parse(dataUriStr[0]));
            } else {
                data.putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(dataUriStr)));
            }

            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void finish() {

        // Tracking happens on every finish, including the ones from onMediaClicked.
        ActivityHelper.track(this);
        super.finish();
    }

    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {

        // When super.startSupportActionMode returns a non-null ActionMode, the tab strip fades from primary to
        // selection color over 300 ms and the status bar switches at once. A null result leaves
        // the colors unchanged.
        ActionMode result = super.startSupportActionMode(callback);
        if (result != null) {
            int colorFrom = ContextCompat.getColor(this, StyleIds.primaryColor);
            int colorTo = ContextCompat.getColor(this, StyleIds.selectionColor);
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(300);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    tabStrip.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });

            Window window = getWindow();
            if (window != null) {
                window.setStatusBarColor(ContextCompat.getColor(this, StyleIds.selectionDarkColor));
            }
            colorAnimation.start();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMediaPick);

        View decorView = findViewById(KeywordIds.root);

        // Pad the root view by the window insets
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
            // The insets are returned unconsumed, so child views can still read them.
            return insets;
        });

        Window window = this.getWindow();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);

        // Light status and navigation bars draw dark icons over the light background.
        windowInsetsController.setAppearanceLightStatusBars(true);

        windowInsetsController.setAppearanceLightNavigationBars(true);

        // Leaving without a pick reports RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED, null);
        // This is paired with unregister in onDestroy.
        InAppBillingManager.register(this);
        setupBannerAd();
        // setupTabs throws for an unknown media type. By then the banner setup has already run.
        setupTabs();
    }

    @Override
    protected void onDestroy() {

        InAppBillingManager.unregister(this);

        // adView is null when no banner was created, for example with no banner id or no network.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanValue value) {
        setupBannerAd();
    }

    @Override
    protected void onPause() {

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * These are parallel lists: the fragment at index i is shown under the title at index i.
         */
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private List getFragments() {
            return fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, ViewPager treats every page as removed and asks for it
            // again.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end returns null instead of throwing. A negative position still
            // throws from List.get.
            if (position >= fragments.size()) {
                return null;
            }
            return (Fragment) fragments.get(position);
        }
    }
}
