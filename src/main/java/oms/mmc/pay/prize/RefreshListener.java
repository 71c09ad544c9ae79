/*
 * Pull-to-refresh handler for the prize list; every refresh restarts from page 1.
 */
package oms.mmc.pay.prize;

import android.view.View;

import oms.mmc.widget.refresh.PtrDefaultHandler;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

class RefreshListener implements PtrHandler {
    final MMCPrizeActivity owner;

    RefreshListener(MMCPrizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean checkCanRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the activity's list view, not the content view passed in, to decide whether
        // pulling down is allowed.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.currentPage = 1;
        // Marks more data as available again before the reload, so load-more works after a
        // refresh.
        owner.loadMoreContainer.setHasMore(true);
        owner.loadPrizes(owner.currentPage);
    }
}
