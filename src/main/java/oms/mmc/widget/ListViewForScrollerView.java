/*
 * A ListView that measures to the height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 适合与ScrollView同时使用的ListView
 */
public class ListViewForScrollerView extends ListView {
	public ListViewForScrollerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollerView(Context context) {
		super(context);
	}
	// 按全部内容高度测量
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bound is shifted right by two because a measure spec keeps its mode in the top two
		// bits; AT_MOST with this huge bound lets every row count.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
