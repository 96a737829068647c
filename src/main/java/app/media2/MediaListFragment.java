/*
 * Lists videos from a cursor loader and lets the user pick one with a tap, or several through a
 * long-press selection mode. Refresh, search edits, a choice change and onActivityCreated all call
 * reloadMedia, which checks permissions and then starts or restarts loader 2 with the search text.
 * onCreateLoader hides the list and blocks layout changes; the finished load swaps the cursor in,
 * prunes the selection and unblocks them. Picks go through notifyMediaClicked, which arms
 * needsReset so that onStop later clears the search and the selection. searchText, actionMode and
 * the adapter are shared by the listeners, the loader callbacks and the lifecycle methods.
 */
package app.media2;

import app.res.StringIds;
import app.res.KeywordIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.res.ColorIds;

import app.media.MediaQueryLoader;
import app.log.Logger;

import cursor.adapter.SelectionCursorAdapter;
import cursor.adapter.TrackListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvolix.easypermissionsrequest.PermissionsRequestActivity;
import com.galvolix.mediapicker.view.activity.MediaPickActivity;
import com.galvolix.mediapicker.view.widget.recyclerfastscroll.RecyclerFastScroller;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaListFragment extends MediaFragment {

    RecyclerFastScroller fastScroller;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyView;
    View rootView;
    EditText searchBox;
    ActionMode actionMode;
    TrackListAdapter adapter;
    FloatingActionButton fab;
    RecyclerView recyclerView;

    /**
     * Set by notifyMediaClicked. onDestroy resets the search and the action mode while it is set but
     * leaves it set; only onStop clears it.
     */
    private boolean needsReset;

    /**
     * Starts the permission request screen for a result with code 11, which onActivityResult
     * answers by reloading or by closing the activity; the title and message strings are both
     * built around the app name.
     */
    private void requestPermissions() {
        PermissionsRequestActivity.startWithRequiredPermissions(MediaListFragment.this,
                new String[]{
                        getString(StringIds.permissionTitle, getString(StringIds.appName)),
                        getString(StringIds.permissionMessage, getString(StringIds.appName))
                }, 11);
    }

    /**
     * The two checks differ in scope: the permission button reflects hasRequiredPermissions, while
     * the return value, and whether a request is started, depend only on hasMediaPermissions. A
     * false return stops reloadMedia until the request result arrives.
     */
    private boolean checkPermissions() {
        boolean hasPermissions = PermissionsRequestActivity.hasRequiredPermissions(getActivity());
        fab = rootView.findViewById(KeywordIds.permissionButton);

        if (!hasPermissions) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }

        if (!PermissionsRequestActivity.hasMediaPermissions(getActivity())) {
            requestPermissions();
            return false;
        }

        return true;
    }

    /**
     * Keeps the selection consistent with newly loaded data. Without search text, ids no longer in
     * the cursor are dropped; for example, with ids 3 and 7 selected and a cursor holding 3 and 5,
     * id 7 is removed and the action mode title becomes 1. Does nothing when nothing is selected.
     */
    private void updateSelection(Cursor cursor) {
        if (adapter == null || adapter.getSelectedCount() == 0)
            return;

        boolean selectionUpdated = false;

        // Not in searching mode, so the cursor holds all files.
        // Remove from the selection any ids which are not present in the cursor
        if (TextUtils.isEmpty(searchText)) {
            if (cursor == null || !cursor.moveToFirst()) {
                // No usable cursor: finish the action mode, or clear the selection if there is none
                if (actionMode != null) {
                    // finish() leads to onDestroyActionMode, which clears the selection and sets
                    // actionMode back to null.
                    actionMode.finish();
                } else {
                    adapter.clearSelection();
                }
                return;
            }
            List<Long> cursorIds = new ArrayList<>();
            do {
                // Column 9 is read as the row key, the same value the item listeners store in the
                // selection.
                cursorIds.add(cursor.getLong(9));
            } while (cursor.moveToNext());

            for (Iterator<Long> iterator = adapter.getSelectedIds().iterator(); iterator.hasNext();) {
                if (!cursorIds.contains(iterator.next())) {
                    iterator.remove();
                    selectionUpdated = true;
                }
            }

        } else {
            // In searching mode, so the cursor holds only a search result.
            // Remove from the selection any entry whose path is empty or no longer exists on disk

            for (Iterator<Long> iterator = adapter.getSelectedIds().iterator(); iterator.hasNext();) {
                // A search result leaves out unmatched items, so comparing against the cursor
                // would drop selections that are merely filtered out; existence on disk is checked
                // instead.
                Long id = iterator.next();
                String path = adapter.getSelectedName(id);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    iterator.remove();
                    selectionUpdated = true;
                }
            }
        }

        if (selectionUpdated) {
            //Some files removed from selection
            int selectedCount = adapter.getSelectedCount();

            if (selectedCount == 0) {
                if (actionMode != null)
                    actionMode.finish();
                else
                    adapter.clearSelection();

            } else {
                if (actionMode != null)
                    actionMode.setTitle(String.valueOf(selectedCount));
                // Rebinds all rows so they reflect the pruned selection.
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Starts or restarts the media loader, passing the search text as the query filter
    private void reloadMedia() {
        // Stops here when media permission is missing; a request has then been started, and its
        // result calls this method again.
        if (!checkPermissions() || getActivity() == null)
            return;

        Bundle bundle = new Bundle();
        bundle.putString("ARG_FILTER", searchText);

        LoaderManager loaderManager = getActivity().getSupportLoaderManager();

        // initLoader on an existing loader keeps its old arguments, so later calls must restart it
        // for the new filter to take effect.
        if (loaderManager.getLoader(2) == null) {
            loaderManager.initLoader(2, bundle, loaderCallbacks);
        } else {
            loaderManager.restartLoader(2, bundle, loaderCallbacks);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        reloadMedia();

        setShowMenuItem(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 11 matches the request code used in requestPermissions; other codes are ignored and not
        // passed to super.
        if (requestCode == 11) {
            Logger.log("MediaPicker", "Grant Permission Result: "+resultCode);
            // A denied result shows a toast and calls finish() on getActivity(), so the list is never
            // shown without permission.
            if (resultCode == Activity.RESULT_OK) {
                reloadMedia();
            } else {
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), getString(StringIds.permissionDenied), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order of what follows matters. The adapter must exist before canSetMode(0), which
        // returns false while the adapter is null.
        rootView = inflater.inflate(LayoutIds.mediaList, container, false);

        recyclerView = rootView.findViewById(KeywordIds.recyclerView);
        fastScroller = rootView.findViewById(KeywordIds.fastScroller);
        refreshLayout = rootView.findViewById(KeywordIds.swipeRefresh);
        emptyView = rootView.findViewById(KeywordIds.loadingView);
        searchBox = rootView.findViewById(KeywordIds.searchBox);

        //Set adapter
        adapter = new TrackListAdapter(getActivity(), null);
        adapter.setEmptyView(rootView.findViewById(KeywordIds.emptyListView));
        adapter.setListener(itemListener);

        //Set custom color
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), StyleIds.refreshColor));
        //Set swipe refresh listener
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadMedia();
            }
        });

        recyclerView.setHasFixedSize(true);


        canSetMode(0);

        fab = rootView.findViewById(KeywordIds.permissionButton);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions();
            }
        });

        // While the fast-scroll handle is held, swipe-to-refresh is stopped and disabled so the
        // drag cannot trigger a reload; returning false leaves the event unconsumed.
        fastScroller.setOnHandleTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(false);
                } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    // As for typed search text: allowed only with none.
                    refreshLayout.setEnabled(TextUtils.isEmpty(searchText));
                }
                return false;
            }
        });
        fastScroller.attachRecyclerView(recyclerView);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares trimmed text, so edits that only add or remove surrounding spaces do
                // not reload; for example, changing "cat" to "cat " leaves searchText as "cat" and
                // returns here.
                if (searchText.equals(s.toString().trim()))
                    return;

                searchText = s.toString().trim();
                refreshLayout.setEnabled(TextUtils.isEmpty(searchText));
                reloadMedia();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (needsReset) {
            if (actionMode != null)
                actionMode.finish();

            if (searchBox != null && !TextUtils.isEmpty(searchBox.getText())) {
                searchBox.setText(null);
            }
        }
    }

    @Override
    public void onChoiceChanged() {
        // A changed choice reloads with the current filter; the loader reads getSelectedIndex when
        // it is created.
        reloadMedia();
    }

    @Override
    public boolean canSetMode(int mode) {

        // Returns false while a load is in progress, because onCreateLoader forces the empty view
        // until the load finishes.
        if (adapter == null || adapter.isEmptyViewForced())
            return false;

        adapter.setLayoutMode(recyclerView, mode);
        return true;
    }

    /**
     * Same reset as onDestroy, but it also clears needsReset, so the reset runs once per picked item.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (needsReset) {
            if (actionMode != null)
                actionMode.finish();

            if (searchBox != null && !TextUtils.isEmpty(searchBox.getText())) {
                searchBox.setText(null);
            }
            needsReset = false;
        }
    }

    @Override
    public int getMediaType() {
        // 0 is also the value FilePickFragment treats as video, matching the video loader used
        // here.
        return 0;
    }

    @Override
    public boolean wantsOptionsMenu() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        // Acts only once the view exists. Clearing the text fires the search watcher, which resets
        // searchText and reloads the unfiltered list.
        if (searchBox != null) {
            if (!TextUtils.isEmpty(searchBox.getText()))
                searchBox.setText(null);

            if (actionMode != null)
                actionMode.finish();
        }

    }

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflates the selection menu resource; its select and choice items are handled in
            // onActionItemClicked.
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(ColorIds.selectionMenu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false because the menu never needs updating after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == KeywordIds.actionSelect) {
                // Passes every selected path at once; notifyMediaClicked then arms needsReset.
                notifyMediaClicked(adapter.getSelectedNames());
                return true;
            } else if (item.getItemId() == KeywordIds.actionChoice) {
                showChoiceDialog();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // The toolbar animation needs the host activity, cast to MediaPickActivity, so it runs
            // only while the fragment is attached.
            if (isAdded()) {
                ((MediaPickActivity) getActivity()).animateToolbarColor();
            }

            if (adapter != null)
                adapter.clearSelection();

            // Null is how the item listeners tell that selection mode is off.
            actionMode = null;
        }
    };

    @Override
    public void onDataRefresh() {
        // Scrolls back to the top only when the list is showing and non-empty; during a load the
        // list is invisible and the call is skipped.
        if (recyclerView != null && adapter != null && recyclerView.getVisibility() == View.VISIBLE)
            if (adapter.getItemCount() > 0)
                recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void notifyMediaClicked(String... paths) {
        // Set before the super call so the next onDestroy or onStop clears the search and the selection.
        needsReset = true;
        super.notifyMediaClicked(paths);
    }

    private SelectionCursorAdapter.ItemListener itemListener = new SelectionCursorAdapter.ItemListener()
    {

        @Override
        public void onSelectionClick(View view, int position) {
            // In selection mode a tap toggles the row and updates its indicator in place, and a
            // toggle that leaves nothing selected ends the mode. Outside that mode the row is
            // opened, with column 0 as the title and column 4 as the path.
            Cursor cursor = adapter.getItem(position);
            if (cursor == null)
                return;

            String name = cursor.getString(4);
            long key = cursor.getLong(9);

            if (actionMode != null) {
                adapter.toggleSelection(key, name);

                if (view != null) {
                    boolean isSelected = adapter.isSelected(key);
                    view.findViewById(KeywordIds.selectionIndicator).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }

                int selectedCount = adapter.getSelectedCount();
                if (selectedCount == 0) {
                    actionMode.finish();
                } else {
                    actionMode.setTitle(String.valueOf(selectedCount));
                }

            } else {
                String title = cursor.getString(0);
                openMedia(0, name, title);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            if (position < 0)
                return;
            Cursor cursor = adapter.getItem(position);
            if (cursor == null)
                return;

            String name = cursor.getString(4);
            long key = cursor.getLong(9);

            // Same toggling as onSelectionClick while selection mode is on; otherwise the tapped
            // path is picked directly.
            if (actionMode != null) {
                adapter.toggleSelection(key, name);

                if (view != null) {
                    boolean isSelected = adapter.isSelected(key);
                    view.findViewById(KeywordIds.selectionIndicator).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
                }

                int selectedCount = adapter.getSelectedCount();
                if (selectedCount == 0) {
                    actionMode.finish();
                } else {
                    actionMode.setTitle(String.valueOf(selectedCount));
                }

            } else {
                // A single pick: this arms needsReset and reports one path.
                notifyMediaClicked(name);
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            if (position < 0)
                return false;

            Cursor cursor = adapter.getItem(position);
            if (cursor == null)
                return false;

            long key = cursor.getLong(9);
            String path = cursor.getString(4);
            String title = cursor.getString(0);

            // With multi-select allowed, a long press starts selection mode on the first selected
            // row and updates the count title; a long press on the only selected row deselects it
            // and finishes the mode. Without multi-select, any open mode is finished and the row
            // is opened instead.
            if (isMultiSelect()) {
                adapter.toggleSelection(key, path);
                int count = adapter.getSelectedCount();

                if (view != null) {
                    boolean isSelected = adapter.isSelected(key);
                    view.findViewById(
                            KeywordIds.selectionIndicator).setVisibility(
                            isSelected ? View.VISIBLE : View.INVISIBLE);
                }
                if (count == 0) {
                    if (actionMode != null)
                        actionMode.finish();
                } else {
                    if (actionMode == null) {
                        // startSupportActionMode requires the host to be an AppCompatActivity.
                        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(actionModeCallback);
                    }

                    actionMode.setTitle(String.valueOf(count));
                }
                return true;
            } else {
                if (actionMode != null)
                    actionMode.finish();

                // The result of openMedia decides whether the long press counts as handled.
                return openMedia(0, path, title);
            }
        }

    };

    /**
     * Starts as an empty string, never null, because the search watcher calls equals on it and
     * updateSelection treats empty as no search.
     */
    private String searchText = "";
    private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks() {

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            handleLoadFinished(loader, (Cursor) data);
        }

        @Override
        public void onLoaderReset(Loader loader) {

            if (!isAdded())
                return;

            // Drops the cursor so the adapter does not hold on to data the loader is releasing.
            adapter.changeCursor(null);
        }

        public void handleLoadFinished(Loader loader, Cursor data) {

            // Skips results delivered after the fragment is detached, when its views cannot be
            // used.
            if (!isAdded())
                return;

            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.changeCursor(data);
            updateSelection(data);
            // Undoes the flag set in onCreateLoader, which lets canSetMode work again.
            adapter.setEmptyViewForced(false);

            Log.i("onLoadFinishedCalled", "true");

            // Ends the spinner started by a swipe refresh.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            // The loading view appears only when there is nothing on screen yet; during a reload
            // of a filled list it stays hidden while the list is hidden.
            if (adapter == null || adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.INVISIBLE);
            // Blocks canSetMode until handleLoadFinished clears the flag.
            adapter.setEmptyViewForced(true);

            String filterString = null;
            if (args != null) {
                filterString = args.getString("ARG_FILTER");
            }
            // The filter is null when no arguments were given; the loader also receives
            // getSelectedIndex, so a choice change yields a new query.
            return MediaQueryLoader.newVideoLoader(getActivity(), filterString, getSelectedIndex());
        }
    };
}
