package oms.mmc.widget.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字显示每一项的滚轮适配器，项目布局由 setItemLayout / setItemTextId 指定
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

	private Context context;
	private int itemLayout;
	private int itemTextId;
	private DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract CharSequence getItemText(int index);

	public void setItemLayout(int layoutId) {
		itemLayout = layoutId;
	}

	public void setItemTextId(int textViewId) {
		itemTextId = textViewId;
	}

	@Override
	public View getItem(int index, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		((TextView) view.findViewById(itemTextId)).setText(getItemText(index));
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void notifyDataChanged() {
		observable.notifyChanged();
	}
}
