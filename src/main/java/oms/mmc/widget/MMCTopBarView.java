/*
 * Top bar inflated from a default layout. Its getters look views up by id on each call, so after
 * setLayout installs a layout without those ids they return null. ensurePopup creates the popup
 * from its own layout on first use by showPopup or getPopupWindow, then reuses it.
 * setEnablePopupWindows attaches to the right button a listener that shows the popup below it, or
 * removes that listener.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import oms.mmc.R;

public class MMCTopBarView extends LinearLayout {

	private boolean popupEnabled = false;// 是否启用popupwindow
	private ViewGroup popupLayout;
	private PopupWindow popupWindow;

	public MMCTopBarView(Context context) {
		super(context);
		initView(context);
	}

	public MMCTopBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.oms_mmc_top_view, this);
	}

	private void ensurePopup() {
		// Checking both fields keeps popupLayout and popupWindow created as a pair.
		if (popupLayout == null || popupWindow == null) {
			popupLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.oms_mmc_top_popup_layout, null);
			popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// The transparent background, together with the focusable flag, lets outside touches
			// and the back key dismiss the popup.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	public void showPopup() {
		ensurePopup();
		// showAsDropDown places the popup just below the right button.
		popupWindow.showAsDropDown(findViewById(R.id.oms_mmc_top_right_btn));
	}

	public Button getLeftButton() {
		return (Button) findViewById(R.id.oms_mmc_top_left_btn);
	}

	public LinearLayout getLeftLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_left_layout);
	}

	public PopupWindow getPopupWindow() {
		ensurePopup();
		return popupWindow;
	}

	public Button getRightButton() {
		return (Button) findViewById(R.id.oms_mmc_top_right_btn);
	}

	public LinearLayout getRightLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_right_layout);
	}

	public TextView getTopTextView() {
		return (TextView) findViewById(R.id.oms_mmc_top_title_text);
	}

	public LinearLayout getTopTitleLayout() {
		return (LinearLayout) findViewById(R.id.oms_mmc_top_title_layout);
	}

	/**
	 * 设置是否启用顶部Banner弹出框<br>
	 * 1、只控制点击顶部Banner右侧时的状态，默认顶部Banner弹出框隐藏<br>
	 * 2、如果顶部Banner中右侧Button的ID不是<code>R.id.oms_mmc_top_right_btn</code>请不要使用该方法<br>
	 * 
	 * @param use
	 *            true启用，false不启用
	 */
	public void setEnablePopupWindows(boolean use) {
		popupEnabled = use;
		// Call this after the layout holding the right button is in place; a later setLayout drops
		// that button together with its listener.
		View view = findViewById(R.id.oms_mmc_top_right_btn);
		if (popupEnabled) {
			view.setOnClickListener(new TopBarClickListener(this));
		} else {
			// Removing the listener stops the popup opening but keeps any window already created.
			view.setOnClickListener(null);
		}
	}

	/**
	 * 设置顶部的布局
	 * 
	 * @param layoutId
	 */
	public void setLayout(int layoutId) {
		// Old children are dropped, including a right button that carries the popup listener.
		removeAllViews();
		inflate(getContext(), layoutId, this);
	}

	/**
	 * 设置顶部的布局
	 * 
	 * @param view
	 */
	public void setLayout(View view) {
		removeAllViews();
		addView(view);
	}
}
