/*
 * Holds view id constants: fixed literal values first, then readable aliases of R.id entries.
 * Several aliases resolve to one shared R.id, so either name finds the same view or menu item.
 */
package app.res;

import com.galvolix.videocrop.R;

public abstract class KeywordIds 
{

	/**
	 * Each literal is a compile-time constant, so the compiler copies its value into calling
	 * classes; changing one requires recompiling those callers.
	 */
	public static final int abstractId = 2131296501;
	public static final int breakId = 2131296953;
	public static final int caseId = 2131296644;
	public static final int catchId = 2131296745;
	public static final int classId = 2131296563;
	public static final int constId = 2131296741;
	public static final int continueId = 2131296944;
	public static final int defaultId = 2131296602;
	public static final int elseId = 2131296742;
	public static final int finalId = 2131296685;
	public static final int finallyId = 2131296380;
	public static final int forId = 2131296798;
	public static final int gotoId = 2131296643;
	public static final int implementsId = 2131296915;
	public static final int instanceofId = 2131296647;
	public static final int interfaceId = 2131296744;
	public static final int newId = 2131296856;
	public static final int packageId = 2131296916;
	public static final int protectedId = 2131296914;
	public static final int publicId = 2131296740;
	public static final int returnId = 2131296518;
	public static final int staticId = 2131296646;
	public static final int strictfpId = 2131296723;
	public static final int superId = 2131296520;
	public static final int switchId = 2131296954;
	public static final int synchronizedId = 2131296753;
	public static final int thisId = 2131296720;
	public static final int throwId = 2131296898;
	public static final int throwsId = 2131296645;
	public static final int volatileId = 2131296402;
	public static final int whileId = 2131296706;

    // The names the picker uses, as aliases of R.
    public static final int root = R.id.root;
    public static final int tabStrip = R.id.tab_strip;
    public static final int viewPager = R.id.view_pager;
    public static final int adContainer = R.id.ad_container;
    public static final int recyclerView = R.id.recycler_view;
    public static final int fastScroller = R.id.fast_scroller;
    public static final int swipeRefresh = R.id.swipe_refresh;
    public static final int loadingView = R.id.loading_view;
    /**
     * Same id as loadingView; a lookup through either name returns one view.
     */
    public static final int loadingLayout = R.id.loading_view;
    public static final int searchBox = R.id.search_box;
    /**
     * Same id as searchBox.
     */
    public static final int searchField = R.id.search_box;
    public static final int emptyListView = R.id.empty_list_view;
    /**
     * Same id as emptyListView.
     */
    public static final int emptyView = R.id.empty_list_view;
    /**
     * permissionButton, pickButton and captureButton are distinct ids, so each click target can be
     * told apart by id.
     */
    public static final int permissionButton = R.id.permission_button;
    public static final int pickButton = R.id.pick_button;
    public static final int pickTitle = R.id.pick_title;
    public static final int captureButton = R.id.capture_button;
    public static final int captureTitle = R.id.capture_title;
    public static final int captureIcon = R.id.capture_icon;
    public static final int actionInfo = R.id.action_info;
    public static final int actionViewMode = R.id.action_view_mode;
    public static final int actionChoice = R.id.action_choice;
    public static final int actionSelect = R.id.action_select;
    /**
     * actionDone reuses the id of actionSelect, and actionMore that of actionChoice, so an item-id
     * check against either name matches the same menu item.
     */
    public static final int actionDone = R.id.action_select;
    public static final int actionMore = R.id.action_choice;
    public static final int selectionIndicator = R.id.selected_overlay;
    /**
     * Both selection names point at the selected overlay view.
     */
    public static final int selectedIndicator = R.id.selected_overlay;
}
