/*
 * Adds selection by row id to the cursor adapter, together with an ItemListener that item views
 * report clicks to. Selected ids sit in a list in selection order, and a map beside it holds each
 * id's title; toggleSelection keeps the two in step. toggleSelection does not refresh the list,
 * while clearSelection does when something was selected.
 */
package cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SelectionCursorAdapter extends CursorAdapterBase {

    private List selectedIds = new ArrayList();
    private Map selectedNames = new HashMap<>();

    private ItemListener listener;

    public SelectionCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public void toggleSelection(long id, String title) {
        // Negative ids and empty titles are ignored. Example: toggling (3, "a"), then (5, "b"),
        // then (3, "a") leaves ids [5] and names ["b"].
        if (id < 0 || TextUtils.isEmpty(title)) {
            return;
        }

        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
            selectedNames.remove(id);
        } else {
            selectedIds.add(id);
            selectedNames.put(id, title);
        }
    }
    public void clearSelection() {
        // With nothing selected, the names are still cleared but notifyDataSetChanged is skipped.
        if (selectedIds.isEmpty()) {
            selectedNames.clear();
            return;
        }

        selectedIds.clear();
        selectedNames.clear();

        // Notify the views of the change
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public String getSelectedName(long id) {
        // Returns null for an id that is not selected.
        return (String) selectedNames.get(id);
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    /**
     * Returns the live list, so changes made by the caller change the selection itself.
     */
    public List getSelectedIds() {
        return selectedIds;
    }

    public ItemListener getListener() {
        return listener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public String[] getSelectedNames() {
        String[] stringArray = new String[selectedIds.size()];
        // names of the selected ids, in selection order
        int i = 0;
        for (Object key : selectedIds) {
            stringArray[i] = (String)selectedNames.get(key);
            i++;
        }
        return stringArray;
    }

    public interface ItemListener {
        void onSelectionClick(View view, int position);

        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
