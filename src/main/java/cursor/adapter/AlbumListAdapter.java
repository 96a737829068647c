/*
 * Binds each cursor row to an item view showing a title, artist, album text and album artwork,
 * plus a selection overlay and click forwarding to the listener. Two maps are shared between
 * binding and cursor swaps: nameToId records which row id each path was last bound with, and
 * idTimestamps holds the per-id string used as the Glide signature. swapCursor scans the incoming
 * cursor against nameToId before the base swap runs. Any path that now carries a different id gets
 * a new signature, so its artwork is fetched again instead of coming from the cache. nameToId only
 * fills as rows are bound, so a swap before any binding changes nothing.
 */
package cursor.adapter;

import app.res.DrawableIds;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleIds;
import app.util2.FormatUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class AlbumListAdapter extends SelectionCursorAdapter {

    /**
     * bind appends the album id from column 4 to this URI with ContentUris, giving one artwork URI
     * per album.
     */
    private static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Drawable used as placeholder, error and fallback image; 0 means DrawableIds.defaultArtwork
     * is used instead.
     */
    private int placeholderResId;

    /**
     * Maps a path from column 1 to the row id from column 9 it was last bound with; written only
     * in bind, and only for non-empty paths.
     */
    private Map nameToId = new HashMap<>();
    /**
     * Maps a row id to its Glide signature string; storing a new string changes the cache key, so
     * the next load fetches the artwork again.
     */
    private Map idTimestamps = new HashMap<>();


    public AlbumListAdapter(Context context, Cursor cursor, int placeholderResId) {
        super(context, cursor);
        this.placeholderResId = placeholderResId;
    }

    // gives a fresh cache key to items whose path now belongs to another id
    private boolean markChangedItems(Cursor newCursor) {
        boolean hasChanges = false;
        // Walks every row of the new cursor. Example: path "x.mp3" was last bound to id 5 and now
        // arrives with id 8, so id 8 gets a new nanoTime signature and true is returned; a path
        // never bound before is skipped. The cursor is left past its last row, which is harmless
        // because onBindViewHolder moves it before each bind.
        if (newCursor != null && newCursor.getCount() > 0 && newCursor.moveToFirst()) {
            do {
                long id = newCursor.getLong(9);
                String key = newCursor.getString(1);

                if (nameToId.containsKey(key) && (long) nameToId.get(key) != id) {
                    idTimestamps.put(id, String.valueOf(System.nanoTime()));
                    hasChanges = true;
                }
            } while (newCursor.moveToNext());
        }
        return hasChanges;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // Runs before the base swap so new signatures are in place before rows rebind; the base
        // result is passed through, including null when the same cursor is swapped in again.
        if (markChangedItems(newCursor)) {
            // notify the observers of the change
            notifyDataSetChanged();
        }
        return super.swapCursor(newCursor);
    }
    public void bindItem(AlbumViewHolder holder, Cursor cursor) {
        // Binding is skipped, and so is the Glide load tied to this context, while the hosting
        // Activity is finishing; a non-Activity context always binds.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }

        holder.bind(cursor);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView requires; the holder is also
        // kept as the view's tag.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.albumItem, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        view.setTag(holder);

        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        AlbumViewHolder itemHolder = (AlbumViewHolder) holder;
        bindItem(itemHolder, cursor);
    }

    /**
     * Holds the views of one album item; bind fills them and sets the listeners again on every
     * bind.
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView artworkView;
        TextView titleView;
        TextView artistView;
        TextView albumView;

        ImageView checkIcon;

        FrameLayout selectionLayout;
        FrameLayout selectedOverlay;

        AlbumViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.artworkView = itemView.findViewById(ViewIds.thumbnail);
            this.checkIcon = itemView.findViewById(ViewIds.checkIcon);
            this.titleView = itemView.findViewById(ViewIds.trackTitle);
            this.artistView = itemView.findViewById(ViewIds.artist);
            this.albumView = itemView.findViewById(ViewIds.album);
            this.selectionLayout = itemView.findViewById(ViewIds.selectButton);
            this.selectedOverlay = itemView.findViewById(ViewIds.selectedOverlay);
        }

        void bind(Cursor cursor) {
            if (cursor == null) {
                return;
            }

            // Columns are read by index: 0 title, 1 path, 2 artist, 3 album, 4 album id and 9 row
            // id, so the cursor must hold at least ten columns in this order.
            String title = cursor.getString(0);
            String artist = cursor.getString(2);
            String album = cursor.getString(3);
            String path = cursor.getString(1);
            long id = cursor.getLong(9);
            String fileName;
            // An empty or null title falls back to the path with its extension removed.
            if (TextUtils.isEmpty(title)) {
                fileName = FormatUtils.stripExtension(path);
            } else {
                fileName = title;
            }

            // MediaStore's marker for an unknown value is shown as the localized unknown label
            // instead.
            if (TextUtils.equals(MediaStore.UNKNOWN_STRING, artist)) {
                artist = getContext().getString(StringIds.unknownLabel);
            }

            if (TextUtils.equals(MediaStore.UNKNOWN_STRING, album)) {
                album = getContext().getString(StringIds.unknownLabel);
            }

            titleView.setText(fileName);
            artistView.setText(artist);
            albumView.setText(album);

            long albumId = cursor.getLong(4);

            // Each id gets a signature the first time it is bound, even without a path; later
            // binds reuse it, so the cached bitmap stays valid until markChangedItems replaces it.
            if (!idTimestamps.containsKey(id)) {
                idTimestamps.put(id, String.valueOf(System.nanoTime()));
            }

            // INVISIBLE keeps the overlay's space in the layout, whereas GONE would remove it.
            if (isSelected(id)) {
                selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                selectedOverlay.setVisibility(View.INVISIBLE);
            }

            // With an empty path, no Glide request is made and nameToId is not updated.
            if (!TextUtils.isEmpty(path)) {
                int resId = 0;
                if (placeholderResId != 0) {
                    resId = placeholderResId;
                } else {
                    resId = DrawableIds.defaultArtwork;
                }

                // Disk caching is off, so the signature from idTimestamps is what decides whether
                // a cached bitmap can be reused for this id.
                Uri uri = ContentUris.withAppendedId(albumArtUri, albumId);
                Glide.with(getContext())
                        .asBitmap()
                        .load(uri)
                        .placeholder(resId)
                        .error(resId)
                        .fallback(resId)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .signature(new ObjectKey(idTimestamps.get(id)))
                        .into(artworkView);
                // Recorded so that a later swapCursor can detect this path arriving under a
                // different id.
                nameToId.put(path, id);
            }

            checkIcon.setColorFilter(ContextCompat.getColor(getContext(), StyleIds.checkTint), PorterDuff.Mode.SRC_ATOP);

            // Listeners are replaced on each bind. The position is read when the click happens
            // with getBindingAdapterPosition, so it follows item moves and can be
            // RecyclerView.NO_POSITION.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemListener listener = AlbumListAdapter.this.getListener();
                    if (listener != null) {
                        listener.onItemClick(itemView, AlbumViewHolder.this.getBindingAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ItemListener listener = AlbumListAdapter.this.getListener();
                    if (listener != null) {
                        // The long click counts as handled only when a listener exists and returns
                        // true.
                        if (listener.onItemLongClick(itemView, AlbumViewHolder.this.getBindingAdapterPosition())) {
                            return true;
                        }
                    }
                    return false;
                }
            });

            selectionLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ItemListener listener = AlbumListAdapter.this.getListener();
                            if (listener != null) {
                                listener.onSelectionClick(itemView, AlbumViewHolder.this.getBindingAdapterPosition());
                            }
                        }
                    }
            );
        }
    }
}
