package oms.mmc.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelAdapter {

	/** 项目个数 */
	int getItemCount();

	/** 第 index 项的视图 */
	View getItem(int index, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
