/*
 * Shows File objects as list rows inflated from a folder layout, naming only visible directories.
 * The base adapter calls createView only when there is no recycled row, and createView stores a
 * holder in the row's tag. bindView then casts the item to File and has that holder set or clear
 * the name, so each row must come from createView.
 */
package app.filebrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import res.Id;
import res.Layout;

public class FileAdapter extends ItemAdapter {

    public FileAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View createView(Context context, int position, ViewGroup parent) {
        // Passing false keeps the inflater from attaching the row, which the list does itself; the
        // parent only supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(Layout.folder_item, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Object object) {
        // Items must be File or null, because any other type throws ClassCastException at this
        // cast.
        bindFile(view, context, (File) object);
    }

    public void bindFile(View view, Context context, File file) {
        ((ViewHolder) view.getTag()).bindName(file);
    }

    private class ViewHolder {
        TextView nameView;

        ViewHolder(View rowView) {
            nameView = rowView.findViewById(Id.folder_name);
        }

        // Only visible directories get their name shown.
        void bindName(File file) {
            // Null, hidden or non-directory files clear the text a recycled row still shows.
            if (file != null && !file.isHidden() && file.isDirectory()) {
                nameView.setText(file.getName());
            } else {
                nameView.setText(null);
            }
        }

    }

}
