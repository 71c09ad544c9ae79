/*
 * Holds the result of an inventory query: SKU details and owned purchases, each keyed by SKU. A
 * later entry for the same SKU replaces the earlier one. getSkusOfType filters the owned purchases
 * by item type.
 */
package oms.mmc.pay.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetails = new HashMap<>();
    Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    List<String> getSkusOfType(String itemType) {
        List<String> result = new ArrayList<>();
        for (Purchase purchase : purchases.values()) {
            // Every stored purchase must have a non-null item type, or equals throws. Result order
            // follows HashMap iteration and is unspecified.
            if (purchase.getItemType().equals(itemType)) {
                result.add(purchase.getSku());
            }
        }
        return result;
    }

}
