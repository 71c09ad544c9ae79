package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedList;
import java.util.List;

import oms.mmc.widget.wheel.AbstractWheelView;

/**
 * Wheel view that forwards its events to registered listeners.
 *
 */
public class WheelView extends AbstractWheelView {
	
	/** Listeners */
	private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
	/**
	 * Listeners run in the order added and are never removed. Adding the same one twice calls it
	 * twice.
	 */
	private List<OnWheelScrollingListener> scrollingListeners = new LinkedList<OnWheelScrollingListener>();
	private List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();
	

	/**
	 * Constructor
	 */
	public WheelView(Context context) {
		super(context);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Constructor
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Notifies listeners that the scrolling has started
	 */
	@Override
	protected void notifyScrollingStarted() {
		// Adding a listener from inside a callback changes the list mid-loop and throws
		// ConcurrentModificationException.
		for (OnWheelScrollingListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	/**
	 * Notifies listeners about scrolling
	 */
	@Override
	protected void notifyScrollListeners(int distance) {
		for (OnWheelScrollListener listener : scrollListeners) {
			listener.onScroll(this, distance);
		}
	}

	/**
	 * Notifies listeners about changing item
	 */
	@Override
	protected void notifyChangedListeners(int oldValue, int newValue) {
		// oldValue and newValue are passed on exactly as the base class reports them.
		for (OnWheelChangedListener listener : changedListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Adds wheel scrolling listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addScrollingListener(OnWheelScrollingListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Adds wheel changing listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	/**
	 * Adds wheel scroll listener
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addScrollListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	/**
	 * Notifies listeners that the scrolling is finished
	 */
	@Override
	protected void notifyScrollingFinished() {
		// Started and finished events go to the same scrollingListeners list, so each listener
		// sees both.
		for (OnWheelScrollingListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

}
