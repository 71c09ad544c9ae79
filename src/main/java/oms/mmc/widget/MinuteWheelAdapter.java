package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.R;
import oms.mmc.widget.adapter.NumericWheelAdapter;

class MinuteWheelAdapter extends NumericWheelAdapter {

	final DatePickerView view;
	final Resources resources;

	MinuteWheelAdapter(DatePickerView view, Context context, int playOffset, int i, Resources resources) {
		super(context, playOffset, i);
		this.view = view;
		this.resources = resources;
	}

	@Override
	public CharSequence getItemText(int i) {
		return i + resources.getString(R.string.oms_mmc_minute);
	}
	
}
