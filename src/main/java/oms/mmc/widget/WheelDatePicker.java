/*
 * Frame layout holding one DatePickerView, centred at full width and set to the current date on
 * construction; the getters read its day, month and year back from the picker.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Wheel-style date picker that starts at today's date.
 * 
 */
public class WheelDatePicker extends FrameLayout{

	protected DatePickerView picker;

	public WheelDatePicker(Context context) {
		super(context);

		init(context);
	}

	public WheelDatePicker(Context context, AttributeSet attrs) {
		super(context,attrs);

		init(context);
	}

	private void setToday() {
		// Options are applied before setDate fills in the date.
		picker.setDateOpts(0xfff00L);
		//设置年月日
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March is 2 and becomes 3.
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		picker.setDate(year, month, day);
	}

	private void init(Context context) {
		picker = new DatePickerView(context);
		// The date is set before the picker is added to this layout.
		setToday();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(picker, lp);
	}

	public int getDayOfMonth(){
		return picker.getDayOfMonth();
	}
	
	public int getMonth(){
		return picker.getMonthOfYear();
	}
	
	public int getYear(){
		return picker.getYear();
	}
	
}
