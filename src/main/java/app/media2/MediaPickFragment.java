/*
 * Shows a searchable list of audio items, loaded through a cursor loader, that the user can pick
 * one at a time or select several of in a contextual action mode. Loading starts in
 * onActivityCreated, and again on pull-to-refresh, on each change of the trimmed search text and
 * on onChoiceChanged; each load goes through the storage permission check first. Each finished
 * cursor replaces the adapter's cursor, and the current selection is then pruned against it. The
 * filter, the action mode and the adapter are shared by the search watcher, the loader callbacks
 * and the click listener. clearSearchOnResume links a pick to the clearing of search and selection
 * in onStop.
 */
package app.media2;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.KeywordIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;

import app.media.MediaQueryLoader;

import cursor.adapter.AlbumListAdapter;
import cursor.adapter.SelectionCursorAdapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.mediapicker.util.LinearLayoutManagerWithSmoothScroller;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.mediapicker.view.widget.recyclerfastscroll.RecyclerFastScroller;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Needs a host activity that is a MediaPickActivity and an AppCompatActivity, since the action
 * mode callbacks and the long-click handler cast getActivity() to both.
 */
public class MediaPickFragment extends MediaFragment {
    RecyclerView recyclerView;
    RecyclerFastScroller fastScroller;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyView;
    EditText searchField;

    // Contextual action bar
    ActionMode actionMode;

    /**
     * Created in onCreateView, so it is null before the view exists; the loader and click
     * callbacks use it after that point.
     */
    AlbumListAdapter mediaAdapter;

    // Callback for the contextual action mode
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Returning false tells the action mode that the menu was not changed, so the menu
        // inflated in onCreateActionMode stays as it is.
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            // Done hands every selected name to notifyMediaClicked in one call, which also sets
            // clearSearchOnResume.
            if (item.getItemId() == KeywordIds.actionDone) {
                notifyMediaClicked(mediaAdapter.getSelectedNames());
                return true;
            }

            if (item.getItemId() == KeywordIds.actionMore){
                showChoiceDialog();
                return true;
            }

            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The isAdded check keeps the activity cast off the path when the mode ends after the
            // fragment has been detached.
            if (isAdded()) {
                ((MediaPickActivity) getActivity()).animateToolbarColor();
            }
            if(mediaAdapter != null)
                mediaAdapter.clearSelection();
            // Setting this to null is what makes the click listeners treat taps as single picks
            // again rather than as selection toggles.
            actionMode = null;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(MenuIds.selection, menu);
            return true;
        }
    };

    /**
     * Holds the trimmed search text, and the empty string means no filter. loadMedia puts it in
     * the loader arguments, and updateSelection uses it to choose its pruning strategy.
     */
    private String filter = "";
    /**
     * Set by notifyMediaClicked so the search and selection are cleared when the screen comes
     * back; only onStop resets it.
     */
    private boolean clearSearchOnResume;

    /**
     * Returns false and starts the permission request when permissions are not granted; the load
     * is retried from the result in onActivityResult. Both strings are message texts formatted with the app name.
     */
    private boolean checkStoragePermission() {
        // Request code 10 must match the code that onActivityResult checks.
        String externalStoragePermission = getString(StringIds.permissionRequestMessage, getString(StringIds.appName));
        String writeExternalStoragePermission = getString(StringIds.permissionSettingsMessage, getString(StringIds.appName));
        if (!PermissionsRequestActivity.hasMediaPermissions(getActivity())) {
            PermissionsRequestActivity.startWithRequiredPermissions(this, new String[]{externalStoragePermission, writeExternalStoragePermission}, 10);
            return false;
        }
        return true;
    }

    /**
     * Drops selected items that are no longer valid after a reload. It does nothing when the
     * adapter has no selection.
     */
    private void updateSelection(Cursor cursor) {
        if (mediaAdapter != null && mediaAdapter.getSelectedCount() != 0) {
            boolean hasChanged = false;
            // With a search filter the cursor only holds matching rows, so only drop selected files that no longer exist
            if (!TextUtils.isEmpty(filter)) {
                Iterator<Long> iterator = mediaAdapter.getSelectedIds().iterator();
                while (iterator.hasNext()) {
                    Long selectedId = iterator.next();
                    String selectedPath = mediaAdapter.getSelectedName(selectedId);
                    // A filtered cursor leaves out rows that merely fail to match, so absence from
                    // the cursor would wrongly deselect them; only an empty name or a missing file
                    // counts as gone here.
                    if (TextUtils.isEmpty(selectedPath) || !new File(selectedPath).exists()) {
                        iterator.remove();
                        hasChanged = true;
                    }
                }
            } else {
                // Without a filter, keep only the selected ids still present in the cursor
                if (cursor == null || !cursor.moveToFirst()) {
                    // Finishing the mode runs onDestroyActionMode, which clears the selection
                    // itself, so the selection is cleared directly only when no mode is open.
                    if(actionMode != null){
                        actionMode.finish();
                    } else {
                        mediaAdapter.clearSelection();
                    }
                    return;
                }

                List<Long> ids = new ArrayList<Long>();
                do {
                    // Column 9 is the same id column that the click listeners pass to
                    // toggleSelection, so the ids compared below match the selection keys.
                    ids.add(cursor.getLong(9));
                } while (cursor.moveToNext());

                Iterator<Long> iterator = mediaAdapter.getSelectedIds().iterator();
                while (iterator.hasNext()) {
                    Long selectedId = iterator.next();
                    // Example: selected ids {5, 8} and cursor ids [5, 7] remove 8, which leaves
                    // one item, so the title becomes "1" and the list is rebound.
                    if (!ids.contains(selectedId)) {
                        iterator.remove();
                        hasChanged = true;
                    }
                }
            }

            if (hasChanged) {
                int selectedCount = mediaAdapter.getSelectedCount();
                if (selectedCount == 0) {
                    //close actionmode
                    if(actionMode != null){
                        actionMode.finish();
                    } else {
                        mediaAdapter.clearSelection();
                    }
                } else {
                    //update actionmode title
                    if(actionMode != null) {
                        actionMode.setTitle(String.valueOf(selectedCount));
                    }
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each call loads with the current filter. Returning early without permission leaves the list
     * as it was until onActivityResult retries.
     */
    private void loadMedia() {
        if (!checkStoragePermission())
            return;

        if (getActivity() != null) {
            final Bundle args = new Bundle();
            args.putString("ARG_FILTER", filter);

            LoaderManager loaderManager = getActivity().getSupportLoaderManager();
            // initLoader on an existing loader would keep its old arguments, so later calls
            // restart it to apply the new filter.
            if (loaderManager.getLoader(1) == null) {
                loaderManager.initLoader(1, args, mediaLoaderCallbacks);
            }else {
                loaderManager.restartLoader(1, args, mediaLoaderCallbacks);
            }
        }
    }

    private LoaderManager.LoaderCallbacks<Cursor> mediaLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
            // The loading view is shown only when nothing is listed yet, so a refresh of a
            // populated list does not flash it. The list is hidden and the forced-empty flag stays
            // set until handleLoadFinished.
            if(mediaAdapter == null || mediaAdapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.INVISIBLE);
            mediaAdapter.setEmptyViewForced(true);

            // A null arguments bundle passes a null filter to the loader.
            String filter = null;
            if (args != null) {
                filter = args.getString("ARG_FILTER");
            }
            // getSelectedIndex comes from MediaFragment; onChoiceChanged reloads, so a new choice
            // reaches the loader through this call.
            return MediaQueryLoader.newAudioLoader(getActivity(), filter, getSelectedIndex());
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            handleLoadFinished(loader, data);
        }

        public void handleLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A load can finish after the fragment is detached, when the views and the activity
            // can no longer be used.
            if (!isAdded())
                return;

            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter gets the new cursor before updateSelection walks it, so the pruned
            // selection and the rebound rows come from the same data.
            mediaAdapter.changeCursor(data);
            updateSelection(data);
            mediaAdapter.setEmptyViewForced(false);
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Clearing the cursor stops the adapter from reading a cursor the loader is about to
            // release.
            if (!isAdded())
                return;

            mediaAdapter.changeCursor(null);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the one passed to startWithRequiredPermissions in checkStoragePermission. A denied
        // permission shows a message and finishes the host activity.
        if (requestCode == 10) { // result of the permission request
            // loadMedia runs the permission check again, so a result of OK that still lacks
            // permission would start another request.
            if (resultCode == Activity.RESULT_OK) {
                loadMedia();
            } else {
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), getString(StringIds.permissionDeniedMessage), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * The value 1 is the same one passed to openMedia in the listeners.
     */
    @Override
    public int getMediaType() {
        return 1;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    private SelectionCursorAdapter.ItemListener itemClickListener = new SelectionCursorAdapter.ItemListener() {

        @Override
        public void onItemClick(View v, int pos) {
            // A negative position, for example from a row no longer bound, is ignored.
            if (pos >= 0) {
                Cursor cursor = mediaAdapter.getItem(pos);
                if (cursor != null) {
                    // Column 1 is the value stored as the selection name and picked. Column 9 is
                    // the selection key.
                    final String dataPath = cursor.getString(1);
                    final long dataId = cursor.getLong(9);

                    //if action mode is active, keep selecting items instead of picking them
                    if (actionMode != null) {
                        mediaAdapter.toggleSelection(dataId, dataPath);
                        // Only the tapped row's indicator is updated here, which avoids rebinding
                        // the whole list for one toggle.
                        if(v != null) {
                            boolean isSelected = mediaAdapter.isSelected(dataId);
                            ((View) v.findViewById(KeywordIds.selectedIndicator)).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                        }
                        int count = mediaAdapter.getSelectedCount();
                        // Deselecting the last item ends the mode, which clears the selection and
                        // resets actionMode.
                        if (count == 0) {
                            actionMode.finish();
                        } else {
                            actionMode.setTitle(String.valueOf(count));
                        }
                    } else {
                        // pick the item
                        notifyMediaClicked(dataPath);
                    }
                }
            }
        }

        @Override
        public void onSelectionClick(View v, int pos) {
            if (pos >= 0) {
                Cursor cursor = mediaAdapter.getItem(pos);
                if (cursor != null) {
                    final String dataPath = cursor.getString(1);
                    final long dataId = cursor.getLong(9);

                    //if action mode is active, keep selecting items instead of opening them
                    if (actionMode != null) {
                        mediaAdapter.toggleSelection(dataId, dataPath);
                        if(v != null) {
                            boolean isSelected = mediaAdapter.isSelected(dataId);
                            ((View) v.findViewById(KeywordIds.selectedIndicator)).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                        }
                        int count = mediaAdapter.getSelectedCount();
                        if (count == 0) {
                            actionMode.finish();
                        } else {
                            actionMode.setTitle(String.valueOf(count));
                        }
                    } else {
                        // open the item
                        final String path = cursor.getString(0);
                        openMedia(1, dataPath, path);
                    }
                }
            }
        }

        @Override
        public boolean onItemLongClick(View v, int pos) {
            //get a position of list and do not do anything if it is invalid
            if (pos < 0)
                return false;

            //get an object from adapter based on position
            Cursor cursor = mediaAdapter.getItem(pos);
            if (cursor == null)
                return false;

            //Get a necessary information
            long id = cursor.getLong(9);
            String title = cursor.getString(1);
            final String path = cursor.getString(0);

            // isMultiSelect comes from MediaFragment. When it is false, a long press opens the
            // item like onSelectionClick instead of starting a selection.
            if (isMultiSelect()) {
                //init selection mode
                mediaAdapter.toggleSelection(id, title);
                if(v != null) {
                    boolean isSelected = mediaAdapter.isSelected(id);
                    ((View) v.findViewById(KeywordIds.selectedIndicator)).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }
                int count = mediaAdapter.getSelectedCount();

                if (count == 0) {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                } else {
                    // The mode is started lazily on the first selected item and then reused for
                    // later toggles.
                    if (actionMode == null) {
                        actionMode = (ActionMode) ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                    }
                    //change title on selection
                    actionMode.setTitle(String.valueOf(count));
                }
            } else {
                //destroy actionmode if we are not selecting media but just open it
                if (actionMode != null) {
                    actionMode.finish();
                }

                // The result of openMedia becomes the long-click result, so a failed open leaves
                // the event unconsumed.
                return openMedia(1, title, path);
            }

            return true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.mediaList, container, false);

        recyclerView = v.findViewById(KeywordIds.recyclerView);
        fastScroller = v.findViewById(KeywordIds.fastScroller);
        refreshLayout = v.findViewById(KeywordIds.swipeRefresh);
        emptyView = v.findViewById(KeywordIds.loadingLayout);
        searchField = v.findViewById(KeywordIds.searchField);

        if (getActivity() != null)
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), ColorIds.accent));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMedia();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity().getApplicationContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
        Drawable drawable = ContextCompat.getDrawable(getContext(), DrawableIds.divider);
        ((DividerItemDecoration) itemDecoration).setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        // A missing arguments bundle or key gives 0 for the adapter's placeholder id.
        int holderPlaceId = getArguments() != null ? getArguments().getInt("ARG_PLACE_HOLDER", 0) : 0;
        mediaAdapter = new AlbumListAdapter(getActivity(), null, holderPlaceId);
        mediaAdapter.setEmptyView(v.findViewById(KeywordIds.emptyView));
        mediaAdapter.setListener(itemClickListener);
        recyclerView.setAdapter(mediaAdapter);

        fastScroller.setOnHandleTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Pull-to-refresh is turned off while the fast-scroll handle is dragged, so a
                // downward drag does not start a reload; returning false still lets the scroller
                // handle the touch.
                if (action == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else if (action == MotionEvent.ACTION_UP) {
                    refreshLayout.setEnabled(true);
                }

                return false;
            }
        });
        fastScroller.attachRecyclerView(recyclerView);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Comparing trimmed text skips reloads for whitespace-only edits. Example: with
                // the filter "rock", typing "rock " returns here without loading.
                if (filter.equals(charSequence.toString().trim())) {
                    return;
                }

                filter = charSequence.toString().trim();
                // Pull-to-refresh is available only while no search is active.
                refreshLayout.setEnabled(TextUtils.isEmpty(filter));
                loadMedia();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Repeats the onStop clearing without resetting the flag.
        if (clearSearchOnResume) {
            if (actionMode != null) {
                actionMode.finish();
            }
            if (searchField != null && !TextUtils.isEmpty(searchField.getText())) {
                searchField.setText(null);
            }
        }
    }

    @Override
    public void onDataRefresh() {
        // do not scroll not loaded or empty list
        if (recyclerView != null && mediaAdapter != null
                && recyclerView.getVisibility() == View.VISIBLE && mediaAdapter.getItemCount() > 0)
            recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onChoiceChanged() {
        loadMedia();
    }

    /**
     * Clearing the text goes through the text watcher, which resets the filter and reloads the
     * full list whenever a filter was set.
     */
    @Override
    public void onFirstVisible() {
        if (searchField != null) {
            if ((!TextUtils.isEmpty(searchField.getText()))) {
                searchField.setText(null);
            }
            if (actionMode != null) {
                actionMode.finish();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // After a pick, stopping the screen closes selection and empties the search, so the screen
        // shows the unfiltered list when it comes back; resetting the flag limits this to one stop
        // per pick.
        if (clearSearchOnResume) {
            if (actionMode != null) {
                actionMode.finish();
            }
            if (searchField != null && !TextUtils.isEmpty(searchField.getText())) {
                searchField.setText(null);
            }
            clearSearchOnResume = false;
        }
    }

    //indicates that we will clear filter on return
    @Override
    public void notifyMediaClicked(String... filesToRemove) {
        // The flag is set before super runs, so it is already true if the host stops the screen as
        // a result of the pick.
        clearSearchOnResume = true;

        super.notifyMediaClicked(filesToRemove);
    }

}
