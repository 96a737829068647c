/*
 * Saves the playback state of the GIF drawables a view shows and restores it later. The
 * constructor asks each GifDrawable's native handle for a long array, and writeToParcel and the
 * Parcel constructor move those arrays through a Parcel. restoreState hands one array back to the
 * drawable at the same index. CREATOR lets the platform rebuild this object from the Parcel.
 */
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Keeps one long array per nested drawable; non-GIF slots stay null so indices match the drawables
 * on restore.
 */
class GifViewSavedState extends View.BaseSavedState {
    /**
     * Required for Parcelable; createFromParcel goes through the private Parcel constructor, and
     * newArray only sizes an empty array.
     */
    public static final Creator<GifViewSavedState> CREATOR = new Creator<GifViewSavedState>() {
        @Override
        public GifViewSavedState createFromParcel(Parcel in) {
            return new GifViewSavedState(in);
        }

        @Override
        public GifViewSavedState[] newArray(int size) {
            return new GifViewSavedState[size];
        }
    };

    final long[][] mStates;

    /**
     * index must be below the saved count; null slots and non-GIF drawables are skipped.
     */
    void restoreState(Drawable drawable, int index) {
        // An index at or past mStates.length throws ArrayIndexOutOfBoundsException; for example,
        // index 2 fails after saving two drawables.
        final long[] state = mStates[index];
        if (state != null && drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            // The saved array and the drawable's mBuffer go to the native handle, and
            // startAnimation is called with the result, so every restored GIF slot reaches that
            // call.
            gifDrawable.startAnimation(gifDrawable.mNativeInfoHandle.restoreSavedState(state, gifDrawable.mBuffer));
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Length goes first so the reader knows how many arrays follow; reading must keep this
        // order, and null entries come back as null.
        out.writeInt(mStates.length);
        for (long[] state : mStates) {
            out.writeLongArray(state);
        }
    }

    GifViewSavedState(Parcelable superState, Drawable... nestedDrawables) {
        super(superState);
        // One slot per drawable passed in; with none, the array is empty and writeToParcel writes
        // just the count 0.
        mStates = new long[nestedDrawables.length][];
        for (int i = 0; i < nestedDrawables.length; i++) {
            final Drawable drawable = nestedDrawables[i];
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                // Non-GIF slots are set to null, and restore skips them.
                mStates[i] = gifDrawable.mNativeInfoHandle.getSavedState();
            } else {
                mStates[i] = null;
            }
        }
    }

    private GifViewSavedState(Parcel source) {
        super(source);
        // The count written first sizes the array; with 0, no arrays are read.
        mStates = new long[source.readInt()][];
        for (int i = 0; i < mStates.length; i++) {
            mStates[i] = source.createLongArray();
        }
    }
}
