package oms.mmc.pay.prize;

import oms.mmc.pay.PayAction;

class PrizeCallback implements PayAction {
    final MMCPrizeActivity owner;

    PrizeCallback(MMCPrizeActivity owner) {
        this.owner = owner;
    }
}
