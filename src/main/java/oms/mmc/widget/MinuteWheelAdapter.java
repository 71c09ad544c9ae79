/*
 * Numeric wheel adapter whose item text is the index followed by a localized minute suffix.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.R;
import oms.mmc.widget.adapter.NumericWheelAdapter;

class MinuteWheelAdapter extends NumericWheelAdapter {

	final DatePickerView view;
	final Resources resources;

	MinuteWheelAdapter(DatePickerView view, Context context, int minValue, int maxValue, Resources resources) {
		super(context, minValue, maxValue);
		this.view = view;
		this.resources = resources;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Built from the raw index passed in, so index 5 gives 5 followed by the minute string.
		return index + resources.getString(R.string.oms_mmc_minute);
	}
	
}
