/*
 * Base list adapter that holds a context and an item list and leaves row creation and binding to
 * subclasses. getView creates a row only when no recycled view is given, then binds every row to
 * its position's item. setItems swaps the list and notifies observers so the list redraws.
 */
package app.filebrowser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter extends BaseAdapter {

    private Context context;
    private List items;


    ItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end yields null, so bindView must accept null.
        // Negative positions are not checked.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = createView(context, position, parent);
        }
        bindView(view, context, getItem(position));
        return view;
    }

    public abstract View createView(Context context, int position, ViewGroup parent);

    public abstract void bindView(View view, Context context, Object object);

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
