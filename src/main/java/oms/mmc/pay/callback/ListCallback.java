/*
 * Callback receiving a Purchase order list and a BillingResult product list in one call.
 */
package oms.mmc.pay.callback;

import java.util.List;

/**
 * List回调
 */

public interface ListCallback {
    public void onListLoaded(List<Purchase> orders, List<BillingResult> productList);
}
