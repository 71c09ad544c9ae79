/*
 * Caches an inflated row view and the child views looked up in it. The holder is stored as the row
 * view's tag, so a recycled row gives back the same holder. findView fills the cache on the first
 * lookup of each id, and setText and setImageRes build on it and return the holder for chaining.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView Adapter中的ViewHolder模式
 * 
 */
public class ViewHolder {
	private SparseArray<View> views;
	private int layoutId;
	private View itemView;
	private Context context;
	private int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.context = context;
		this.layoutId = layoutId;
		this.position = position;
		this.views = new SparseArray<View>();
		// Inflated with the parent but not attached to it, so the parent's layout params apply
		// while the adapter view adds the row itself.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back when the row is recycled.
		itemView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// Expects every convertView to carry a ViewHolder tag; a view with any other tag fails
			// the cast.
			holder = (ViewHolder) convertView.getTag();
			// Only the position is updated; layoutId and context keep the values from when the row
			// was first made.
			holder.position = position;
		}
		return holder;
	}

	public View getItemView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		// An id that isn't found stores null, so it is searched again on the next call.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		// The cast is unchecked. A wrong target type fails at the caller's assignment; for
		// example, setText on an id that is an ImageView throws ClassCastException.
		return (T) view;
	}

	public ViewHolder setImageRes(int id, int resId) {
		ImageView imageView = findView(id);
		imageView.setImageResource(resId);
		return this;
	}

	public ViewHolder setText(int id, String text) {
		TextView textView = findView(id);
		textView.setText(text);
		return this;
	}
}
