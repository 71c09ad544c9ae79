package oms.mmc.pay.callback;

import java.util.List;

/**
 * 商品筛选器：决定查询到的已购买商品是否被消耗
 */
public interface PurchaseFilter {
    boolean shouldConsume(List<Purchase> purchases);
}
