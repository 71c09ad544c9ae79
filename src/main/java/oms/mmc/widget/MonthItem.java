/*
 * Entry for the month wheel: a display label and its month value.
 */
package oms.mmc.widget;

class MonthItem {
	final DatePickerView picker;
	String label;
	int value;
	public MonthItem(DatePickerView picker, String label, int value) {
		this.picker = picker;
		this.label = label;
		this.value = value;
	}
}
