package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.lunar.LunarCalendar;
import oms.mmc.lunar.LunarDate;
import oms.mmc.widget.adapter.ArrayWheelAdapter;
import oms.mmc.widget.adapter.NumericWheelAdapter;
import oms.mmc.widget.adapter.WheelAdapter;

/**
 * Wheel based picker for solar or lunar dates and times.
 */
public class DatePickerView extends FrameLayout implements OnWheelChangedListener, OnWheelScrollingListener {

	/** The month items. */
	MonthItem[] monthItems;
	
	/** The lunar month items. */
	MonthItem[] lunarMonthItems;

	/** The day names. */
	private String[] dayNames;
	
	/** The lunar day names. */
	private String[] lunarDayNames;

	/** The date type: 1 solar, 2 lunar. */
	int dateType = 1;
	
	/** The date opts. */
	private long dateOpts = 0xfffff0L;

	/** The day adapter. */
	private ArrayWheelAdapter<String> dayAdapter;
	
	/** The day wheel. */
	private WheelView dayWheel;

	/** The hour adapter. */
	private ArrayWheelAdapter<String> hourAdapter;
	
	/** The hour wheel. */
	private WheelView hourWheel;

	/** The minute adapter. */
	private NumericWheelAdapter minuteAdapter;
	
	/** The minute wheel. */
	private WheelView minuteWheel;

	/** The month adapter. */
	private MonthWheelAdapter monthAdapter;
	
	/** The month wheel. */
	private WheelView monthWheel;

	/** The type adapter. */
	private ArrayWheelAdapter<String> typeAdapter;
	
	/** The type wheel. */
	private WheelView typeWheel;

	/** The year adapter. */
	private NumericWheelAdapter yearAdapter;
	
	/** The year wheel. */
	private WheelView yearWheel;

	/**
	 * Instantiates a new date picker view.
	 * 
	 * @param context
	 *            the context
	 */
	public DatePickerView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new date picker view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		initView();
	}

	/**
	 * Update wheel visibility. Each wheel is shown when all bits of its nibble
	 * in the date opts are set.
	 */
	private void updateWheelVisibility() {
		// Each wheel has its own 4-bit group and shows only when all four bits are set. The
		// default 0xfffff0 shows every wheel but minutes; 0xffff00 also hides hours; a group of
		// 0x8 hides its wheel.
		setVisible(typeWheel, (dateOpts & 0xf00000L) == 0xf00000L);
		setVisible(yearWheel, (dateOpts & 0xf0000L) == 0xf0000L);
		setVisible(monthWheel, (dateOpts & 0xf000L) == 0xf000L);
		setVisible(dayWheel, (dateOpts & 0xf00L) == 0xf00L);
		setVisible(hourWheel, (dateOpts & 0xf0L) == 0xf0L);
		setVisible(minuteWheel, (dateOpts & 0xfL) == 0xfL);
	}

	/**
	 * Sets the visible.
	 * 
	 * @param view
	 *            the view
	 * @param visible
	 *            the visible
	 */
	private void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Gets the day names.
	 * 
	 * @param length
	 *            the length
	 * @return the day names
	 */
	private String[] getDayNames(int length) {
		String[] names = new String[length];
		// length must not exceed the chosen name array (31 solar day names).
		System.arraycopy((dateType == 1) ? dayNames : lunarDayNames, 0, names, 0, names.length);
		return names;
	}

	/**
	 * Inits the view.
	 */
	private void initView() {
		// Inflate first; the findViewById calls below depend on it.
		inflate(getContext(), R.layout.oms_mmc_base_timepicker, this);
		
		Context context = getContext();
		Resources resource = context.getResources();
		
		typeWheel = (WheelView) findViewById(R.id.alc_timepick_type);
		yearWheel = (WheelView) findViewById(R.id.alc_timepick_year);
		monthWheel = (WheelView) findViewById(R.id.alc_timepick_month);
		dayWheel = (WheelView) findViewById(R.id.alc_timepick_day);
		hourWheel = (WheelView) findViewById(R.id.alc_timepick_hour);
		minuteWheel = (WheelView) findViewById(R.id.alc_timepick_minute);

		updateWheelVisibility();

		String[] monthNames = resource.getStringArray(R.array.oms_mmc_calendar_month);
		monthItems = new MonthItem[monthNames.length];
		for (int i = 0; i < monthNames.length; i++) {
			monthItems[i] = new MonthItem(this, monthNames[i], i + 1);
		}

		String[] lunarMonthNames = resource.getStringArray(R.array.oms_mmc_lunar_month);
		lunarMonthItems = new MonthItem[lunarMonthNames.length];
		for (int i = 0; i < lunarMonthNames.length; i++) {
			lunarMonthItems[i] = new MonthItem(this, lunarMonthNames[i], i + 1);
		}

		dayNames = new String[31];
		String dayStr = resource.getString(R.string.oms_mmc_day);
		for (int i = 1; i <= 31; i++) {
			dayNames[i - 1] = String.valueOf(i) + dayStr;
		}

		lunarDayNames = resource.getStringArray(R.array.oms_mmc_lunar_day);

		String[] dateTypes = resource.getStringArray(R.array.oms_mmc_date_type);
		typeAdapter = new ArrayWheelAdapter<String>(context, dateTypes);
		// Years 1901 to 2049; the wheel index is year - 1901, so 2000 is index 99.
		yearAdapter = new NumericWheelAdapter(context, 1901, 2049);
		monthAdapter = new MonthWheelAdapter(this, context);
		dayAdapter = new ArrayWheelAdapter<String>(getContext(), new String[] {});

		String[] hours = resource.getStringArray(R.array.oms_mmc_time2);

		hourAdapter = new ArrayWheelAdapter<String>(context, hours);
		// Minutes 0 to 59, so the wheel index equals the minute.
		minuteAdapter = new MinuteWheelAdapter(this, context, 0, 59, resource);

		// Item layouts are set before the adapters are bound to the wheels.
		applyItemLayout();

		typeWheel.setViewAdapter(typeAdapter);
		// dateType is 1-based and wheel indexes are 0-based: solar is index 0.
		typeWheel.setCurrentItem(dateType - 1);
		typeWheel.addScrollingListener(this);

		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.addScrollingListener(this);
		yearWheel.setCyclic(true);

		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addScrollingListener(this);
		monthWheel.setCyclic(true);

		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.addScrollingListener(this);
		dayWheel.setCyclic(true);

		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.addScrollingListener(this);
		hourWheel.setCyclic(true);

		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.addScrollingListener(this);
		minuteWheel.setCyclic(true);
	}

	/**
	 * Apply item layout.
	 */
	private void applyItemLayout() {
		int layoutId = R.layout.oms_mmc_lunar_date_layout_item;
		int textViewId = R.id.date_text;
		typeAdapter.setItemLayout(layoutId);
		typeAdapter.setItemTextId(textViewId);

		yearAdapter.setItemLayout(layoutId);
		yearAdapter.setItemTextId(textViewId);

		monthAdapter.setItemLayout(layoutId);
		monthAdapter.setItemTextId(textViewId);

		dayAdapter.setItemLayout(layoutId);
		dayAdapter.setItemTextId(textViewId);

		hourAdapter.setItemLayout(layoutId);
		hourAdapter.setItemTextId(textViewId);

		minuteAdapter.setItemLayout(layoutId);
		minuteAdapter.setItemTextId(textViewId);
	}

	/**
	 * Sets the date.
	 * 
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 */
	public void setDate(int year, int month, int day) {
		setDateTime(year, month, day, getHourOfDay(), getMinute());
	}

	/**
	 * Sets the date time.
	 * 
	 * @param year
	 *            the year
	 * @param month
	 *            the month
	 * @param day
	 *            the day
	 * @param hour
	 *            the hour
	 * @param minute
	 *            the minute
	 */
	public void setDateTime(int year, int month, int day, int hour, int minute) {
		typeWheel.setCurrentItem(dateType - 1);
		// The lunar range ends a year earlier than the solar one.
		yearAdapter.setMaxValue((dateType == 1) ? 2049 : 2048);
		yearWheel.setCurrentItem(year - 1901);
		int dayCount = -1;
		// 阳历日期
		if (dateType == 1) {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month - 1);
			// Day 1 is set before reading the maximum so a larger current day cannot push the
			// lenient Calendar into the next month. On Jan 31, asking for February would otherwise
			// resolve to March and give 31.
			c.set(Calendar.DAY_OF_MONTH, 1);
			dayCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			monthAdapter.resetMonths();
		}
		// 阴历日期
		else {
			int leapMonth = LunarCalendar.getLeapMonth(year);
			monthAdapter.insertLeapMonth(leapMonth);

			boolean leapFlag = false;
			// A lunar month above 12 names a leap month. With leap month 4, month 16 is leap 4;
			// month 17 is not a leap month and becomes 5.
			if (month > 12) {
				if (month - 12 == leapMonth) {
					leapFlag = true;
				} else {
					month -= 12;
				}
			}
			if (leapFlag) {
				dayCount = LunarCalendar.getLeapMonthDays(year);
			} else {
				dayCount = LunarCalendar.getMonthDays(year, month);
			}
		}
		monthWheel.setCurrentItem(monthAdapter.indexOfMonth(month));

		// Clamps the day to the month's length: day 31 in a 30-day month becomes 30.
		day = day > dayCount ? dayCount : day;
		if (dayCount != -1) {
			dayAdapter.setItems(getDayNames(dayCount));
		}
		dayWheel.setCurrentItem(day - 1);

		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	}

	/**
	 * On scrolling started.
	 * 
	 * @param wheel
	 *            the wheel
	 */
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	/**
	 * On changed.
	 * 
	 * @param wheel
	 *            the wheel
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Every change rereads all wheels and reapplies them, so the day list and clamping follow
		// year and month changes.
		setDateType(typeWheel.getCurrentItem() + 1);
		int m = monthAdapter.getItem(monthWheel.getCurrentItem()).value;
		setDateTime(yearWheel.getCurrentItem() + 1901, m, dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
	}

	/**
	 * On scrolling finished.
	 * 
	 * @param wheel
	 *            the wheel
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Same rebuild as onChanged, once scrolling stops.
		setDateType(typeWheel.getCurrentItem() + 1);
		int m = monthAdapter.getItem(monthWheel.getCurrentItem()).value;
		setDateTime(yearWheel.getCurrentItem() + 1901, m, dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
	}

	/**
	 * Gets the date type.
	 * 
	 * @return the date type
	 */
	public int getDateType() {
		return dateType;
	}

	/**
	 * Gets the day adapter.
	 * 
	 * @return the day adapter
	 */
	public WheelAdapter getDayAdapter() {
		return dayAdapter;
	}

	/**
	 * Gets the day of month.
	 * 
	 * @return the day of month
	 */
	public int getDayOfMonth() {
		return dayWheel.getCurrentItem() + 1;
	}

	/**
	 * Gets the day wheel view.
	 * 
	 * @return the day wheel view
	 */
	public WheelView getDayWheelView() {
		return dayWheel;
	}

	/**
	 * Gets the hour adapter.
	 * 
	 * @return the hour adapter
	 */
	public WheelAdapter getHourAdapter() {
		return hourAdapter;
	}

	/**
	 * Gets the hour of day.
	 * 
	 * @return the hour of day
	 */
	public int getHourOfDay() {
		return hourWheel.getCurrentItem();
	}

	/**
	 * Gets the hour view.
	 * 
	 * @return the hour view
	 */
	public WheelView getHourView() {
		return hourWheel;
	}

	/**
	 * Gets the minute.
	 * 
	 * @return the minute
	 */
	public int getMinute() {
		return minuteWheel.getCurrentItem();
	}

	/**
	 * Gets the minute adapter.
	 * 
	 * @return the minute adapter
	 */
	public WheelAdapter getMinuteAdapter() {
		return minuteAdapter;
	}

	/**
	 * Gets the minute view.
	 * 
	 * @return the minute view
	 */
	public WheelView getMinuteView() {
		return minuteWheel;
	}

	/**
	 * Gets the month adapter.
	 * 
	 * @return the month adapter
	 */
	public WheelAdapter getMonthAdapter() {
		return monthAdapter;
	}

	/**
	 * Gets the month of year.
	 * 
	 * @return the month of year
	 */
	public int getMonthOfYear() {
		return monthAdapter.getItem(monthWheel.getCurrentItem()).value;
	}

	/**
	 * Gets the month wheel view.
	 * 
	 * @return the month wheel view
	 */
	public WheelView getMonthWheelView() {
		return monthWheel;
	}

	/**
	 * Gets the time calendar.
	 * 
	 * @return the time calendar
	 */
	public Calendar getTimeCalendar() {
		int year = getYear();
		int month = getMonthOfYear();
		int day = getDayOfMonth();
		int hour = getHourOfDay();
		int minute = getMinute();
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are 0-based; clear() leaves seconds and milliseconds at zero.
		c.set(year, month - 1, day, hour, minute);
		return c;
	}

	/**
	 * Gets the time in millions.
	 * 
	 * @return the time in millions
	 */
	public long getTimeInMillions() {
		Calendar c = getTimeCalendar();
		return c.getTimeInMillis();
	}

	/**
	 * Gets the type view.
	 * 
	 * @return the type view
	 */
	public WheelView getTypeView() {
		return typeWheel;
	}

	/**
	 * Gets the year.
	 * 
	 * @return the year
	 */
	public int getYear() {
		return yearWheel.getCurrentItem() + 1901;
	}

	/**
	 * Gets the year adapter.
	 * 
	 * @return the year adapter
	 */
	public WheelAdapter getYearAdapter() {
		return yearAdapter;
	}

	/**
	 * Gets the year wheel view.
	 * 
	 * @return the year wheel view
	 */
	public WheelView getYearWheelView() {
		return yearWheel;
	}

	/**
	 * Sets the accurate hour.
	 * 
	 * @param enable
	 *            the new accurate hour
	 */
	protected void setAccurateHour(boolean enable) {
		String[] hours = enable ? getContext().getResources().getStringArray(R.array.oms_mmc_time2) : getContext().getResources().getStringArray(
				R.array.oms_mmc_time3);
		hourAdapter.setItems(hours);
	}

	/**
	 * Sets the date opts.
	 * 
	 * @param opt
	 *            the new date opts
	 */
	public void setDateOpts(long opt) {
		dateOpts = opt;
		updateWheelVisibility();
	}

	/**
	 * Sets the date type.
	 * 
	 * @param type
	 *            the new date type
	 */
	public void setDateType(int type) {
		int currentType = dateType;
		// dateType is set before setDate so the converted date is drawn in the new calendar. The
		// conversion keeps the same day selected.
		dateType = type;
		if (currentType != type) {

			if (currentType == 1) {
				LunarDate info = LunarCalendar.solarToLunar(getYear(), getMonthOfYear(), getDayOfMonth());
				setDate(info.getLunarYear(), info.getLunarMonth(), info.getLunarDay());
			} else if (currentType == 2) {
				int year = getYear();
				// In lunar mode the wheel holds the inserted leap month. With leap month 4, index
				// 4 gives month 5, which equals leapMonth + 1, so it is leap 4 and is passed as
				// 16; index 5 gives month 5.
				int month = monthWheel.getCurrentItem() + 1;
				int day = getDayOfMonth();
				int leapMonth = LunarCalendar.getLeapMonth(year);
				boolean leapFlag = false;
				if (leapMonth > 0) {
					leapFlag = (month == leapMonth + 1);
				}
				if (leapMonth != 0) {
					month = month > leapMonth ? month - 1 : month;
				}
				Calendar date = LunarCalendar.lunarToSolar(year, (leapFlag) ? month + 12 : month, day);
				setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
			}
		}
	}
}
