/*
 * Runnable that, when run, starts an automatic refresh on the owning prize activity's refresh
 * layout.
 */
package oms.mmc.pay.prize;

class DelayedRefresh implements Runnable {
    final MMCPrizeActivity owner;

    DelayedRefresh(MMCPrizeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.autoRefresh();
    }
}
