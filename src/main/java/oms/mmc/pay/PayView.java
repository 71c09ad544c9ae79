/*
 * Combines three listener interfaces into one view type and adds no members of its own.
 */
package oms.mmc.pay;

import oms.mmc.pay.base.PayBaseListener;
import oms.mmc.pay.callback.GmPurchaseListener;
import oms.mmc.pay.listener.PayListener;

public interface PayView extends PayBaseListener, PayListener, GmPurchaseListener {

}
