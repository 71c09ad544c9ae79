package oms.mmc.widget.adapter;

import android.content.Context;

/**
 * 数字区间 [minValue, maxValue] 的滚轮适配器
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		notifyDataChanged();
	}

	@Override
	public int getItemCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}
}
