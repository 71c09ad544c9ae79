package oms.mmc.widget;

/**
 * Wheel scrolling listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel view scrolling stared.
 * <p>
 * The onScrollingFinished() method is called when the wheel view scrolling has been finished.
 */
public interface OnWheelScrollingListener {
	/**
	 * Callback method to be invoked when the wheel view scrolling started
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	

	/**
	 * Callback method to be invoked when the wheel view scrolling has finished
	 * 
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
