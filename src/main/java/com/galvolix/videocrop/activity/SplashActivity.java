/*
 * Start-up screen that waits until the ad-free state is known before moving on. If billing already
 * has a state other than -1, it goes straight to the notification permission screen. Otherwise it
 * shows the splash layout, registers for billing events, starts a 5-second timeout and opens the
 * billing connection. Whichever comes first, one of the handled events or the timeout, opens the
 * permission screen. Any result from that screen then leads to MainActivity, and this activity
 * finishes.
 */
package com.galvolix.videocrop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.holder.BooleanValue;
import app.holder.EmptyHolder;
import app.holder.IntHolder;
import app.holder.IntValue;
import app.toolbar.ToolbarActivity;

import billing.InAppBillingManager;

import com.galvolix.videocrop.MyApp;
import com.galvolix.videocrop.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class SplashActivity extends ToolbarActivity
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedStartRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            startPermissionActivity();
        }
    };

    /**
     * The guard keeps a result that arrives while finishing from starting MainActivity again.
     */
    private void startMainActivity()
    {
        if (!isFinishing() && !isDestroyed())
        {
            InAppBillingManager.unregister(this);
            handler.removeCallbacks(delayedStartRunnable);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private void startPermissionActivity()
    {
        // Unregistering and removing the timeout stop later events or the timer from reaching this
        // activity after it has moved on.
        if (!isFinishing() && !isDestroyed())
        {
            InAppBillingManager.unregister(this);
            handler.removeCallbacks(delayedStartRunnable);
            startActivityForResult(new Intent(SplashActivity.this, PostNotificationGrantPermissionActivity.class), 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so a canceled permission request still goes on to
        // MainActivity.
        if (10 == requestCode)
        {
            startMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        InAppBillingManager manager = InAppBillingManager.getInstance(this, MyApp.appSuffix);
        if (manager.getAdFreeState() != -1)
        {
            startPermissionActivity();
        }
        else
        {
            setContentView(R.layout.content_splash);
            // Registering and posting the timeout before startConnection means an event from the
            // connection cannot arrive before this activity is listening.
            InAppBillingManager.register(this);
            handler.postDelayed(delayedStartRunnable, 5000);
            manager.startConnection();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(delayedStartRunnable);
        InAppBillingManager.unregister(this);
    }

    /**
     * IntValue events are received but do not move the flow on. Only the timeout or the other
     * event types do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntValue value)
    {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder value)
    {
        handler.removeCallbacks(delayedStartRunnable);
        startPermissionActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanValue value)
    {
        handler.removeCallbacks(delayedStartRunnable);
        startPermissionActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyHolder value)
    {
        handler.removeCallbacks(delayedStartRunnable);
        startPermissionActivity();
    }
}
