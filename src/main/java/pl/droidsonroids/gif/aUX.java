package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Keeps one long array per nested drawable; non-GIF slots stay null so indices match the drawables
 * on restore.
 */
class aUX extends View.BaseSavedState {
    public static final Creator<aUX> CREATOR = new Creator<aUX>() {
        @Override
        public aUX createFromParcel(Parcel in) {
            return new aUX(in);
        }

        @Override
        public aUX[] newArray(int size) {
            return new aUX[size];
        }
    };

    final long[][] this__2;

    /**
     * index must be below the saved count; null slots and non-GIF drawables are skipped.
     */
    void finally__2(Drawable drawable, int index) {
        final long[] state = this__2[index];
        if (state != null && drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.static__2(gifDrawable.catch__2.interface__2(state, gifDrawable.interface__2));
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Length goes first so the reader knows how many arrays follow; reading must keep this
        // order, and null entries come back as null.
        out.writeInt(this__2.length);
        for (long[] state : this__2) {
            out.writeLongArray(state);
        }
    }

    aUX(Parcelable superState, Drawable... nestedDrawables) {
        super(superState);
        this__2 = new long[nestedDrawables.length][];
        for (int i = 0; i < nestedDrawables.length; i++) {
            final Drawable drawable = nestedDrawables[i];
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                // Non-GIF slots are set to null, and restore skips them.
                this__2[i] = gifDrawable.catch__2.throws__2();
            } else {
                this__2[i] = null;
            }
        }
    }

    private aUX(Parcel source) {
        super(source);
        this__2 = new long[source.readInt()][];
        for (int i = 0; i < this__2.length; i++) {
            this__2[i] = source.createLongArray();
        }
    }
}
