package oms.mmc.pay.listener;

import oms.mmc.pay.PayUiCallback;

/**
 * 支付相关监听
 */
public interface PayListener extends PayUiCallback {
}
