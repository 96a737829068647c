/*
 * Decodes and downsizes bitmaps for thumbnails. decodeSampledBitmap first reads only the image
 * bounds, then picks a power-of-two sample size from calculateInSampleSize and decodes at that
 * reduced size; scaleBitmap then fits a bitmap inside a box, keeping its aspect ratio.
 */
package app.media3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

abstract class BitmapUtils
{
    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height)
    {
        if (bitmap == null)
        {
            return null;
        }
        if (height > 0 && width > 0)
        {
            try
            {
                float origWidth = bitmap.getWidth();
                float origHeight = bitmap.getHeight();
                // The smaller ratio keeps both sides inside the box: 1920x1080 into 320x320 gives
                // scale 320/1920, so 320x180. On any failure, or when the box is not positive, the
                // input bitmap is returned unchanged.
                float scale = Math.min((float) width / origWidth, (float) height / origHeight);
                return Bitmap.createScaledBitmap(bitmap, (int) (origWidth * scale), (int) (origHeight * scale), true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halved sides still exceed the request: 4000x3000 asked for
            // 1000x750 gives halves of 2000x1500 and stops at 2, so the decoded image is
            // 2000x1500, never smaller than requested.
            while ((halfHeight / inSampleSize) > reqHeight  && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) throws FileNotFoundException
    {
        if (!(new File(path).exists()))
        {
            throw new FileNotFoundException();
        }
        if (reqHeight > 0 && reqWidth > 0)
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        else
        {
            try
            {
                return BitmapFactory.decodeFile(path);
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }
}
