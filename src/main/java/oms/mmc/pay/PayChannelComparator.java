/*
 * Orders payment channels so that entries whose isRecommend is "1" come before those whose
 * isRecommend is "0". Collections.sort is stable, so channels that compare equal keep the order
 * they had in the config.
 */
package oms.mmc.pay;

import java.util.Comparator;

class PayChannelComparator implements Comparator {
    final PayFragment fragment;

    PayChannelComparator(PayFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByRecommend(PayModeParams payModeParams, PayModeParams payModeParams1) {
        final String s0 = "1";
        final String s1 = "0";
        if(payModeParams.isRecommend.equals(s0) && payModeParams1.isRecommend.equals(s1)) {
            return -1;
        }
        if(payModeParams.isRecommend.equals(s1) && payModeParams1.isRecommend.equals(s0)) {
            return 1;
        }
        // Any other pairing returns 0: for example ("1","0") gives -1, ("0","1") gives 1, and
        // ("1","1") or an unknown value gives 0.
        return 0;
    }

    @Override
    public int compare(Object object0, Object object1) {
        return this.compareByRecommend(((PayModeParams) object0), ((PayModeParams) object1));
    }
}
