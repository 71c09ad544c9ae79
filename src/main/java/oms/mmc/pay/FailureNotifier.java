/*
 * Carries one failure to the app callback. notifyFailure posts it to the main thread, where it
 * calls the four-argument form with the order number when the callback is an ExtendedPayCallback,
 * the three-argument form otherwise, and does nothing when no callback is set.
 */
package oms.mmc.pay;

class FailureNotifier implements Runnable {
	
	final PayController owner;
	
	final String orderId;
	
	final String productId;
	final String nickname;
	final ServiceContent serviceContent;
	FailureNotifier(PayController owner, String orderId, String productId, String nickname, ServiceContent serviceContent) {
		this.owner = owner;
		this.orderId = orderId;
		this.productId = productId;
		this.nickname = nickname;
		this.serviceContent = serviceContent;
	}
	@Override
	public void run() {
		if (owner.mCallback != null) {
			if (owner.mCallback instanceof ExtendedPayCallback) {
				((ExtendedPayCallback) owner.mCallback).onPayFailure(orderId, productId, nickname, serviceContent);
			} else {
				owner.mCallback.onPayFailure(productId, nickname, serviceContent);
			}
		}
	}
}
