/*
 * Finds faces in the current frame and turns them into crop highlights on the image view. run
 * reads the view's image matrix, makes a copy of the frame scaled to 256 pixels wide, finds up to
 * three faces, keeps them with faceCount and posts FaceResultHandler to the activity handler. That
 * handler calls cropToFace for each face, or cropCenter when there are none. The scale field
 * carries the thumbnail-to-frame factor from run to cropToFace.
 */
package com.galvolix.videocrop.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.galvolix.videocrop.cropimage.CropHighlight;

class FaceDetectTask implements Runnable {
    final CropActivity activity;
    Matrix imageMatrix;
    float scale = 1;
    /**
     * Its length caps how many faces findFaces can report.
     */
    FaceDetector.Face[] faces = new FaceDetector.Face[3];
    int faceCount;

    FaceDetectTask(CropActivity activity) {
        this.activity = activity;
    }

    final void cropToFace(FaceDetector.Face face) {
        PointF eyesMP = new PointF();
        float eyeDistance = face.eyesDistance() * scale;
        // The rect is inset by minus twice the eye distance, so it becomes a square four eye
        // distances wide around the eye midpoint; an eye distance of 20 thumbnail pixels at scale
        // 3.75 gives 75, so the square is 300 pixels wide.
        int expectedSize = (int)(eyeDistance) * 2;

        face.getMidPoint(eyesMP);
        eyesMP.x *= scale;
        eyesMP.y *= scale;

        CropHighlight fh = new CropHighlight(activity.mImageView);
        Rect viewRect =  new Rect(0, 0, activity.frame.getWidth(), activity.frame.getHeight());
        RectF faceRect = new RectF((int)eyesMP.x, (int)eyesMP.y, (int)eyesMP.x, (int)eyesMP.y);
        faceRect.inset(-expectedSize, -expectedSize);
        // An edge that overflows shrinks the rect on both sides by the overflow, keeping its
        // center; a left edge at -30 insets both sides by 30.
        if (faceRect.left < 0) faceRect.inset(-faceRect.left, -faceRect.left);
        if (faceRect.top < 0) faceRect.inset(-faceRect.top, -faceRect.top);
        if (faceRect.right > viewRect.right) faceRect.inset(faceRect.right - viewRect.right, faceRect.right - viewRect.right);
        if (faceRect.bottom > viewRect.bottom) faceRect.inset(faceRect.bottom - viewRect.bottom, faceRect.bottom - viewRect.bottom);

        // With no aspect restriction the face is ignored and the whole frame is used.
        if (activity.aspectWidth == 0 && activity.aspectHeight == 0)
            faceRect = new RectF(viewRect);

        fh.setGeometry(imageMatrix, viewRect, faceRect, false, activity.aspectWidth != 0 && activity.aspectHeight != 0);
        activity.mImageView.addHighlight(fh);
    }

    final void cropCenter() {
        CropHighlight sh = new CropHighlight(activity.mImageView);
        Rect viewRect =  new Rect(0, 0, activity.frame.getWidth(), activity.frame.getHeight());

        int bitmapHeight = activity.frame.getHeight();
        int bitmapWidth  = activity.frame.getWidth();
        int square = Math.min(bitmapWidth, bitmapHeight);

        // 80 percent of the shorter side; for 960x540 at 16:9 the square is 432, giving 432x243
        // placed at left 264 and top 148.
        square = 4*square / 5;

        int width;
        int height;

        if (activity.aspectWidth != 0 && activity.aspectHeight != 0) {
            if (activity.aspectWidth > activity.aspectHeight) {
                width = square;
                height = square * activity.aspectHeight / activity.aspectWidth;
            }
            else {
                height = square;
                width = square * activity.aspectWidth / activity.aspectHeight;
            }
        }
        else {
            width = height = square;
        }

        int left = (bitmapWidth - width) / 2;
        int top = (bitmapHeight - height) / 2;
        RectF faceRect =  new RectF(left, top, left + width, top + height);

        if (activity.aspectWidth == 0 && activity.aspectHeight == 0) {
            faceRect = new RectF(viewRect);
            // With no aspect restriction the frame is inset by 10 percent on each side.
            faceRect.inset(10.0f * viewRect.width() / 100, 10.0f * viewRect.height() / 100);
        }

        sh.setGeometry(imageMatrix, viewRect, faceRect, false, activity.aspectWidth != 0 && activity.aspectHeight != 0);
        // Earlier highlights are removed so the centered one is the only one.
        activity.mImageView.highlights.clear();
        activity.mImageView.addHighlight(sh);
    }

    private Bitmap createScaledThumb() {
        if (activity.frame == null) return null;
        // Only frames wider than 256 change scale; for 960 it becomes about 0.267.
        if (activity.frame.getWidth() > 256) scale = 256.0f / activity.frame.getWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(activity.frame, 0, 0, activity.frame.getWidth(), activity.frame.getHeight(), matrix, true);
    }

    @Override
    public void run() {
        imageMatrix = activity.mImageView.getImageMatrix();
        Bitmap faceBitmap = createScaledThumb();
        scale = 1.0f / scale;
        if (faceBitmap != null) {
            FaceDetector fd = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), faces.length);
            faceCount = fd.findFaces(faceBitmap, faces);
        }
        // Guards against recycling the shared frame should createBitmap return it.
        if (faceBitmap != null && faceBitmap != activity.frame)
            faceBitmap.recycle();
        activity.handler.post(new FaceResultHandler(this));
    }
}
