/*
 * Wheel adapter over an array of MonthItem, starting from the picker's solar months when dateType
 * is 1 and from its lunar months otherwise. insertLeapMonth builds a 13-entry lunar list with the
 * leap month inserted, and resetMonths switches to the solar list. Both then call
 * notifyDataChanged so the wheel redraws.
 */
package oms.mmc.widget;

import android.content.Context;

import oms.mmc.R;
import oms.mmc.widget.adapter.AbstractWheelTextAdapter;

class MonthWheelAdapter extends AbstractWheelTextAdapter {

	final DatePickerView picker;

	private MonthItem[] items;
	private Context context;

	protected MonthWheelAdapter(DatePickerView picker, Context context) {
		super(context);
		this.picker = picker;
		this.context = context;
		items = picker.dateType == 1 ? picker.monthItems : picker.lunarMonthItems;
	}

	@Override
	public int getItemCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null here, while getItem throws for them.
		return (index < 0 || items == null || index >= items.length) ? null : items[index].label;
	}

	public MonthItem getItem(int index) {
		return items[index];
	}

	public void resetMonths() {
		items = picker.monthItems;
		notifyDataChanged();
	}

	public int indexOfMonth(int month) {
		for (int i = 0; i < items.length; i++) {
			MonthItem item = items[i];
			if (item.value == month) {
				return i;
			}
		}
		// A month value not in the list falls back to the first position.
		return 0;
	}

	public void insertLeapMonth(int leapMonth) {
		if (leapMonth > 0) {
			MonthItem[] newItems = new MonthItem[13];
			System.arraycopy(picker.lunarMonthItems, 0, newItems, 0, leapMonth);
			String label = context.getResources().getStringArray(R.array.oms_mmc_leap_month)[leapMonth - 1];
			// The leap entry sits right after the month it repeats and gets value leapMonth + 12,
			// outside 1 to 12; for leapMonth 4 the label comes from array index 3, and the entry
			// goes to index 4 with value 16. All 13 slots are filled only when lunarMonthItems has
			// 12 entries.
			newItems[leapMonth] = new MonthItem(picker, label, leapMonth + 12);
			System.arraycopy(picker.lunarMonthItems, leapMonth, newItems, leapMonth + 1, picker.lunarMonthItems.length - leapMonth);
			items = newItems;
		} else {
			items = picker.lunarMonthItems;
		}
		notifyDataChanged();
	}

}
