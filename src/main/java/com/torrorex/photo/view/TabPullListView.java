/*
 * Builds a list header holding a horizontal strip of four tabs and lets the user switch it between
 * two tab sets. The constructors measure widths and call initTabs, which inflates a TabContainer
 * and adds it as the header. The container is stored as the scroll view's tag, and the populate
 * methods read it back through that tag to rebuild the tab views. A horizontal swipe on the strip
 * (only when the private album is enabled) or a call to one of the switch methods repopulates the
 * strip, updates currentState, notifies the header status listener and resets the strip width
 * through setTransitionProgress(0).
 */
package com.torrorex.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.photo.R;
import com.torrorex.photo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull list view whose header holds a row of tabs; swiping the tabs switches between the default and the private tab set.
 */
public class TabPullListView extends PullListView implements View.OnTouchListener, MyHorizontalScrollView.PageChangeListener {

	/**
	 * Tab type codes stored in TabItem.tabType; the tab clicker receives the whole TabItem, so
	 * callers can tell tabs apart by this value.
	 */
	public static final int TYPE_LIKE = 0;
	public static final int TYPE_PRIVATE = 1;
	public static final int TYPE_ADDED = 2;
	public static final int TYPE_RECYCLE = 3;
	public static final int TYPE_RECENTLY = 4;

	/**
	 * Header states passed to HeaderViewStatusChangedListener: LEFT means the default tab set is
	 * showing, RIGHT the private set.
	 */
	public static final int STATE_LEFT = 1024;
	public static final int STATE_RIGHT = 1025;

	public static class TabItem {
		public int tabType;

		public int backgroundRes;
		public int iconRes;
		public int titleRes;
		public int topIconRes;
		
		/**
		 * The fourth argument is the top icon and the fifth the title string, which differs from
		 * the field order above.
		 */
		public TabItem(int type, int backgroundRes, int iconRes, int toptabsIconRes, int stringRes) {
			this.tabType = type;
			this.backgroundRes = backgroundRes;
			this.iconRes = iconRes;
			this.topIconRes = toptabsIconRes;
			this.titleRes = stringRes;
		}
	}

	/**
	 * Each tab set holds exactly four entries, which setTransitionProgress relies on when it
	 * splits the strip width by four; the private set drops the like tab and appends the private
	 * tab at the end.
	 */
	public static final TabItem[] DEFAULT_TABS = {
			new TabItem(TYPE_LIKE, R.drawable.bg_like, R.drawable.tab_like, R.drawable.collection_top, R.string.btn_like),
			new TabItem(TYPE_RECENTLY, R.drawable.recentlybg, R.drawable.recently_add, R.drawable.recently, R.string.selector_look),
			new TabItem(TYPE_ADDED, R.drawable.bg_add, R.drawable.tab_add, R.drawable.added_top, R.string.recently_added),
			new TabItem(TYPE_RECYCLE, R.drawable.bg_del, R.drawable.tab_del, R.drawable.recyclebin_top, R.string.btn_recycle) };

	public static final TabItem[] PRIVATE_TABS = {
			new TabItem(TYPE_RECENTLY, R.drawable.recentlybg, R.drawable.recently_add, R.drawable.recently, R.string.selector_look),
			new TabItem(TYPE_ADDED, R.drawable.bg_add, R.drawable.tab_add, R.drawable.added_top, R.string.recently_added),
			new TabItem(TYPE_RECYCLE, R.drawable.bg_del, R.drawable.tab_del, R.drawable.recyclebin_top, R.string.btn_recycle),
			new TabItem(TYPE_PRIVATE, R.drawable.bg_lock, R.drawable.tab_lock, R.drawable.privacy_top,
					R.string.btn_hide) };

	private Context mContext;

	private float downX = 0;
	/**
	 * Minimum horizontal travel, in touch coordinates, between down and up for onTouch to count a
	 * swipe.
	 */
	private final int SWIPE_THRESHOLD = 50;

	private int currentState = STATE_LEFT;

	private int screenWidth = 0;
	private float tabSize = 0;
	/**
	 * expandedWidth is four tab sizes and fullWidth is the screen width less both side margins;
	 * setTransitionProgress interpolates the strip width between them.
	 */
	private float expandedWidth = 0;
	private float fullWidth = 0;

	/**
	 * Gates swipe handling in onTouch; it is off by default, so swipes do nothing until
	 * setNeedShowPrivateAlbum(true) is called.
	 */
	private boolean showPrivateAlbum = false;

	public TabPullListView(Context context) {
		super(context);

		screenWidth = DisplayUtils.getScreenWidth(context);

		initTabs(context);
	}

	public TabPullListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		screenWidth = DisplayUtils.getScreenWidth(context);

		initTabs(context);
	}

	public static class TabItemView {
		public TextView titleView;
		public ImageView iconView;
		public ImageView iconTopView;
		public ImageView backgroundView;
		public View rootView;
	}

	public static class TabContainer {
		public List<TabItemView> items;
		public LinearLayout itemsLayout;
		public View rootView;
		public MyHorizontalScrollView scrollView;
	}

	private TabContainer tabContainer;

	/**
	 * Tracks a horizontal swipe on the tab strip: a finger moving right by more than
	 * SWIPE_THRESHOLD shows the default tabs, moving left shows the private tabs, and nothing
	 * changes if that set is already showing. For example, down at x=300 and up at x=380 gives +80
	 * > 50, so a strip in the right state switches to the default tabs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (showPrivateAlbum) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// downX is reset to 0 after each up, so if no down was seen the first move becomes
				// the starting point.
				if (downX == 0)
					downX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				if (event.getX() - downX > SWIPE_THRESHOLD) {
					if (currentState != STATE_LEFT) {
						currentState = STATE_LEFT;
						populateDefaultTabs(v);
						if (headerStatusListener != null) {
							headerStatusListener.onHeaderStatusChanged(STATE_LEFT);
						}
						setTransitionProgress(0);
					}
				} else if (event.getX() - downX < -SWIPE_THRESHOLD) {
					if (currentState != STATE_RIGHT) {
						currentState = STATE_RIGHT;
						populatePrivateTabs(v);
						if (headerStatusListener != null) {
							headerStatusListener.onHeaderStatusChanged(STATE_RIGHT);
						}
						setTransitionProgress(0);
					}
				}
				downX = 0;
				break;
			}
		}
		// Returns false so the scroll view still receives and handles the touch itself.
		return false;
	}

	public static interface HeaderViewStatusChangedListener {
		void onHeaderStatusChanged(int nextStatus);
	}

	private HeaderViewStatusChangedListener headerStatusListener;

	public void setHeaderViewStatusChangedListener(HeaderViewStatusChangedListener listener) {
		this.headerStatusListener = listener;
	}

	public static interface OnHeaderViewScrollStateChangedListener {
		/**
		 * called when the scrollState of HeaderView in TabPullListView changed
		 * 
		 * @param curPage
		 *            current position of tabs' scroll-state
		 */
		void onScrollStateChanged2(int curPage);
	}

	private OnHeaderViewScrollStateChangedListener scrollStateListener;

	public void setOnHeaderViewScrollStateChangedListener(OnHeaderViewScrollStateChangedListener listener) {
		this.scrollStateListener = listener;
	}

	/**
	 * Indicates whether or not we should display the private album or not. 默认不显示该项，需要该项内容显示时该项设置为true
	 */
	public void setNeedShowPrivateAlbum(boolean yes) {
		this.showPrivateAlbum = yes;
	}

	/**
	 * refresh the tab scroller
	 */
	public void resetTabScroll() {
		if (tabContainer != null && tabContainer.scrollView != null)
			tabContainer.scrollView.refreshScroll();
	}

	/**
	 * scroll tab scroller to selected position
	 */
	public void scrollTabsTo(int selectedItemIndex) {
		if (tabContainer != null && tabContainer.scrollView != null)
			tabContainer.scrollView.setScrollMode(selectedItemIndex);
	}

	/**
	 * set transition progress for tabs' scroller
	 * 
	 * @param percentage
	 *            [0,1]
	 */
	public void setTransitionProgress(float percentage) {
		// Width runs linearly from fullWidth at 0 to expandedWidth at 1; with fullWidth 1000 and
		// expandedWidth 600, a progress of 0.5 gives 1000 - 400 * 0.5 = 800, so each of the four
		// tabs gets 200. tabContainer must already exist, which the constructors ensure through
		// initTabs.
		ViewGroup.LayoutParams itemsLP = tabContainer.itemsLayout.getLayoutParams();
		itemsLP.width = (int) (fullWidth - (fullWidth - expandedWidth) * percentage);

		// These explicit per-tab widths replace the equal-weight params set by the populate
		// methods, so this must run after any repopulation.
		LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(itemsLP.width / 4, LayoutParams.WRAP_CONTENT);
		for (TabItemView tab : tabContainer.items) {
			tab.rootView.setLayoutParams(tabLP);
			tab.rootView.requestLayout();
		}

		// The scroll view is resized to match the strip; the cast requires its parent in
		// layout_tabs to be a RelativeLayout.
		RelativeLayout.LayoutParams scrollLP = (RelativeLayout.LayoutParams) tabContainer.scrollView.getLayoutParams();
		scrollLP.width = itemsLP.width;
		tabContainer.scrollView.setLayoutParams(scrollLP);

		tabContainer.itemsLayout.requestLayout();
		tabContainer.scrollView.requestLayout();
		tabContainer.scrollView.postInvalidate();
		tabContainer.scrollView.refreshScroll();

		// Titles fade quadratically while background and icon fade linearly; at 0.5 the title
		// alpha is 0.25 and the others 0.5.
		for (TabItemView tab : tabContainer.items) {
			tab.titleView.setAlpha((float) ((1 - percentage) * (1 - percentage)));
			tab.backgroundView.setAlpha((float) (1 - percentage));
			tab.iconView.setAlpha((float) (1 - percentage));
		}
	}

	public void switchToPrivateTabs() {
		// Unlike the swipe path, this rebuilds the tabs and notifies the listener even when the
		// private set is already showing.
		currentState = STATE_RIGHT;
		if (tabContainer != null && tabContainer.scrollView != null)
			populatePrivateTabs(tabContainer.scrollView);
		if (headerStatusListener != null) {
			headerStatusListener.onHeaderStatusChanged(STATE_RIGHT);
		}
		setTransitionProgress(0);
	}

	public void switchToNormalTabs() {
		currentState = STATE_LEFT;
		if (tabContainer != null && tabContainer.scrollView != null)
			populateDefaultTabs(tabContainer.scrollView);
		if (headerStatusListener != null) {
			headerStatusListener.onHeaderStatusChanged(STATE_LEFT);
		}
		setTransitionProgress(0);
	}

	public static interface TabClicker {
		void onTabClicked(TabItem tab);
	}

	TabClicker tabClicker;

	public void setTabClicker(TabClicker clicker) {
		this.tabClicker = clicker;
	}

	/**
	 * initialize tab container
	 */
	public TabContainer createTabContainer(boolean needOnTouch) {

		// Uses mContext, so initTabs must set it before calling here.
		TabContainer tabContainer = new TabContainer();

		// Inflated with no parent, so the root gets its layout params only when it is added as the
		// header.
		tabContainer.rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_tabs, null);
		tabContainer.scrollView = (MyHorizontalScrollView) tabContainer.rootView.findViewById(R.id.navigation_scroll_view);
		// The populate methods recover the container from this tag, so it must be set before
		// populateDefaultTabs below.
		tabContainer.scrollView.setTag(tabContainer);

		// Swipes reach onTouch only when this listener is attached.
		if (needOnTouch)
			tabContainer.scrollView.setOnTouchListener(this);

		tabContainer.itemsLayout = (LinearLayout) tabContainer.rootView.findViewById(R.id.layout_items);
		tabContainer.items = new ArrayList<TabItemView>();

		populateDefaultTabs(tabContainer.scrollView);
		return tabContainer;
	}

	public void populateDefaultTabs(View v) {
		// v must carry a TabContainer tag, as the scroll view from createTabContainer does. Views
		// and the items list are cleared and refilled together in array order, so index i of items
		// matches child i of itemsLayout.
		TabContainer tabContainer = (TabContainer) v.getTag();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Weight 1 shares the strip equally until setTransitionProgress sets fixed widths.
		LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

		if (tabContainer.itemsLayout.getChildCount() > 0)
			tabContainer.itemsLayout.removeAllViews();
		tabContainer.items.clear();

		for (TabItem tab : DEFAULT_TABS) {
			TabItemView tabItem = createTabItem(inflater, tab);
			tabContainer.items.add(tabItem);
			tabContainer.itemsLayout.addView(tabItem.rootView, tabLP);
		}
		
		tabContainer.itemsLayout.requestLayout();

	}

	public void populatePrivateTabs(View v) {
		// Same rebuild as populateDefaultTabs, but from PRIVATE_TABS.
		TabContainer tabContainer = (TabContainer) v.getTag();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout.LayoutParams tabLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

		if (tabContainer.itemsLayout.getChildCount() > 0)
			tabContainer.itemsLayout.removeAllViews();
		tabContainer.items.clear();

		for (TabItem tab : PRIVATE_TABS) {
			TabItemView tabItem = createTabItem(inflater, tab);
			tabContainer.items.add(tabItem);
			tabContainer.itemsLayout.addView(tabItem.rootView, tabLP);
		}
		
		tabContainer.itemsLayout.requestLayout();
	}

	private TabItemView createTabItem(LayoutInflater inflater, final TabItem tab) {
		TabItemView tabItem = new TabItemView();
		tabItem.rootView = inflater.inflate(R.layout.layout_home_tab, null);
		tabItem.backgroundView = (ImageView) tabItem.rootView.findViewById(R.id.iv_bg);
		tabItem.iconView = (ImageView) tabItem.rootView.findViewById(R.id.iv_icon);
		tabItem.titleView = (TextView) tabItem.rootView.findViewById(R.id.tv_tab);
		tabItem.iconTopView = (ImageView)tabItem.rootView.findViewById(R.id.iv_icon_top_show);
		
		tabItem.iconTopView.setImageResource(tab.topIconRes);
		tabItem.backgroundView.setImageResource(tab.backgroundRes);
		tabItem.iconView.setImageResource(tab.iconRes);
		tabItem.titleView.setText(tab.titleRes);
		// Each tab view gets its own listener, bound to this list view and its TabItem.
		tabItem.rootView.setOnClickListener(new TabItemClickListener(this,tab));
		return tabItem;
	}
	/**
	 * Sets mContext first, since the width reads and createTabContainer depend on it. It then adds
	 * the strip as a non-selectable header with no data.
	 */
	private void initTabs(Context context) {
		mContext = context;
		tabSize = mContext.getResources().getDimension(R.dimen.hd_tabs_size);
		expandedWidth = (float) (tabSize * 4);
		fullWidth = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.hd_tabs_side) * 2;

		tabContainer = createTabContainer(true);
		addHeaderView(tabContainer.rootView, null, false);
	}

	/**
	 * Relays page changes from the tab scroll view to scrollStateListener, if one is set.
	 */
	@Override
	public void onPageChanged(int curPage) {
		if (scrollStateListener != null) {
			scrollStateListener.onScrollStateChanged2(curPage);
		}
	}
	
}
