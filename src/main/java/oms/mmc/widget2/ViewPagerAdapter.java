/*
 * PagerAdapter that shows a list of prebuilt Views, and each page object is the View itself.
 * Adding a view notifies the pager. Because every item reports POSITION_NONE, all pages are then
 * removed and instantiated again.
 */
package oms.mmc.widget2;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.listener.OnItemClickListener;

public class ViewPagerAdapter extends PagerAdapter {
	private Context	context;
	private List<View> views = new ArrayList<View>();

	public ViewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);

		// A context that is an OnItemClickListener is told each time a page is instantiated, not
		// on a user click.
		if (context instanceof OnItemClickListener) {
			((OnItemClickListener) context).onItemClick(view, position);
		}

		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void addViewAt(View view, int location) {
		// location must be between 0 and the current count, or the list throws
		// IndexOutOfBoundsException.
		views.add(location, view);
		notifyDataSetChanged();
	}

	public void addView(View view) {
		views.add(view);
		notifyDataSetChanged();
	}
}
