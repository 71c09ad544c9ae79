/*
 * Receives the prize list query result for MMCPrizeActivity, then ends both the refresh and the
 * load-more indicator.
 */
package oms.mmc.pay.prize;

import oms.mmc.pay.PayAction;

class PrizeCallback implements PayAction {
    final MMCPrizeActivity owner;

    PrizeCallback(MMCPrizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String content) {
        owner.showState(content, false, true);
        owner.refreshLayout.refreshComplete();
        // Runs after showState, so the counters come from this reply; e.g. page 2 of 3 passes
        // (false, true), and totalPage 0 passes (true, false).
        owner.loadMoreContainer.loadMoreFinish(owner.totalPage == 0, owner.currentPage < owner.totalPage);
    }

    @Override
    public void onFail(String msg) {
        // 加载失败：显示重新加载，点击后从第一页重新加载
        owner.showState(null, false, true);
        owner.refreshLayout.refreshComplete();
        owner.loadMoreContainer.loadMoreFinish(false, false);
    }
}
