/*
 * Binds cursor rows to items showing a formatted size, a duration, a title and a frame grabbed
 * from the media URI for that id, laid out as a list or a two-column grid. setLayoutMode picks the
 * mode, installs the matching layout manager and item decoration, and attaches this adapter again.
 * onCreateViewHolder then inflates the grid or list item layout according to layoutMode. nameToId
 * maps each bound path to its id and is checked by swapCursor. Any id whose path was last bound
 * under another id gets a new Glide signature in idTimestamps, so its thumbnail is reloaded.
 * Selection and clicks go through SelectionCursorAdapter.
 */
package cursor.adapter;

import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.media.MediaQueryLoader;
import app.util2.FormatUtils;
import app.ui.decor.GridSpacingDecoration;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvolix.mediapicker.util.LinearLayoutManagerWithSmoothScroller;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds media items from a cursor to a list or a two-column grid.
 */
public class TrackListAdapter extends SelectionCursorAdapter {
    /**
     * This stays -1 until setLayoutMode succeeds. onCreateViewHolder inflates the grid item only for
     * 1 and the list item otherwise.
     */
    private int layoutMode = -1;

    /**
     * Created on the first switch to the grid and reused afterwards: 2 columns with 10 dp of
     * spacing.
     */
    private GridSpacingDecoration spacingDecoration;
    /**
     * Created on the first switch to the list and reused afterwards; it uses DrawableIds.divider
     * when that drawable resolves.
     */
    private DividerItemDecoration dividerDecoration;

    /**
     * Maps a path from column 4 to the row id it was last bound with; written in bind only for
     * non-empty paths.
     */
    private Map nameToId = new HashMap<>();
    /**
     * Maps a row id to the string used as its Glide signature; a new string forces the thumbnail
     * to be fetched again.
     */
    private Map idTimestamps = new HashMap<>();

    public TrackListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Converts dp to whole pixels for the display density; for example, 10 dp is 20 px at density
     * 2.0 and 15 px at density 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = this.getContext().getResources();
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    // gives a fresh cache key to items whose path now belongs to another id
    private boolean markChangedItems(Cursor newCursor) {
        boolean hasChanges = false;
        // Example: path "v.mp4" was last bound to id 3 and now arrives with id 6, so id 6 gets a
        // new signature and true is returned. The scan leaves the cursor past its last row, which
        // is harmless because onBindViewHolder repositions it.
        if (newCursor != null && newCursor.getCount() > 0 && newCursor.moveToFirst()) {
            do {
                long id = newCursor.getLong(9);
                String path = newCursor.getString(4);

                if (nameToId.containsKey(path) && (long)nameToId.get(path) != id) {
                    idTimestamps.put(id, String.valueOf(System.nanoTime()));
                    hasChanges = true;
                }
            } while (newCursor.moveToNext());
        }
        return hasChanges;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Runs before the base swap so that rebinding uses the new signatures; the base result is
        // returned unchanged.
        if (markChangedItems(newCursor)) {
            // notify the observers of the change
            notifyDataSetChanged();
        }
        return super.swapCursor(newCursor);
    }

    public void setLayoutMode(RecyclerView recyclerView, int mode) {
        // Any mode other than 0 or 1, or a null view, leaves everything unchanged, including
        // layoutMode.
        if ((mode != 0 && mode != 1) || recyclerView == null) {
            return;
        }

        this.layoutMode = mode;

        LinearLayoutManager layoutManager;

        // The manager follows mode, as the item layout does: 0 gives a list and 1 a two-column
        // grid.
        if (mode == 0) {
            // The list manager is built with the application context.
            layoutManager = new LinearLayoutManagerWithSmoothScroller(getContext().getApplicationContext());

            if (dividerDecoration == null) {
                dividerDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
                Drawable divider = ContextCompat.getDrawable(this.getContext(), DrawableIds.divider);
                if (divider != null) {
                    dividerDecoration.setDrawable(divider);
                }
            }

            // The other mode's decoration is removed before this mode's decoration is added.
            recyclerView.removeItemDecoration(spacingDecoration);
            recyclerView.addItemDecoration(dividerDecoration);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);
            int spacingInPixels = dpToPx(10);
            if (spacingDecoration == null) {
                spacingDecoration = new GridSpacingDecoration(2, spacingInPixels, true);
            }

            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.addItemDecoration(spacingDecoration);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Attaching again after the manager change makes the RecyclerView lay out items under the
        // new manager; holders created from then on follow layoutMode.
        recyclerView.setAdapter(this);
    }

    public void bindItem(TrackViewHolder holder, Cursor cursor) {
        holder.bind(cursor);
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Any value other than 1, including the initial -1, inflates the list item layout.
        if (this.layoutMode == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.gridItem, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.listItem, parent, false);
        }

        TrackViewHolder holder = new TrackViewHolder(view);
        view.setTag(holder);

        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        TrackViewHolder itemHolder = (TrackViewHolder)holder;
        bindItem(itemHolder, cursor);
    }

    public class TrackViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView titleView;
        TextView sizeView;
        TextView artistView;
        ImageView artworkView;
        FrameLayout selectionLayout;
        ImageView checkIcon;

        FrameLayout selectedOverlay;

        TrackViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The fields do not match the ids they hold; bind shows the size in titleView, the
            // duration in sizeView and the title in artistView.
            this.titleView = itemView.findViewById(ViewIds.size);
            this.sizeView = itemView.findViewById(ViewIds.duration);
            this.artistView = itemView.findViewById(ViewIds.title);
            this.artworkView = itemView.findViewById(ViewIds.thumbnail);
            this.selectionLayout = itemView.findViewById(ViewIds.selectButton);
            this.checkIcon = itemView.findViewById(ViewIds.checkIcon);
            this.selectedOverlay = itemView.findViewById(ViewIds.selectedOverlay);

            // Alpha 70 out of 255 is about 27% opaque; the duration view must have a background
            // drawable here.
            sizeView.getBackground().setAlpha(70);
        }

        void bind(Cursor cursor) {

            // Columns are read by index: 0 title, 4 path, 6 size, 7 duration and 9 row id.
            long id = cursor.getLong(9);
            long size = cursor.getLong(6);
            long duration = cursor.getLong(7);
            String title = cursor.getString(0);
            String path = cursor.getString(4);

            String fileName;
            // An empty or null title falls back to the path with its extension removed.
            if (TextUtils.isEmpty(title)) {
                fileName = FormatUtils.stripExtension(path);
            } else {
                fileName = title;
            }

            titleView.setText(FormatUtils.formatSize(size));
            sizeView.setText(FormatUtils.formatDuration(duration));
            artistView.setText(fileName);

            if (isSelected(id)) {
                selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                selectedOverlay.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(path)) {
                // A signature is created only for rows that have a path, and it is kept across
                // later binds.
                if (!idTimestamps.containsKey(id)) {
                    idTimestamps.put(id, String.valueOf(System.nanoTime()));
                }
                // frame(1000L) asks Glide for the frame 1000 microseconds into the media. The null
                // placeholder, error and fallback mean no drawable is shown while loading or after
                // a failure.
                Uri uri = ContentUris.withAppendedId(MediaQueryLoader.VideoMedia.uri, id);
                Glide.with(getContext())
                        .asBitmap()
                        .load(uri)
                        .placeholder((Drawable) null)
                        .error((Drawable) null)
                        .fallback((Drawable) null)
                        .apply(new RequestOptions().frame(1000L))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(new ObjectKey(idTimestamps.get(id)))
                        .into(artworkView);
                // Recorded so that a later swapCursor can detect this path arriving under a
                // different id.
                nameToId.put(path, id);
            }

            // listeners
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemListener listener = TrackListAdapter.this.getListener();
                    if (listener != null) {
                        listener.onItemClick(itemView, TrackViewHolder.this.getBindingAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ItemListener listener = TrackListAdapter.this.getListener();
                    if (listener != null) {
                        // The long click counts as handled only when a listener exists and returns
                        // true.
                        if (listener.onItemLongClick(itemView, TrackViewHolder.this.getBindingAdapterPosition())) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            selectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemListener listener = TrackListAdapter.this.getListener();
                    if (listener != null) {
                        listener.onSelectionClick(itemView, TrackViewHolder.this.getBindingAdapterPosition());
                    }
                }
            });

            // SRC_ATOP paints the checkTint color only over the icon's opaque pixels, so the icon
            // keeps its shape.
            checkIcon.setColorFilter(ContextCompat.getColor(getContext(), StyleIds.checkTint), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
