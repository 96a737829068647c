/*
 * Runs on the activity handler after detection, adds one highlight per face or a centered one when
 * none is found, and redraws the view. When exactly one highlight exists, it becomes the active
 * crop that startTranscode reads.
 */
package com.galvolix.videocrop.activity;

import android.widget.Toast;

class FaceResultHandler implements Runnable {
    private final FaceDetectTask task;

    FaceResultHandler(FaceDetectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.multiFace = task.faceCount > 1;
        if (task.faceCount > 0) {
            for (int i = 0; i < task.faceCount; i++) {
                task.cropToFace(task.faces[i]);
            }
        }
        else {
            task.cropCenter();
        }
        task.activity.mImageView.invalidate();
        // With more than one highlight, faceHighlight keeps whatever value it had before.
        if (task.activity.mImageView.highlights.size() == 1) {
            task.activity.faceHighlight = task.activity.mImageView.highlights.get(0);
            task.activity.faceHighlight.setActive(true);
        }
        if (task.faceCount > 1)
            Toast.makeText(task.activity, "Multi face crop help", Toast.LENGTH_SHORT).show();
    }
}
