package oms.mmc.widget;

/**
 * Wheel scroll listener interface.
 * <p>
 * Interface defines methods to be invoked when a wheel view scrolled by a distance
 */
public interface OnWheelScrollListener {
	
	/**
	 * Receives the distance exactly as WheelView passes it to notifyScrollListeners.
	 */
	void onScroll(WheelView wheel,int distance);
}
