/*
 * Handles the list footer's load-more request by advancing the activity's shared page counter and
 * loading that page, until currentPage reaches totalPage.
 */
package oms.mmc.pay.prize;

import oms.mmc.widget.loadmore.LoadMoreContainer;
import oms.mmc.widget.loadmore.LoadMoreHandler;

class LoadMoreListener implements LoadMoreHandler {
    final MMCPrizeActivity owner;

    LoadMoreListener(MMCPrizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Example: currentPage 2 of totalPage 3 requests page 3; at 3 of 3, or with totalPage 0,
        // nothing is requested.
        if (owner.currentPage < owner.totalPage) {
            owner.currentPage++;
            owner.loadPrizes(owner.currentPage);
        } else {
            // All pages loaded; the second parameter tells whether more data remains
            owner.loadMoreContainer.loadMoreFinish(false, false);
        }
    }
}
