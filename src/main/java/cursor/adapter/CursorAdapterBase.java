/*
 * Exposes a Cursor as a RecyclerView data source: item count, ids and binding all read from it
 * only while dataValid is true. A DataSetObserver on the current cursor sets dataValid on change
 * or invalidation and refreshes the list. swapCursor moves the observer to the new cursor and
 * returns the old one still open, while changeCursor swaps and then closes it. Subclasses
 * implement bindViewHolder, which onBindViewHolder calls once the cursor sits on the requested
 * row. An optional empty view is shown or hidden from the swap result and the forced flag.
 */
package cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorAdapterBase extends RecyclerView.Adapter {

    /**
     * Index of the _id column, or -1 without a cursor; getItemId reads ids from it.
     */
    private int idColumn;

    private Context context;
    private Cursor cursor;
    private boolean dataValid;
    private View emptyView;
    private boolean emptyViewForced;

    private DataSetObserver observer;


    public CursorAdapterBase(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        boolean cursorPresent = cursor != null;
        this.dataValid = cursorPresent;
        // getColumnIndex gives -1 when _id is missing, whereas swapCursor throws in that case.
        this.idColumn = cursorPresent ? cursor.getColumnIndex("_id") : -1;
        observer = new ChangeObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor);

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the current cursor does nothing and returns null, so changeCursor does not
        // close it.
        if (newCursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        if (oldCursor != null && this.observer != null) {
            oldCursor.unregisterDataSetObserver(this.observer);
        }

        this.cursor = newCursor;
        if (this.cursor != null) {
            if (observer != null) {
                newCursor.registerDataSetObserver(this.observer);
            }
            this.idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }

        if (emptyView != null) {
            // setEmptyView starts the view as GONE. Here it becomes VISIBLE only when it is not
            // forced hidden and the new cursor is null or has no rows.
            emptyView.setVisibility(emptyViewForced || newCursor != null && newCursor.getCount() != 0 ? View.INVISIBLE : View.VISIBLE);
        }

        return oldCursor;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Moves the shared cursor and returns that same instance, so the row stays current only until
     * the next move, including one made by binding.
     */
    public Cursor getItem(int position) {
        if (cursor != null) {
            cursor.moveToPosition(position);
            return this.cursor;
        }
        return null;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public boolean isEmptyViewForced() {
        return emptyViewForced;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when data is invalid or the position cannot be reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return 0;
    }

    public void changeCursor(Cursor newCursor) {
        // The replaced cursor is closed; callers that need to keep it open should call swapCursor.
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    public void setEmptyViewForced(boolean emptyViewForced) {
        this.emptyViewForced = emptyViewForced;
        if (emptyView != null) {
            // Hides with GONE, while swapCursor hides with INVISIBLE; for example, not forced and
            // 0 items shows the view.
            emptyView.setVisibility(!emptyViewForced && getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindViewHolder(holder, cursor);
    }

    private class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Fires when the cursor reports new content; the count is then read again from the
            // cursor.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // After invalidation, getItemCount reports 0 and onBindViewHolder throws until the
            // next onChanged or swap.
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
