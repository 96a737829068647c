/*
 * Transparent screen that asks for permission to post notifications and reports the outcome to its
 * caller: RESULT_OK once notifications are enabled, RESULT_CANCELED when the user cancels. When
 * SdkFeatureFlags.TIRAMISU is set and notifications are off, a non-cancelable dialog explains the
 * request. Otherwise the screen finishes with RESULT_OK at once. onResume checks again each time
 * the screen returns to the front, for example after the system permission prompt.
 */
package com.galvolix.videocrop.activity;

import app.media3.SingleClickListener;
import app.sdk.SdkFeatureFlags;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galvolix.videocrop.R;

public class PostNotificationGrantPermissionActivity extends AppCompatActivity
{
    private AlertDialog dialog;

    private boolean hasNotificationPermission()
    {
        // Checks whether notifications are enabled for the app, which is the condition every
        // RESULT_OK path here waits for.
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void requestNotificationPermission()
    {
        // Request code 100 is the same value onActivityResult tests.
        ActivityCompat.requestPermissions(
                PostNotificationGrantPermissionActivity.this,
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100)
        {
            if (hasNotificationPermission())
            {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without the flag, or with notifications already enabled, no dialog is needed and the
        // caller gets RESULT_OK immediately.
        if (SdkFeatureFlags.TIRAMISU && !hasNotificationPermission())
        {
            dialog = new AlertDialog.Builder(PostNotificationGrantPermissionActivity.this)
                    .setTitle(R.string.title_post_notification_permission_required)
                    .setMessage(R.string.message_post_notification_permission_required)
                    .setPositiveButton(R.string.button_grant, new DialogInterface.OnClickListener()
                    {
                        // Left empty because onShow puts its own click listener on this button.
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }

                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setCancelable(false).create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    // A listener set directly on the button, unlike the builder's listener, does
                    // not close the dialog. The dialog stays up behind the system prompt, and the
                    // user can tap again if the permission was denied.
                    Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new SingleClickListener()
                    {
                        @Override
                        public void onSingleClick(View view)
                        {
                            requestNotificationPermission();
                        }
                    });
                }
            });
            dialog.show();
        }
        else
        {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The isFinishing check avoids a second setResult and finish when another path has already
        // finished the screen.
        if (!isFinishing() && hasNotificationPermission())
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // onResume and onActivityResult finish while the dialog may still show.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
