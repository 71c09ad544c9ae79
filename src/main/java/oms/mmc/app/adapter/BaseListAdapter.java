/*
 * Base adapter for list views that keeps its own copy of the items and inflates one fixed layout
 * for each row. getView gets a new or recycled ViewHolder and passes it, with the row's item, to
 * the subclass's bindView, so subclasses only fill in the views.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter的基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected int layoutRes;

	public BaseListAdapter(Context context, int layoutRes) {
		this(context, null, layoutRes);
	}

	public BaseListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one. A given list is copied, so later changes to the
		// caller's list don't reach the adapter until replaceItems is called.
		if (items == null) {
			this.items = new ArrayList<T>();
		} else {
			this.items = new ArrayList<T>(items);
		}
		this.layoutRes = layoutRes;
	}

	/**
	 * Replaces the contents in place and refreshes the list view. With a null list, addAll throws
	 * after the items have already been cleared.
	 */
	public void replaceItems(List<T> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids don't follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				this.layoutRes, position);
		bindView(holder, getItem(position));
		return holder.getItemView();
	}

	/**
	 * Called for every row shown, including recycled rows, so implementations must set every view
	 * rather than only change some.
	 */
	public abstract void bindView(ViewHolder holder, T t);
}
