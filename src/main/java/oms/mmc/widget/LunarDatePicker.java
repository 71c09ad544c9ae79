package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Calendar;

/**
 * Date picker wrapping a {@link DatePickerView} without time wheels.
 */
public class LunarDatePicker extends FrameLayout {
	protected DatePickerView picker;

	/**
	 * Instantiates a new lunar date picker.
	 * 
	 * @param context
	 *            the context
	 */
	public LunarDatePicker(Context context) {
		super(context);
		createPicker(context);
	}

	/**
	 * Instantiates a new lunar date picker.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public LunarDatePicker(Context context, AttributeSet attrs) {

		super(context, attrs);
		createPicker(context);
	}

	/**
	 * Inits the defaults.
	 */
	private void initDefaults() {
		// Shows the type, year, month and day wheels and hides hour and minute.
		picker.setDateOpts(0xffff00L);
		Calendar c = Calendar.getInstance();
		// Type 0 is solar; defaults to today.
		setDate(0, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Creates the picker.
	 * 
	 * @param context
	 *            the context
	 */
	private void createPicker(Context context) {
		// The picker is fully set up before it is added as a child.
		picker = new DatePickerView(context);
		initDefaults();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(picker, lp);
	}

	/**
	 * Sets the date.
	 * 
	 * @param type
	 *            the type
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 */
	public void setDate(int type, int year, int month, int day) {
		// type here is 0-based (0 solar, 1 lunar), while the picker is 1-based. Any value other
		// than 1 selects solar.
		if (type + 1 == 2) {
			picker.setDateType(2);
			picker.setDate(year, month, day);
		} else {
			picker.setDateType(1);
			picker.setDate(year, month, day);
		}
	}

	/**
	 * Gets the date picker view.
	 * 
	 * @return the date picker view
	 */
	public DatePickerView getDatePickerView() {
		return picker;
	}

	/**
	 * Gets the day of month.
	 * 
	 * @return the day of month
	 */
	public int getDayOfMonth() {
		return picker.getDayOfMonth();
	}

	/**
	 * Gets the month of year.
	 * 
	 * @return the month of year
	 */
	public int getMonthOfYear() {
		return picker.getMonthOfYear();
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public int getType() {
		// Converts back to the 0-based type.
		return picker.getDateType() - 1;
	}

	/**
	 * Gets the year.
	 * 
	 * @return the year
	 */
	public int getYear() {
		return picker.getYear();
	}

	/**
	 * Sets the date opts.
	 * 
	 * @param opts
	 *            the new date opts
	 */
	public void setDateOpts(long opts) {
		picker.setDateOpts(opts);
	}

	/**
	 * Sets the date type.
	 * 
	 * @param type
	 *            the new date type
	 */
	public void setDateType(int type) {
		picker.setDateType(type);
	}

}
