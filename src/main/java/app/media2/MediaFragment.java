/*
 * Base fragment for media screens. It forwards clicked paths to its host, which must implement
 * OnMediaClickListener, opens video or audio players, and manages an options menu with a view-mode
 * toggle, a single-choice dialog and an info dialog. Subclasses supply wantsOptionsMenu, which
 * onCreate uses to enable the menu, and may override getMediaType, canSetMode and onChoiceChanged.
 * viewMode, showMenuItem and selectedIndex persist between menu callbacks. setShowMenuItem
 * invalidates the menu so that onPrepareOptionsMenu reapplies them.
 */
package app.media2;

import app.res.ArrayIds;
import app.res.DrawableIds;
import app.res.KeywordIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.ids.AudioPlayerFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.galvolix.videoplayer.player.VideoPlayer;

public abstract class MediaFragment extends Fragment {
	/**
	 * Type codes that openMedia's type and getMediaType's result are compared against.
	 */
	private static final int AUDIO = 1;
	private static final int VIDEO = 0;
	private static final String ARG_MULTI_SELECT = "ARG_MULTI_SELECT";

	private OnMediaClickListener listener;

	private int viewMode = 0; // 0 or 1, toggled by the view-mode menu item

	private boolean showMenuItem = false;
	/**
	 * Checked row of the choice dialog; it starts at 0 and changes only when a dialog row is
	 * clicked.
	 */
	private int selectedIndex;

	/**
	 * Any type other than VIDEO or AUDIO launches nothing and returns false. The AUDIO path casts
	 * the activity to AppCompatActivity.
	 */
	boolean openMedia(int type, String path, String origin) {
		boolean shown = false;
		switch (type) {
			case VIDEO:
				VideoPlayer.launchVideo( getActivity(), path, origin, false);
				shown = true;
				break;
			case AUDIO:
				AudioPlayerFragment.show((AppCompatActivity) getActivity(), path, false);
				shown = true;
				break;
		}
		return shown;
	}

	public boolean isMultiSelect() {
		Bundle b = getArguments();
		// Missing arguments and a missing flag both count as single-select.
		return b != null && b.getBoolean(ARG_MULTI_SELECT, false );
	}

	/** the media type extending fragment should return the corresponding media type **/
	public int getMediaType(){
		return -1; // meaning invalid media type
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// A host that doesn't implement the listener fails attachment, with a message naming
			// the context.
			listener = (OnMediaClickListener) context;

		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnMediaClickListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Whether the menu appears at all is decided by the subclass's wantsOptionsMenu.
		setHasOptionsMenu(wantsOptionsMenu());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MenuIds.mediaOptions, menu);

		// The info item is visible only in multi-select mode.
		MenuItem menuItem = menu.findItem(KeywordIds.actionInfo);
		menuItem.setVisible(isMultiSelect());

		// Title and icon follow viewMode: 0 gives the default pair and 1 the alternate pair.
		if (menu.findItem(KeywordIds.actionViewMode)!=null) {
			menu.findItem(KeywordIds.actionViewMode).setTitle(
					(viewMode==0)?getString( StringIds.modeDefaultTitle): getString(StringIds.modeAlternateTitle));

			menu.findItem(KeywordIds.actionViewMode).setIcon(
					(viewMode==0)? DrawableIds.modeDefaultIcon : DrawableIds.modeAlternateIcon);
		}
	}

	/** return true when command has been handled **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if( item.getItemId() == KeywordIds.actionChoice ) {
			showChoiceDialog();
			return true;
		}
		else if(item.getItemId() == KeywordIds.actionInfo ) { return showInfoDialog(); }

		// asks canSetMode before swapping the layout mode
		if( item.getItemId() == KeywordIds.actionViewMode ) {
			// Example: with viewMode 0 this asks canSetMode(1). If that returns true, viewMode
			// becomes 1 and the item shows the alternate title and icon. If it returns false,
			// nothing changes and false is returned.
			boolean accepted = canSetMode((viewMode==0)? 1 : 0);
			if( accepted ) {
				viewMode = (viewMode==0)? 1 : 0; //alter the layout mode
				item.setTitle( (viewMode==0)? getString( StringIds.modeDefaultTitle): getString(
						StringIds.modeAlternateTitle) );
				item.setIcon( (viewMode==0)? DrawableIds.modeDefaultIcon : DrawableIds.modeAlternateIcon);
			}
			return accepted;
		}
		else { return super.onOptionsItemSelected(item); }
	}

	/** call to callee to see if the new view mode can be applied or needs to abort **/
	public boolean canSetMode(int newViewMode) { return true; }

	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Visibility comes from showMenuItem, which setShowMenuItem changes.
		menu.findItem(KeywordIds.actionViewMode).setVisible(showMenuItem);
		if (menu.findItem(KeywordIds.actionViewMode)!=null) {
			menu.findItem(KeywordIds.actionViewMode).setTitle(
					(viewMode==0)?getString( StringIds.modeDefaultTitle): getString(StringIds.modeAlternateTitle));

			menu.findItem(KeywordIds.actionViewMode).setIcon(
					(viewMode==0)? DrawableIds.modeDefaultIcon : DrawableIds.modeAlternateIcon);
		}
	}

	/**
	 * Does nothing until onAttach has stored the listener.
	 */
	public void notifyMediaClicked( String... pathList ) {
		if (listener != null) {
			listener.onMediaClicked(pathList);
		}
	}

	public void onFirstVisible() {}

	public void onDataRefresh() {}

	/** return true if this fragment has an options menu **/
	public abstract boolean wantsOptionsMenu();

	/** shows or hides the view-mode menu item **/
	public void setShowMenuItem(boolean isSetMode) {
		// Only a real change invalidates the menu, so repeated calls with the same value cause no
		// rebuild. Without an activity the flag is only stored, for the next menu preparation.
		if( showMenuItem != isSetMode ) {
			showMenuItem = isSetMode;
			if(getActivity() != null) { getActivity().invalidateOptionsMenu(); }
		}
	}

	/** called when user's choice changed **/
	public void onChoiceChanged() {}

	/** single-choice dialog; the chosen index is kept as the selected index **/
	public void showChoiceDialog(){
		AlertDialog.Builder d = new AlertDialog.Builder( getActivity() );
		String[] choices = getResources().getStringArray(ArrayIds.choiceItems);
		// Preselects selectedIndex. A click dismisses the dialog, stores the index and then calls
		// onChoiceChanged, so an override already sees the new value through getSelectedIndex.
		d.setSingleChoiceItems(choices, selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				selectedIndex = which;
				onChoiceChanged();
			}
		}).setTitle( StringIds.choiceDialogTitle ).setCancelable(true);
		final AlertDialog alert = d.create();
		alert.show();
	}

	private boolean showInfoDialog(){
			// Returns false without an activity. Otherwise it returns true, even when a finishing
			// activity keeps the dialog from showing.
			if (getActivity() == null)
				return false;
			// The message inserts the audio text when getMediaType equals AUDIO and the video text
			// otherwise, so the -1 default selects video.
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle( StringIds.infoDialogTitle).setMessage(
					getString( StringIds.infoMessageFormat, getString( (getMediaType()== AUDIO)? StringIds.audioInfo : StringIds.videoInfo )))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						// The OK button adds no action; clicking it only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {}
					}).create();
			if (!getActivity().isFinishing()) {
				alertDialog.show();
			}
			return true;
	}

	public int getSelectedIndex() { return selectedIndex; }

	/** implemented by the host context **/
	public interface OnMediaClickListener {
		void onMediaClicked(String... pathList);
	}
}
