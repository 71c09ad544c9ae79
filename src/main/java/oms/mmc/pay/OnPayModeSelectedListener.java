package oms.mmc.pay;

/**
 * PayMode选择的监听器接口
 */
public interface OnPayModeSelectedListener {
	/**
	 * PayMode选择回调
	 * @param position 被选中的位置
	 */
	public void onPayModeSelected(int position);
}
