package oms.mmc.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import oms.mmc.widget.adapter.WheelAdapter;

/**
 * 竖直滚轮：显示当前项及其上下各两项，上下拖动一项的高度切换一项。
 * 事件通过 notify* 方法交给子类分发。
 */
public abstract class AbstractWheelView extends LinearLayout {

	/** 可见的项数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;

	private float lastY;
	private int scrollingOffset;
	private boolean scrolling;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}
	};

	public AbstractWheelView(Context context) {
		this(context, null);
	}

	public AbstractWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	protected abstract void notifyScrollingStarted();

	protected abstract void notifyScrollListeners(int distance);

	protected abstract void notifyChangedListeners(int oldValue, int newValue);

	protected abstract void notifyScrollingFinished();

	public void setViewAdapter(WheelAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		viewAdapter.registerDataSetObserver(dataObserver);
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；循环滚轮的越界序号按项数取模，非循环的越界序号不处理
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			notifyChangedListeners(old, currentItem);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuildItems();
	}

	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemCount();
		currentItem = Math.min(currentItem, count - 1);
		for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
			int index = cyclic ? ((i % count) + count) % count : i;
			boolean valid = index >= 0 && index < count;
			View item = viewAdapter.getItem(valid ? index : 0, this);
			item.setVisibility(valid ? VISIBLE : INVISIBLE);
			item.setAlpha(i == currentItem ? 1f : 0.4f);
			addView(item);
		}
	}

	private int getItemHeight() {
		View child = getChildAt(0);
		return child != null && child.getHeight() > 0 ? child.getHeight() : getHeight() / VISIBLE_ITEMS;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				scrollingOffset = 0;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) (lastY - event.getY());
				lastY = event.getY();
				if (!scrolling) {
					scrolling = true;
					notifyScrollingStarted();
				}
				notifyScrollListeners(distance);
				scrollingOffset += distance;
				int itemHeight = getItemHeight();
				if (itemHeight > 0 && Math.abs(scrollingOffset) >= itemHeight) {
					int steps = scrollingOffset / itemHeight;
					scrollingOffset -= steps * itemHeight;
					int target = currentItem + steps;
					if (!cyclic) {
						target = Math.max(0, Math.min(viewAdapter.getItemCount() - 1, target));
					}
					setCurrentItem(target);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (scrolling) {
					scrolling = false;
					notifyScrollingFinished();
				}
				break;
			default:
				break;
		}
		return true;
	}
}
