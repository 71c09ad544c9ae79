/*
 * Bottom button bar built from an inflated default layout, plus a "more" popup. bottomBarLayout
 * first points at an inner layout found by id; addBottomView and setBottomLayout clear all
 * children and repoint it at this view, so the size getters and getBottomMoreItemButton then work
 * on this view. moreBarLayout is inflated once, detached, and filled by callers through
 * getMoreBarLayout. getMorePopupWindows wraps it in a popup created lazily and reused, and
 * showMorePopup shows that popup anchored to the bar's bottom-right corner. maxItems sets which
 * child getBottomMoreItemButton treats as the "more" button.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import oms.mmc.R;

/**
 * 底部按钮的公共模块
 * 
 */
public class MMCBottomBarView extends LinearLayout {

	/**
	 * Target of the size getters, getBottomMoreItemButton and showMorePopup; it changes when the
	 * bar's layout is replaced.
	 */
	LinearLayout bottomBarLayout;

	/** 更多按钮栏 */
	LinearLayout moreBarLayout;

	/** 更多按钮弹出窗 */
	PopupWindow morePopupWindow;
	/** 是否允许显示更多按钮及弹出框 */
	boolean enableShowMoreItem = true;

	/** 当前底部按钮是否可见 */
	private boolean moreVisible = false;
	/** 最多显示多少项 */
	int maxItems = 4;

	public MMCBottomBarView(Context context) {
		super(context);
		initView(context);
	}

	public MMCBottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.oms_mmc_bottom_bar_view, this);
		bottomBarLayout = (LinearLayout) findViewById(R.id.oms_mmc_bottom_banner_layout);
		// Inflated without a parent, so it stays detached until the popup window takes it as its
		// content.
		moreBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.oms_mmc_bottom_more_layout, null);
	}

	private LinearLayout getBottomItemLinearLayout() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout view = new LinearLayout(getContext());
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private View getMoreItemButtonView() {
		Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_bottom_item_more_button, null);
		LinearLayout layout = getBottomItemLinearLayout();
		layout.addView(button);
		button.setOnClickListener(new BottomBarClickListener(this));
		return layout;
	}

	/**
	 * 显示更多按钮弹出框
	 */
	public void showMorePopup() {
		PopupWindow popupWindow = getMorePopupWindows();
		// The bar height is the y offset, so with BOTTOM gravity the popup sits that many pixels
		// above the screen's bottom edge, just over a bar placed there; before layout the height
		// is 0 and the popup touches the edge. The x offset keeps it 5 pixels in from the right.
		int height = bottomBarLayout.getHeight();
		popupWindow.showAtLocation(bottomBarLayout, Gravity.BOTTOM | Gravity.RIGHT, 5, height);
	}

	/**
	 * 添加自定义的View，如果改View是Button，请统一使用 mm_ad_modul_bottom_item_button的ID
	 * 
	 * @param view 底部的自定义按钮
	 * @param params 底部的自定义按钮参数
	 */
	public void addBottomView(View view, LayoutParams params) {
		// The default inflated bar is discarded here, so bottomBarLayout has to be repointed,
		// because the inner layout it referenced is no longer attached.
		removeAllViews();
		bottomBarLayout = this;
		if (params == null) {
			// With null params, addView falls back to the view's own layout params or the
			// LinearLayout defaults.
			addView(view);
		} else {
			addView(view, params);
		}
	}

	/**
	 * 底部按钮栏的高度
	 * 
	 * @return
	 */
	public int getBottomBarHeight() {
		return bottomBarLayout.getHeight();
	}

	/**
	 * 底部按钮布局
	 * 
	 * @return
	 */
	public ViewGroup getBottomBarLayout() {
		return bottomBarLayout;
	}

	/**
	 * 底部按钮栏的宽度
	 * 
	 * @return
	 */
	public int getBottomBarWidth() {
		return bottomBarLayout.getWidth();
	}

	/**
	 * 获得“更多”按钮
	 * 
	 * @return
	 */
	public Button getBottomMoreItemButton() {

		// The "more" button is looked for in the child at index maxItems - 1, the fourth child
		// with the default 4; getChildAt returns null when the index is out of range, so fewer
		// children or maxItems of 0 or less give null.
		View layout = bottomBarLayout.getChildAt(maxItems - 1);
		if (layout == null)
			return null;
		// findViewById also matches the child itself; the cast fails if the view with that id is
		// not a Button.
		return (Button) layout.findViewById(R.id.mm_ad_modul_bottom_item_button);
	}

	/**
	 * 获取一个适合底部按钮的Button样式
	 * 
	 * @return
	 */
	public Button getInflaterBottomBarItem() {
		return (Button) LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_bottom_item_button, null);
	}

	/**
	 * 最多展示的Item数目
	 * 
	 * @return
	 */
	public int getMaxBottomBarItem() {
		return maxItems;
	}

	/**
	 * 弹出式按钮的布局
	 * 
	 * @return
	 */
	public ViewGroup getMoreBarLayout() {
		return moreBarLayout;
	}

	/**
	 * 获得弹出式按钮
	 * 
	 * @return
	 */
	public PopupWindow getMorePopupWindows() {
		if (morePopupWindow == null) {
			// Focusable popup sized to its content; the transparent background drawable together
			// with focus lets outside touches and the back key dismiss it.
			morePopupWindow = new PopupWindow(moreBarLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			morePopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		return morePopupWindow;
	}

	/**
	 * 底部按钮样式如果没有自定义时
	 * 
	 * @param layoutId
	 */
	public void setBottomLayout(int layoutId) {
		removeAllViews();
		bottomBarLayout = this;
		// Unlike addBottomView, the layout's children are inflated directly into this view.
		inflate(getContext(), layoutId, this);
	}

	/**
	 * 底部按钮样式
	 * 
	 * @param layout
	 */
	public void setBottomLayout(View layout) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT in both directions makes the given view fill the bar.
		addBottomView(layout, params);
	}

	/**
	 * 弹出更多按钮的开关,默认是显示
	 * 
	 * @param show
	 */
	public void setEnableShowMoreItem(boolean show) {
		enableShowMoreItem = show;
	}

	/**
	 * 需要的按钮
	 * 
	 * @param maxItems
	 */
	public void setMaxBottomBarItem(int maxItems) {
		this.maxItems = maxItems;
	}

}
